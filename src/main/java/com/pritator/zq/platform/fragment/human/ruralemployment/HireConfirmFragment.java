/*
 * Shows a filled-in hire posting for confirmation and then submits it. bindViews reads an
 * AddHireBean and an "update" mode string from the host activity's intent. It copies the logged-in
 * user's name, ID number, mobile and derived gender into the bean, formats display-only fields,
 * and binds the bean to the layout. The confirm click disables the button and calls submitHire
 * with an add or update URL template chosen by the mode string. On a 200 status the handler opens
 * CardActivity two seconds later; a network failure or a non-200 status re-enables the button.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.AddHireBean;
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.RecruitmentConfirmBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

/**
 * 招聘信息登记（填写后的确认）
 */
public class HireConfirmFragment extends BaseInflateFragment implements View.OnClickListener {
    /**
     * Set in createContentView; bindViews, onClick and the submit callbacks all use it.
     */
    private RecruitmentConfirmBinding binding;
    /**
     * Comes from the intent and is changed in place, so display formatting done in bindViews
     * affects what submitHire later reads.
     */
    private AddHireBean hireBean;
    /**
     * Holds the intent's "update" extra. "false" selects addHire and sends userId; "ture" selects
     * updateHire and sends the record id. Any other value matches neither branch in onClick or
     * submitHire.
     */
    private String updateFlag = "";
    /**
     * Message 1 is posted with a delay after a successful submit, and handling it opens
     * CardActivity with flag 2002 and the recruitment title. onDestroyView removes pending 1
     * messages so this cannot run after the view is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    openCardActivity(2002, AppApplication.appContext.getResources().getString(R.string.title_employment_recruitment));
                    break;
            }
        }
    };

    /**
     * 跳转
     */
    private void openCardActivity(int flag, String title) {
        // Sends the flag and title as the "flag" and "title" extras of the started activity.
        Intent intent = new Intent(activity, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 提交
     */
    private void submitHire(String url) {
        // onClick has already disabled the button, so this early return must re-enable it, or the
        // user could not retry once back online.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            binding.confirmButton.setEnabled(true);
            return;
        }
        showLoading();
        // The token is looked up in settings by the current user name, then passed with the URL
        // template to buildUrl.
        String tokenId = settings.queryColumn("userName", userInfo.getUserName(), "tokenId");

        JsonBuilder json = new JsonBuilder();
        // Adds identify the owner by the login's app user id, and updates identify the existing
        // record by the bean's history id. All other fields are the same for both.
        if (updateFlag.equals("false")) {
            json.put("userId", AppApplication.getLoginInfo().getAppUserId());
        } else if (updateFlag.equals("ture")) {
            json.put("id", hireBean.getHisId());
        }

        // Both mobile and tel come from the login info, not from the bean.
        json.put("mobile", AppApplication.getLoginInfo().getMobile());
        json.put("tel", AppApplication.getLoginInfo().getMobile());
        // Sends the address string built for display in bindViews, for example district, town and
        // village names joined together.
        json.put("address", hireBean.getAddress());
        json.put("townId", StringUtils.clearPlaceholder(hireBean.getTownId()));
        json.put("districtId", StringUtils.clearPlaceholder(hireBean.getDistrictId()));
        json.put("jobType", StringUtils.clearPlaceholder(hireBean.getJobType()));
        // bindViews appended "人" for display, so it is stripped here; for example "5人" is sent as
        // "5".
        json.put("hireNum", StringUtils.clearPlaceholder(hireBean.getHireNum().replace("人", "")));
        json.put("wageWay", StringUtils.clearPlaceholder(hireBean.getWageWay()));
        json.put("salaryMin", StringUtils.clearPlaceholder(hireBean.getSalaryMin()));
        json.put("salaryMax", StringUtils.clearPlaceholder(hireBean.getSalaryMax()));
        json.put("welfare", StringUtils.clearPlaceholder(hireBean.getWelfare()));
        // The dates, expiryDate and flag go out as stored, without clearPlaceholder.
        json.put("beginDate", hireBean.getBeginDate());
        json.put("endDate", hireBean.getEndDate());
        json.put("expiryDate", hireBean.getExpiryDate());
        json.put("remark", StringUtils.clearPlaceholder(hireBean.getRemark()));
        json.put("ageMin", StringUtils.clearPlaceholder(hireBean.getAgeMin()));
        json.put("ageMax", StringUtils.clearPlaceholder(hireBean.getAgeMax()));
        json.put("education", StringUtils.clearPlaceholder(hireBean.getEducation()));
        json.put("villageId", StringUtils.clearPlaceholder(hireBean.getVillageId()));
        json.put("flag", hireBean.getFlag());
        OkHttpUtils.postString()
                .url(buildUrl(url, tokenId))
                .content(json.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<BaseBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides loading and re-enables the button so the same posting can be
                        // submitted again.
                        ToastUtils.showToast(R.string.tip_network_timeout);
                        hideLoading();
                        binding.confirmButton.setEnabled(true);
                    }

                    @Override
                    public void onResponse(BaseBean info, int id) {
                        // The callback has already parsed the body into a BaseBean; a null result
                        // means nothing usable came back.
                        Log.i("add_updateHire", String.valueOf(info));
                        hideLoading();
                        if (info != null) {
                            if (info.getStatusCode().equals("200")) {
                                DialogUtils.showPopup(context, "发布成功");
                                // The success popup is shown first, and navigation follows after
                                // 2000 ms. The button stays disabled, so the posting cannot be
                                // submitted twice in that window.
                                handler.sendEmptyMessageDelayed(1, 2000);
                            } else {
                                // Shows the server's message, or "发布失败" when it is empty, and
                                // re-enables the button so the user can retry.
                                ToastUtils.showToast(TextUtils.isEmpty(info.getMessage()) ? "发布失败" : info.getMessage());
                                binding.confirmButton.setEnabled(true);
                            }
                        } else {
                            ToastUtils.showToast(context.getString(R.string.tip_no_data));
                        }
                    }
                });
    }

    @Override
    public void bindViews(View view) {
        if (activity.getIntent() != null) {
            updateFlag = activity.getIntent().getStringExtra("update");
            hireBean = (AddHireBean) activity.getIntent().getSerializableExtra("hireBean");
        }

        Log.i("hireBean", hireBean.toString());

        // These applicant fields are always overwritten from the login profile, whatever the
        // previous screen stored.
        hireBean.setName(AppApplication.getLoginInfo().getName());
        hireBean.setIDNum(AppApplication.getLoginInfo().getCardId());
        hireBean.setMobile(AppApplication.getLoginInfo().getMobile());
        // Gender is derived from the login's card id. The sex code is "1" when genderFromIdCard
        // returns "男", otherwise "2".
        hireBean.setSexKey(StringUtils.genderFromIdCard(AppApplication.getLoginInfo().getCardId()));
        hireBean.setSex(StringUtils.genderFromIdCard(AppApplication.getLoginInfo().getCardId()).equals("男") ? "1" : "2");
        // Display-only suffix that submitHire removes again; calling bindViews twice on the same
        // bean would stack it ("5人人").
        hireBean.setHireNum(hireBean.getHireNum() + "人");

        // Wage way "2" gives a per-day range, "3" a per-month range, and "1" gives "面议" with no
        // numbers. For example, min 100, max 200 with "2" gives "100 - 200元/天". Other non-empty
        // codes leave salary unchanged.
        if (!TextUtils.isEmpty(hireBean.getWageWay())) {
            if (hireBean.getWageWay().equals("2")) {
                hireBean.setSalary(hireBean.getSalaryMin() + " - " + hireBean.getSalaryMax() + "元/天");
            } else if (hireBean.getWageWay().equals("3")) {
                hireBean.setSalary(hireBean.getSalaryMin() + " - " + hireBean.getSalaryMax() + "元/月");
            } else if (hireBean.getWageWay().equals("1")) {
                hireBean.setSalary("面议");
            }
        } else {
            hireBean.setSalary("");
        }

        // With min 18 and max 45 the label is "18岁 - 45岁". Only min gives "18岁以上", only max gives
        // "45岁以下", and neither gives an empty string.
        if (TextUtils.isEmpty(hireBean.getAgeMin())) {
            if (TextUtils.isEmpty(hireBean.getAgeMax())) {
                hireBean.setAge("");
            } else {
                hireBean.setAge(hireBean.getAgeMax() + "岁以下");
            }
        } else {
            if (TextUtils.isEmpty(hireBean.getAgeMax())) {
                hireBean.setAge(hireBean.getAgeMin() + "岁以上");
            } else {
                hireBean.setAge(hireBean.getAgeMin() + "岁 - " + hireBean.getAgeMax() + "岁");
            }
        }

        // If the district name is empty after clearPlaceholder, the address is empty even when
        // town or village names exist.
        if ("".equals(StringUtils.clearPlaceholder(hireBean.getDistrictKey()))) {
            hireBean.setAddress("");
        } else {
            hireBean.setAddress(StringUtils.clearPlaceholder(hireBean.getDistrictKey()) + StringUtils.clearPlaceholder(hireBean.getTownKey()) + StringUtils.clearPlaceholder(hireBean.getVillageKey()));
        }
        hireBean.setDate(hireBean.getBeginDate() + " ~ " + hireBean.getEndDate());

        Log.i("hireBean", hireBean.toString());
        // Bound only after every derived field is set, so the layout shows the finished values.
        binding.setAddHireBean(hireBean);
        binding.setFragment(this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        View dataBindingView = inflateLayout(R.layout.fragment_recruitment_registration_confirm);
        // Binds the root of the inflated view so the generated binding matches the confirm layout.
        binding = DataBindingUtil.bind(dataBindingView.getRootView());
        return dataBindingView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // Dropping the pending navigation message stops CardActivity opening after the user has
        // left this screen.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_confirm:
                // Disabled before submitting to block double taps; each error and non-200 path in
                // submitHire turns it back on.
                binding.confirmButton.setEnabled(false);
                if (updateFlag.equals("false")) {
                    // %1$s and %2$s are filled by buildUrl with the server and the token.
                    submitHire("%1$s/iface/villageJob/addHire?tokenId=%2$s");//初次登记
                } else if (updateFlag.equals("ture")) {
                    submitHire("%1$s/iface/villageJob/updateHire?tokenId=%2$s");//更新已保存信息
                }
                break;

        }
    }
}
