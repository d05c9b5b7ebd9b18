/*
 * Sets a new password after phone verification: the phone number and message code come from intent
 * extras, the two password fields must match, and the encrypted new password is posted with
 * updateType "3". The server's message is toasted for any non-null response. On status "200" the
 * phone becomes the session username, the storage record is rewritten (with the password only when
 * remember is on), and a fresh LoginActivity is opened while this screen closes.
 */
package com.pritator.zq.platform.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.EncryptUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.widget.EditTextX;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button confirmButton;
    private EditTextX newPasswordInput;
    private EditTextX rePasswordInput;
    private TextView tipText;

    /**
     * Both stay empty if either extra is missing, and a request would then be sent with empty
     * values.
     */
    private String phone = "";
    private String messageCode = "";

    private void navigateToLogin() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Both fields are trimmed, and either one being empty shows the same toast. A match hides the
     * mismatch tip and a mismatch shows it, so "abc1" and "abc1 " count as equal.
     */
    private boolean validatePasswords() {
        String newPassword = newPasswordInput.getText().toString().trim();
        String rePassword = rePasswordInput.getText().toString().trim();

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(R.string.please_input_password_new);
        } else if (TextUtils.isEmpty(rePassword)) {
            ToastUtils.showToast(R.string.please_input_password_new);
        } else if (newPassword.equals(rePassword)) {
            tipText.setVisibility(View.INVISIBLE);
            return true;
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        return false;
    }

    String placeholder = "";

    /**
     * Only connectivity is checked first, and no progress dialog is shown. newPassword is final so
     * that the callback can store it.
     */
    private void resetPassword(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        final String newPassword = newPasswordInput.getTextWithoutBlank();

        // oldPassword is sent empty. The phone number is used as both userName and mobile.
        JsonBuilder jsonBuilder=new JsonBuilder()
                .put("newPassword",EncryptUtil.encrypt(newPassword))
                .put("oldPassword","")
                .put("userName",phone)
                .put("mobile",phone)
                .put("checkCode",messageCode)
                .put("updateType","3")
                .put("channelcode","App");

        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonBuilder.toJson())
                .url(url)
                .build().execute(new JsonCallback<MessageCodeBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e(logTag, e.toString());
                ToastUtils.showToast(R.string.tip_network_timeout);
            }

            @Override
            public void onResponse(MessageCodeBean response, int i) {
                if (null == response) {
                    ToastUtils.showToast(R.string.tip_no_data);
                    return;
                }
                // The message is shown before the status check, so both success and failure
                // display the server's text.
                ToastUtils.showSingleToast(context, response.getMessage());
                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                    userSession.setUserName(phone);
                    storage.saveLoginInfo(phone, null,
                            phone, null, null,
                            userSession.isRemember() ? newPassword : null, null, DateUtils.formatDateTime(System.currentTimeMillis()), null, null);
                    // After saveLoginInfo, the password and createTime fields are written again
                    // explicitly for this phone.
                    storage.updateField(phone,  "password", userSession.isRemember() ? newPassword : null);
                    storage.updateField(phone,  "createTime", DateUtils.formatDateTime(System.currentTimeMillis()));
                    // The new LoginActivity's initListeners reads the session username, so the
                    // login form opens showing this phone number.
                    navigateToLogin();
                }
            }
        });

    }

    private void goBack() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(R.string.reset_password);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * The base setup runs first, then the title and toolbar, and then the widgets are bound.
     */
    @Override
    protected void initData() {
        super.initData();
        initView();
        confirmButton = (Button) findView(R.id.btn_confirm);
        newPasswordInput = (EditTextX) findView(R.id.et_new_pwd);
        rePasswordInput = (EditTextX) findView(R.id.et_re_pwd);
        tipText = (TextView) findView(R.id.tv_tip);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // All three checks must pass before either field is read; otherwise both keep "".
        super.initListeners();
        if (null == getIntent()
                || getIntent().getStringExtra("phone") == null
                || getIntent().getStringExtra("message_code") == null) return;
        phone = getIntent().getStringExtra("phone");
        messageCode = getIntent().getStringExtra("message_code");
        Log.v(logTag, "mobile = " + phone);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled, and the request is sent only after validatePasswords
        // succeeds.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (validatePasswords()) {
                    resetPassword(buildUrl("%1$s/iface/appUser/updatePassword"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData looks up views; initListeners then reads the
        // extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initData();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and returns to whatever was beneath it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
