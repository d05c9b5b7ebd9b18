/*
 * Displays an example screen whose only action is a confirm button that moves the hosting
 * VerifyActivity on to fragment index 3.
 */
package com.pritator.zq.platform.fragment.verify;

import android.view.View;
import android.widget.Button;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;

public class VerifyExampleFragment extends BaseInflateFragment implements View.OnClickListener {

    public static VerifyExampleFragment newInstance() {
        VerifyExampleFragment fragment = new VerifyExampleFragment();
        return fragment;
    }

    private Button btnConfirm;

    @Override
    public void bindViews(View view) {
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initEvents() {}

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.activity_verify_example);
    }

    @Override
    public void initData() {
        btnConfirm.setOnClickListener(this);
    }

    /**
     * The view id is not checked because the fragment listens only to btnConfirm. The cast
     * requires the host activity to be a VerifyActivity.
     */
    @Override
    public void onClick(View v) {
        ((VerifyActivity)activity).showFragment(3);
    }
}
