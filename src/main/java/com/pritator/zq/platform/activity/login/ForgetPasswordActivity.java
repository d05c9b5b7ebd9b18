/*
 * Runs the first step of password recovery: the user enters a phone number, asks the server for an
 * SMS code, and types the code back; once the typed code equals the code the server returned, the
 * phone and code go to ResetPasswordActivity. onCreate inflates the layout and calls initData,
 * which binds the views and wraps the get-code button in the countdown, so countDownTimer exists
 * before any click can arrive. The response callback writes messageCode, and validateMessageCode
 * later reads it, so confirm can only succeed after a successful code request. The countdown is
 * stopped on a network error, on a successful confirm and when the screen is destroyed.
 */
package com.pritator.zq.platform.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.bean.MessageCodeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.CountDownButton;
import com.pritator.zq.platform.util.MobileUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.widget.EditTextX;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditTextX phoneInput;
    private EditTextX codeInput;
    private Button getCodeButton;
    private Button confirmButton;
    private TextView tipText;
    private CountDownButton countDownTimer;

    /**
     * Holds the code from the last "200" response; validateMessageCode compares the trimmed input
     * to it with case-sensitive equals.
     */
    private String messageCode = "";

    /**
     * Passes the trimmed phone and code as the "phone" and "message_code" extras, which
     * ResetPasswordActivity reads in initListeners; this screen is not finished, so Back from the
     * next screen returns here.
     */
    private void navigateToResetPassword() {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", phoneInput.getText().toString().trim());
        intent.putExtra("message_code", codeInput.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Checks the phone with spaces removed, the same form requestMessageCode sends; on failure it
     * shows a toast itself, so callers only need the boolean.
     */
    private boolean validatePhone() {
        if (!MobileUtil.isValidMobile(phoneInput.getTextWithoutBlank())) {
            ToastUtils.showToast(R.string.tip_phone_is_wrong);
            return false;
        }
        return true;
    }

    private void requestMessageCode(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        // The countdown starts before the request is sent, so the button is locked while the call
        // is in flight; onError resets it.
        countDownTimer.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",phoneInput.getTextWithoutBlank());
        map.put("smsType","2");
        map.put("channelcode","App");
        map.put("deviceid","123");
        // The map becomes the JSON body; smsType here is "2", while RegisterActivity sends "1" to
        // the same endpoint.
        JSONObject jsonObject=new JSONObject(map);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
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
                if (null == response) {
                    ToastUtils.showToast(R.string.tip_no_data);
                    return;
                }
                // Only a status code of "200" counts as success; any other code shows the server's
                // message and leaves messageCode unchanged.
                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                    if (response.getData() != null) {
                        messageCode = response.getData().getCode();
                        Log.v(logTag, "messageCode received");
                    }
                    ToastUtils.showToast(R.string.tip_message_code_already_send);
                } else {
                    ToastUtils.showSingleToast(context, response.getMessage());
                }
            }
        });
    }

    private boolean validateMessageCode() {
        if (!codeInput.getText().toString().trim().equals(messageCode)) {
            ToastUtils.showToast(R.string.tip_message_code_error);
            return false;
        }
        return true;
    }

    /**
     * Runs onFinish and then cancel, so the button goes through its finishing step even when the
     * countdown is cut short; the null check covers a network callback that arrives after
     * onDestroy has cleared the field.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(AppApplication.appContext.getString(R.string.forget_password));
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
        // initView runs here, after super.initData, so the title and back navigation are set
        // before the views are bound.
        initView();
        phoneInput = (EditTextX) findView(R.id.et_phone);
        codeInput = (EditTextX) findView(R.id.et_code);
        getCodeButton = (Button) findView(R.id.btn_get_code);
        confirmButton = (Button) findView(R.id.btn_confirm);
        tipText = (TextView) findView(R.id.tv_tip);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        countDownTimer = new CountDownButton(getCodeButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // checkNotEmpty runs first so an empty field is reported before the format check;
                // && stops at the first failing check, so only one message is shown.
                if (phoneInput.checkNotEmpty() && validatePhone()) {
                    requestMessageCode(buildUrl("%1$s/iface/appUser/getCode"));
                }
                break;
            case R.id.btn_confirm:
                // Confirm needs the same phone checks plus a non-empty code, and then compares the
                // code on the device; the countdown is stopped before the next screen opens.
                if (phoneInput.checkNotEmpty() && validatePhone() && codeInput.checkNotEmpty()) {
                    if (validateMessageCode()) {
                        cancelCountDown();
                        navigateToResetPassword();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and then nulling the field turns cancelCountDown into a no-op for any request
        // callback that runs after destruction.
        cancelCountDown();
        countDownTimer = null;
    }
}
