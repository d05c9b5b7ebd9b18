/*
 * Each setter stores its object, raises one dirty bit and requests a rebind. executeBindings later
 * reads and clears the bits under the object lock and updates only the parts they select: the
 * shared button listener for a fragment change, and the text views for a position change. The
 * constructor resolves fifteen view slots, two of them by id, clears the tags used to find them
 * and forces a first full pass. bind is the checked way in and refuses a root whose tag names
 * another layout.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;

/**
 * Binds the job position details layout. A RecruitmentPosDetailsBean.DataBeanX fills ten text views, and
 * the fragment handles both buttons.
 */
public class RegistrationDetailsBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached by id rather than by a binding tag: ll_content goes to slot 13 and ll_btn to
     * slot 14.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2 fragment;
    /**
     * Cached click listener, made once and re-pointed at each new fragment.
     */
    private RegistrationClickListener mFragmentOnClickAndroidViewViewOnClickListener;
    private RecruitmentPosDetailsBean.DataBeanX jobPos;
    /**
     * Dirty bits: 0x1 for the fragment, 0x2 for jobPos and 0x4 for a full rebind. All bits stay
     * set until the constructor's invalidateAll leaves just 0x4.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button confirmButton;
    public final android.widget.Button cancelButton;
    public final android.widget.LinearLayout btnLayout;
    public final android.widget.LinearLayout contentLayout;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView flagView;
    public final android.widget.TextView areaNameView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView expiryDateView;
    public final android.widget.TextView remarkView;
    public final android.widget.TextView educationView;
    public final android.widget.TextView salaryView;
    public final android.widget.TextView jobTypeNameView;
    public final android.widget.TextView wageWayView;
    public final android.widget.TextView experienceView;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.pritator.zq.platform.R.id.ll_content, 13);
        sViewsWithIds.put(com.pritator.zq.platform.R.id.ll_btn, 14);
    }

    public RegistrationDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0 /* bindingCount */);
        // Slots 0 to 12 come from binding tags, and 13 and 14 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.confirmButton = (android.widget.Button) bindings[12];
        // Clears the tag that placed this view in its slot; the id-only layouts at slots 13 and 14
        // skip this step.
        this.confirmButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[11];
        this.cancelButton.setTag(null);
        this.btnLayout = (android.widget.LinearLayout) bindings[14];
        this.contentLayout = (android.widget.LinearLayout) bindings[13];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flagView = (android.widget.TextView) bindings[10];
        this.flagView.setTag(null);
        this.areaNameView = (android.widget.TextView) bindings[6];
        this.areaNameView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[7];
        this.dateView.setTag(null);
        this.expiryDateView = (android.widget.TextView) bindings[8];
        this.expiryDateView.setTag(null);
        this.remarkView = (android.widget.TextView) bindings[9];
        this.remarkView.setTag(null);
        this.educationView = (android.widget.TextView) bindings[3];
        this.educationView.setTag(null);
        this.salaryView = (android.widget.TextView) bindings[5];
        this.salaryView.setTag(null);
        this.jobTypeNameView = (android.widget.TextView) bindings[1];
        this.jobTypeNameView.setTag(null);
        this.wageWayView = (android.widget.TextView) bindings[4];
        this.wageWayView.setTag(null);
        this.experienceView = (android.widget.TextView) bindings[2];
        this.experienceView.setTag(null);
        setRootTag(root);
        // The 0x4 bit makes the first pass set both listeners and all ten texts, even if neither
        // variable is ever set.
        invalidateAll();
    }

    /**
     * True while any dirty bit is set; the read takes the same lock as the writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 routes to setFragment and id 1 to setJobPos. Other ids return false, and a mismatched
     * type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2) variable);
        }
        else if (1 == variableId) {
            setJobPos((RecruitmentPosDetailsBean.DataBeanX) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 passes only the 0x5 mask, so the next pass rewires the buttons and leaves the texts
     * as they are.
     */
    public void setFragment(@Nullable com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2 Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 passes only the 0x6 mask, so the next pass refreshes the ten texts and keeps the
     * current listener.
     */
    public void setJobPos(@Nullable RecruitmentPosDetailsBean.DataBeanX JobPos) {
        this.jobPos = JobPos;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Snapshot and reset of the flags happen in one locked step, so bits raised during the pass
     * wait for the next one. Locals default to null: with no jobPos every text view gets null, and
     * with no fragment both buttons get a null listener.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String jobPosSalary = null;
        com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2 fragment = this.fragment;
        java.lang.String jobPosWageWay = null;
        com.pritator.zq.platform.bean.RecruitmentPosDetailsBean.DataBeanX jobPos = this.jobPos;
        java.lang.String jobPosAreaName = null;
        java.lang.String jobPosEducation = null;
        java.lang.String jobPosExperience = null;
        java.lang.String jobPosDate = null;
        java.lang.String jobPosJobTypeName = null;
        java.lang.String jobPosExpiryDateKey = null;
        RegistrationClickListener FragmentOnClickAndroidViewViewOnClickListener = null;
        java.lang.String jobPosRemark = null;
        java.lang.String jobPosFlagKey = null;

        // Flags of 0x4 after construction give 0x4 & 0x5 = 4, so the listener is set. Flags of 0x2
        // after setJobPos give 0, so it is not.
        if ((dirtyFlags & 0x5L) != 0) {
                if (fragment != null) {
                    // read fragment::onClick
                    FragmentOnClickAndroidViewViewOnClickListener = (((mFragmentOnClickAndroidViewViewOnClickListener == null) ? (mFragmentOnClickAndroidViewViewOnClickListener = new RegistrationClickListener()) : mFragmentOnClickAndroidViewViewOnClickListener).setFragment(fragment));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // All ten values are read here first; the views are written in the later 0x6
                // block.
                if (jobPos != null) {
                    // read jobPos.salary
                    jobPosSalary = jobPos.getSalary();
                    // read jobPos.wageWay
                    jobPosWageWay = jobPos.getWageWay();
                    // read jobPos.areaName
                    jobPosAreaName = jobPos.getAreaName();
                    // read jobPos.education
                    jobPosEducation = jobPos.getEducation();
                    // read jobPos.experience
                    jobPosExperience = jobPos.getExperience();
                    // read jobPos.date
                    jobPosDate = jobPos.getDate();
                    // read jobPos.jobTypeName
                    jobPosJobTypeName = jobPos.getJobTypeName();
                    // read jobPos.expiryDateKey
                    jobPosExpiryDateKey = jobPos.getExpiryDateKey();
                    // read jobPos.remark
                    jobPosRemark = jobPos.getRemark();
                    // read jobPos.flagKey
                    jobPosFlagKey = jobPos.getFlagKey();
                }
        }
        // One listener object serves both buttons and passes the clicked view on to the fragment's
        // onClick.
        if ((dirtyFlags & 0x5L) != 0) {

            this.confirmButton.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
        }
        // Views and getters match by name except two: expiryDateView shows expiryDateKey and
        // flagView shows flagKey.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.flagView, jobPosFlagKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaNameView, jobPosAreaName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, jobPosDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expiryDateView, jobPosExpiryDateKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, jobPosRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.educationView, jobPosEducation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salaryView, jobPosSalary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobTypeNameView, jobPosJobTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wageWayView, jobPosWageWay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.experienceView, jobPosExperience);
        }
    }
    // Listener Stub Implementations
    public static class RegistrationClickListener implements android.view.View.OnClickListener{
        private com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2 value;
        /**
         * Returns null for a null fragment, so passing the result to setOnClickListener clears the
         * listener; otherwise it returns this.
         */
        public RegistrationClickListener setFragment(com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationFragment2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the fragment stored by the last setFragment call.
            this.value.onClick(arg0);
        }
    }

    /**
     * Overwrites the flags with 0x4 alone, which already passes both the 0x5 and 0x6 masks, so
     * pending 0x1 or 0x2 bits need not be kept.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    /**
     * No observable fields are registered (bindingCount 0), so field changes are never handled and
     * false is returned.
     */
    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldChangeFlags) {
        return false;
    }

    /**
     * Throws a RuntimeException naming the found tag when the root lacks this layout's tag,
     * including when it has no tag at all.
     */
    @NonNull
    public static com.pritator.zq.platform.databinding.RegistrationDetailsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // verify this is the correct layout
        if (!"layout/fragment_registration_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    
        return new com.pritator.zq.platform.databinding.RegistrationDetailsBinding(bindingComponent, view);
    }
}
