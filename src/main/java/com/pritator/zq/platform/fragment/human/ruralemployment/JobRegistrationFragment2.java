/*
 * Loads one job posting by the intent's "jobId" extra and shows it to accept or decline. afterInit
 * calls loadJobDetails, which sends a GET to getLabourDetail with id and tokenId. On a 200
 * response with data, fillJobDetails rewrites coded fields into display text in place, and the
 * bean is then bound to the layout. Agree opens CardActivity with flag 2003, update "ture" and the
 * loaded details, but only once they exist; disagree finishes the activity.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.RegistrationDetailsBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

/**
 * 职位登记
 */
public class JobRegistrationFragment2 extends BaseInflateFragment implements View.OnClickListener {

    private RegistrationDetailsBinding binding;
    /**
     * Stays null until a load succeeds; onClick checks this before moving on.
     */
    private RecruitmentPosDetailsBean.DataBeanX jobDetails;
    private String jobId = "";

    @Override
    public void bindViews(View view) {
        if (activity.getIntent() != null) {
            // The id is read once here and used as the "id" query parameter of the detail request.
            jobId = activity.getIntent().getStringExtra("jobId");
            Log.i("tag", jobId);
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        View dataBindingView = inflateLayout(R.layout.fragment_registration_details);
        binding = DataBindingUtil.bind(dataBindingView.getRootView());
        return dataBindingView;
    }

    @Override
    public void initData() {
        // Bound early so button clicks work even before the details arrive.
        binding.setFragment(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Loading starts only after base initialisation, so binding and context are ready for the
        // callback.
        loadJobDetails();
    }

    /**
     * 根据jobId查询职位详情 getLabourDetail
     */
    private void loadJobDetails() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }
        showLoading();

        // GET with id and tokenId as query parameters; the token is taken from the login info.
        OkHttpUtils.get()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getLabourDetail")
                .addHeader("application/json", "charset=utf-8")
                .addParams("id", jobId)
                .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                .build()
                .execute(new JsonCallback<RecruitmentPosDetailsBean>() {
                    @Override
                    public void onResponse(RecruitmentPosDetailsBean info, int id) {
                        hideLoading();
                        if (info != null) {
                            if (info.getStatusCode().equals("200")) {
                                if (info.getData() != null) {
                                    jobDetails = info.getData();
                                    fillJobDetails();
                                    binding.setJobPos(jobDetails);
                                } else {
                                    ToastUtils.showToast(context.getString(R.string.tip_no_data));
                                }
                            } else {
                                // Any non-200 status shows the server's message as is.
                                ToastUtils.showToast(info.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(context.getString(R.string.tip_no_data));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(R.string.tip_network_timeout);
                        hideLoading();
                    }
                });
    }

    /**
     * 将字典代码转换为显示文本
     */
    private void fillJobDetails() {
        // Code "1" becomes "是", and any other non-empty code becomes "否". A value that clears to
        // empty is left untouched.
        if (!"".equals(StringUtils.clearPlaceholder(jobDetails.getExperience()))) {
            jobDetails.setExperience(jobDetails.getExperience().equals("1") ? "是" : "否");//工作经验
        }
        jobDetails.setEducation(DictTypes.Education.labelByCode(jobDetails.getEducation()));//文化程度

        // Salary reads the raw wage-way code, so it must run before wageWay is replaced by its
        // label further down. For example, "3" with 2000 and 3000 gives "2000 - 3000元/月".
        if (!TextUtils.isEmpty(jobDetails.getWageWay())) {
            if (jobDetails.getWageWay().equals("2")) {
                jobDetails.setSalary(StringUtils.clearPlaceholder(jobDetails.getSalaryMin()) + " - " + StringUtils.clearPlaceholder(jobDetails.getSalaryMax()) + "元/天");
            } else if (jobDetails.getWageWay().equals("3")) {
                jobDetails.setSalary(StringUtils.clearPlaceholder(jobDetails.getSalaryMin()) + " - " + StringUtils.clearPlaceholder(jobDetails.getSalaryMax()) + "元/月");
            } else if (jobDetails.getWageWay().equals("1")) {
                jobDetails.setSalary("面议");
            } else {
                // Unrecognised codes show no salary text.
                jobDetails.setSalary("");//薪资范围
            }
        } else {
            jobDetails.setSalary("");//薪资范围
        }
        if (!TextUtils.isEmpty(jobDetails.getWageWay())) {
            // After this, wageWay holds a label, so the code itself is no longer available on this
            // bean.
            jobDetails.setWageWay(DictTypes.SalaryType.labelByCode(jobDetails.getWageWay()));//薪资方式
        }
        jobDetails.setDate(jobDetails.getBeginDate() + " ~ " + jobDetails.getEndDate());//有效期

        // ExpiryDateKey is empty when the expiry date holds only a placeholder, otherwise it
        // copies the date.
        if ("".equals(StringUtils.clearPlaceholder(jobDetails.getExpiryDate()))) {
            jobDetails.setExpiryDateKey("");
        } else {
            jobDetails.setExpiryDateKey(jobDetails.getExpiryDate());
        }

        jobDetails.setFlagKey(DictTypes.YesNo.labelByCode(jobDetails.getFlag()));


        // The area name is split on single spaces into city, district, town and village, in that
        // order. For example, "A B C" sets city A, district B and town C, while five or more parts
        // set none of them.
        if (jobDetails.getAreaName() != null) {
            String[] area = jobDetails.getAreaName().split(" ");//目标地区
            Log.i("area", area.toString()+" length = "+area.length);
            if (area.length == 3) {
                jobDetails.setCityName(area[0]);
                jobDetails.setDistrictName(area[1]);
                jobDetails.setTownName(area[2]);
            } else if (area.length == 2) {
                jobDetails.setCityName(area[0]);
                jobDetails.setDistrictName(area[1]);
            } else if (area.length == 1) {
                jobDetails.setCityName(area[0]);
            } else if (area.length == 4) {
                jobDetails.setCityName(area[0]);
                jobDetails.setDistrictName(area[1]);
                jobDetails.setTownName(area[2]);
                jobDetails.setVillageName(area[3]);
            }
        }
    }

    /**
     * 跳转
     */
    private void openRegistration(int flag, String title, String update, RecruitmentPosDetailsBean.DataBeanX historyDetails) {
        // update and historyDetails tell the next screen to edit the given record rather than
        // start a new one.
        Intent intent = new Intent(activity, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("update", update);
        intent.putExtra("historyDetails", historyDetails);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_disagree:
                getActivity().finish();
                break;
            case R.id.btn_agree:
                // Blocks moving on until a detail load has succeeded.
                if (jobDetails == null) {
                    ToastUtils.showToast(context.getString(R.string.tip_no_data));
                    break;
                }
                // Passes update "ture" together with the formatted details, so the next screen
                // receives display text, not the raw codes.
                openRegistration(2003, getString(R.string.title_job_registration), "ture", jobDetails);
                break;
        }
    }


}
