/*
 * Lets the user fill in or change a resume and send it to the server. afterInit takes the resume
 * bean and the editable flag from ResumeActivity and binds the bean to the layout, and it runs
 * again each time the page is shown. The sex, education and salary buttons open a picker built
 * from string arrays, and the chosen label is written into both the button and the bean. Saving
 * runs validateForm first. submitResume then posts the bean as JSON to the update or add endpoint,
 * chosen by hasResume, converting labels to dictionary codes, and on success switches
 * ResumeActivity to page 0.
 */
package com.pritator.zq.platform.fragment.personal;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.ResumeActivity;
import com.pritator.zq.platform.callback.InputLimitWatcher;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.ResumeEditBinding;
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.bean.ResumeInfo;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.EmailValidator;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.MobileUtil;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.widget.picker.OperationPopup;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 修改-添加页面 - Fragment
 */
public class ResumeEditFragment extends BaseInflateFragment implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    protected Button btnSave;
    @BindView(R.id.btn_education)
    protected Button btnEducation;
    @BindView(R.id.btn_salary)
    protected Button btnSalary;
    @BindView(R.id.btn_sex)
    protected Button btnSex;
    private CharSequence emptyText = "";
    private final int maxLength = 10;

    /**
     * Obtained from ResumeActivity. Picker choices are written into it, and validateForm and
     * submitResume read from it, so afterInit must have set it before any button is used.
     */
    ResumeInfo.DataBean resumeData;
    /**
     * A new popup replaces this one on every picker click.
     */
    private OperationPopup typePicker;
    private Unbinder unbinder;
    /**
     * Taken from ResumeActivity.isEditable, which ResumeShowFragment sets to true only after
     * loading an existing resume. When true, the save sends an update with the resume id; when
     * false, it sends an add with the user id.
     */
    private boolean hasResume;
    /**
     * initData and afterInit both use this binding, so createContentView must have run before
     * them.
     */
    private ResumeEditBinding binding;


    public static ResumeEditFragment newInstance() {
        return new ResumeEditFragment();
    }


    @Override
    public View createContentView() {
        View parent = inflateLayout(R.layout.fragment_resume_edit);
        // ButterKnife fills the four button fields and routes their clicks to onClick; unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, parent);

        binding = DataBindingUtil.bind(parent.getRootView());
        return parent;
    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void initData() {
        // Limits of 30, 1000, 1000 and 100 are passed to InputLimitWatcher for working experience,
        // skill, award and email.
        binding.workingExpView.addTextChangedListener(new InputLimitWatcher(context, 30, binding.workingExpView));
        binding.skillView.addTextChangedListener(new InputLimitWatcher(context, 1000, binding.skillView));
        binding.awardView.addTextChangedListener(new InputLimitWatcher(context, 1000, binding.awardView));
        binding.emailView.addTextChangedListener(new InputLimitWatcher(context, 100, binding.emailView));
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Both values are read again on every call, so the page edits and saves whatever
        // ResumeActivity holds when the page is shown.
        resumeData = ((ResumeActivity) getActivity()).getResumeData();
        binding.setResume(resumeData);//为DataBinding设置Object变量

        hasResume = ((ResumeActivity) activity2).isEditable();
    }

    /**
     *  再次显示时取当前的简历（保存后已有简历，应修改而不是再添加）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not recreate its view, so afterInit is called here to
        // pick up the bean and flag that the display page left in ResumeActivity.
        if (!hidden) {
            afterInit();
        }
    }

    @OnClick({R.id.btn_confirm,
            R.id.btn_sex,
            R.id.btn_education,
            R.id.btn_salary})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Nothing is sent unless every required field passes; the endpoint is chosen only
                // after validation.
                if (validateForm()) {
                    if (hasResume) {
                        submitResume(buildUrlWithToken("%1$s/iface/coJob/updateResume?tokenId=%2$s"));
                    } else {
                        submitResume(buildUrlWithToken("%1$s/iface/coJob/addResume?tokenId=%2$s"));
                    }
                }
                break;
            case R.id.btn_sex:
                // Each picker button builds its own option list from its id and anchors the popup
                // to itself.
                showTypePicker(buildOptions(btnSex), btnSex);
                break;
            case R.id.btn_education:
                showTypePicker(buildOptions(btnEducation), btnEducation);
                break;
            case R.id.btn_salary:
                showTypePicker(buildOptions(btnSalary), btnSalary);
                break;
        }
    }

    /**
     * 显示类型选择器
     */
    private void showTypePicker(final List<TypeBean> options, final View anchor) {
        // An empty list, which buildOptions returns for an unknown button, shows a no-data toast
        // instead of a popup.
        if (options.size() == 0 || options == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }

        if (options.size() > 0 && options != null) {
            typePicker = new OperationPopup(context, options);
            typePicker.show(anchor);
            typePicker.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeBean selected) {
                    // The anchor id decides which bean field receives the choice. The label text,
                    // not a code, is stored, and submitResume later maps it back to a code.
                    if (anchor.getId() == btnSex.getId()) {
                        btnSex.setText(options.get(position).getName());
                        resumeData.setSexValue(options.get(position).getName());
                    } else if (anchor.getId() == btnEducation.getId()) {
                        btnEducation.setText(options.get(position).getName());
                        resumeData.setEducationValue(options.get(position).getName());
                    } else if (anchor.getId() == btnSalary.getId()) {
                        btnSalary.setText(options.get(position).getName());
                        resumeData.setSalaryValue(options.get(position).getName());
                    }
                }
            });
        }
    }

    /**
     * 初始化下拉选择内容
     */
    private List<TypeBean> buildOptions(View v) {
        List<TypeBean> builded = new ArrayList<>();
        String[] sexes = context.getResources().getStringArray(R.array.sex_value);
        String[] educations = context.getResources().getStringArray(R.array.education_value);
        String[] salaries = context.getResources().getStringArray(R.array.salary_value1);

        // All three arrays are read on every call, but only the one matching the clicked button
        // becomes options.
        if (v.getId() == btnSex.getId()) {
            for (int i = 0; i < sexes.length; i++) {
                TypeBean option = new TypeBean();
                option.setName(sexes[i]);
                builded.add(option);
            }
        } else if (v.getId() == btnEducation.getId()) {
            for (int i = 0; i < educations.length; i++) {
                TypeBean option = new TypeBean();
                option.setName(educations[i]);
                builded.add(option);
            }
        } else if (v.getId() == btnSalary.getId()) {
            // The loop starts at index 1, so the first salary entry is never offered.
            for (int i = 1; i < salaries.length; i++) {
                TypeBean option = new TypeBean();
                option.setName(salaries[i]);
                builded.add(option);
            }
        }

        return builded;
    }

    /**
     * 校验表单合规性
     *
     * @return 校验结果
     */
    private boolean validateForm() {
        // Checks run in a fixed order, and the first one that fails shows its toast and ends the
        // chain. For example, with sex set and an empty phone, only the contact-empty tip appears
        // and the email is not examined. Skill and award are optional.
        boolean validated = false;

        if (TextUtils.isEmpty(resumeData.getSexValue())) {
            ToastUtils.showToast(R.string.selector_sex);
        } else if (TextUtils.isEmpty(resumeData.getTel())) {
            ToastUtils.showToast(R.string.tip_contact_is_empty);
        }  else if (!MobileUtil.isPhoneNumber(resumeData.getTel())) {
            ToastUtils.showToast(R.string.tip_contact_is_wrong);
        } else if (TextUtils.isEmpty(resumeData.getEmail())) {
            ToastUtils.showToast(R.string.tip_email_is_empty);
        } else if (!EmailValidator.isValid(resumeData.getEmail())) {
            ToastUtils.showToast(R.string.tip_email_is_wrong);
        } else if (TextUtils.isEmpty(resumeData.getEducationValue())) {
            ToastUtils.showToast(R.string.selector_education);
        } else if (TextUtils.isEmpty(resumeData.getSalaryValue())) {
            ToastUtils.showToast(R.string.selector_salary);
        } else if (TextUtils.isEmpty(resumeData.getWorkingExp())) {
            ToastUtils.showToast(R.string.tip_workexp_is_empty);
        } else {
            validated = true;
        }

        return validated;
    }

    /**
     * 提交简历数据
     *
     * @param url api的url
     */
    private void submitResume(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            showLoading();

            JsonBuilder builder = new JsonBuilder();
            // When updating, the id identifies the existing resume; a new resume is tied to the
            // logged-in user's app user id instead.
            if (resumeData != null) {
                if (hasResume) {
                    builder.put("id", resumeData.getId());
                } else {
                    builder.put("userId", AppApplication.getLoginInfo().getAppUserId());
                }
                // Salary, education and sex hold display labels in the bean, so they go through
                // codeByLabel and are sent as codes; the other fields are sent as entered.
                builder
                        .put("salary", DictTypes.IncomeLevel.codeByLabel(resumeData.getSalaryValue()))
                        .put("skill", resumeData.getSkill())
                        .put("award", resumeData.getAward())
                        .put("workingExp", resumeData.getWorkingExp())
                        .put("email", resumeData.getEmail())
                        .put("education", DictTypes.Education.codeByLabel(resumeData.getEducationValue()))
                        .put("tel", resumeData.getTel())
                        .put("sex", DictTypes.Gender.codeByLabel(resumeData.getSexValue()));

                Log.v(TAG, builder.toJson());

                // The body is posted as a JSON string with a UTF-8 JSON media type.
                OkHttpUtils
                        .postString()
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(builder.toJson())
                        .url(url)
                        .build()
                        .execute(new JsonCallback<BaseBean>() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoading();
                                Log.e(BaseFragment.TAG, e.toString());
                                ToastUtils.showToast(R.string.tip_network_timeout);
                            }

                            @Override
                            public void onResponse(BaseBean response, int id) {
                                hideLoading();
                                // A null response only hides the loading view, with no message.
                                if (response != null) {
                                    // Only a 200 status counts as saved; any other status shows
                                    // the server's message and the page stays as it is.
                                    if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                        ToastUtils.showToast(R.string.tip_save_success);
                                        ((ResumeActivity) activity2).showPage(0);
                                    } else {
                                        ToastUtils.showToast(response.getMessage());
                                    }
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void onDestroyView() {
        // unbinder is null if createContentView never ran. Unbinding clears the button fields and
        // their click listeners before the view goes away.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
