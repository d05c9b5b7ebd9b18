/*
 * Collects a rural job-seeker registration form, either blank or prefilled from a history record,
 * and hands the filled AddLabourBean to CardActivity for confirmation. Each picker writes both the
 * shown label and its code into labourBean as the user chooses, so the bean and the views are
 * updated together. Region choices cascade: picking a district loads its towns, picking a town
 * loads its villages, and a parent change clears the levels below it. The region lists are fetched
 * asynchronously and a later response replaces the cached list. submitRegistration checks the
 * views in a fixed order, stops at the first problem, then fills the remaining bean fields before
 * launching the confirmation screen.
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

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.job.JobTypeActivity2;
import com.pritator.zq.platform.bean.AddLabourBean;
import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;
import com.pritator.zq.platform.bean.JobTypeBean;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class JobRegistrationFragment extends BaseInflateFragment implements View.OnClickListener {

    @BindView(R.id.tv_job_hunting)
    protected TextView tvJobType;
    @BindView(R.id.tv_district)
    protected TextView tvDistrict;
    @BindView(R.id.tv_town)
    protected TextView tvTown;
    @BindView(R.id.tv_village)
    protected TextView tvVillage;
    @BindView(R.id.tv_wage_way)
    protected TextView tvWageWay;
    @BindView(R.id.edit_salary_min)
    protected EditTextX etSalaryMin;
    @BindView(R.id.edit_salary_max)
    protected EditTextX etSalaryMax;
    @BindView(R.id.tv_begin_date)
    protected TextView tvBeginDate;
    @BindView(R.id.tv_end_date)
    protected TextView tvEndDate;
    @BindView(R.id.btn_experience_yes)
    protected RadioButton btnYes;
    @BindView(R.id.btn_experience_no)
    protected RadioButton btnNo;
    @BindView(R.id.rg_is_experience)
    protected RadioGroup rgExperience;
    @BindView(R.id.tv_education)
    protected TextView tvEducation;
    @BindView(R.id.rg_is_flag)
    protected RadioGroup rgFlag;
    @BindView(R.id.edit_other)
    protected EditTextX etOther;
    @BindView(R.id.btn_confirm)
    protected Button btnConfirm;

    /**
     * Ids chosen through the pickers in this session; restoreHistory does not set them and writes
     * its ids straight into labourBean instead. districtId and townId gate the town and village
     * pickers in the non-history flow.
     */
    private String districtId;
    private String townId;
    private String villageId;
    private String wageWayId;
    private String educationId;

    /**
     * Submission model created in bindViews before restoreHistory runs; fields ending in Key hold
     * the display label and the matching plain field holds the code sent onward.
     */
    private AddLabourBean labourBean;

    private Unbinder unbinder;
    /**
     * Region option caches filled by loadRegionOptions; getOptionsFor returns these same list
     * objects, so clear() on them empties what the next picker sees until a response assigns a new
     * list.
     */
    private List<TypeBean> districts = new ArrayList<>();
    private List<TypeBean> towns = new ArrayList<>();
    private List<TypeBean> villages = new ArrayList<>();
    private OperationPopup typePicker;

    /**
     * Copied from the intent's "update" extra; the value "ture" selects the history-edit flow and
     * the value is passed through to CardActivity.
     */
    private String updateFlag = "";

    /**
     * beginDate is reset to "" when a choice is rejected, while beginDateCompact keeps the last
     * picked value.
     */
    private String beginDateCompact = null;// 格式：20170103
    private String beginDate = null;// 格式：20170103
    /**
     * Starts at AppApplication.startTime and is used as the picker's initial date, so reopening
     * the picker lands on the last chosen day.
     */
    private String beginDateText = AppApplication.startTime;// 格式：2017-01-03

    private String endDateCompact = null;// 格式：20170103
    private String endDate = null;// 格式：20170103
    private String endDateText = AppApplication.startTime;// 格式：2017-01-03


    /**
     * Prefills every view and labourBean field from the serialized "historyDetails" extra, mapping
     * labels back to codes through DictTypes, and preloads the region lists. Without the history
     * extra it only loads the first region level for parent "4412".
     */
    private void restoreHistory() {
        if (updateFlag.equals("ture")) {  //判断是否是历史记录点修改

            // Cast to RecruitmentPosDetailsBean.DataBeanX; the extra is read from the host
            // activity's intent, not from fragment arguments.
            RecruitmentPosDetailsBean.DataBeanX dataBean = (RecruitmentPosDetailsBean.DataBeanX) activity2.getIntent().getSerializableExtra("historyDetails");
            Log.i("databean", dataBean.toString());
            tvJobType.setText(dataBean.getJobTypeName());
            tvWageWay.setText(dataBean.getWageWay());
            etSalaryMin.setText(dataBean.getSalaryMin());
            etSalaryMin.setSelection(etSalaryMin.getText().length());
            etSalaryMax.setText(dataBean.getSalaryMax());
            etSalaryMax.setSelection(etSalaryMax.getText().length());
            tvBeginDate.setText(dataBean.getBeginDate());
            tvEndDate.setText(dataBean.getEndDate());
            // Child 0 of each radio group stands for "是" and child 1 for "否"; any other label
            // leaves the group unchecked.
            if (dataBean.getExperience() != null) {
                if (dataBean.getExperience().equals("是")) {
                    ((RadioButton) rgExperience.getChildAt(0)).setChecked(true);
                } else if (dataBean.getExperience().equals("否")) {
                    ((RadioButton) rgExperience.getChildAt(1)).setChecked(true);
                }
            }
            tvDistrict.setText(dataBean.getDistrictName());
            tvTown.setText(dataBean.getTownName());
            tvVillage.setText(dataBean.getVillageName());

            // All three levels are requested at once so the town and village pickers have options
            // without the user re-choosing a district; this is why onClick skips the
            // districtId/townId check in this mode.
            if (dataBean.getCityId() != null) {
                loadRegionOptions("distinct", dataBean.getCityId(), "district");
            }
            if (dataBean.getDistrictId() != null) {
                loadRegionOptions("distinct", dataBean.getDistrictId(), "town");
            }
            if (dataBean.getTownId() != null) {
                loadRegionOptions("distinct", dataBean.getTownId(), "village");
            }

            tvEducation.setText(dataBean.getEducation());
            etOther.setText(dataBean.getRemark());
            etOther.setSelection(etOther.getText().length());

            // Flag codes map "Y" to child 0 and "N" to child 1, matching how submitRegistration
            // maps them back.
            if (dataBean.getFlag() != null) {
                if (dataBean.getFlag().equals("Y")) {
                    ((RadioButton) rgFlag.getChildAt(0)).setChecked(true);
                } else if (dataBean.getFlag().equals("N")) {
                    ((RadioButton) rgFlag.getChildAt(1)).setChecked(true);
                }
            }

            // Only the names are shown in the views, so the ids have to be written into labourBean
            // here for a resubmission to carry them.
            labourBean.setJobType(dataBean.getJobType());
            labourBean.setJobTypeKey(dataBean.getJobTypeName());
            labourBean.setDistrictKey(dataBean.getDistrictName());
            labourBean.setDistrictId(dataBean.getDistrictId());
            labourBean.setTownKey(dataBean.getTownName());
            labourBean.setTownId(dataBean.getTownId());
            labourBean.setVillageKey(dataBean.getVillageName());
            labourBean.setVillageId(dataBean.getVillageId());
            labourBean.setWageWayKey(dataBean.getWageWay());
            // The history record stores the wage way as a label, so codeByLabel turns it back into
            // the code that the checks below and the wage picker use.
            labourBean.setWageWay(DictTypes.SalaryType.codeByLabel(dataBean.getWageWay()));

            // Same negotiated-salary layout as the wage picker, but the fields are not cleared
            // beforehand, so the restored salary values are overwritten only in negotiated mode.
            if (labourBean.getWageWay().equals("1") || labourBean.getWageWayKey().equals("面议")) { //协商
                etSalaryMin.setText("面议");
                etSalaryMax.setText("面议");
                // INVISIBLE rather than GONE keeps the max field's space in the layout while it is
                // hidden.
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

            // Salary values come from the record, not from the views, so in negotiated mode the
            // bean still holds the stored values while the views show "面议".
            labourBean.setSalaryMin(dataBean.getSalaryMin());
            labourBean.setSalaryMax(dataBean.getSalaryMax());
            labourBean.setBeginDate(dataBean.getBeginDate());
            labourBean.setEndDate(dataBean.getEndDate());
            labourBean.setExperienceKey(dataBean.getExperience());
            labourBean.setExperience(DictTypes.YesNoFlag.codeByLabel(dataBean.getExperience()));
            labourBean.setEducation(DictTypes.Education.codeByLabel(dataBean.getEducation()));
            labourBean.setEducationKey(dataBean.getEducation());
            labourBean.setRemark(dataBean.getRemark());
            labourBean.setHisId(dataBean.getId());
            labourBean.setFlag(dataBean.getFlag());
            // The flag arrives as a code, so the reverse lookup labelByCode gives its label.
            labourBean.setFlagKey(DictTypes.YesNo.labelByCode(dataBean.getFlag()));
            Log.i("update -- labourbean", labourBean.toString());
        } else {
            // Without history only the top region level is fetched; towns and villages load once
            // the user picks a parent.
            loadRegionOptions("distinct", "4412", "district");
        }
    }

    /**
     * flag and title are read by JobTypeActivity2; count is passed as 3. Request code 1 is the one
     * onActivityResult matches.
     */
    private void startJobTypeActivity(int flag, String title) {
        Intent intent = new Intent(activity2, JobTypeActivity2.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("count", 3);
        // Launched through the host activity, so the result reaches this fragment's
        // onActivityResult only if the activity passes it on.
        activity2.startActivityForResult(intent, 1);
    }

    /**
     * labourBean is passed as an intent extra, so CardActivity works with a serialized copy taken
     * at this moment, together with the update flag.
     */
    private void startCardActivity(int flag, String title, String update) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("labourBean", labourBean);
        intent.putExtra("update", update);
        startActivity(intent);
    }

    /**
     * Fetches child regions of parentId and stores them in the cache named by level ("district",
     * "town" or "village"); kind is placed in the URL path. Returns at once when offline, leaving
     * the cache unchanged. The response arrives later, so callers must not expect the list to be
     * filled on return.
     */
    private void loadRegionOptions(String kind, String parentId, final String level) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_network_unavailable));
            return;
        }
        showLoading();
        String url = String.format("%1$s/iface/coJob/getCategory/%3$s/%4$s?tokenId=%2$s",
                "http://" + AppApplication.getServer() + "/sisp",
                settings.queryColumn("userName", userInfo.getUserName(), "tokenId"),
                kind,
                parentId);
        // Every path through the callback calls hideLoading, matching the showLoading above;
        // several concurrent calls each pair their own show and hide.
        OkHttpUtils.get().url(url).build().execute(new JsonCallback<JobTypeBean>() {
            @Override
            public void onResponse(JobTypeBean response, int id) {
                hideLoading();
                if (response != null) {
                    // A non-"200" status shows the server message and keeps the old cache; a null
                    // data list also leaves it untouched.
                    if (response.getStatusCode().equals("200")) {// 加载成功
                        if (response.getData() != null) {
                            // A level name other than the three known ones discards the data.
                            if (level.equals("district")) {
                                districts = response.getData();
                            } else if (level.equals("town")) {
                                towns = response.getData();
                            } else if (level.equals("village")) {
                                villages = response.getData();
                            }
                        }
                    } else {// 加载失败
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(context.getResources().getString(R.string.tip_network_timeout));
                hideLoading();
            }
        });
    }

    /**
     * Shows a popup of options under anchor and, on selection, routes by the anchor's id to update
     * that field's view, the matching labourBean label and code, and for regions the dependent
     * lower levels. Empty options produce a no-data toast instead of a popup.
     */
    private void showOptionsPicker(final List<TypeBean> options, final View anchor) {
        if (options.size() == 0 || options == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }
        if (options.size() > 0) {
            // A new popup is built on every call and replaces the previous typePicker reference.
            typePicker = new OperationPopup(context, options);
            typePicker.show(anchor);
            typePicker.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeBean val) {
                    // The listener reads the chosen item from the captured options list by
                    // position rather than from val.
                    if (anchor.getId() == tvEducation.getId()) {
                        tvEducation.setText(options.get(position).getName());
                        educationId = options.get(position).getId();
                        labourBean.setEducationKey(options.get(position).getName());
                        labourBean.setEducation(options.get(position).getId());

                    } else if (anchor.getId() == tvWageWay.getId()) {
                        // Wage way code "1" or label "面议" switches to negotiated mode, blanking
                        // and locking the salary inputs and warning the user by dialog. Any other
                        // choice clears both salary fields so that no "面议" text is left behind.
                        tvWageWay.setText(options.get(position).getName());
                        wageWayId = options.get(position).getId();
                        labourBean.setWageWayKey(options.get(position).getName());
                        labourBean.setWageWay(options.get(position).getId());

                        if (labourBean.getWageWay().equals("1") || labourBean.getWageWayKey().equals("面议")) { //协商
                            etSalaryMin.setText("面议");
                            etSalaryMax.setText("面议");
                            etSalaryMax.setVisibility(View.INVISIBLE);
                            etSalaryMin.setFocusable(false);
                            etSalaryMax.setFocusable(false);
                            etSalaryMin.setFocusableInTouchMode(false);
                            etSalaryMax.setFocusableInTouchMode(false);
                            DialogUtils.showMessage(context, "注意：薪资不需要填写");
                        } else {
                            // Clearing also drops salaries restored from history, so changing the
                            // wage way always requires new amounts.
                            etSalaryMin.setText("");
                            etSalaryMax.setText("");
                            etSalaryMax.setVisibility(View.VISIBLE);
                            etSalaryMin.setFocusable(true);
                            etSalaryMax.setFocusable(true);
                            etSalaryMin.setFocusableInTouchMode(true);
                            etSalaryMax.setFocusableInTouchMode(true);
                        }

                    } else if (anchor.getId() == tvDistrict.getId()) {
                        // The town request is started before towns.clear() below; the clear
                        // empties the old list at once and the later response assigns a fresh
                        // list, so the town picker reports no data until it arrives.
                        tvDistrict.setText(options.get(position).getName());
                        districtId = options.get(position).getId();
                        loadRegionOptions("distinct", districtId, "town");
                        labourBean.setDistrictKey(options.get(position).getName());
                        labourBean.setDistrictId(districtId);
                        // A new district makes the earlier town and village invalid, so both
                        // labels, their bean fields and cached lists are reset.
                        if (tvTown.getText().toString() != null) {
                            tvTown.setText("");
                            labourBean.setTownKey("");
                            labourBean.setTownId("");
                            towns.clear();
                        }
                        if (tvVillage.getText().toString() != null) {
                            tvVillage.setText("");
                            labourBean.setVillageKey("");
                            labourBean.setVillageId("");
                            villages.clear();
                        }

                    } else if (anchor.getId() == tvTown.getId()) {
                        // Picking a town fetches its villages and resets the village level the
                        // same way as a district change resets towns.
                        tvTown.setText(options.get(position).getName());
                        townId = options.get(position).getId();
                        loadRegionOptions("distinct", townId, "village");
                        labourBean.setTownKey(options.get(position).getName());
                        labourBean.setTownId(townId);
                        if (tvVillage.getText().toString() != null) {
                            tvVillage.setText("");
                            labourBean.setVillageKey("");
                            labourBean.setVillageId("");
                            villages.clear();
                        }

                    } else if (anchor.getId() == tvVillage.getId()) {
                        // Village is the lowest level and triggers no further loading.
                        tvVillage.setText(options.get(position).getName());
                        villageId = options.get(position).getId();
                        labourBean.setVillageKey(options.get(position).getName());
                        labourBean.setVillageId(villageId);
                    }
                }
            });
        }
    }

    /**
     * Builds the option list for a picker anchor: education and wage way come from paired string
     * arrays (name from the value array, id from the key array at the same index), while region
     * anchors return the live cached lists. An unknown anchor returns an empty list, which
     * showOptionsPicker turns into a no-data toast.
     */
    private List<TypeBean> getOptionsFor(View anchor) {
        List<TypeBean> options = new ArrayList<>();
        String[] eduValName = context.getResources().getStringArray(R.array.education_value);
        String[] eduKeyName = context.getResources().getStringArray(R.array.education_key);
        String[] wageModeValName = context.getResources().getStringArray(R.array.job_registration_check_mode);
        String[] wageModeKeyName = context.getResources().getStringArray(R.array.job_registration_check_mode_key);
        // The loop runs over the key array's length, so each value array must be at least as long
        // as its key array.
        if (anchor.getId() == tvEducation.getId()) {
            for (int i = 0; i < eduKeyName.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(eduValName[i]);
                bean.setId(eduKeyName[i]);
                options.add(bean);
            }
            return options;
        } else if (anchor.getId() == tvWageWay.getId()) {
            for (int i = 0; i < wageModeKeyName.length; i++) {
                TypeBean bean = new TypeBean();
                bean.setName(wageModeValName[i]);
                bean.setId(wageModeKeyName[i]);
                options.add(bean);
            }
            return options;
        } else if (anchor.getId() == tvDistrict.getId()) {
            // The cached list itself is returned, not a copy, so later clear() calls affect a
            // popup built from it.
            return districts;
        } else if (anchor.getId() == tvTown.getId()) {
            return towns;
        } else if (anchor.getId() == tvVillage.getId()) {
            return villages;
        } else {
            return options;
        }
    }

    /**
     * Opens a day picker for the start date and accepts a choice only if it passes three checks in
     * order: not before the current period per DateUtils.isBeforeCurrentMonth, not after the end
     * date held in endDate, and not after the end date shown in tvEndDate. A rejected date clears
     * the view and beginDate and leaves labourBean unchanged.
     */
    private void showBeginDatePicker() {
        DatePickerPopup datePicker = new DatePickerPopup.Builder(context, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String dateStr) {
                // Picking year "2017", month "01", day "03" gives beginDate "20170103" and
                // beginDateText "2017-01-03", the compact form being what DateUtils compares.
                beginDate = beginDateCompact = year + month + day;
                beginDateText = year + "-" + month + "-" + day;

                // The third check compares against the shown end text converted by toCompactDate
                // because an end date restored from history sets only the view, leaving endDate
                // null and the second check skipped.
                if (!TextUtils.isEmpty(beginDate) //当开始时间不小于今天的时间
                        && DateUtils.isBeforeCurrentMonth(beginDate)) {
                    ToastUtils.showSingleToast(AppApplication.appContext, "有空时间不能小于当天时间，请重新选择");
                    tvBeginDate.setText("");
                    beginDate = "";
                } else if (!TextUtils.isEmpty(beginDate)
                        && !TextUtils.isEmpty(endDate)
                        && !DateUtils.isNotAfter(beginDate, endDate)) {//开始时间不能大于结束时间
                    ToastUtils.showSingleToast(AppApplication.appContext, "有空开始时间不能大于结束时间，请重新选择");
                    tvBeginDate.setText("");
                    beginDate = "";
                } else if (!TextUtils.isEmpty(tvEndDate.getText().toString())
                        && !TextUtils.isEmpty(beginDate)
                        && !DateUtils.isNotAfter(beginDate, DateUtils.toCompactDate(tvEndDate.getText().toString()))) {//开始时间不能大于结束时间
                    ToastUtils.showSingleToast(AppApplication.appContext, "有空开始时间不能大于结束时间，请重新选择");
                    tvBeginDate.setText("");
                    beginDate = "";
                } else {
                    // Only an accepted date reaches labourBean, and in the display form with
                    // dashes.
                    tvBeginDate.setText(beginDateText);
                    labourBean.setBeginDate(beginDateText);
                }
            }
        }).setInitialDate(beginDateText).build();
        // showDayPicker is called before show so the popup opens at day granularity.
        datePicker.showDayPicker();
        datePicker.show((Activity) context);
    }

    /**
     * Mirror of showBeginDatePicker for the end date: after the same period check it must not fall
     * before the start date, tested against beginDate and then against the shown start text for
     * dates restored from history.
     */
    private void showEndDatePicker() {
        DatePickerPopup datePicker = new DatePickerPopup.Builder(context, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String dateStr) {
                // Year "2017", month "01", day "10" gives "20170110"; against a start of
                // "20170103" isNotAfter holds and the date is accepted.
                endDate = endDateCompact = year + month + day;
                endDateText = year + "-" + month + "-" + day;

                if (!TextUtils.isEmpty(endDate) //当结束时间不小于当天的时间
                        && DateUtils.isBeforeCurrentMonth(endDate)) {
                    ToastUtils.showSingleToast(AppApplication.appContext, "有空时间不能小于当天时间，请重新选择");
                    tvEndDate.setText("");
                    endDate = "";
                } else if (!TextUtils.isEmpty(beginDate)
                        && !TextUtils.isEmpty(endDate)
                        && !DateUtils.isNotAfter(beginDate, endDate)) {//结束时间不能小于开始时间
                    ToastUtils.showSingleToast(AppApplication.appContext, "有空结束时间不能小于开始时间，请重新选择");
                    tvEndDate.setText("");
                    endDate = "";
                } else if (!TextUtils.isEmpty(tvBeginDate.getText().toString())
                        && !TextUtils.isEmpty(endDate)
                        && !DateUtils.isNotAfter(DateUtils.toCompactDate(tvBeginDate.getText().toString()), endDate)) {//结束时间不能小于开始时间
                    ToastUtils.showSingleToast(AppApplication.appContext, "有空结束时间不能小于开始时间，请重新选择");
                    tvEndDate.setText("");
                    endDate = "";
                } else {
                    // The bean receives the dashed display form, the same form restoreHistory
                    // copies from the record.
                    tvEndDate.setText(endDateText);
                    labourBean.setEndDate(endDateText);
                }
            }
        }).setInitialDate(endDateText).build();
        datePicker.showDayPicker();
        datePicker.show((Activity) context);
    }

    /**
     * 提交用户填写信息
     */
    private void submitRegistration() {
        // Checks the form in a fixed order (job type, district, wage way, salary, dates,
        // education, experience, flag) and stops at the first failure with a toast. Only after all
        // pass does it fill the experience, flag, salary and remark fields of labourBean and open
        // the confirmation card. Town and village are not required.
        String experience = RadioUtils.getCheckedValue(rgExperience, activity2);
        String flag = RadioUtils.getCheckedValue(rgFlag, activity2);

        // Checks read the views, not labourBean, so a value shown in a view counts as filled even
        // when its bean field was never set.
        if (TextUtils.isEmpty(tvJobType.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_job_type));
            return;
        }
        if (TextUtils.isEmpty(tvDistrict.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_distrit));
            return;
        }

        if (TextUtils.isEmpty(tvWageWay.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_check_mode));
            return;
        }

        // In negotiated mode both fields hold "面议", so this emptiness check passes in both modes.
        if (TextUtils.isEmpty(etSalaryMin.getText().toString()) || TextUtils.isEmpty(etSalaryMax.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary_range));
            return;
        }
        // A field passes if it holds "面议" or a decimal; anything else stops submission with the
        // number tip.
        if (!TextUtils.isEmpty(etSalaryMin.getText().toString())
                && !etSalaryMin.getText().toString().equals("面议")
                && !StringUtils.isDecimal(etSalaryMin.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary_is_num));
            return;
        }

        if (!TextUtils.isEmpty(etSalaryMax.getText().toString())
                && !etSalaryMax.getText().toString().equals("面议")
                && !StringUtils.isDecimal(etSalaryMax.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary_is_num));
            return;
        }

        // Both fields numeric and min minus max above zero is rejected: min "5000" and max "3000"
        // give 2000 > 0 and fail, while equal amounts pass.
        if (!TextUtils.isEmpty(etSalaryMin.getText().toString())
                && !TextUtils.isEmpty(etSalaryMax.getText().toString())
                && !etSalaryMax.getText().toString().equals("面议")
                && !etSalaryMin.getText().toString().equals("面议")
                && StringUtils.isDecimal(etSalaryMin.getText().toString())
                && StringUtils.isDecimal(etSalaryMax.getText().toString())
                && Double.valueOf(etSalaryMin.getText().toString()) - Double.valueOf(etSalaryMax.getText().toString()) > 0) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_salary));
            return;
        }

        // Start and end must both be shown; their order was already enforced when they were
        // picked.
        if (TextUtils.isEmpty(tvBeginDate.getText().toString()) || TextUtils.isEmpty(tvEndDate.getText().toString())) {
            ToastUtils.showToast("请选择您有空的时间");
            return;
        }
        if (TextUtils.isEmpty(tvEducation.getText().toString())) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_eduction));
            return;
        }

        // RadioUtils returns "" when nothing in the group is checked, which is what these two
        // checks rely on.
        if ("".equals(experience)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_experience));
            return;
        }
        if ("".equals(flag)) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_flag));
            return;
        }

        // Experience labels become codes "1" and "2", and flag labels become "Y" and "N", the same
        // codes restoreHistory maps back onto the radio children.
        if (!"".equals(experience)) {
            if (experience.equals("是")) {
                labourBean.setExperience("1");
                labourBean.setExperienceKey("是");
            } else if (experience.equals("否")) {
                labourBean.setExperience("2");
                labourBean.setExperienceKey("否");
            }
        }
        if (!"".equals(flag)) {
            if (flag.equals("是")) {
                labourBean.setFlag("Y");
                labourBean.setFlagKey("是");
            } else if (flag.equals("否")) {
                labourBean.setFlag("N");
                labourBean.setFlagKey("否");
            }
        }

        // The "面议" placeholder text is never submitted; a negotiated salary goes out as an empty
        // string.
        if (etSalaryMin.getText().toString().equals("面议")) {
            labourBean.setSalaryMin("");
        } else {
            labourBean.setSalaryMin(StringUtils.clearPlaceholder(etSalaryMin.getText().toString()));
        }
        if (etSalaryMax.getText().toString().equals("面议")) {
            labourBean.setSalaryMax("");
        } else {
            labourBean.setSalaryMax(StringUtils.clearPlaceholder(etSalaryMax.getText().toString()));
        }
        labourBean.setRemark(StringUtils.clearPlaceholder(etOther.getText().toString()));
        Log.i("labourBean", labourBean.toString());
        // 2010 is passed as CardActivity's flag along with the confirmation title and updateFlag.
        startCardActivity(2010, context.getString(R.string.title_registration_confirm), updateFlag);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void bindViews(View rootView) {
        // Views must be bound before initData attaches its watcher and before restoreHistory
        // writes into them.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        // The bean must exist before restoreHistory, which writes into it.
        labourBean = new AddLabourBean();
        if (activity2.getIntent() != null) {
            // restoreHistory then chooses between the history-edit and blank flows based on this
            // value.
            updateFlag = activity2.getIntent().getStringExtra("update");
            restoreHistory();
        }
    }

    /**
     * 限制备注的输入长度
     */
    @Override
    public void initData() {
        // The watcher is given 1000 as the limit for the remark field.
        etOther.addTextChangedListener(new InputLimitWatcher(context, 1000, etOther));
    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_job_registration);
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
                // The "TYPE" extra holds the selected job types; their names are joined for
                // display and the label, and their ids are joined and passed through formatIds for
                // the code.
                List mData = (List) data.getSerializableExtra("TYPE");
                tvJobType.setText(StringUtils.joinTypeField(mData, "name"));
                labourBean.setJobTypeKey(StringUtils.joinTypeField(mData, "name"));
                labourBean.setJobType(StringUtils.formatIds(StringUtils.joinTypeField(mData, "id")));
            }
        }
    }

    @OnClick({R.id.btn_confirm, R.id.tv_job_hunting, R.id.tv_district, R.id.tv_town, R.id.tv_village, R.id.tv_wage_way, R.id.tv_begin_date, R.id.tv_end_date, R.id.tv_education})
    @Override
    public void onClick(View v) {
        // Each clickable view maps to one action; town and village pickers also require a chosen
        // parent outside the history flow.
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitRegistration();
                break;
            case R.id.tv_job_hunting:
                startJobTypeActivity(1, context.getResources().getString(R.string.title_job_lists));
                break;
            case R.id.tv_district:
                showOptionsPicker(getOptionsFor(tvDistrict), tvDistrict);
                break;
            case R.id.tv_town:
                // In the history flow the parent id fields stay empty, so the check is skipped and
                // the list preloaded by restoreHistory is shown.
                if (updateFlag.equals("ture")) {
                    showOptionsPicker(getOptionsFor(tvTown), tvTown);
                } else if (!TextUtils.isEmpty(districtId)) {
                    showOptionsPicker(getOptionsFor(tvTown), tvTown);
                } else {
                    ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_distrit_2));
                }
                break;
            case R.id.tv_village:
                // Same bypass as for towns: villages were preloaded from the record's town id.
                if (updateFlag.equals("ture")) {
                    showOptionsPicker(getOptionsFor(tvVillage), tvVillage);
                } else if (!TextUtils.isEmpty(townId)) {
                    showOptionsPicker(getOptionsFor(tvVillage), tvVillage);
                } else {
                    ToastUtils.showToast(context.getResources().getString(R.string.tip_hint_town_2));
                }
                break;
            case R.id.tv_wage_way:
                showOptionsPicker(getOptionsFor(tvWageWay), tvWageWay);
                break;
            case R.id.tv_begin_date:
                showBeginDatePicker();
                break;
            case R.id.tv_end_date:
                showEndDatePicker();
                break;
            case R.id.tv_education:
                showOptionsPicker(getOptionsFor(tvEducation), tvEducation);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding once and nulls it so a repeated call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


}
