/*
 * Lets a logged-in user replace the stored mobile number by confirming an SMS code. The get-code
 * button validates the new number, starts a CountDownButton on itself and asks the server for a
 * code, keeping the returned code in messageCode. Confirm validates again, compares the typed code
 * with that stored value and then posts the change to a URL that carries the session token. On
 * success the local storage row, keyed by the session user name, gets the new mobile, possibly a
 * new user name and a fresh createTime before MainActivity opens. Failures stop the countdown
 * through cancelCountDown, and onDestroy does the same and drops the helper.
 */
package com.pritator.zq.platform.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.bean.MessageCodeBean;
import com.pritator.zq.platform.bean.RegisterBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.CountDownButton;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.MobileUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 更换手机号码界面
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditTextX phoneEdit;
    private EditTextX codeEdit;
    private Button getCodeButton;
    private Button confirmButton;
    private Button cancelButton;

    private CountDownButton countDownHelper;
    /**
     * Holds the code last returned by the server; checkMessageCode compares the user's input with
     * it.
     */
    private String messageCode = "";

    private void goToMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 取消验证码倒计时
     */
    private void cancelCountDown() {
        // onDestroy sets the helper to null, so later calls from async callbacks do nothing.
        // onFinish runs before cancel.
        if (countDownHelper != null) {
            countDownHelper.onFinish();
            countDownHelper.cancel();
        }
    }

    /**
     * 修改手机号码
     */
    private void changePhone(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            // Captured as final before sending, so the success branch stores exactly the number
            // that was submitted.
            final String phone = phoneEdit.getTextWithoutBlank();
            String appUserId = storage.queryColumn("userName", userSession.getUserName(), "appUserId");
            // The old mobile is read before the request; the success branch compares it with the
            // user name to decide whether the user name must change as well.
            final String mobile = storage.queryColumn("userName", userSession.getUserName(), "mobile");
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder
                    .put("mobile", phone)
                    .put("checkCode", codeEdit.getTextWithoutBlank())
                    .put("appUserId", appUserId)
                    .put("channelcode", "App");
            OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonBuilder.toJson()).url(url).build().execute(new JsonCallback<RegisterBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(logTag, e.toString());
                    ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                }

                @Override
                public void onResponse(RegisterBean response, int id) {
                    if (response != null) {
                        // Unlike the code request, this status check is case-sensitive.
                        if ("200".equals(response.getStatusCode())) {
                            ToastUtils.showSingleToast(context, response.getMessage());
                            // Order matters because rows are looked up by the current user name,
                            // so mobile is written under the old name first. Example: user name A,
                            // old mobile A, new number B. Mobile becomes B, then the row's
                            // userName becomes B and the session follows, so the createTime update
                            // below is keyed by B. If the user name differs from the old mobile,
                            // only mobile changes and createTime is written under the unchanged
                            // name.
                            storage.updateField(userSession.getUserName(), "mobile", phone);
                            if (userSession.getUserName().equalsIgnoreCase(mobile)) {
                                Log.v(logTag, "用户名和手机号一致");
                                storage.updateField(userSession.getUserName(), "userName", phone);
                                userSession.setUserName(phone);
                            } else {
                                Log.v(logTag, "用户名和手机号一致不同");
                            }
                            storage.updateField(userSession.getUserName(), "createTime", DateUtils.formatDateTime(System.currentTimeMillis()));
                            goToMainActivity();
                        } else {
                            // Stops the countdown on any rejected or empty reply.
                            cancelCountDown();
                            ToastUtils.showSingleToast(context, response.getMessage());
                        }
                    } else {
                        cancelCountDown();
                        ToastUtils.showSingleToast(context, R.string.tip_no_data);
                    }
                }
            });
        }
    }

    /**
     * 请求验证码
     */
    private void requestMessageCode(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            // The countdown starts before any reply arrives; every failure path below stops it
            // again.
            countDownHelper.start();
            JsonBuilder jsonBuilder = new JsonBuilder();
            jsonBuilder
                    .put("mobile", phoneEdit.getTextWithoutBlank())
                    .put("smsType", "3")
                    .put("channelcode", "App");
            OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonBuilder.toJson()).url(url).build().execute(new JsonCallback<MessageCodeBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(logTag, e.toString());
                    ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                    cancelCountDown();
                }

                @Override
                public void onResponse(MessageCodeBean response, int id) {
                    if (response != null) {
                        if ("200".equalsIgnoreCase(response.getStatusCode())) {
                            // A 200 reply without data still shows the sent toast but leaves
                            // messageCode unchanged, so confirm keeps comparing against the
                            // earlier value.
                            if (response.getData() != null) {
                                messageCode = response.getData().getCode();
                                Log.v(logTag, "messageCode received");
                            }
                            ToastUtils.showSingleToast(context, R.string.tip_message_code_already_send);
                        } else {
                            cancelCountDown();
                            ToastUtils.showSingleToast(context, response.getMessage());
                        }
                    } else {
                        cancelCountDown();
                        ToastUtils.showSingleToast(context, R.string.tip_no_data);
                    }
                }
            });
        }
    }

    /**
     * @return 校验验证码是否正确
     */
    private boolean checkMessageCode() {
        // Exact, case-sensitive comparison of the trimmed input with the server's code; a mismatch
        // shows a toast and returns false.
        boolean b = false;
        String code = codeEdit.getText().toString().trim();
        if (!code.equals(messageCode)) {
            ToastUtils.showSingleToast(context, R.string.tip_message_code_error);
        } else {
            b = true;
        }
        return b;
    }

    /**
     * @return 比较新旧手机号码是否有修改
     */
    private boolean checkPhoneChanged() {
        boolean b = false;
        String phone = phoneEdit.getTextWithoutBlank();
        String mobile = storage.queryColumn("userName", userSession.getUserName(), "mobile");
        // Format is checked before sameness, and the number already stored is rejected, so no code
        // is requested for a change that changes nothing.
        if (!MobileUtil.isValidMobile(phone)) {
            ToastUtils.showSingleToast(context, R.string.tip_phone_is_wrong);
        } else if (mobile.equals(phone)) {
            ToastUtils.showSingleToast(context, R.string.tip_phone_is_same);
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(R.string.person_change_phone);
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
        confirmButton = (Button) findView(R.id.btn_confirm);
        cancelButton = (Button) findView(R.id.btn_cancel);
        getCodeButton = (Button) findView(R.id.btn_get_code);
        phoneEdit = (EditTextX) findView(R.id.et_phone);
        codeEdit = (EditTextX) findView(R.id.et_code);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        countDownHelper = new CountDownButton(getCodeButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // checkNotEmpty runs first and short-circuits, so checkPhoneChanged only sees
                // non-empty input.
                if (phoneEdit.checkNotEmpty() && checkPhoneChanged()) {
                    requestMessageCode(buildUrl("%1$s/iface/appUser/getCode"));
                }
                break;
            case R.id.btn_confirm:
                // All four checks run again at confirm because the number may have been edited
                // after the code was sent. The countdown is stopped before the change request goes
                // out.
                if (phoneEdit.checkNotEmpty() && checkPhoneChanged() && codeEdit.checkNotEmpty() && checkMessageCode()) {
                    cancelCountDown();
                    // buildAuthUrl is used here because this template has a second placeholder for
                    // the tokenId.
                    changePhone(buildAuthUrl("%1$s/iface/appUser/modifyMobile?tokenId=%2$s"));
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
        setContentView(R.layout.activity_change_phone);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer before the helper is dropped; cancelCountDown tolerates the null set on
        // the next line.
        cancelCountDown();
        countDownHelper = null;
    }
}
