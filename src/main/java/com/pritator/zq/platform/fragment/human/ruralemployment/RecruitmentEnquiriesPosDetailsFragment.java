/*
 * Shows one hire post, chosen by the activity's "jobId" extra, and lets the logged-in user apply
 * for it. afterInit calls loadDetails, which fetches villageJob/getHireDetail. formatDetails
 * rewrites the bean's codes into display text, and then the bean is bound to the layout. A click
 * opens a dialog prefilled with the user's name and mobile. A valid mobile entered there goes to
 * applyForJob, which posts a JSON application to villageJob/labour. On success it shows a dialog
 * and finishes the activity two seconds later through handler. applyForJob will not post until a
 * load has filled details.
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
import com.pritator.zq.platform.databinding.RecruitmentEnquiriesPosDetailsBinding;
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

public class RecruitmentEnquiriesPosDetailsFragment extends BaseInflateFragment implements View.OnClickListener {
    private RecruitmentEnquiriesPosDetailsBinding binding;
    /**
     * Filled in bindViews from the intent and placed unescaped into the detail URL's id parameter.
     */
    private String jobId = "";
    /**
     * Stays null until a detail load succeeds. After that it holds display text, not codes,
     * because formatDetails rewrites it in place.
     */
    private RecruitmentPosDetailsBean.DataBeanX details;
    /**
     * Kept as a field so the confirm listener can read the text typed into this same dialog.
     */
    private EditDialog.Builder dialog;

    @Override
    public void bindViews(View view) {
        jobId = activity2.getIntent().getStringExtra("jobId");
        Log.i("tag", jobId);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.fragment_recruitment_enquiries_pos_details);
        // The binding is created here, before initData calls setHandler on it.
        binding = DataBindingUtil.bind(view.getRootView());
        return view;
    }

    @Override
    public void initData() {
        // Sends the layout's click bindings to onClick below.
        binding.setHandler(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        loadDetails();
    }

    private void loadDetails() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            // Both tokenId and id are passed as query parameters under the /sisp base path on the
            // configured server.
            String url = String.format("%1$s/iface/villageJob/getHireDetail?tokenId=%2$s&id=%3$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId(), jobId);
            OkHttpUtils.get().url(url).build().execute(new JsonCallback<RecruitmentPosDetailsBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoading();
                    // On failure details stays null, so a later apply attempt stops at the guard
                    // in applyForJob.
                    ToastUtils.showToast(context.getString(R.string.tip_network_timeout));
                }

                @Override
                public void onResponse(RecruitmentPosDetailsBean res, int id) {
                    Log.i("detailsBean", String.valueOf(res));
                    hideLoading();
                    if (res != null) {
                        if (res.getStatusCode().equals("200")) {
                            if (res.getData() != null) {
                                details = res.getData();
                                // Formatting runs before binding, so the layout only ever receives
                                // the rewritten display values.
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
        // Name, mobile and user id are read at click time, so they reflect the current login.
        final String userName = AppApplication.getLoginInfo().getName();
        String mobile = AppApplication.getLoginInfo().getMobile();
        final String originatorId = AppApplication.getLoginInfo().getAppUserId();
        String info = "尊敬的" + userName + "用户，您正在报名参与发布的招工聘请，请确认好您的联系方式是否正确。";
        // The listener reads the typed mobile through the dialog field. That field is assigned
        // here before show(), so it is set by the time the listener can run.
        dialog = DialogUtils.buildMessageDialog(context, info, userName, mobile, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Log.i("mobile", dialog.getInputText());
                // An invalid mobile only shows a hint, and no request is sent.
                if (!MobileUtil.isValidMobile(dialog.getInputText())) {
                    ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_mobile));
                } else {
                    applyForJob(originatorId, dialog.getInputText(), userName);
                }
            }
        });
        dialog.create().show();

    }

    private void applyForJob(String originatorId, String mobile, String name) {
        // Guards against applying before a successful detail load, since the payload is taken from
        // details.
        if (details == null) {
            ToastUtils.showToast(context.getString(R.string.tip_no_data));
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            // The token for this post comes from the settings store, looked up by user name.
            // loadDetails instead takes it from the login info.
            String tokenId = settings.queryColumn("userName", userInfo.getUserName(), "tokenId");
            String url = buildUrl("%1$s/iface/villageJob/labour?tokenId=%2$s", tokenId);
            JsonBuilder jsonObject = new JsonBuilder();
            // sendee is the post owner's user id, originator is the applicant, and recruitId is
            // the post's id. formatDetails does not rewrite any of these fields.
            jsonObject.put("sendee", details.getUserId());
            jsonObject.put("originator", originatorId);
            jsonObject.put("mobile", mobile);
            jsonObject.put("originatorName", name);
            jsonObject.put("jobName", details.getJobTypeName());
            jsonObject.put("recruitId", details.getId());
            String mediaType = "application/json; charset=utf-8";
            OkHttpUtils.postString().url(url).content(jsonObject.toJson()).mediaType(MediaType.parse(mediaType)).build().execute(new JsonCallback<BaseBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(R.string.tip_network_timeout);
                    hideLoading();
                }

                @Override
                public void onResponse(BaseBean res, int id) {
                    hideLoading();
                    if (res != null) {
                        if (res.getStatusCode().equals("200")) {
                            DialogUtils.showTitledDialog(context, res.getMessage(), R.drawable.icon_success_1);
                            // Message 0 is what handler turns into finishing the activity, two
                            // seconds after the success dialog appears.
                            handler.sendEmptyMessageDelayed(0, 2000);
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

    // Closes the screen a moment after a successful application
    private Handler handler = new Handler() {
        // Only message 0 is handled. Any other message is ignored.
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    activity2.finish();
                    break;
            }
        }
    };

    /**
     * Changes details in place, one field at a time, so the order of the steps matters where a
     * later step reads a field that an earlier one replaced.
     */
    private void formatDetails() {
        if (!TextUtils.isEmpty(details.getUserName())) {
            details.setUserName(StringUtils.maskName(details.getUserName()));
        }
        if (!TextUtils.isEmpty(details.getCertNum())) {
            details.setCertNum(IdCardUtil.maskIdCard(details.getCertNum()));
        }
        if (!TextUtils.isEmpty(details.getCertNum())) {
            details.setSex(StringUtils.genderFromIdCard(details.getCertNum()));
        }
        if (!TextUtils.isEmpty(details.getMobile())) {
            details.setMobile(details.getMobile());
        }
        // Experience "1" becomes 是 and any other non-empty value becomes 否. A value that
        // clearPlaceholder empties is left as it is.
        if (!"".equals(StringUtils.clearPlaceholder(details.getExperience()))) {
            details.setExperience(details.getExperience().equals("1") ? "是" : "否");
        }
        if (!TextUtils.isEmpty(details.getWageWay())) {
            if (details.getWageWay().equals("2")) {
                details.setSalary(details.getSalaryMin() + " - " + details.getSalaryMax() + "元/天");
            } else if (details.getWageWay().equals("3")) {
                details.setSalary(details.getSalaryMin() + " - " + details.getSalaryMax() + "元/月");
            } else if (details.getWageWay().equals("1")) {
                details.setSalary("面议");
            }
        } else {
            details.setSalary("");
        }
        if (!TextUtils.isEmpty(details.getWageWay())) {
            details.setWageWay(DictTypes.SalaryType.labelByCode(details.getWageWay()));
        } else {
            details.setWageWay("");
        }
        if (!TextUtils.isEmpty(details.getEducation())) {
            details.setEducation(DictTypes.Education.labelByCode(details.getEducation()));
        } else {
            details.setEducation("");
        }

        // Welfare is turned into its label only when present. An empty value is kept.
        if (!TextUtils.isEmpty(details.getWelfare())) {
            details.setWelfare(DictTypes.MealAndLodging.labelByCode(details.getWelfare()));
        }
        // Adds the 人 suffix only when there is a count after clearPlaceholder.
        if (!TextUtils.isEmpty(StringUtils.clearPlaceholder(details.getHireNum()))) {
            details.setHireNum(details.getHireNum() + "人");
        }

        // The date range is left empty unless both ends are present. Otherwise it becomes "begin ~
        // end".
        if (TextUtils.isEmpty(details.getBeginDate()) || TextUtils.isEmpty(details.getEndDate())) {
            details.setDate("");
        } else
            details.setDate(StringUtils.clearPlaceholder(details.getBeginDate()) + " ~ " + StringUtils.clearPlaceholder(details.getEndDate()));
        details.setExpiryDateKey(StringUtils.clearPlaceholder(details.getExpiryDate()));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending message 0 stops a queued finish from running after the view has been
        // destroyed.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
