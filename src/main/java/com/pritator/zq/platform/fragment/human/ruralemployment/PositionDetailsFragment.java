/*
 * Loads one job posting's details and lets the logged-in user invite its poster to work. bindViews
 * reads the "jobId" extra from the host activity, and afterInit fetches the detail for that id.
 * formatDetail rewrites a 200 response in place, masking the name and ID number and turning codes
 * into readable labels, before the layout binding receives it. A click opens a dialog prefilled
 * with the user's mobile; a valid number calls hireJob. hireJob posts the invitation and, once the
 * server answers, closes the host activity two seconds later through handler. Until a detail has
 * loaded, onClick does nothing.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.content.DialogInterface;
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
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.PositionDetailsBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.MobileUtil;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditDialog;

public class PositionDetailsFragment extends BaseInflateFragment implements View.OnClickListener {

    /**
     * Starts empty and is replaced by the "jobId" intent extra, which is the key
     * RegistrationHistoryFragment uses when it opens details.
     */
    private String jobId = "";
    /**
     * Holds the server detail after formatDetail has overwritten its fields with display text. It
     * stays null until the first successful response, and onClick checks for that.
     */
    private RecruitmentPosDetailsBean.DataBeanX detail;

    private PositionDetailsBinding binding;

    /**
     * Only message 0 is acted on, and it finishes the host activity. hireJob posts it with a
     * two-second delay so the result dialog or toast is seen first. onDestroyView removes any that
     * are still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                activity2.finish();
            }
        }
    };

    /**
     * Kept in a field so the dialog's own button listener can read the text typed into the same
     * dialog.
     */
    private EditDialog.Builder mobileDialog;

    @Override
    public void bindViews(View view) {

        if (activity2.getIntent() != null) {
            jobId = activity2.getIntent().getStringExtra("jobId");
            Log.i("tag", jobId);
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {

        View view = inflateLayout(R.layout.fragment_position_details);
        // binding is created here, and initData later calls setHandler on it, so createContentView
        // has to run before initData.
        binding = DataBindingUtil.bind(view.getRootView());
        return view;
    }

    @Override
    public void initData() {

        binding.setHandler(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The request starts only after initialisation, so the binding created in
        // createContentView is ready when the response calls setDetail.
        requestDetail();
    }

    private void requestDetail() {

        // Without a connection only a toast is shown; no loading indicator was started, so there
        // is nothing to hide.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            OkHttpUtils.get()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getLabourDetail")
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("id", jobId)
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .build()
                    .execute(new JsonCallback<RecruitmentPosDetailsBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            ToastUtils.showToast(R.string.tip_network_timeout);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(RecruitmentPosDetailsBean detailsBean, int id) {
                            hideLoading();
                            Log.i("detailsBean", String.valueOf(detailsBean));
                            if (detailsBean != null) {


                                // The screen is updated only for status "200" with non-null data.
                                // Another status shows the server's message, and a null body or
                                // null data shows the no-data tip. In those cases detail stays
                                // null and clicks stay ignored.
                                if (detailsBean.getStatusCode().equals("200")) {

                                    if (detailsBean.getData() != null) {

                                        detail = detailsBean.getData();
                                        // formatDetail must run before setDetail, because it
                                        // replaces the raw codes in the same object the layout
                                        // displays.
                                        formatDetail();
                                        binding.setDetail(detail);
                                    } else {
                                        ToastUtils.showToast(context.getString(R.string.tip_no_data));
                                    }
                                } else {
                                    ToastUtils.showToast(detailsBean.getMessage());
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
        // With no detail loaded there is nobody to invite, so the click is dropped.
        if (detail == null) {
            return;
        }
        final String name = AppApplication.getLoginInfo().getName();
        final String mobile = AppApplication.getLoginInfo().getMobile();
        final String userId = AppApplication.getLoginInfo().getAppUserId();
        //输入框提醒信息
        String message = "尊敬的" + name + "用户，您现在正在邀请" + detail.getUserName() + "为您做工，请确认好您的联系方式是否正确。";

        // The dialog is prefilled with the user's name and mobile. The listener checks whatever
        // was typed: an invalid number only shows a hint toast, and a valid one is passed to
        // hireJob in place of the stored mobile.
        mobileDialog = DialogUtils.buildMessageDialog(context, message, name, mobile, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("mobile", mobileDialog.getInputText());
                if (!MobileUtil.isValidMobile(mobileDialog.getInputText())) {
                    ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_mobile));
                } else {
                    hireJob(userId, mobileDialog.getInputText(), name);
                }
            }
        });
        mobileDialog.create().show();
    }

    /**
     * 邀请做工
     */
    private void hireJob(String originator, String mobile, String originatorName) {

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();

            // The value read from settings is the argument buildUrl gets for the query string. The
            // detail request above takes tokenId from the login info instead.
            String userName = settings.queryColumn("userName", userInfo.getUserName(), "tokenId");
            JsonBuilder jsonBuilder = new JsonBuilder();
            // sendee is the person who posted the listing, originator is the logged-in user, and
            // mobile is the number confirmed in the dialog.
            jsonBuilder.put("sendee", detail.getUserId()); // 被邀请人ID
            jsonBuilder.put("originator", originator);   // 邀请人ID，用户自己
            jsonBuilder.put("mobile", mobile);
            jsonBuilder.put("originatorName", originatorName);
            jsonBuilder.put("recruitId", detail.getId()); // 招聘信息ID
            jsonBuilder.put("jobName", detail == null ? "" : detail.getJobTypeName());
            jsonBuilder.put("address", detail == null ? "" : detail.getAreaName());
            OkHttpUtils.postString()
                    .url(buildUrl("%1$s/iface/villageJob/hire?tokenId=%2$s", userName))
                    .content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<BaseBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            ToastUtils.showToast(R.string.tip_network_timeout);
                            hideLoading();

                        }

                        @Override
                        public void onResponse(BaseBean baseBean, int id) {
                            hideLoading();

                            if (baseBean != null) {

                                // Success shows a titled dialog and any other status shows a
                                // toast. Both close the host activity two seconds later, while a
                                // null body leaves it open.
                                if (baseBean.getStatusCode().equals("200")) {

                                    DialogUtils.showTitledDialog(context, baseBean.getMessage(), R.drawable.icon_success_1);
                                    handler.sendEmptyMessageDelayed(0, 2000);
                                } else {
                                    ToastUtils.showToast(baseBean.getMessage());
                                    handler.sendEmptyMessageDelayed(0, 2000);
                                }
                            } else {
                                ToastUtils.showToast(context.getString(R.string.tip_no_data));
                            }
                        }
                    });
        }
    }

    /**
     * Turns the raw server codes in detail into display strings, in place. Example: wageWay "2"
     * with salaryMin 100 and salaryMax 150 gives salary "100 - 150元/天" (per day). Code "3" gives
     * the same range per month, "1" gives the negotiable label, and any other non-empty code
     * leaves salary unchanged.
     */
    private void formatDetail() {
        /*名称*/
        if (!TextUtils.isEmpty(detail.getUserName())) {

            detail.setUserName(StringUtils.maskName(detail.getUserName()));
        }
        /*身份证号*/
        if (!TextUtils.isEmpty(detail.getCertNum())) {

            detail.setCertNum(IdCardUtil.maskIdCard(detail.getCertNum()));
        }

        //性别
        if (!TextUtils.isEmpty(StringUtils.clearPlaceholder(detail.getSex()))) {
            // Sex code "1" reads as male (男); any other value that is not a placeholder reads as
            // female (女).
            detail.setSex(detail.getSex().equals("1") ? "男" : "女");
        }

        if (!TextUtils.isEmpty(detail.getCertNum())) {

            // Whenever an ID number is present, the sex taken from it replaces the one set just
            // above, so the ID number wins over the sex code.
            detail.setSex(StringUtils.genderFromIdCard(detail.getCertNum()));
        }

        /*工作经验*/
        if (!"".equals(StringUtils.clearPlaceholder(detail.getExperience()))) {
            // Experience "1" becomes yes (是); any other value that is not a placeholder becomes no
            // (否).
            detail.setExperience(detail.getExperience().equals("1") ? "是" : "否");
        }

        /*薪资*/
        if (!TextUtils.isEmpty(detail.getWageWay())) {
            // The salary text is built from the raw wage code, so this block must stay above the
            // one that replaces wageWay with its label.
            if (detail.getWageWay().equals("2")) {
                detail.setSalary(detail.getSalaryMin() + " - " + detail.getSalaryMax() + "元/天");
            } else if (detail.getWageWay().equals("3")) {
                detail.setSalary(detail.getSalaryMin() + " - " + detail.getSalaryMax() + "元/月");
            } else if (detail.getWageWay().equals("1")) {
                detail.setSalary("面议");
            }
        } else {
            detail.setSalary("");
        }
        /*学历*/

        if (!TextUtils.isEmpty(detail.getEducation())) {

            detail.setEducation(DictTypes.Education.labelByCode(detail.getEducation()));
        } else {
            detail.setEducation("");
        }

        /*薪资方式*/
        if (!TextUtils.isEmpty(detail.getWageWay())) {

            detail.setWageWay(DictTypes.SalaryType.labelByCode(detail.getWageWay()));
        } else {
            detail.setWageWay("");
        }

        /*可用时间*/
        if (!TextUtils.isEmpty(detail.getBeginDate()) && !TextUtils.isEmpty(detail.getEndDate())) {

            // Both dates are needed; if either one is missing, the range is left blank rather than
            // half filled.
            detail.setDate(StringUtils.clearPlaceholder(detail.getBeginDate()) + " ~ " + StringUtils.clearPlaceholder(detail.getEndDate()));
        } else {
            detail.setDate("");
        }

        // The expiry date only has its placeholder stripped; it is always set, even when empty.
        detail.setExpiryDate(StringUtils.clearPlaceholder(detail.getExpiryDate()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing any pending message 0 stops the delayed finish from firing after the view has
        // gone.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
