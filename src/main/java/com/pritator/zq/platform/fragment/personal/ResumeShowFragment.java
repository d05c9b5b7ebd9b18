/*
 * Shows the logged-in user's resume and leads to the edit page. Each time the page is shown,
 * afterInit builds a fresh bean from the login name and ID card number, with masked copies for
 * display, binds it, and loadResume asks the server for the resume. A resume that is found is
 * copied into the same bean by fillResume and marks ResumeActivity as editable. When there is no
 * resume, the flag is cleared and a dialog offers editing. goToEdit gives this bean to
 * ResumeActivity through setResumeData before showing page 1, and ResumeEditFragment reads it back
 * through getResumeData.
 */
package com.pritator.zq.platform.fragment.personal;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.ResumeActivity;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.ResumeShowBinding;
import com.pritator.zq.platform.bean.ResumeInfo;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.widget.LoadingView;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 简历显示页面 - Fragment
 */
public class ResumeShowFragment extends BaseInflateFragment implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    protected Button btnEdit;

    /**
     * Rebuilt on every afterInit and handed to ResumeActivity by goToEdit; after a successful load
     * it holds both dictionary codes and their labels.
     */
    private ResumeInfo.DataBean resumeData;
    @BindView(R.id.loading)
    protected LoadingView mLoadingView;
    private Unbinder unbinder;
    private ResumeShowBinding binding;


    public static ResumeShowFragment newInstance() {
        return new ResumeShowFragment();
    }


    @Override
    public View createContentView() {
        View parent = inflateLayout(R.layout.fragment_resume_show);
        unbinder = ButterKnife.bind(this, parent);

        binding = DataBindingUtil.bind(parent.getRootView());
        return parent;
    }

    @Override
    public void bindViews(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // A new bean is made each time, so nothing from an earlier showing remains; only the name
        // and ID card fields, with their masked forms, come from the login info.
        resumeData = new ResumeInfo.DataBean();
        resumeData.setPersonName(AppApplication.getLoginInfo().getName());
        resumeData.setNameClone(StringUtils.maskName(AppApplication.getLoginInfo().getName()));
        resumeData.setCardId(AppApplication.getLoginInfo().getCardId());
        resumeData.setIdCardClone(StringUtils.maskAllButEdges(AppApplication.getLoginInfo().getCardId()));
        binding.setResume(resumeData);
        loadResume();
    }

    /**
     *  当Fragment隐藏或显示时候被调用
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The resume reloads on every showing, so a resume saved on the edit page is fetched
        // again.
        if (!hidden) {
            afterInit();
        }
    }

    @OnClick({R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                goToEdit();
                break;
        }
    }

    /**
     * 加载简历数据
     */
    public void loadResume() {

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            //获取简历信息
            String url = String.format("%1$s/iface/coJob/getResume/%3$s?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp",
                    AppApplication.getLoginInfo().getTokenId(), AppApplication.getLoginInfo().getAppUserId());
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new JsonCallback<ResumeInfo>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                            Log.e(BaseFragment.TAG, e.toString());
                            ToastUtils.showToast(R.string.tip_network_timeout);
                        }

                        @Override
                        public void onResponse(ResumeInfo response, int id) {
                            hideLoading();
                            // A null response is handled like a 200 without data: the editable
                            // flag is cleared, so the edit page adds instead of updating, and the
                            // dialog is offered.
                            if (response != null) {
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    if (response.getData() != null) {
                                        mLoadingView.setVisibility(View.VISIBLE);
                                        fillResume(response.getData());
                                    }else {
                                        mLoadingView.setVisibility(View.GONE);
                                        ((ResumeActivity) activity2).setEditable(false);
                                        showNoResumeDialog();
                                    }
                                } else {
                                    // Other status codes show the server's message and leave the
                                    // editable flag unchanged.
                                    ToastUtils.showToast(response.getMessage());
                                }
                            } else {
                                ((ResumeActivity) activity2).setEditable(false);
                                showNoResumeDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 填充简历数据
     */
    private void fillResume(ResumeInfo.DataBean data) {
        //保存一份
        resumeData.setId(data.getId());
        // The id copied just above is what the edit page sends when updating. Server codes are
        // kept beside labels from labelByCode, because the edit page validates and submits the
        // labels and converts them back with codeByLabel.
        resumeData.setSex(data.getSex());//性别
        resumeData.setSexValue(DictTypes.Gender.labelByCode(data.getSex()));
        resumeData.setTel(data.getTel());//电话
        resumeData.setEmail(data.getEmail());//email
        resumeData.setEducation(data.getEducation());
        resumeData.setEducationValue(DictTypes.Education.labelByCode(data.getEducation()));//教育程度
        resumeData.setSalary(data.getSalary());
        resumeData.setSalaryValue(DictTypes.IncomeLevel.labelByCode(data.getSalary()));//薪酬
        resumeData.setWorkingExp(data.getWorkingExp());//工作经验
        resumeData.setSkill(data.getSkill());//工作技能
        resumeData.setAward(data.getAward());//奖罚
        // phone holds a masked copy of the number for display, while tel keeps the full value that
        // the edit page validates and sends.
        resumeData.setPhone(StringUtils.maskIdNumber(data.getTel()));

        binding.setResume(resumeData);
        ((ResumeActivity) activity2).setEditable(true);
    }

    /**
     * 显示无简历提示对话框
     */
    private void showNoResumeDialog() {
        // Confirming goes to the edit page with a bean that holds only the name and ID card
        // fields; no listener is given for cancel.
        DialogUtils.showConfirmCancelDialog(context, AppApplication.appContext.getString(R.string.tip_dialog_no_resume), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToEdit();
            }
        }, null);
    }

    /**
     * 跳转到编辑页面
     */
    private void goToEdit() {
        ((ResumeActivity) getActivity()).setResumeData(resumeData);
        ((ResumeActivity) activity2).showPage(1);
    }


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Clears btnEdit, mLoadingView and the button listener; this is skipped when
            // createContentView never ran.
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
