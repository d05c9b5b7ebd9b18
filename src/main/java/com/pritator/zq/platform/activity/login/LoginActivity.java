/*
 * Runs the login screen: it checks that the username, password and on-screen code are filled in
 * and that the code matches, then posts the credentials as JSON with the password passed through
 * EncryptUtil. On status "200" it saves the remember flag and username in userSession and writes
 * the profile into local storage, keeping the password only when remember is ticked. It then
 * routes on the server's isCheck value to MainActivity, to VerifyActivity, or to a message dialog.
 * onCreate runs initData and then initListeners, and onResume runs initListeners again, so the
 * saved username and password are refilled each time the screen comes back.
 */
package com.pritator.zq.platform.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.bean.LoginBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.DrawableHelper;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.EncryptUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.widget.CheckView;
import com.pritator.zq.platform.widget.EditTextX;
import com.pritator.zq.platform.widget.ProgressDialog2;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditTextX usernameInput;
    private EditTextX passwordInput;
    private EditTextX verifyCodeInput;
    private CheckBox rememberCheckBox;
    private TextView forgetPasswordText;
    private Button loginButton;
    private Button registerButton;
    private CheckView checkView;

    /**
     * These hold the values read when the request was sent, and the async callback saves these
     * rather than the live inputs, so edits made while the request runs are not stored.
     */
    private String username = "";
    private String password = "";

    /**
     * A missing data object or an empty isCheck only shows a toast and keeps this screen. "0" and
     * "2" let the user choose between verifying and skipping, "1" and any unlisted value (for
     * example "5") go straight to main, and "3" and "4" show a notice whose button leads to main.
     */
    private void handleLoginStatus(LoginBean response) {
        LoginBean.DataBean data = response.getData();
        String isCheck = data != null ? data.getIsCheck() : null;
        if (TextUtils.isEmpty(isCheck)) {
            ToastUtils.showToast(R.string.tip_status_exception);
        } else {
            switch (isCheck) {
                case "0":
                    // The go button opens VerifyActivity and the ignore button opens MainActivity,
                    // and both of them close the login screen.
                    DialogUtils.showCustomButtonsDialog(context, AppApplication.appContext.getString(R.string.dialog_verify),
                            AppApplication.appContext.getString(R.string.dialog_btn_go), getString(R.string.dialog_btn_ignore), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //去认证
                            buildUrlNavigate();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //忽略认证
                            navigateToMain();
                        }
                    });
                    break;
                case "1":
                    navigateToMain();
                    break;
                case "2":
                    // Same choice as "0", but with the dialog_verify_2 prompt text.
                    DialogUtils.showCustomButtonsDialog(context, AppApplication.appContext.getString(R.string.dialog_verify_2),
                            AppApplication.appContext.getString(R.string.dialog_btn_go),  AppApplication.appContext.getString(R.string.dialog_btn_ignore), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //去认证
                            buildUrlNavigate();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //忽略认证
                            navigateToMain();
                        }
                    });
                    break;
                // No verification route is offered for "3" or "4"; confirming the notice goes to
                // main.
                case "3":
                    showMessageDialog(AppApplication.appContext.getString(R.string.dialog_verify_result_deadline));
                    break;
                case "4":
                    showMessageDialog(AppApplication.appContext.getString(R.string.dialog_verify_result_not_pass));
                    break;
                default:
                    navigateToMain();
            }
        }
    }

    /**
     * Compares the trimmed input with the CheckView's current text, ignoring case, so "ab3d"
     * matches "AB3D". On a mismatch it shows a toast and returns false, and no request is sent.
     */
    private boolean verifyCodeMatches() {
        if (!verifyCodeInput.getText().toString().trim().equalsIgnoreCase(checkView.getmTitleText())) {
            ToastUtils.showToast(R.string.tip_message_code_error);
            return false;
        }
        return true;
    }

    private void navigateToMain() {
        // Finishing removes login from the back stack, so Back on the main screen does not return
        // here.
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * When there is no network it only shows a toast, with no dialog to dismiss. Otherwise the
     * progress dialog stored in loadingDialog is dismissed first by both callbacks.
     */
    private void login(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        loadingDialog = ProgressDialog2.showProgress(this, R.string.dialog_progress_login, true, null);
        username = usernameInput.getTextWithoutBlank();
        password = passwordInput.getTextWithoutBlank();
        // Blanks are stripped from the inputs before they are sent. The channelcode field is
        // always "App".
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("userName", username)
                .put("password", EncryptUtil.encrypt(password))
                .put("channelcode", "App");

        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonBuilder.toJson())
                .url(url)
                .build().execute(new JsonCallback<LoginBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                Log.e(logTag, e.toString());
                ToastUtils.showToast(R.string.tip_network_timeout);
            }

            @Override
            public void onResponse(LoginBean response, int i) {
                dismissLoading();
                if (null == response) {
                    ToastUtils.showToast(R.string.tip_no_data);
                    return;
                }
                // The status is compared as the string "200", ignoring case. Any other value shows
                // the server's message and stays on this screen.
                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                    // The remember flag is read when the response arrives, not when the button was
                    // tapped.
                    boolean isRemembered = rememberCheckBox.isChecked();
                    userSession.setRemember(isRemembered);
                    userSession.setUserName(username);
                    LoginBean.DataBean data = response.getData();
                    // With data, the full profile and token are saved and the websocket is
                    // started. Without data, only the username, the optional password and the
                    // login time are saved, and no websocket is started.
                    if (data != null) {
                        storage.saveLoginInfo(username, data.getAppUserId(),
                                data.getMobile(), data.getName(), data.getCardId(),
                                isRemembered ? password : null, data.getIsCheck(), DateUtils.formatDateTime(System.currentTimeMillis()),
                                data.getPhoto(), data.getTokenId());
                        markLoggedIn();
                    } else {
                        storage.saveLoginInfo(username, null,null,
                                null,null,isRemembered ? password : null,
                                null, DateUtils.formatDateTime(System.currentTimeMillis()),null, null);
                    }
                    // Clearing the column here, as well as passing null above, leaves no stored
                    // password for this user when remember is off.
                    if (!isRemembered) {
                        storage.updateField(username, "password", null);
                    }
                    // Routing happens only after the session and storage have been updated.
                    handleLoginStatus(response);
                } else {
                    //failed
                    ToastUtils.showSingleToast(context, response.getMessage());
                }
            }
        });
    }

    private void buildUrlNavigate() {
        // Opens VerifyActivity and closes the login screen.
        startActivity(new Intent(context, VerifyActivity.class));
        finish();
    }

    /**
     * Called only when the login response carried data.
     */
    private void markLoggedIn() {
        ((AppApplication) getApplication()).startWebSocket();
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(AppApplication.appContext.getString(R.string.login));
        // The toolbar arrow closes the screen, just as the Back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Confirming the dialog always continues to MainActivity.
     */
    public void showMessageDialog(String msg) {
        DialogUtils.showConfirmDialog(context, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigateToMain();
            }
        });
    }

    /**
     * Calls initView first so the title and toolbar are set, then binds the widgets. Only the
     * login, register and forgot-password controls are given this click listener.
     */
    @Override
    protected void initData() {
        initView();
        usernameInput = (EditTextX) findView(R.id.et_username);
        passwordInput = (EditTextX) findView(R.id.et_password);
        verifyCodeInput = (EditTextX) findView(R.id.et_verify_code);
        rememberCheckBox = (CheckBox) findView(R.id.cb_remember);
        loginButton = (Button) findView(R.id.btn_login);
        registerButton = (Button) findView(R.id.btn_register);
        forgetPasswordText = (TextView) findView(R.id.tv_forget);
        checkView = (CheckView) findView(R.id.cv_code);

        DrawableHelper.setCompoundDrawable(context, rememberCheckBox, R.drawable.cb_remember_selector, 1, R.dimen.dp16, R.dimen.dp16);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    /**
     * Username and remember state come from userSession. The password is filled in only when
     * remember is on, and it is looked up in storage by the saved username. Because onResume also
     * calls this, any text typed before leaving the screen is overwritten.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        usernameInput.setText(userSession.getUserName());
        rememberCheckBox.setChecked(userSession.isRemember());
        if (userSession.isRemember()) {
            String rememberedPassword = storage.queryColumn("userName", userSession.getUserName(), "password");
            passwordInput.setText(rememberedPassword);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // All three inputs must be non-empty and the code must match before the request is
                // sent. buildUrl fills the %1$s slot of the path.
                if (usernameInput.checkNotEmpty() && passwordInput.checkNotEmpty() && verifyCodeInput.checkNotEmpty()) {
                    if (verifyCodeMatches()) {
                        login(buildUrl("%1$s/iface/appUser/userLogin"));
                    }
                }
                break;
            case R.id.btn_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(activity, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData looks up views, and initData must run before
        // initListeners uses those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly, whatever is beneath it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so the fields are filled twice when the screen is first
        // shown.
        super.onResume();
        Log.v(logTag, "onResume");
        initListeners();
    }
}
