/*
 * Collects a job-posting registration form and sends it on to CardActivity as one AddHireBean. The
 * job category comes back from JobTypeActivity2. Wage settlement and welfare choices come from
 * string-array resources. District, town and village options are fetched level by level from the
 * server, and the three dates come from day pickers that check each other's values. Every accepted
 * selection is written straight into hireBean, which bindViews creates before anything else runs.
 * submitForm then checks the visible fields, copies the typed values into the bean and opens the
 * confirmation page. When the host intent's "update" extra equals "ture", fillFromHistory fills
 * the views and the bean from a saved record instead of starting blank.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.job.JobTypeActivity2;
import com.pritator.zq.platform.bean.AddHireBean;
import com.pritator.zq.platform.bean.JobTypeBean;
import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.InputLimitWatcher;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.RadioUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;
import com.pritator.zq.platform.widget.picker.OperationPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘岗位登记fragment
 */

public class RecruitmentRegistrationFragment extends BaseInflateFragment implements View.OnClickListener {

    /**
     * Created in bindViews and released in onDestroyView, which also nulls it so a second call
     * does not unbind again.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_job_type)
    protected TextView tvJobType;/*职位类别*/
    @BindView(R.id.tv_wage_way)
    protected TextView tvWageWay;/*结算方式*/
    @BindView(R.id.edit_job_per_num)
    protected EditTextX etPerNum;/*招聘人数*/
    @BindView(R.id.edit_salary_min)
    protected EditTextX etSalaryMin;/*最小薪酬*/
    @BindView(R.id.edit_salary_max)
    protected EditTextX etSalaryMax;/*最大薪酬*/
    @BindView(R.id.edit_age_min)
    protected EditTextX etAgeMin;/*最小年龄*/
    @BindView(R.id.edit_age_max)
    protected EditTextX etAgeMax;/*最大年龄*/
    @BindView(R.id.tv_begin_date)
    protected TextView tvBeginDate;/*用工时间*/
    @BindView(R.id.tv_end_date)
    protected TextView tvEndDate;/*用工结束时间*/
    @BindView(R.id.tv_expiry_date)
    protected TextView tvExpiryDate;/*信息有效期*/
    @BindView(R.id.tv_district)
    protected TextView tvDistrict;/*工作地点-区县*/
    @BindView(R.id.tv_town)
    protected TextView tvTown;/*工作地点-乡镇*/
    @BindView(R.id.tv_village)
    protected TextView tvVillage;/*工作地点-村（居）*/
    @BindView(R.id.tv_welfare)
    protected TextView tvWelfare;/*补助与福利*/
    @BindView(R.id.rg_is_flag)
    protected RadioGroup rgFlag;/*是否拟招收灵活就业人员*/
    @BindView(R.id.edit_remark)
    protected EditTextX etRemark;/*备注*/
    @BindView(R.id.btn_confirm)
    protected Button btnConfirm;/*确认按钮*/

    /**
     * Replaced with a new popup on each showOptionPopup call; only the most recent one is held.
     */
    private OperationPopup optionPopup;

    /**
     * IDs of the current selections, set by the option-popup listener. In non-update mode, onClick
     * requires districtId before opening towns and townId before opening villages.
     */
    private String townId, districtId, villageId, wageWayId, welfareId;
    /**
     * Region lists start empty. Each reply in loadRegionOptions replaces its list with the
     * response's own list. Choosing a parent region clears the child lists. buildOptions hands out
     * these same list objects, not copies.
     */
    private List<TypeBean> districtOptions = new ArrayList<>();
    private List<TypeBean> townOptions = new ArrayList<>();
    private List<TypeBean> villageOptions = new ArrayList<>();

    /**
     * Holds the host intent's "update" extra. The value "ture" switches fillFromHistory and the
     * town and village clicks into update mode. The value is also forwarded to CardActivity.
     */
    private String updateFlag = "";
    //用工时间
    private String beginDateRaw = null, beginDate = null, beginDateDisplay = AppApplication.startTime;
    private String endDateRaw = null, endDate = null, endDateDisplay = AppApplication.startTime;
    //信息有效期
    private String expiryDateRaw = null, expiryDate = null, expiryDateDisplay = AppApplication.startTime;
    /**
     * The single bean that every picker, popup and submitForm writes into. It is created in
     * bindViews, so nothing may touch it before that call.
     */
    private AddHireBean hireBean;


    // 合法性检验
    private void submitForm() {
        // An empty string from RadioUtils is treated as no radio button being checked, which the
        // last validation branch rejects.
        String flag = RadioUtils.getCheckedValue(rgFlag, activity2);
        // Checks run top to bottom; the first one that fails shows its toast and ends the method.
        // The bean is filled and the next page opened only in the final else. Only the district is
        // required among the region fields, so town and village may stay empty.
        if (TextUtils.isEmpty(tvJobType.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_job_type));
        } else if (TextUtils.isEmpty(etPerNum.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_hire_num));
        } else if (!TextUtils.isEmpty(etPerNum.getText().toString()) && !StringUtils.isNumeric(etPerNum.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hire_is_num));
        } else if (TextUtils.isEmpty(tvWageWay.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_check_mode));
        } else if (TextUtils.isEmpty(etSalaryMin.getText().toString()) || TextUtils.isEmpty(etSalaryMax.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary_range));
        } else if (!TextUtils.isEmpty(etSalaryMin.getText().toString()) && !etSalaryMin.getText().toString().equals("面议") && !StringUtils.isDecimal(etSalaryMin.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary_is_num));
        } else if (!TextUtils.isEmpty(etSalaryMax.getText().toString()) && !etSalaryMax.getText().toString().equals("面议") && !StringUtils.isDecimal(etSalaryMax.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary_is_num));
        } else if (TextUtils.isEmpty(tvBeginDate.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_date));
        } else if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_date));
        } else if (TextUtils.isEmpty(tvExpiryDate.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_expiry_date));
        } else if (TextUtils.isEmpty(tvDistrict.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_distrit));
        } else if (TextUtils.isEmpty(tvWelfare.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_welfare));
        } else if (TextUtils.isEmpty(tvExpiryDate.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_expiry_date));
        } else if (!TextUtils.isEmpty(etSalaryMin.getText().toString()) && !TextUtils.isEmpty(etSalaryMax.getText().toString()) && !etSalaryMax.getText().toString().equals("面议") && !etSalaryMin.getText().toString().equals("面议") && StringUtils.isDecimal(etSalaryMin.getText().toString()) && StringUtils.isDecimal(etSalaryMax.getText().toString()) && Double.valueOf(etSalaryMin.getText().toString()) - Double.valueOf(etSalaryMax.getText().toString()) > 0) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary));
        } else if (!TextUtils.isEmpty(etAgeMin.getText().toString()) && !StringUtils.isNumeric(etAgeMin.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_age_is_num));
        } else if (!TextUtils.isEmpty(etAgeMax.getText().toString()) && !StringUtils.isNumeric(etAgeMax.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_age_is_num));
        } else if ((!TextUtils.isEmpty(etAgeMin.getText().toString()) && StringUtils.isNumeric(etAgeMin.getText().toString()) && Integer.valueOf(etAgeMin.getText().toString()) < 18)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_age_18));
        } else if ((!TextUtils.isEmpty(etAgeMax.getText().toString()) && StringUtils.isNumeric(etAgeMax.getText().toString()) && Integer.valueOf(etAgeMax.getText().toString()) > 100)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_age_100));
        } else if ((!TextUtils.isEmpty(etAgeMin.getText().toString()) && !TextUtils.isEmpty(etAgeMax.getText().toString()) && StringUtils.isNumeric(etAgeMin.getText().toString()) && StringUtils.isNumeric(etAgeMax.getText().toString()) && Integer.valueOf(etAgeMin.getText().toString()) - Integer.valueOf(etAgeMax.getText().toString()) > 0)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_age));
        } else if ("".equals(flag)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_flag));
        } else {
            // Maps the radio label to the bean's code: "是" gives Y and "否" gives N. Any other
            // label leaves the bean's flag as it was.
            if (!"".equals(flag)) {
                if (flag.equals("是")) {
                    hireBean.setFlag("Y");
                    hireBean.setFlagKey("是");
                } else if (flag.equals("否")) {
                    hireBean.setFlag("N");
                    hireBean.setFlagKey("否");
                }
            }
            // Job type, wage way, welfare, region and dates are already in the bean from their
            // pickers. Only the free-typed fields are copied at this point.
            hireBean.setHireNum(StringUtils.clearPlaceholder(etPerNum.getText().toString()));
            // The "面议" marker is stored as an empty salary, so the bean never carries that text as
            // a number.
            if (etSalaryMin.getText().toString().equals("面议")) {
                hireBean.setSalaryMin("");
            } else {
                hireBean.setSalaryMin(StringUtils.clearPlaceholder(etSalaryMin.getText().toString()));
            }
            if (etSalaryMax.getText().toString().equals("面议")) {
                hireBean.setSalaryMax("");
            } else {
                hireBean.setSalaryMax(StringUtils.clearPlaceholder(etSalaryMax.getText().toString()));
            }
            hireBean.setAgeMin(StringUtils.clearPlaceholder(etAgeMin.getText().toString()));
            hireBean.setAgeMax(StringUtils.clearPlaceholder(etAgeMax.getText().toString()));
            hireBean.setRemark(StringUtils.clearPlaceholder(etRemark.getText().toString()));
            Log.i("addhirebean", hireBean.toString());
            // Opens CardActivity with flag 2009, passing the bean as it stands now and the update
            // marker.
            startCardPage(2009, context.getString(R.string.title_registration_confirm), updateFlag);
        }
    }

    /**
     * 启动职位类别页面
     *
     * @param flag  职位类别
     * @param title 标题
     */
    private void startJobTypePage(int flag, String title) {
        // Request code 1 is the only one onActivityResult below reacts to. The call goes through
        // activity2, so the host activity receives the result first.
        Intent intent = new Intent(activity2, JobTypeActivity2.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("count", 1);
        activity2.startActivityForResult(intent, 1);
    }

    /**
     * 页面跳转
     *
     * @param flag   标示
     * @param title  标题
     * @param update 是否是更新
     */
    private void startCardPage(int flag, String title, String update) {
        // The bean travels as an intent extra, so the next page gets the values held at this
        // moment.
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("hireBean", hireBean);
        intent.putExtra("update", update);
        startActivity(intent);
    }

    /**
     * 加载行政区划信息
     *
     * @param category 查询类别
     * @param parentId 上级区划编号
     * @param level    结果所属层级（district、town、village）
     */
    private void loadRegionOptions(final String category, String parentId, final String level) {
        // When offline, only a toast is shown and the stored option lists stay as they were.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_network_unavailable));
        } else {
            // showLoading is paired with hideLoading in both callbacks.
            showLoading();
            String url = String.format("%1$s/iface/coJob/getCategory/%3$s/%4$s?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", settings.queryColumn("userName", userInfo.getUserName(), "tokenId"), category, parentId);
            OkHttpUtils.get().url(url).build().execute(new JsonCallback<JobTypeBean>() {
                @Override
                public void onError(Call call, Exception err, int id) {
                    // A failed request leaves the option lists unchanged.
                    ToastUtils.showToast(R.string.tip_network_timeout);
                    hideLoading();
                }

                @Override
                public void onResponse(JobTypeBean response, int id) {
                    hideLoading();
                    // A null response is dropped silently. A non-200 status shows the server
                    // message. A 200 status with null data changes nothing.
                    if (response != null) {
                        if (response.getStatusCode().equals("200")) {
                            if (response.getData() != null) {
                                // level picks which list the reply replaces; any other level value
                                // is ignored. Assigning a new list does not change a list that
                                // buildOptions handed out earlier.
                                if (level.equals("district")) {
                                    districtOptions = response.getData();
                                } else if (level.equals("town")) {
                                    townOptions = response.getData();
                                } else if (level.equals("village")) {
                                    villageOptions = response.getData();
                                }
                            }
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 展示选项菜单
     */
    private void showOptionPopup(final List<TypeBean> options, final View view) {
        // An empty list, such as a region level whose reply has not arrived yet, only shows the
        // no-data toast.
        if (options.size() == 0 || options == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
        } else {
            if (options.size() > 0 && options != null) {
                optionPopup = new OperationPopup(context, options);
                optionPopup.show(view);
                optionPopup.setListener(new OperationPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, TypeBean item) {
                        // The listener decides what to update by the ID of the view the popup was
                        // opened for, so the same popup code serves all five fields.
                        if (view.getId() == tvWageWay.getId()) {
                            tvWageWay.setText(options.get(position).getName());
                            wageWayId = options.get(position).getId();
                            hireBean.setWageWayKey(options.get(position).getName());
                            hireBean.setWageWay(options.get(position).getId());
                            // Wage way ID "1" or the name "面议" locks both salary boxes. They get
                            // the "面议" text, the max box is hidden, and both lose focus, so
                            // submitForm sees valid salary text.
                            if (hireBean.getWageWay().equals("1") || hireBean.getWageWayKey().equals("面议")) {
                                etSalaryMin.setText("面议");
                                etSalaryMax.setText("面议");
                                etSalaryMax.setVisibility(View.INVISIBLE);
                                etSalaryMin.setFocusable(false);
                                etSalaryMax.setFocusable(false);
                                etSalaryMin.setFocusableInTouchMode(false);
                                etSalaryMax.setFocusableInTouchMode(false);
                                DialogUtils.showMessage(context, "注意：薪资不需要填写");

                            } else {
                                etSalaryMin.setText("");
                                etSalaryMax.setText("");
                                etSalaryMax.setVisibility(View.VISIBLE);
                                etSalaryMin.setFocusable(true);
                                etSalaryMax.setFocusable(true);
                                etSalaryMin.setFocusableInTouchMode(true);
                                etSalaryMax.setFocusableInTouchMode(true);
                            }
                        } else if (view.getId() == tvWelfare.getId()) {
                            tvWelfare.setText(options.get(position).getName());
                            welfareId = options.get(position).getId();
                            hireBean.setWelfareKey(options.get(position).getName());
                            hireBean.setWelfare(welfareId);
                        } else if (view.getId() == tvDistrict.getId()) {
                            tvDistrict.setText(options.get(position).getName());
                            districtId = options.get(position).getId();
                            // Starts the async town fetch for the chosen district. The reset lines
                            // below run first, so the town list is empty until the reply replaces
                            // it.
                            loadRegionOptions("distinct", districtId, "town");
                            hireBean.setDistrictKey(options.get(position).getName());
                            hireBean.setDistrictId(districtId);
                            // Choosing a district clears the town and village text, bean fields
                            // and lists, so no stale child region stays tied to the new district.
                            if (tvTown.getText().toString() != null) {
                                tvTown.setText("");
                                hireBean.setTownKey("");
                                hireBean.setTownId("");
                                townOptions.clear();
                            }
                            if (tvVillage.getText().toString() != null) {
                                tvVillage.setText("");
                                hireBean.setVillageKey("");
                                hireBean.setVillageId("");
                                villageOptions.clear();
                            }
                        } else if (view.getId() == tvTown.getId()) {
                            tvTown.setText(options.get(position).getName());
                            townId = options.get(position).getId();
                            // Starts the async village fetch for the chosen town and, like the
                            // district branch, resets the village selection.
                            loadRegionOptions("distinct", townId, "village");
                            hireBean.setTownKey(options.get(position).getName());
                            hireBean.setTownId(townId);
                            if (tvVillage.getText().toString() != null) {
                                tvVillage.setText("");
                                hireBean.setVillageKey("");
                                hireBean.setVillageId("");
                                villageOptions.clear();
                            }
                        } else if (view.getId() == tvVillage.getId()) {
                            // Village is the last level, so no further request is made.
                            tvVillage.setText(options.get(position).getName());
                            villageId = options.get(position).getId();
                            hireBean.setVillageKey(options.get(position).getName());
                            hireBean.setVillageId(villageId);
                        }
                    }
                });
            }
        }
    }

    /**
     * 构造选项数据
     */
    private List<TypeBean> buildOptions(View view) {
        List<TypeBean> options = new ArrayList<>();
        // Both resource pairs are loaded on every call, whichever view asked.
        String[] options1 = context.getResources().getStringArray(R.array.job_registration_check_mode);
        String[] options1Key = context.getResources().getStringArray(R.array.job_registration_check_mode_key);
        String[] options2 = context.getResources().getStringArray(R.array.recruitment_registration_welfare);
        String[] options2Key = context.getResources().getStringArray(R.array.recruitment_registration_welfare_id);
        if (view.getId() == tvWageWay.getId()) {
            // Names and IDs are paired by index. The loop runs over the key array, so the name
            // array must be at least as long.
            for (int i = 0; i < options1Key.length; i++) {
                TypeBean item = new TypeBean();
                item.setName(options1[i]);
                item.setId(options1Key[i]);
                options.add(item);
            }
        } else if (view.getId() == tvWelfare.getId()) {
            for (int i = 0; i < options2Key.length; i++) {
                TypeBean item = new TypeBean();
                item.setName(options2[i]);
                item.setId(options2Key[i]);
                options.add(item);
            }
        } else if (view.getId() == tvDistrict.getId()) {
            // Region views get the stored list object itself. Clearing it in the popup listener
            // empties what this method returned.
            options = districtOptions;
        } else if (view.getId() == tvTown.getId()) {
            options = townOptions;
        } else if (view.getId() == tvVillage.getId()) {
            options = villageOptions;
        }
        // Any view not matched above gets an empty list, which showOptionPopup turns into the
        // no-data toast.
        return options;
    }

    /**
     * 从历史页面加载数据
     */
    private void fillFromHistory() {
        // "ture" is the marker the host intent passes for update mode; any other value goes to the
        // else branch.
        if (updateFlag.equals("ture")) {
            // The saved record is read from the host activity's intent under "historyDetails".
            RecruitmentPosDetailsBean.DataBeanX data = (RecruitmentPosDetailsBean.DataBeanX) activity2.getIntent().getSerializableExtra("historyDetails");
            Log.i("databean", data.toString());
            tvJobType.setText(data.getJobTypeName());
            // A trailing "人" is stripped from the hire count before it is shown and stored. When
            // the count is blank after clearPlaceholder, the raw value goes into the bean
            // unchanged.
            if (!"".equals(StringUtils.clearPlaceholder(data.getHireNum()))) {
                etPerNum.setText(data.getHireNum().replace("人", ""));
                hireBean.setHireNum(data.getHireNum().replace("人", ""));
            } else {
                hireBean.setHireNum(data.getHireNum());
            }
            // setSelection moves the cursor to the end of each filled field.
            etPerNum.setSelection(etPerNum.getText().length());
            tvWageWay.setText(data.getWageWay());
            etSalaryMin.setText(data.getSalaryMin());
            etSalaryMin.setSelection(etSalaryMin.getText().length());
            etSalaryMax.setText(data.getSalaryMax());
            etSalaryMax.setSelection(etSalaryMax.getText().length());
            etAgeMin.setText(data.getAgeMin());
            etAgeMin.setSelection(etAgeMin.getText().length());
            etAgeMax.setText(data.getAgeMax());
            etAgeMax.setSelection(etAgeMax.getText().length());
            tvBeginDate.setText(data.getBeginDate());
            tvEndDate.setText(data.getEndDate());
            tvDistrict.setText(data.getDistrictName());
            tvTown.setText(data.getTownName());
            tvVillage.setText(data.getVillageName());
            tvWelfare.setText(data.getWelfare());
            tvExpiryDate.setText(data.getExpiryDate());
            // The text views show the server's date strings, while the compact fields get
            // DateUtils.toCompactDate of them. The pickers' cross-date checks then compare against
            // the saved dates.
            beginDate = DateUtils.toCompactDate(data.getBeginDate());
            endDate = DateUtils.toCompactDate(data.getEndDate());
            expiryDate = DateUtils.toCompactDate(data.getExpiryDate());
            etRemark.setText(data.getRemark());
            etRemark.setSelection(etRemark.getText().length());
            //地址
            if (data.getCityId() != null) {
                // Up to three independent requests run in parallel, one per region level. Each
                // fills its own list, so the saved region's siblings are available in every popup.
                // districtId and townId are not set here; onClick skips those checks in update
                // mode instead.
                loadRegionOptions("distinct", data.getCityId(), "district");
            }
            if (data.getDistrictId() != null) {
                loadRegionOptions("distinct", data.getDistrictId(), "town");
            }
            if (data.getTownId() != null) {
                loadRegionOptions("distinct", data.getTownId(), "village");
            }

            //是否拟招收灵活就业人员
            if (data.getFlag() != null) {
                // Assumes the first child of the radio group is the Y button and the second is the
                // N button.
                if (data.getFlag().equals("Y")) {
                    ((RadioButton) rgFlag.getChildAt(0)).setChecked(true);
                } else if (data.getFlag().equals("N")) {
                    ((RadioButton) rgFlag.getChildAt(1)).setChecked(true);
                }
            }

            //更新
            hireBean.setJobType(data.getJobType());
            // Fills the bean with what the views show. Codes are derived from their labels through
            // DictTypes, and the flag's label from its code. hisId carries the record ID.
            hireBean.setJobTypeKey(data.getJobTypeName());
            hireBean.setDistrictKey(data.getDistrictName());
            hireBean.setDistrictId(data.getDistrictId());
            hireBean.setTownKey(data.getTownName());
            hireBean.setTownId(data.getTownId());
            hireBean.setVillageKey(data.getVillageName());
            hireBean.setAgeMin(data.getAgeMin());
            hireBean.setAgeMax(data.getAgeMax());
            hireBean.setVillageId(data.getVillageId());
            hireBean.setWageWayKey(data.getWageWay());
            hireBean.setWageWay(DictTypes.SalaryType.codeByLabel(data.getWageWay()));
            hireBean.setSalaryMin(data.getSalaryMin());
            hireBean.setSalaryMax(data.getSalaryMax());
            hireBean.setBeginDate(data.getBeginDate());
            hireBean.setEndDate(data.getEndDate());
            hireBean.setWelfare(DictTypes.MealAndLodging.codeByLabel(data.getWelfare()));
            hireBean.setWelfareKey(data.getWelfare());
            hireBean.setEducation(DictTypes.Education.codeByLabel(data.getEducation()));
            hireBean.setEducationKey(data.getEducation());
            hireBean.setExpiryDate(data.getExpiryDate());
            hireBean.setRemark(data.getRemark());
            hireBean.setHisId(data.getId());

            hireBean.setFlag(data.getFlag());
            hireBean.setFlagKey(DictTypes.YesNo.labelByCode(data.getFlag()));

            // Applies the same salary lock as choosing a "面议" wage way in the popup, but shows no
            // dialog. In the other branch it keeps the loaded salary values rather than clearing
            // them.
            if (hireBean.getWageWay().equals("1") || hireBean.getWageWayKey().equals("面议")) {
                etSalaryMin.setText("面议");
                etSalaryMax.setText("面议");
                etSalaryMax.setVisibility(View.INVISIBLE);
                etSalaryMin.setFocusable(false);
                etSalaryMax.setFocusable(false);
                etSalaryMin.setFocusableInTouchMode(false);
                etSalaryMax.setFocusableInTouchMode(false);
            } else {
                etSalaryMax.setVisibility(View.VISIBLE);
                etSalaryMin.setFocusable(true);
                etSalaryMax.setFocusable(true);
                etSalaryMin.setFocusableInTouchMode(true);
                etSalaryMax.setFocusableInTouchMode(true);
            }
            Log.i("update--addhirebean", hireBean.toString());
        } else {
            // Without update mode, only the first-level region list is fetched, using the fixed
            // parent code "4412".
            loadRegionOptions("distinct", "4412", "district");
        }
    }

    /**
     * 显示用工开始时间
     */
    private void showBeginDatePicker() {
        // The listener stores both forms of the pick before checking it. Display is updated even
        // when the pick is rejected, so the picker reopens at that value.
        DatePickerPopup beginDatePopup = new DatePickerPopup.Builder(context, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String curDate) {
                beginDate = beginDateRaw = year + month + day;
                beginDateDisplay = year + "-" + month + "-" + day;
                // A rejected pick clears the text and sets beginDate to "", so later checks in the
                // other pickers ignore it. The bean keeps its previous value, but submitForm still
                // blocks on the empty text.
                if (!TextUtils.isEmpty(beginDate)) {
                    // 判断所选用工开始时间为大于等于当前系统时间
                    if (DateUtils.isBeforeCurrentMonth(beginDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "用工时间不能小于当天时间，请重新选择");
                        tvBeginDate.setText("");
                        beginDate = "";
                    }
                    // 判断所选用工开始时间为小于等于结束时间
                    else if (!TextUtils.isEmpty(endDate) && !DateUtils.isNotAfter(beginDate, endDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "用工开始时间不能大于结束时间，请重新选择");
                        tvBeginDate.setText("");
                        beginDate = "";
                    }
                    // 判断所选用工开始时间为小于等于信息有效期
                    else if (!TextUtils.isEmpty(expiryDate) && !DateUtils.isNotAfter(beginDate, expiryDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "用工开始时间不能大于信息有效期，请重新选择");
                        tvBeginDate.setText("");
                        beginDate = "";
                    } else {
                        // Only an accepted pick reaches the view and the bean, and it is stored in
                        // the dash-joined form.
                        tvBeginDate.setText(beginDateDisplay);
                        hireBean.setBeginDate(beginDateDisplay);
                    }
                }
            }
        }).setInitialDate(beginDateDisplay)
                .build();

        beginDatePopup.showDayPicker();
        // context is cast to Activity, so this fragment must be attached to an Activity context.
        beginDatePopup.show((Activity) context);
    }

    /**
     * 显示用工结束时间
     */
    private void showEndDatePicker() {
        DatePickerPopup endDatePopup = new DatePickerPopup.Builder(context, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String curDate) {
                // Same flow as the start picker, with the end date compared against the start and
                // expiry dates.
                endDate = endDateRaw = year + month + day;
                endDateDisplay = year + "-" + month + "-" + day;

                if (!TextUtils.isEmpty(endDate)) {
                    // 判断所选用工结束时间必须大于等于当前系统时间
                    if (DateUtils.isBeforeCurrentMonth(endDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "用工时间不能小于当天时间，请重新选择");
                        tvEndDate.setText("");
                        endDate = "";
                    }
                    // 判断所选用工结束时间必须大于开始时间
                    else if (!TextUtils.isEmpty(beginDate) && !DateUtils.isNotAfter(beginDate, endDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "用工结束时间不能小于开始时间，请重新选择");
                        tvEndDate.setText("");
                        endDate = "";
                    }
                    // 判断所选用工结束时间为大于等于信息有效期
                    else if (!TextUtils.isEmpty(expiryDate) && !DateUtils.isNotAfter(expiryDate, endDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "用工结束时间不能小于信息有效期，请重新选择");
                        tvEndDate.setText("");
                        endDate = "";
                    } else {
                        tvEndDate.setText(endDateDisplay);
                        hireBean.setEndDate(endDateDisplay);
                    }
                }
            }
        }).setInitialDate(endDateDisplay)
                .build();

        endDatePopup.showDayPicker();
        endDatePopup.show((Activity) context);
    }

    /**
     * 显示信息有效期
     */
    private void showExpiryDatePicker() {
        DatePickerPopup expiryDatePopup = new DatePickerPopup.Builder(context, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String curDate) {
                // Same flow as the other pickers; the expiry date must lie between the start and
                // end dates wherever those are set.
                expiryDate = expiryDateRaw = year + month + day;
                expiryDateDisplay = year + "-" + month + "-" + day;

                if (!TextUtils.isEmpty(expiryDate)) {
                    // 判断所选信息有效期必须大于等于当前系统时间
                    if (DateUtils.isBeforeCurrentMonth(expiryDate)) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "信息有效期不能小于当天时间，请重新选择");
                        tvExpiryDate.setText("");
                        expiryDate = "";
                    }
                    // 判断所选信息有效期必须大于等于用工开始时间且小于等于用工结束时间
                    else if ((!TextUtils.isEmpty(beginDate) && !DateUtils.isNotAfter(beginDate, expiryDate)) || (!TextUtils.isEmpty(endDate) && !DateUtils.isNotAfter(expiryDate, endDate))) {
                        ToastUtils.showSingleToast(AppApplication.appContext, "信息有效期应大于或等于最小用工时间，且小于或等于最大用工时间，请重新选择");
                        tvExpiryDate.setText("");
                        expiryDate = "";
                    } else {
                        tvExpiryDate.setText(expiryDateDisplay);
                        hireBean.setExpiryDate(expiryDateDisplay);
                    }
                }
            }
        }).setInitialDate(expiryDateDisplay)
                .build();

        expiryDatePopup.showDayPicker();
        expiryDatePopup.show((Activity) context);
    }

    @Override
    public void bindViews(View view) {
        // Views are bound before fillFromHistory writes to them, and the bean exists before any
        // listener can store into it.
        unbinder = ButterKnife.bind(this, view);
        hireBean = new AddHireBean();
        if (activity2.getIntent() != null) {
            // The update extra decides between prefilling from history and a fresh form.
            updateFlag = activity2.getIntent().getStringExtra("update");
            Log.i("update", updateFlag);
            fillFromHistory();
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_recruitment_registration);
    }

    @Override
    public void initData() {
        // The remark box gets an InputLimitWatcher with 1000 and the hire-count box one with 30.
        etRemark.addTextChangedListener(new InputLimitWatcher(context, 1000, etRemark));
        etPerNum.addTextChangedListener(new InputLimitWatcher(context, 30, etPerNum));
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Several job types may come back. Their names are joined for display and the
                // bean's key, and their IDs are joined for the bean's code.
                List<TypeBean> jobTypeList = (List<TypeBean>) data.getSerializableExtra("TYPE");
                tvJobType.setText(StringUtils.joinTypeField(jobTypeList, "name"));
                hireBean.setJobTypeKey(StringUtils.joinTypeField(jobTypeList, "name"));
                hireBean.setJobType(StringUtils.joinTypeField(jobTypeList, "id"));
            }
        }
    }

    /**
     * Bound through ButterKnife for these ten view IDs; the confirm button runs submitForm.
     */
    @OnClick({R.id.tv_job_type, R.id.btn_confirm, R.id.tv_district,
            R.id.tv_town, R.id.tv_village, R.id.tv_wage_way, R.id.tv_begin_date,
            R.id.tv_end_date, R.id.tv_welfare, R.id.tv_expiry_date})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_job_type:/*职位类别*/
                startJobTypePage(1, context.getString(R.string.title_job_lists));
                break;
            case R.id.tv_wage_way:/*结算方式*/
                showOptionPopup(buildOptions(tvWageWay), tvWageWay);
                break;
            case R.id.tv_district:/*工作地点-区县*/
                showOptionPopup(buildOptions(tvDistrict), tvDistrict);
                break;
            case R.id.tv_town:/*工作地点-乡镇*/
                // In update mode, town and village open without a parent ID check, because
                // fillFromHistory fetches those lists but does not set districtId or townId.
                if (updateFlag.equals("ture")) {
                    showOptionPopup(buildOptions(tvTown), tvTown);
                } else {
                    // Towns open only after a district has been chosen in this session.
                    if (!TextUtils.isEmpty(districtId)) {
                        /*只展示当前区县下的乡镇*/
                        showOptionPopup(buildOptions(tvTown), tvTown);
                    } else {
                        ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_distrit_2));
                    }
                }
                break;
            case R.id.tv_village: /*工作地点-村（居）*/
                if (updateFlag.equals("ture")) {
                    showOptionPopup(buildOptions(tvVillage), tvVillage);
                } else {
                    // Villages open only after a town has been chosen in this session.
                    if (!TextUtils.isEmpty(townId)) {
                        /*只展示当前乡镇下的村（居）*/
                        showOptionPopup(buildOptions(tvVillage), tvVillage);
                    } else {
                        ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_town_2));
                    }
                }
                break;
            case R.id.tv_begin_date:/*用工时间*/
                showBeginDatePicker();
                break;
            case R.id.tv_end_date: /*用工结束时间*/
                showEndDatePicker();
                break;
            case R.id.tv_expiry_date: /*信息有效期*/
                showExpiryDatePicker();
                break;
            case R.id.tv_welfare: /*补助与福利*/
                showOptionPopup(buildOptions(tvWelfare), tvWelfare);
                break;
            case R.id.btn_confirm:/*确认*/
                submitForm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
