/*
 * Shows a read-only confirmation of a labour-hiring entry passed in the launching Intent and posts
 * it to the server as a new or an updated record. bindViews reads the "update" flag and the
 * AddLabourBean extra, fills identity fields from the logged-in user, builds display strings for
 * address, salary and date range, and binds the bean to the layout. The confirm button disables
 * itself and calls submitLabour, which uses the same update flag to pick the endpoint and to
 * choose between the "userId" and "id" keys. On status "200", a delayed handler message opens
 * CardActivity two seconds later, and onDestroyView drops that pending message. Every other
 * failure path re-enables the button.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.AddLabourBean;
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.JobRegistrationConfirmBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

//确认信息页面
public class JobRegistrationConfirmFragment extends BaseInflateFragment implements View.OnClickListener {
    private JobRegistrationConfirmBinding binding;
    private AddLabourBean labour;
    /**
     * Starts empty, so until the Intent supplies a value, neither the "false" nor the "ture"
     * branch in onClick or submitLabour matches.
     */
    private String update = "";

    @Override
    public void bindViews(View view) {
        // The extras are read here first because every later line in bindViews dereferences
        // labour.
        if (activity2.getIntent() != null) {
            update = activity2.getIntent().getStringExtra("update");
            labour = (AddLabourBean) activity2.getIntent().getSerializableExtra("labourBean");
        }
        Log.i("AddLabourBean", labour.toString());
        // Name, ID number and mobile always come from the login info, replacing whatever the
        // previous screen stored in the bean.
        labour.setName(AppApplication.getLoginInfo().getName());
        labour.setIDNum(AppApplication.getLoginInfo().getCardId());
        labour.setMobile(AppApplication.getLoginInfo().getMobile());
        labour.setSexKey(StringUtils.genderFromIdCard(AppApplication.getLoginInfo().getCardId()));
        // sexKey keeps the label returned by genderFromIdCard, while sex keeps the code sent to
        // the server: "男" becomes "1" and any other label becomes "2".
        labour.setSex(StringUtils.genderFromIdCard(AppApplication.getLoginInfo().getCardId()).equals("男") ? "1" : "2");
        // Address is built only when the cleaned district key is non-empty; district "A", town "B"
        // and village "C" give "ABC", with no separators.
        if ("".equals(StringUtils.clearPlaceholder(labour.getDistrictKey()))) {
            labour.setAddress("");
        } else {
            labour.setAddress(StringUtils.clearPlaceholder(labour.getDistrictKey())
                    + StringUtils.clearPlaceholder(labour.getTownKey())
                    + StringUtils.clearPlaceholder(labour.getVillageKey()));
        }
        // wageWay "2" with min 100 and max 200 gives "100 - 200元/天", "3" gives the per-month
        // suffix, and "1" gives "面议". Any other non-empty code leaves salary as it was, and an
        // empty code clears it.
        if (!TextUtils.isEmpty(labour.getWageWay())) {
            if (labour.getWageWay().equals("2")) {
                labour.setSalary(labour.getSalaryMin() + " - " + labour.getSalaryMax() + "元/天");
            } else if (labour.getWageWay().equals("3")) {
                labour.setSalary(labour.getSalaryMin() + " - " + labour.getSalaryMax() + "元/月");
            } else if (labour.getWageWay().equals("1")) {
                labour.setSalary("面议");
            }
        } else {
            labour.setSalary("");
        }
        // Begin and end are joined with " ~ ", and a null date appears as the text "null" through
        // string concatenation.
        labour.setDate(labour.getBeginDate() + " ~ " + labour.getEndDate());
        Log.i("labour", labour.toString());
        // binding is assigned in createContentView, so that method must run before this one.
        binding.setLabourBean(labour);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public View createContentView() {
        View content = inflateLayout(R.layout.fragment_job_registration_confirm);
        binding = DataBindingUtil.bind(content.getRootView());
        return content;
    }

    @Override
    public void initData() {
        // Hands this fragment to the binding as its jobHandler; nowhere else in this class is the
        // fragment attached as a click listener.
        binding.setJobHandler(this);
    }

    /**
     * Message 1 is the only one handled. It is posted two seconds after a successful submit, so
     * the success popup stays visible before CardActivity opens with flag 2002.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startCardActivity(2002, AppApplication.appContext.getResources().getString(R.string.title_employment_recruitment));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity2.finish();
                break;
            case R.id.btn_confirm:
                // Disabled before the request so repeated taps cannot send duplicates. Offline,
                // error and non-200 paths turn it back on, while success leaves it off.
                binding.submitButton.setEnabled(false);
                // The exact strings "false" (add) and "ture" (update) must match what the
                // launching screen puts in the "update" extra.
                if (update.equals("false")) {
                    Log.i("update", "false");//新增保存
                    submitLabour("%1$s/iface/villageJob/addLabour?tokenId=%2$s");
                } else if (update.equals("ture")) {
                    Log.i("update", "true");//修改保存
                    submitLabour("%1$s/iface/villageJob/updateLabour?tokenId=%2$s");
                }
            default:
                break;
        }

    }


    @Override
    public void onDestroyView() {
        // Drops a pending message 1 so CardActivity is not started after this view is gone.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    private void startCardActivity(int flag, String title) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //新增(修改)用工信息
    private void submitLabour(String url) {
        // Without a network connection, no request is built and the button is usable again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            binding.submitButton.setEnabled(true);
            return;
        } else {
            showLoading();
            // The token is looked up in settings by the current user name and handed to buildUrl
            // together with the URL template.
            String PRAM2 = settings.queryColumn("userName", userInfo.getUserName(), "tokenId");
            JsonBuilder json = new JsonBuilder();
            // An add request carries the owner's userId, and an update request carries the record
            // id taken from getHisId.
            if (update.equals("false")) {
                json.put("userId", AppApplication.getLoginInfo().getAppUserId());
            } else if (update.equals("ture")) {
                json.put("id", labour.getHisId());
            }
            json.put("mobile", AppApplication.getLoginInfo().getMobile());
            json.put("sex", StringUtils.clearPlaceholder(labour.getSex()));
            json.put("townId", StringUtils.clearPlaceholder(labour.getTownId()));
            json.put("districtId", StringUtils.clearPlaceholder(labour.getDistrictId()));
            json.put("jobType", StringUtils.clearPlaceholder(labour.getJobType()));
            json.put("experience", StringUtils.clearPlaceholder(labour.getExperience()));
            json.put("wageWay", StringUtils.clearPlaceholder(labour.getWageWay()));
            json.put("salaryMin", StringUtils.clearPlaceholder(labour.getSalaryMin()));
            json.put("salaryMax", StringUtils.clearPlaceholder(labour.getSalaryMax()));
            json.put("beginDate", labour.getBeginDate());
            json.put("endDate", labour.getEndDate());
            // expiryDate is always sent equal to endDate.
            json.put("expiryDate", labour.getEndDate());
            json.put("remark", StringUtils.clearPlaceholder(labour.getRemark()));
            json.put("age", StringUtils.clearPlaceholder(labour.getAge()));
            json.put("education", StringUtils.clearPlaceholder(labour.getEducation()));
            json.put("villageId", StringUtils.clearPlaceholder(labour.getVillageId()));
            json.put("flag", labour.getFlag());
            Log.i("params", "params = " + json.toString());
            // The JsonBuilder content is posted as a UTF-8 JSON body, and JsonCallback parses the
            // reply into a BaseBean.
            OkHttpUtils.postString()
                    .url(buildUrl(url, PRAM2))
                    .content(json.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<BaseBean>() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Every failure, whatever the exception, is shown as the timeout tip.
                            ToastUtils.showToast(R.string.tip_network_timeout);
                            hideLoading();
                            binding.submitButton.setEnabled(true);
                        }

                        @Override
                        public void onResponse(BaseBean bean, int arg1) {
                            Log.i("add_updateHire", String.valueOf(bean));

                            hideLoading();
                            if (bean != null) {
                                // Only status "200" counts as success. Any other status shows the
                                // server message, or "发布失败" when that message is empty.
                                if (bean.getStatusCode().equals("200")) {
                                    DialogUtils.showPopup(context, "发布成功");
                                    handler.sendEmptyMessageDelayed(1, 2000);
                                } else {
                                    ToastUtils.showToast(TextUtils.isEmpty(bean.getMessage()) ? "发布失败" : bean.getMessage());
                                    binding.submitButton.setEnabled(true);
                                }
                            }
                        }
                    });
        }
    }
}
