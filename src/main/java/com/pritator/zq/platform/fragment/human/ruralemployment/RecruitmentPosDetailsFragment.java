/*
 * Shows the review details of one recruitment posting. The hosting activity's "id" extra selects
 * the record, which is fetched over HTTP, rewritten into display text and handed to the data
 * binding. afterInit starts the load, and the response callback stores the record in details.
 * formatDetails then changes it in place, and only after that is it bound. The layout's buttons
 * reach onClick through the handler set in initData, and the agree button passes the formatted
 * record on to CardActivity, so it relies on a load having succeeded.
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
import com.pritator.zq.platform.databinding.RecruitmentPositionDetailsBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

/**
 * 招工聘岗 审核详情
 */
public class RecruitmentPosDetailsFragment extends BaseInflateFragment implements View.OnClickListener {
    /**
     * Assigned in createContentView, so initData and every later use need that call to have run
     * first.
     */
    private RecruitmentPositionDetailsBinding binding;
    /**
     * Stays empty when the activity was started without an "id" extra, and then no request is
     * made.
     */
    private String jobId = "";
    /**
     * Null until a successful response arrives; after formatDetails it holds display strings
     * instead of server codes, and that formatted form is what the agree button passes on.
     */
    private RecruitmentPosDetailsBean.DataBeanX details;

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.fragment_recruitment_position_details);
        binding = DataBindingUtil.bind(view.getRootView());
        return view;
    }

    @Override
    public void initData() {
        // Makes this fragment the click handler that the layout's buttons call into.
        binding.setHandler(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Without an "id" extra nothing is loaded and details stays null.
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("id") != null) {
            jobId = getActivity().getIntent().getStringExtra("id");
            loadDetails();
        }
    }

    private void loadDetails() {
        // When offline, only a toast is shown and the loading indicator is never started.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            // GET request to the configured server's /sisp path, with the login token and the
            // posting id as query parameters.
            String url = String.format("%1$s/iface/villageJob/getHireDetail?tokenId=%2$s&id=%3$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId(), jobId);
            OkHttpUtils.get().url(url).build().execute(new JsonCallback<RecruitmentPosDetailsBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both callback paths call hideLoading, so the indicator is dismissed whether
                    // the request fails or answers.
                    ToastUtils.showToast(R.string.tip_network_timeout);
                    hideLoading();
                }

                @Override
                public void onResponse(RecruitmentPosDetailsBean res, int id) {
                    hideLoading();
                    if (res != null) {
                        // Only status code "200" counts as success; any other code shows the
                        // server's own message.
                        if (res.getStatusCode().equals("200")) {
                            if (res.getData() != null) {
                                details = res.getData();
                                // Formatting has to come before setData so the view shows masked
                                // and labelled values.
                                formatDetails();
                                binding.setData(details);
                            } else {
                                ToastUtils.showToast(context.getString(R.string.tip_no_data));
                            }
                        } else {
                            ToastUtils.showToast(res.getMessage());
                        }
                    } else {
                        ToastUtils.showToast(context.getString(R.string.tip_no_data));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_disagree:
                // Disagree only closes the hosting activity and sends no request.
                getActivity().finish();
                break;
            case R.id.btn_agree:
                // Covers a tap before the details have loaded or after a failed load.
                if (details == null) {
                    ToastUtils.showToast(context.getString(R.string.tip_no_data));
                    break;
                }
                openCard(2005, getString(R.string.title_recruitment_registration), "ture", details);
                break;

        }
    }

    private void openCard(int flag, String title, String update, RecruitmentPosDetailsBean.DataBeanX historyDetails) {

        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("update", update);
        // The bean goes through putExtra, so its type has to be one the Intent can carry, such as
        // Serializable or Parcelable.
        intent.putExtra("historyDetails", historyDetails);
        startActivity(intent);

    }

    /**
     * Run it once per response: codes such as the wage way are replaced by labels, so a second
     * pass would read labels instead of codes.
     */
    private void formatDetails() {
        if (!TextUtils.isEmpty(details.getUserName())) {
            details.setUserName(StringUtils.maskName(details.getUserName()));
        }
        if (!TextUtils.isEmpty(details.getCertNum())) {
            details.setCertNum(IdCardUtil.maskIdCard(details.getCertNum()));
        }
        // When the record has no certificate number, both sex and the masked number come from the
        // logged-in user's card id.
        if (!TextUtils.isEmpty(details.getCertNum())) {
            details.setSex(StringUtils.genderFromIdCard(details.getCertNum()));
        } else {
            details.setSex(StringUtils.genderFromIdCard(AppApplication.getLoginInfo().getCardId()));
            details.setCertNum(IdCardUtil.maskIdCard(AppApplication.getLoginInfo().getCardId()));
        }

        // Same fallback for the name, masked like the record's own name.
        if (TextUtils.isEmpty(details.getUserName())) {
            details.setUserName(StringUtils.maskName(AppApplication.getLoginInfo().getName()));
        }

        // A non-empty experience value becomes "是" only for "1"; any other value, for example "0",
        // becomes "否".
        if (!"".equals(StringUtils.clearPlaceholder(details.getExperience()))) {
            details.setExperience(details.getExperience().equals("1") ? "是" : "否");
        }
        // For example "5" becomes "5人"; values that clearPlaceholder reduces to empty stay
        // unchanged.
        if (!"".equals(StringUtils.clearPlaceholder(details.getHireNum()))) {
            details.setHireNum(details.getHireNum() + "人");
        }

        details.setEducation(DictTypes.Education.labelByCode(details.getEducation()));
        details.setWelfare(DictTypes.MealAndLodging.labelByCode(details.getWelfare()));
        // The salary text is built from the raw wage-way code, so this has to run before the wage
        // way is replaced by its label below. Way "2" with min "100" and max "150" gives "100 -
        // 150元/天", "3" gives a monthly range, "1" gives "面议", and any other or empty code gives an
        // empty string.
        if (!TextUtils.isEmpty(details.getWageWay())) {
            if (details.getWageWay().equals("2")) {
                details.setSalary(StringUtils.clearPlaceholder(details.getSalaryMin()) + " - " + StringUtils.clearPlaceholder(details.getSalaryMax()) + "元/天");
            } else if (details.getWageWay().equals("3")) {
                details.setSalary(StringUtils.clearPlaceholder(details.getSalaryMin()) + " - " + StringUtils.clearPlaceholder(details.getSalaryMax())  + "元/月");
            } else if (details.getWageWay().equals("1")) {
                details.setSalary("面议");
            }else {
                details.setSalary("");
            }
        } else {
            details.setSalary("");
        }
        details.setWageWay(  DictTypes.SalaryType.labelByCode(details.getWageWay()));
        details.setDate(details.getBeginDate() + " ~ " + details.getEndDate());
        details.setExpiryDateKey(details.getExpiryDate());
        details.setFlagKey(DictTypes.YesNo.labelByCode(details.getFlag()));
        // Splits on single spaces and fills city, district, town and village in that order; for
        // example "A B C" sets city A, district B and town C. A null name or more than four parts
        // leaves all four fields unset.
        String[] area = details.getAreaName() == null ? new String[0] : details.getAreaName().split(" ");
        Log.i("area", area.toString() + " length = " + area.length);
        if (area.length == 3) {
            details.setCityName(area[0]);
            details.setDistrictName(area[1]);
            details.setTownName(area[2]);
        } else if (area.length == 2) {
            details.setCityName(area[0]);
            details.setDistrictName(area[1]);
        } else if (area.length == 1) {
            details.setCityName(area[0]);
        } else if (area.length == 4) {
            details.setCityName(area[0]);
            details.setDistrictName(area[1]);
            details.setTownName(area[2]);
            details.setVillageName(area[3]);
        }
        Log.i("posDetailsBean", details.toString());

    }

}
