/*
 * Shows the outcome of a password change passed in the modify_pwd_result extra. Success shows the
 * success icon and text with a button back to MainActivity. Failure shows the failure icon and
 * text with a button that reopens ModifyPasswordActivity. Either way the button's click listener
 * is replaced by the branch's own, and this screen finishes after navigating.
 */
package com.pritator.zq.platform.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.global.AppApplication;

/**
 * 修改密码结果界面
 */
public class ModifyPwdResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView resultImage;
    private TextView resultText;
    private Button actionButton;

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
        resultImage = (ImageView) findView(R.id.img_result);
        resultText = (TextView) findView(R.id.tv_result);
        actionButton = (Button) findView(R.id.btn_confirm);
        // Set first as a default; both branches below replace it, so the activity's own onClick
        // applies only if getIntent returns null.
        actionButton.setOnClickListener(this);
        if (getIntent() != null) {
            // A missing extra defaults to false and is shown as failure.
            boolean b = getIntent().getBooleanExtra("modify_pwd_result", false);
            if (b) {
                resultImage.setImageResource(R.drawable.icon_success);
                resultText.setText(R.string.modify_pwd_result_success);
                actionButton.setText(R.string.btn_back_to_main);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                resultImage.setImageResource(R.drawable.icon_failure);
                resultText.setText(R.string.modify_pwd_result_failure);
                actionButton.setText(R.string.btn_modify_again);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ModifyPasswordActivity.class);
                        startActivity(intent);
                        // Finishing here keeps a single password form on the stack, since
                        // ModifyPasswordActivity also finished itself when it opened this screen.
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd_result);
        initData();
    }
}
