/*
 * Handles the first step of sign-up: the user enters a phone number and requests an SMS code; if
 * the typed code matches, the user is sent to SetPasswordActivity with the phone and code, and
 * this screen closes. initData binds the views and creates the countdown around the get-code
 * button before any click can happen. The request callback stores the returned code in
 * messageCode, which the confirm handler compares with the input. privacyPolicy and
 * serviceAgreement are public methods taking a View, the form a layout onClick attribute uses, and
 * each opens HtmlActivity on a page of the configured server.
 */
package com.pritator.zq.platform.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.bean.MessageCodeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.CountDownButton;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.MobileUtil;
import com.pritator.zq.platform.widget.EditTextX;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Button confirmButton;
    private Button getCodeButton;
    private EditTextX phoneInput;
    private EditTextX codeInput;
    private CountDownButton countDownTimer;

    /**
     * Overwritten by the code from a successful response; validateMessageCode compares the trimmed
     * input to it with equals.
     */
    private String messageCode = "123456";

    /**
     * This screen finishes after starting SetPasswordActivity, so Back from there does not return
     * here; the "phone" and "message_code" extras carry the trimmed inputs.
     */
    private void navigateToSetPassword() {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("phone", phoneInput.getText().toString().trim());
        intent.putExtra("message_code", codeInput.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    private void requestMessageCode(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }

        // Starting before sending locks the button during the request; every failure path below
        // resets it so the user can ask again.
        countDownTimer.start();
        // smsType "1" is sent here; the rest of the body is the phone without spaces and the
        // channel code.
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("mobile", phoneInput.getTextWithoutBlank())
                .put("smsType", "1")
                .put("channelcode", "App");

        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonBuilder.toJson())

                .url(url)
                .build().execute(new JsonCallback<MessageCodeBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e(logTag, e.toString());
                ToastUtils.showToast(R.string.tip_network_timeout);
                cancelCountDown();
            }

            @Override
            public void onResponse(MessageCodeBean response, int i) {
                // Here a missing response or a non-200 status also stops the countdown, so only a
                // "200" reply leaves it running.
                if (null == response) {
                    ToastUtils.showToast(R.string.tip_no_data);
                    cancelCountDown();
                    return;
                }
                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                    // A "200" reply without data keeps the previous messageCode but still reports
                    // the code as sent.
                    if (response.getData() != null) {
                        messageCode = response.getData().getCode();
                        Log.v(logTag, "messageCode received");
                    }
                    ToastUtils.showToast(R.string.tip_message_code_already_send);
                } else {
                    cancelCountDown();
                    ToastUtils.showSingleToast(context, response.getMessage());
                }
            }
        });
    }


    /**
     * Case-sensitive exact match of the trimmed input against the last stored code; a mismatch
     * shows the code-error toast.
     */
    private boolean validateMessageCode() {
        if (!codeInput.getText().toString().trim().equals(messageCode)) {
            ToastUtils.showToast(R.string.tip_message_code_error);
            return false;
        }
        return true;
    }

    private boolean validatePhone() {
        if (!MobileUtil.isValidMobile(phoneInput.getTextWithoutBlank())) {
            ToastUtils.showToast(R.string.tip_phone_is_wrong);
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(R.string.register_phone);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
        confirmButton = (Button) findView(R.id.btn_confirm);
        getCodeButton = (Button) findView(R.id.btn_get_code);
        phoneInput = (EditTextX) findView(R.id.et_phone);
        codeInput = (EditTextX) findView(R.id.et_code);
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        countDownTimer = new CountDownButton(getCodeButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (phoneInput.checkNotEmpty() && validatePhone()) {
                    requestMessageCode(buildUrl("%1$s/iface/appUser/getCode"));
                }
                break;
            case R.id.btn_confirm:
                // Same phone checks as the get-code path, plus a non-empty code; the countdown is
                // stopped before this screen finishes.
                if (phoneInput.checkNotEmpty() && validatePhone() && codeInput.checkNotEmpty()) {
                    if (validateMessageCode()) {
                        cancelCountDown();
                        navigateToSetPassword();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        // Clearing the field after cancelling makes cancelCountDown a no-op if a request callback
        // arrives after destruction.
        countDownTimer = null;
    }

    /**
     * 隐私条款
     */
    public void privacyPolicy(View v) {
        Intent intent = new Intent();
        intent.setClass(this, HtmlActivity.class);
        intent.putExtra("title", getString(R.string.tip_register_04));
        intent.putExtra("url", String.format("%1$s/h5/privacy.html", "http://" + AppApplication.getServer()));
        startActivity(intent);
    }

    /**
     * 服务协议
     */
    public void serviceAgreement(View v) {
        Intent intent = new Intent();
        intent.setClass(this, HtmlActivity.class);
        intent.putExtra("title", getString(R.string.tip_register_02));
        // Built the same way as the privacy page but for /h5/agreement.html, titled from
        // tip_register_02.
        intent.putExtra("url", String.format("%1$s/h5/agreement.html", "http://" + AppApplication.getServer()));
        startActivity(intent);
    }


}
