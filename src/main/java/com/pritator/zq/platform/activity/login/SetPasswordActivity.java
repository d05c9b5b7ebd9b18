/*
 * Collects a new password twice and registers the account using the phone number and SMS code
 * passed in by the launching intent. onCreate inflates the layout, initData binds the views and
 * the confirm listener, and initListeners reads the intent extras. On confirm, checkPasswords must
 * pass before register posts JSON to the registration endpoint. On status "200" the login info is
 * stored and a dialog is shown whose buttons both lead to LoginActivity. The back key and the
 * toolbar arrow both return to RegisterActivity and finish this screen.
 */
package com.pritator.zq.platform.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.bean.RegisterBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.EncryptUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.PasswordValidator;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditTextX newPwdEdit;
    private EditTextX rePwdEdit;
    private Button confirmButton;
    private TextView tipText;

    /**
     * Both stay empty strings unless the intent carries both extras, and register sends them as
     * they are.
     */
    private String phone = "";
    private String messageCode = "";

    private void goToVerifyActivity() {
        Intent intent = new Intent(context, VerifyActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void goToLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void goToRegisterActivity() {
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * @return 两次登录密码是否相同
     */
    private boolean checkPasswords() {
        // Both inputs are trimmed first, so surrounding spaces never count. The first failing
        // check shows its toast and returns false. If both pass the validator but differ, tipText
        // is shown instead of a toast. It returns true only when both are valid and equal, which
        // also hides tipText again.
        String pwd = newPwdEdit.getText().toString().trim();
        String rePwd = rePwdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(R.string.please_input_login_pwd);
        } else if (!PasswordValidator.isValidPassword(pwd)) {
            ToastUtils.showToast(R.string.tip_pwd_length_wrong);
        } else if (TextUtils.isEmpty(rePwd)) {
            ToastUtils.showToast(R.string.please_input_login_pwd_again);
        } else if (!PasswordValidator.isValidPassword(rePwd)) {
            ToastUtils.showToast(R.string.tip_pwd_length_wrong);
        } else if (pwd.equals(rePwd)) {
            tipText.setVisibility(View.INVISIBLE);
            return true;
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * 提交注册信息
     */
    private void register(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            // The plain password is kept final so the callback can store it. Only the EncryptUtil
            // result goes into the request body.
            final String newPassword = newPwdEdit.getTextWithoutBlank();
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder
                    .put("mobile", phone)
                    .put("password", EncryptUtil.encrypt(newPassword))
                    .put("checkCode", messageCode)
                    .put("channelcode", "App");
            // The body is sent as UTF-8 application/json. onError covers request failures, and
            // onResponse receives the parsed RegisterBean.
            OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonBuilder.toJson()).url(url).build().execute(new JsonCallback<RegisterBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(logTag, e.toString());
                    ToastUtils.showToast(R.string.tip_network_timeout);
                }

                @Override
                public void onResponse(RegisterBean response, int id) {
                    if (response != null) {
                        // The status is compared as a string, so only a code of "200" in any
                        // letter case counts as success. Any other code shows the server's
                        // message.
                        if ("200".equalsIgnoreCase(response.getStatusCode())) {
                            userSession.setUserName(phone);
                            // The phone is saved as the user name. The plain password is stored
                            // only when userSession.isRemember() is true, otherwise null. The
                            // login time is formatted from the current clock.
                            storage.saveLoginInfo(phone, null, phone, null, null, userSession.isRemember() ? newPassword : null, null, DateUtils.formatDateTime(System.currentTimeMillis()), null, null);
                            showRegisterSuccessDialog();
                        } else {
                            ToastUtils.showSingleToast(context, response.getMessage());
                        }
                    } else {
                        ToastUtils.showToast(R.string.tip_no_data);
                    }
                }
            });
        }
    }

    /* 注册成功后跳转到认证页面的提示框 */

    private void showRegisterSuccessDialog() {
        String s1 = AppApplication.appContext.getString(R.string.dialog_register_result_success);
        SpannableString s2 = new SpannableString(s1);
        // The first 7 characters get style0 and the rest get style1. The success string must have
        // at least 7 characters, or setSpan throws. For example, a 20-character string is split
        // into spans [0,7) and [7,20).
        s2.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new TextAppearanceSpan(context, R.style.style1), 7, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Neither the "go" nor the "ignore" button opens verification directly. Both send the user
        // to log in first.
        DialogUtils.showSpannableDialog(context, s2, R.drawable.icon_success_1, AppApplication.appContext.getString(R.string.dialog_btn_go), AppApplication.appContext.getString(R.string.dialog_btn_ignore), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 认证需要登录后的tokenId：先登录，登录后按认证状态提示去认证
                goToLoginActivity();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToLoginActivity();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(R.string.title_set_password);
        // Toolbar navigation explicitly starts RegisterActivity and finishes this one, rather than
        // just popping the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRegisterActivity();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // initView is called from here, so the title and toolbar are set before the fields are
        // looked up. The views must be bound before the confirm listener can use them.
        initView();
        confirmButton = (Button) findView(R.id.btn_confirm);
        newPwdEdit = (EditTextX) findView(R.id.et_new_pwd);
        rePwdEdit = (EditTextX) findView(R.id.et_re_pwd);
        tipText = (TextView) findView(R.id.tv_tip);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both extras must be non-null before either is read. If one is missing, both fields keep
        // their empty defaults.
        if (getIntent() != null && getIntent().getStringExtra("phone") != null && getIntent().getStringExtra("message_code") != null) {
            this.phone = getIntent().getStringExtra("phone");
            this.messageCode = getIntent().getStringExtra("message_code");
            Log.v(logTag, "mobile = " + phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (checkPasswords()) {
                    // The registration request only goes out after checkPasswords accepts the
                    // input. The %1$s placeholder in the path is filled in by buildUrl.
                    register(buildUrl("%1$s/iface/appUser/userRegedit"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // initData runs before initListeners, so the views exist before the intent extras are
        // read.
        initData();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on ACTION_DOWN and consumed by returning true, which mirrors the toolbar
        // arrow. All other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToRegisterActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
