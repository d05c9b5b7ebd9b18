/*
 * Shows the rural-employment menu screen and opens a new CardActivity for each button. bindViews
 * attaches the inflated layout to its data binding and registers this fragment as the click
 * handler. onClick then maps each button to a numeric flag and a title string. When the host is a
 * CardActivity, onAttach keeps it, and both the toolbar's navigation icon and the hardware back
 * key open MainActivity and finish the host. Leaving this screen therefore always leads to the
 * main screen instead of going back. The back-key hook is set again on every onResume, because it
 * only works while the root view holds focus.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.databinding.EmploymentRecruitmentBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;

public class EmploymentRecruitmentFragment extends BaseInflateFragment implements View.OnClickListener {

    /**
     * Set only in onAttach, and only when the host is a CardActivity; otherwise it stays null. The
     * back-key listener and both start helpers use it as their Context.
     */
    private CardActivity cardActivity;

    private EmploymentRecruitmentBinding binding;

    @Override
    public void bindViews(View view) {
        // setHandler gives the binding this fragment as its handler, which is how the layout's
        // buttons reach onClick.
        binding = DataBindingUtil.bind(view.getRootView());
        binding.setHandler(this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {

        rootView = inflateLayout(R.layout.fragment_employment_recruitment);
        return rootView;
    }

    @Override
    public void initData() {

    }

    @Override
    @SuppressLint("NewApi")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a CardActivity host gets the toolbar and navigation set-up; any other host leaves
        // cardActivity null.
        if (activity instanceof CardActivity) {

            cardActivity = (CardActivity) activity;
            ((CardActivity) activity).initToolbar();
            final Toolbar toolbar = (Toolbar) cardActivity.findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MainActivity and finishes the host rather than letting navigation go
                    // back, so this menu always exits to the main screen.
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    cardActivity.finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enableBackKey();
    }

    private void enableBackKey() {
        // The root view must be focusable in touch mode and actually focused, or key events never
        // reach the OnKeyListener set below.
        this.getView().setFocusable(true);
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean bool = false;
                // Acting only on ACTION_DOWN keeps one press from starting MainActivity twice,
                // since the release also arrives as ACTION_UP.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.i("onKey", "点击了返回键");
                        Intent intent = new Intent(cardActivity, MainActivity.class);
                        startActivity(intent);
                        cardActivity.finish();
                        // Returning true consumes the back key, so the activity's default back
                        // handling does not also run; other keys return false and pass on.
                        bool = true;
                    }
                }
                return bool;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //求职登记
            case R.id.btn_job_registration:

                // The two registration buttons go through startCardActivityWithUpdate with "false"
                // as the update extra. The four lookup and history buttons use startCardActivity
                // and send no update extra.
                startCardActivityWithUpdate(2003, getString(R.string.title_job_registration),"false");
                break;

            //招聘登记
            case R.id.btn_recruitment_registration:

                startCardActivityWithUpdate(2005, getString(R.string.title_recruitment_registration),"false");
                break;

            //职位查询
            case R.id.btn_job_search:

                startCardActivity(2004, getString(R.string.title_job_search));
                break;

            //求职登记历史
            case R.id.btn_job_hunting_history:

                startCardActivity(2007, getString(R.string.title_job_hunting_history));
                break;

            //查看招聘信息
            case R.id.btn_recruitment_enquiries:

                startCardActivity(2006, getString(R.string.title_recruitment_enquiries));
                break;

            //招聘历史
            case R.id.btn_recruitment_history:

                startCardActivity(2008, getString(R.string.title_recruitment_history));
                break;
        }
    }

    private void startCardActivity(int flag, String title) {
        Intent intent = new Intent(cardActivity, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Same as startCardActivity, but it also puts type under the "update" key, as a String and not
     * a boolean.
     */
    private void startCardActivityWithUpdate(int flag, String title,String type) {
        Intent intent = new Intent(cardActivity, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("update",type);
        startActivity(intent);
    }
}
