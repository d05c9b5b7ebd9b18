/*
 * Binds a resume editing form to a ResumeInfo.DataBean in both directions. setResume stores the
 * bean, raises a dirty bit and requests a rebind. executeBindings then copies ten bean values into
 * buttons, text views and EditTextX fields, and on a full rebind it also attaches
 * after-text-changed watchers to the five EditTextX fields. Each watcher's InverseBindingListener
 * reads the edited text back and writes it into whichever bean is current when it fires, so typing
 * updates the bean without another pass. bind checks the root's layout tag before building the
 * binding.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ResumeEditBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only btn_confirm is reached by id, in slot 11; slots 0 to 10 come from binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private com.pritator.zq.platform.fragment.personal.ResumeEditFragment fragment;
    private com.pritator.zq.platform.bean.ResumeInfo.DataBean resume;
    /**
     * Dirty bits read here: 0x2 means resume changed and 0x4 a full rebind. The flags start with
     * all bits set and are left at 0x4 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button confirmButton;
    public final android.widget.Button educationButton;
    public final android.widget.Button salaryButton;
    public final android.widget.Button sexButton;
    /**
     * These five EditTextX fields are two-way: text flows in from resume, and edits flow back
     * through the listeners declared below.
     */
    public final com.pritator.zq.platform.widget.EditTextX awardView;
    public final com.pritator.zq.platform.widget.EditTextX emailView;
    public final com.pritator.zq.platform.widget.EditTextX skillView;
    public final com.pritator.zq.platform.widget.EditTextX telView;
    public final com.pritator.zq.platform.widget.EditTextX workingExpView;
    private final android.widget.ScrollView scrollView;
    public final android.widget.TextView cardIdView;
    public final android.widget.TextView personNameView;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.pritator.zq.platform.R.id.btn_confirm, 11);
    }

    public ResumeEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0 /* bindingCount */);
        // Twelve slots, one past the highest index used, 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Reached by id only, so there is no tag to clear, and no expression sets its text or
        // listener.
        this.confirmButton = (android.widget.Button) bindings[11];
        this.educationButton = (android.widget.Button) bindings[6];
        // Clears the binding tag that placed this view in its slot; each tagged view below does
        // the same.
        this.educationButton.setTag(null);
        this.salaryButton = (android.widget.Button) bindings[7];
        this.salaryButton.setTag(null);
        this.sexButton = (android.widget.Button) bindings[2];
        this.sexButton.setTag(null);
        this.awardView = (com.pritator.zq.platform.widget.EditTextX) bindings[10];
        this.awardView.setTag(null);
        this.emailView = (com.pritator.zq.platform.widget.EditTextX) bindings[5];
        this.emailView.setTag(null);
        this.skillView = (com.pritator.zq.platform.widget.EditTextX) bindings[9];
        this.skillView.setTag(null);
        this.telView = (com.pritator.zq.platform.widget.EditTextX) bindings[4];
        this.telView.setTag(null);
        this.workingExpView = (com.pritator.zq.platform.widget.EditTextX) bindings[8];
        this.workingExpView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cardIdView = (android.widget.TextView) bindings[3];
        this.cardIdView.setTag(null);
        this.personNameView = (android.widget.TextView) bindings[1];
        this.personNameView.setTag(null);
        setRootTag(root);
        // The 0x4 bit makes the first pass both fill the ten values and attach the five watchers.
        invalidateAll();
    }

    /**
     * Any non-zero flag means a pass is pending; the read uses the same lock as the writers.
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
     * In this layout the fragment is variable id 3 and resume is 1. Other ids return false, and a
     * wrong type for a known id fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setFragment((com.pritator.zq.platform.fragment.personal.ResumeEditFragment) variable);
        }
        else if (1 == variableId) {
            setResume((com.pritator.zq.platform.bean.ResumeInfo.DataBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.pritator.zq.platform.fragment.personal.ResumeEditFragment Fragment) {
        this.fragment = Fragment;
    }
    /**
     * The watchers need no rewiring after this call. Each reads this.resume when it fires, so
     * edits from now on go to the new bean.
     */
    public void setResume(@Nullable com.pritator.zq.platform.bean.ResumeInfo.DataBean Resume) {
        this.resume = Resume;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Reads and zeroes the flags in one locked step, so bits raised mid-pass trigger another pass.
     * With a null resume all ten locals stay null, and every view gets null text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resumeSexValue = null;
        com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = this.resume;
        java.lang.String resumeCardId = null;
        java.lang.String resumeWorkingExp = null;
        java.lang.String resumeTel = null;
        java.lang.String resumeAward = null;
        java.lang.String resumeEmail = null;
        java.lang.String resumeSkill = null;
        java.lang.String resumeSalaryValue = null;
        java.lang.String resumeEducationValue = null;
        java.lang.String resumePersonName = null;

        // 0x6 covers a resume change or a full rebind. After setResume the flags are 0x2: 0x2 &
        // 0x6 = 2, so the values are read and shown, while 0x2 & 0x4 = 0 keeps the watcher block
        // below from running again.
        if ((dirtyFlags & 0x6L) != 0) {



                if (resume != null) {
                    // read resume.sexValue
                    resumeSexValue = resume.getSexValue();
                    // read resume.cardId
                    resumeCardId = resume.getCardId();
                    // read resume.workingExp
                    resumeWorkingExp = resume.getWorkingExp();
                    // read resume.tel
                    resumeTel = resume.getTel();
                    // read resume.award
                    resumeAward = resume.getAward();
                    // read resume.email
                    resumeEmail = resume.getEmail();
                    // read resume.skill
                    resumeSkill = resume.getSkill();
                    // read resume.salaryValue
                    resumeSalaryValue = resume.getSalaryValue();
                    // read resume.educationValue
                    resumeEducationValue = resume.getEducationValue();
                    // read resume.personName
                    resumePersonName = resume.getPersonName();
                }
        }
        // The three buttons show sexValue, educationValue and salaryValue as their text; cardId
        // and personName go one-way into plain text views.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.educationButton, resumeEducationValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salaryButton, resumeSalaryValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexButton, resumeSexValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.awardView, resumeAward);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, resumeEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.skillView, resumeSkill);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.telView, resumeTel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.workingExpView, resumeWorkingExp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardIdView, resumeCardId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.personNameView, resumePersonName);
        }
        // Runs only on a full rebind. Only the after-text-changed slot gets a listener; the other
        // three slots are passed null. On the first pass the texts above are set before any
        // watcher is attached, so that initial fill does not write back into resume.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.awardView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, awardListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.skillView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, skillListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.telView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, telListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.workingExpView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, workingExpListener);
        }
    }
    /**
     * Instance initializers run after super() and before the constructor body, so all five
     * listeners exist before invalidateAll asks for the first pass.
     */
    private android.databinding.InverseBindingListener awardListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of resume.award
            //         is resume.setAward((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(awardView);
            // localize variables for thread safety
            com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = ResumeEditBinding.this.resume;
            // With no resume set, the typed text stays only in the view; a later setResume
            // replaces it with that bean's award.
            if (resume != null) {
                resume.setAward(callbackArg_0);
            }
        }
    };
    /**
     * Same inverse path for the email field: the view text goes through getTextString into
     * resume.setEmail, and the write is skipped while resume is null.
     */
    private android.databinding.InverseBindingListener emailListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of resume.email
            //         is resume.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailView);
            // localize variables for thread safety
            com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = ResumeEditBinding.this.resume;
            if (resume != null) {
                resume.setEmail(callbackArg_0);
            }
        }
    };
    /**
     * Skill edits go back through setSkill, under the same null check.
     */
    private android.databinding.InverseBindingListener skillListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of resume.skill
            //         is resume.setSkill((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(skillView);
            // localize variables for thread safety
            com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = ResumeEditBinding.this.resume;
            if (resume != null) {
                resume.setSkill(callbackArg_0);
            }
        }
    };
    /**
     * tel edits go back through setTel, under the same null check.
     */
    private android.databinding.InverseBindingListener telListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of resume.tel
            //         is resume.setTel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(telView);
            // localize variables for thread safety
            com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = ResumeEditBinding.this.resume;
            if (resume != null) {
                resume.setTel(callbackArg_0);
            }
        }
    };
    /**
     * workingExp edits go back through setWorkingExp, under the same null check.
     */
    private android.databinding.InverseBindingListener workingExpListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of resume.workingExp
            //         is resume.setWorkingExp((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(workingExpView);
            // localize variables for thread safety
            com.pritator.zq.platform.bean.ResumeInfo.DataBean resume = ResumeEditBinding.this.resume;
            if (resume != null) {
                resume.setWorkingExp(callbackArg_0);
            }
        }
    };

    /**
     * Sets 0x4 alone, the only bit that reattaches the watchers; it also passes the 0x6 mask, so
     * all ten values are shown again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    /**
     * No observable fields are registered (bindingCount 0), so no field change is handled and
     * false is returned.
     */
    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldChangeFlags) {
        return false;
    }

    /**
     * Throws a RuntimeException showing the tag found when the root does not carry this layout's
     * tag, including when it has none.
     */
    @NonNull
    public static com.pritator.zq.platform.databinding.ResumeEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // verify this is the correct layout
        if (!"layout/fragment_resume_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    
        return new com.pritator.zq.platform.databinding.ResumeEditBinding(bindingComponent, view);
    }
}
