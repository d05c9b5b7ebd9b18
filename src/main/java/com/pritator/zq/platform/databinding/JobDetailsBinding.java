/*
 * Holds one job-position bean and copies its strings into the layout's text views. The constructor
 * captures each tagged view, clears its tag and calls invalidateAll, so the first rebind fills
 * every view. setJobPos, or setVariable with id 1, sets a dirty bit under the instance lock and
 * asks the base class to schedule a rebind. executeBindings then takes and clears the bits in one
 * step, reads every getter once and writes the results into the views.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;

/**
 * Shows one RecruitmentPosDetailsBean.DataBeanX in thirteen TextViews under a LinearLayout root from
 * include_job_details.
 */
public class JobDetailsBinding extends ViewDataBinding {
    /**
     * Both are null because this layout has no included layouts and no views located by id, so
     * every bound view is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView areaName;
    @NonNull
    public final TextView certNum;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView expiryDate;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView mobile;
    @NonNull
    public final TextView education;
    @NonNull
    public final TextView salary;
    @NonNull
    public final TextView sex;
    @NonNull
    public final TextView jobType;
    @NonNull
    public final TextView wageWay;
    @NonNull
    public final TextView experience;
    // variables
    @Nullable
    private RecruitmentPosDetailsBean.DataBeanX jobPos;

    // 0x1: jobPos changed, 0x2: full rebind requested
    private long dirtyFlags = -1;

    /**
     * Slot numbers come from the binding tags in the layout: 0 is the root and 1 through 13 are
     * the text views. Passing 0 to super means no observable fields are tracked.
     */
    public JobDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count, one for the root plus thirteen text views. A layout with a
        // different number of tagged views would leave slots null or out of range, and the casts
        // below would fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared once each view is captured, so the views no longer carry the
        // layout's tag strings.
        this.rootLayout.setTag(null);
        this.areaName = (android.widget.TextView) bindings[10];
        this.areaName.setTag(null);
        this.certNum = (android.widget.TextView) bindings[3];
        this.certNum.setTag(null);
        this.date = (android.widget.TextView) bindings[11];
        this.date.setTag(null);
        this.expiryDate = (android.widget.TextView) bindings[12];
        this.expiryDate.setTag(null);
        this.userName = (android.widget.TextView) bindings[2];
        this.userName.setTag(null);
        this.remark = (android.widget.TextView) bindings[13];
        this.remark.setTag(null);
        this.mobile = (android.widget.TextView) bindings[5];
        this.mobile.setTag(null);
        this.education = (android.widget.TextView) bindings[7];
        this.education.setTag(null);
        this.salary = (android.widget.TextView) bindings[9];
        this.salary.setTag(null);
        this.sex = (android.widget.TextView) bindings[4];
        this.sex.setTag(null);
        this.jobType = (android.widget.TextView) bindings[1];
        this.jobType.setTag(null);
        this.wageWay = (android.widget.TextView) bindings[8];
        this.wageWay.setTag(null);
        this.experience = (android.widget.TextView) bindings[6];
        this.experience.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything pending and schedules the first bind; the -1 start value of the flags
        // is replaced here by 0x2.
        invalidateAll();
    }

    @NonNull
    public static JobDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views inflated from any other layout; a view with no tag also fails equals and
        // throws.
        if (!"layout/include_job_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JobDetailsBinding(bindingComponent, view);
    }

    public void setJobPos(@Nullable RecruitmentPosDetailsBean.DataBeanX jobPos) {
        // Repeated calls before a rebind collapse into one. With 0x1 already set, a second call
        // ORs the same bit again, and only the last bean reaches the views.
        this.jobPos = jobPos;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 1 is the same id that setVariable accepts for jobPos, so property listeners on this
        // binding are told about the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one synchronized block means a setter that runs during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String jobPosJobTypeName = null;
        java.lang.String jobPosRemark = null;
        java.lang.String jobPosExperience = null;
        java.lang.String jobPosSex = null;
        java.lang.String jobPosWageWay = null;
        java.lang.String jobPosMobile = null;
        java.lang.String jobPosExpiryDate = null;
        java.lang.String jobPosUserName = null;
        java.lang.String jobPosCertNum = null;
        java.lang.String jobPosDate = null;
        java.lang.String jobPosSalary = null;
        java.lang.String jobPosAreaName = null;
        java.lang.String jobPosEducation = null;
        com.pritator.zq.platform.bean.RecruitmentPosDetailsBean.DataBeanX jobPos = this.jobPos;

        // Mask 0x3 covers both the jobPos bit and the full-rebind bit. Example: after the
        // constructor the flags are 0x2, and setJobPos makes them 0x3. Since 0x3 & 0x3 is nonzero,
        // every getter is read.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean all thirteen locals stay null, and each view below is given null
            // text.
            if (jobPos != null) {
                // read jobPos.jobTypeName
                jobPosJobTypeName = jobPos.getJobTypeName();
                // read jobPos.remark
                jobPosRemark = jobPos.getRemark();
                // read jobPos.experience
                jobPosExperience = jobPos.getExperience();
                // read jobPos.sex
                jobPosSex = jobPos.getSex();
                // read jobPos.wageWay
                jobPosWageWay = jobPos.getWageWay();
                // read jobPos.mobile
                jobPosMobile = jobPos.getMobile();
                // read jobPos.expiryDate
                jobPosExpiryDate = jobPos.getExpiryDate();
                // read jobPos.userName
                jobPosUserName = jobPos.getUserName();
                // read jobPos.certNum
                jobPosCertNum = jobPos.getCertNum();
                // read jobPos.date
                jobPosDate = jobPos.getDate();
                // read jobPos.salary
                jobPosSalary = jobPos.getSalary();
                // read jobPos.areaName
                jobPosAreaName = jobPos.getAreaName();
                // read jobPos.education
                jobPosEducation = jobPos.getEducation();
            }
        }
        // Uses the same mask as above, so the views are written only when the values were just
        // recomputed; with no relevant bit set the views keep their text.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaName, jobPosAreaName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.certNum, jobPosCertNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, jobPosDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expiryDate, jobPosExpiryDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, jobPosUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remark, jobPosRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobile, jobPosMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.education, jobPosEducation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salary, jobPosSalary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sex, jobPosSex);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobType, jobPosJobTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wageWay, jobPosWageWay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.experience, jobPosExperience);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. Nothing is skipped, because
            // 0x2 alone still passes the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 start value, counts as a pending rebind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable here. Any other id returns false, and a value of the wrong
        // type throws ClassCastException at the cast.
        if (1 == variableId) {
            setJobPos((RecruitmentPosDetailsBean.DataBeanX) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because no observable fields were registered, field-change callbacks never mark this
        // binding dirty.
        return false;
    }
}
