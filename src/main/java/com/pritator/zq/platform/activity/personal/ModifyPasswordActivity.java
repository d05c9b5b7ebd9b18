/*
 * Changes the logged-in user's password. Confirm requires all three fields to be filled and the
 * two new entries to match, then posts the encrypted old and new passwords with the session user
 * name to the update endpoint, whose URL carries the token. Any parsed reply ends this screen by
 * opening ModifyPwdResultActivity with a boolean result. A network error only shows a toast and
 * leaves the form for another try. On success the new password and a fresh createTime are also
 * written to local storage under the session user name.
 */
package com.pritator.zq.platform.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.bean.MessageCodeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.EncryptUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditTextX originalPwdEdit;
    private EditTextX newPwdEdit;
    private EditTextX rePwdEdit;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Finishes this screen so the result screen takes its place.
     */
    private void goToResultActivity(boolean result) {
        Intent intent = new Intent(context, ModifyPwdResultActivity.class);
        intent.putExtra("modify_pwd_result", result);
        startActivity(intent);
        this.finish();
    }

    /**
     * @return 比较两次输入的新密码是否一致
     */
    private boolean checkPasswordsSame() {
        boolean b = false;
        // Both sides use getTextWithoutBlank, the same reading that modifyPassword later encrypts,
        // so what is compared is what is sent.
        String password = newPwdEdit.getTextWithoutBlank();
        String repassword = rePwdEdit.getTextWithoutBlank();
        if (!password.equals(repassword)) {
            ToastUtils.showToast(R.string.tip_pwd_is_not_same);
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 修改密码
     */
    private void modifyPassword(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            final String newPassword = newPwdEdit.getTextWithoutBlank();
            String userName = userSession.getUserName();
            JsonBuilder jsonBuilder = new JsonBuilder();
            // mobile and checkCode are sent empty and updateType is "1"; only the old and new
            // passwords go through EncryptUtil.
            jsonBuilder.put("newPassword", EncryptUtil.encrypt(newPassword)).put("oldPassword", EncryptUtil.encrypt(originalPwdEdit.getTextWithoutBlank())).put("userName", userName).put("mobile", "").put("checkCode", "").put("updateType", "1").put("channelcode", "App");
            OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonBuilder.toJson()).url(url).build().execute(new JsonCallback<MessageCodeBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(logTag, e.toString());
                    ToastUtils.showToast(R.string.tip_network_timeout);
                }

                @Override
                public void onResponse(MessageCodeBean response, int id) {
                    if (response != null) {
                        // The server's message is shown for every non-null reply, success or not,
                        // before navigation.
                        ToastUtils.showToast(response.getMessage());
                        if ("200".equalsIgnoreCase(response.getStatusCode())) {
                            // Stored before navigating, so the local record matches the server by
                            // the time the result screen opens.
                            storage.updateField(userSession.getUserName(), "password", newPassword);
                            storage.updateField(userSession.getUserName(), "createTime", DateUtils.formatDateTime(System.currentTimeMillis()));
                            goToResultActivity(true);
                        } else {
                            goToResultActivity(false);
                        }
                    } else {
                        // A null reply counts as failure, so the result screen offers to try
                        // again.
                        goToResultActivity(false);
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(AppApplication.appContext.getString(R.string.modify_password));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
        originalPwdEdit = (EditTextX) findView(R.id.et_original_pwd);
        newPwdEdit = (EditTextX) findView(R.id.et_pwd);
        rePwdEdit = (EditTextX) findView(R.id.et_re_pwd);
        confirmButton = (Button) findView(R.id.btn_confirm);
        cancelButton = (Button) findView(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (originalPwdEdit.checkNotEmpty() && newPwdEdit.checkNotEmpty() && rePwdEdit.checkNotEmpty() && checkPasswordsSame()) {
                    // Checks short-circuit in order, so only the first empty field or the mismatch
                    // is reported.
                    modifyPassword(buildAuthUrl("%1$s/iface/appUser/updatePassword?tokenId=%2$s"));
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
