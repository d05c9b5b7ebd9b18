/*
 * Hosts a résumé screen that swaps a display fragment and an edit fragment inside R.id.fl_content,
 * and records which one is visible in currentPage. showPage first looks each fragment up by its
 * tag ("0" or "1") and only creates it if that lookup fails, so a fragment already held by the
 * fragment manager is reused. The toolbar's navigation button and the back key run the same
 * currentPage check: page 0 finishes the activity and page 1 returns to page 0. The resumeData
 * bean and the editable flag are held here and read and written through public accessors.
 */
package com.pritator.zq.platform.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.ResumeInfo;
import com.pritator.zq.platform.fragment.personal.ResumeEditFragment;
import com.pritator.zq.platform.fragment.personal.ResumeShowFragment;

public class ResumeActivity extends BaseActivity {
    private boolean editable = false;
    private ResumeShowFragment showFragment;
    private ResumeEditFragment editFragment;
    private ResumeInfo.DataBean resumeData;
    private int currentPage = -1;  //当前要显示的Fragment

    /**
     * Hides only the fragment that is not about to be shown: index 0 hides the edit fragment and
     * index 1 hides the show fragment. A fragment that is still null has not been created yet, so
     * it is skipped.
     */
    private void hideFragments(FragmentTransaction ft, int index) {
        if (index == 0 && editFragment != null) {
            ft.hide(editFragment);
        }
        if (index == 1 && showFragment != null) {
            ft.hide(showFragment);
        }
    }

    public ResumeInfo.DataBean getResumeData() {
        return resumeData;
    }

    public void setResumeData(ResumeInfo.DataBean resumeData) {
        this.resumeData = resumeData;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Only 0 and 1 are valid. Any other index throws IllegalArgumentException before commit, so no
     * half-built transaction is applied.
     */
    public void showPage(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looking the fragments up by tag first finds any instance the manager already holds, for
        // example after the activity is recreated. Without it, a second copy would be added to the
        // same container.
        if (showFragment == null) {
            showFragment = (ResumeShowFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(0));
        }
        if (editFragment == null) {
            editFragment = (ResumeEditFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(1));
        }
        switch (index) {
            case 0:
                if (showFragment == null) {
                    showFragment = ResumeShowFragment.newInstance();
                    ft.add(R.id.fl_content, showFragment, String.valueOf(0));
                }
                hideFragments(ft, 0);
                ft.show(showFragment);
                currentPage = 0;
                break;
            case 1:
                if (editFragment == null) {
                    editFragment = ResumeEditFragment.newInstance();
                    ft.add(R.id.fl_content, editFragment, String.valueOf(1));
                }
                hideFragments(ft, 1);
                ft.show(editFragment);
                currentPage = 1;
                break;
            default:
                throw new IllegalArgumentException("非法参数");
        }
        ft.commit();
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Replaces resumeData with an empty bean. onCreate calls this after showPage(0), so the
        // data starts empty each time the activity is created.
        resumeData = new ResumeInfo.DataBean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.back_selector);
        titleView.setText(R.string.title_resume);
        showPage(0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage == 0) {
                    finish();
                } else if (currentPage == 1) {
                    showPage(0);
                } else if (currentPage == 2) {
                    showPage(1);
                }
            }
        });
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first press is handled and consumed. Held-key repeats have a repeat count above
        // 0, so they skip this branch and return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            result = true;
            if (currentPage == 0) {
                finish();
            } else if (currentPage == 1) {
                showPage(0);
            } else if (currentPage == 2) {
                showPage(1);
            }
        }
        return result;
    }
}
