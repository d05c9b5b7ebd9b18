/*
 * Copies a resume bean's strings into ten text views inside a LoadingView root, and also captures
 * a confirm button located by id. The constructor fills twelve slots and calls invalidateAll, so
 * the first rebind writes every text view. setResume, or setVariable with id 1, sets a dirty bit
 * under the lock and schedules executeBindings. That method takes and clears the bits, then copies
 * the resume getters into the views. setVariable with id 6 hands a ResumeShowFragment to
 * setFragment.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.ResumeInfo;
import com.pritator.zq.platform.fragment.personal.ResumeShowFragment;
import com.pritator.zq.platform.widget.LoadingView;

public class ResumeShowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views found by id rather than by binding tag, each with its slot number.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The confirm button gets slot 11, the last of the twelve slots, after the root at 0 and
        // the text views at 1 through 10.
        sViewsWithIds.put(R.id.btn_confirm, 11);
    }

    // views
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final TextView phone;
    @NonNull
    public final TextView education;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView idCard;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView salary;
    @NonNull
    public final TextView award;
    @NonNull
    public final TextView sex;
    @NonNull
    public final TextView skill;
    @NonNull
    public final TextView workingExp;
    // variables
    @Nullable
    private ResumeShowFragment fragment;
    @Nullable
    private ResumeInfo.DataBean resume;

    // 0x2: resume changed, 0x4: full rebind requested
    private long dirtyFlags = -1;

    public ResumeShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 12 slots hold the root, ten text views and the button. mapBindings fills slot 11 by
        // matching R.id.btn_confirm.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // The button's tag is not cleared, because the button was found by id and never carried a
        // binding tag.
        this.btnConfirm = (android.widget.Button) bindings[11];
        this.loadingView = (com.pritator.zq.platform.widget.LoadingView) bindings[0];
        this.loadingView.setTag(null);
        this.phone = (android.widget.TextView) bindings[4];
        this.phone.setTag(null);
        this.education = (android.widget.TextView) bindings[6];
        this.education.setTag(null);
        this.email = (android.widget.TextView) bindings[5];
        this.email.setTag(null);
        this.idCard = (android.widget.TextView) bindings[3];
        this.idCard.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.salary = (android.widget.TextView) bindings[7];
        this.salary.setTag(null);
        this.award = (android.widget.TextView) bindings[10];
        this.award.setTag(null);
        this.sex = (android.widget.TextView) bindings[2];
        this.sex.setTag(null);
        this.skill = (android.widget.TextView) bindings[9];
        this.skill.setTag(null);
        this.workingExp = (android.widget.TextView) bindings[8];
        this.workingExp.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @NonNull
    public static ResumeShowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_resume_show carries this tag; any other tag, or none,
        // throws.
        if (!"layout/fragment_resume_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResumeShowBinding(bindingComponent, view);
    }

    public void setFragment(@Nullable ResumeShowFragment fragment) {
        this.fragment = fragment;
    }

    public void setResume(@Nullable ResumeInfo.DataBean resume) {
        this.resume = resume;
        synchronized (this) {
            // Bit 0x2 marks the resume. Setting it again before a rebind changes nothing, so
            // several calls produce one pass that shows the last bean.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a setResume during this pass sets
            // a new bit and leads to another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String resumeSexValue = null;
        java.lang.String resumeIdCardClone = null;
        java.lang.String resumeWorkingExp = null;
        java.lang.String resumeAward = null;
        java.lang.String resumePhone = null;
        java.lang.String resumeNameClone = null;
        java.lang.String resumeEmail = null;
        java.lang.String resumeSkill = null;
        java.lang.String resumeSalaryValue = null;
        java.lang.String resumeEducationValue = null;
        com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = this.resume;

        // Mask 0x6 joins the resume bit and the full-rebind bit. Example: the constructor leaves
        // 0x4 and setResume makes it 0x6. Since 0x6 & 0x6 is nonzero, all ten getters run.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null resume leaves every local null, so all ten views receive null text.
            if (resume != null) {
                // read resume.sexValue
                resumeSexValue = resume.getSexValue();
                // read resume.idCardClone
                resumeIdCardClone = resume.getIdCardClone();
                // read resume.workingExp
                resumeWorkingExp = resume.getWorkingExp();
                // read resume.award
                resumeAward = resume.getAward();
                // read resume.phone
                resumePhone = resume.getPhone();
                // read resume.nameClone
                resumeNameClone = resume.getNameClone();
                // read resume.email
                resumeEmail = resume.getEmail();
                // read resume.skill
                resumeSkill = resume.getSkill();
                // read resume.salaryValue
                resumeSalaryValue = resume.getSalaryValue();
                // read resume.educationValue
                resumeEducationValue = resume.getEducationValue();
            }
        }
        // Views are written only under the same mask that guarded the reads above, so they never
        // receive values that were not just read.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, resumePhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.education, resumeEducationValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.email, resumeEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idCard, resumeIdCardClone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, resumeNameClone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salary, resumeSalaryValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.award, resumeAward);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sex, resumeSexValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.skill, resumeSkill);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.workingExp, resumeWorkingExp);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. A pending 0x2 may be dropped, but 0x4 alone still passes
            // the 0x6 mask, so no view is skipped.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 routes to the fragment and id 1 to the resume. Other ids return false, and a value
        // of the wrong type fails the cast with ClassCastException.
        if (6 == variableId) {
            setFragment((ResumeShowFragment) variable);
        } else if (1 == variableId) {
            setResume((ResumeInfo.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field callbacks never mark this binding dirty.
        return false;
    }
}
