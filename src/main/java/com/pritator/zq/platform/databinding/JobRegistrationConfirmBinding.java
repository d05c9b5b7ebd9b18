/*
 * Binds the job registration confirmation layout: thirteen text views filled from an
 * AddLabourBean, plus a submit and a cancel button wired to a JobRegistrationConfirmFragment. Each
 * setter stores its value, sets its own bit in mDirtyFlags (0x1 for the handler, 0x2 for the bean)
 * and requests a rebind, while invalidateAll sets 0x4 for a full refresh. executeBindings takes
 * and clears the flags under the lock and updates only the groups whose bits match. Mask 0x5
 * covers the buttons and mask 0x6 covers the texts, so setting the bean alone never touches the
 * listeners, and setting the handler alone never touches the texts.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.AddLabourBean;

public class JobRegistrationConfirmBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views with ids but no binding expressions are looked up by id into slots 16 to 18
     * instead of by layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private AddLabourBean mLabourBean;
    @Nullable
    private com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment mJobHandler;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView educationKeyView;
    @NonNull
    public final TextView experienceKeyView;
    @NonNull
    public final TextView flagView;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView idNumView;
    @NonNull
    public final TextView jobTypeKeyView;
    @NonNull
    public final TextView mobileView;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView remarkView;

    @NonNull
    public final TextView addressView;
    @NonNull
    public final TextView salaryView;
    @NonNull
    public final TextView tipView;
    @NonNull
    public final TextView wageWayKeyView;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView sexKeyView;
    private ClickListenerImpl1 mClickListener;
    /**
     * Starting at -1 sets every bit, so the first pass refreshes both the buttons and the texts.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.lin_htm, 16);
        sViewsWithIds.put(R.id.tv_tip, 17);
        sViewsWithIds.put(R.id.lin_html, 18);
    }

    public JobRegistrationConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots: slot 0 is the ScrollView root, 1 to 13 are the texts, 14 and 15 are the
        // buttons, and 16 to 18 are the views found by id. The tags of those last three are not
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[14];
        this.submitButton.setTag(null);
        this.cancelButton = (Button) bindings[15];
        this.cancelButton.setTag(null);
        this.layoutOne = (LinearLayout) bindings[16];
        this.layoutTwo = (LinearLayout) bindings[18];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.flagView = (TextView) bindings[13];
        this.flagView.setTag(null);
        this.dateView = (TextView) bindings[9];
        this.dateView.setTag(null);
        this.idNumView = (TextView) bindings[2];
        this.idNumView.setTag(null);
        this.experienceKeyView = (TextView) bindings[10];
        this.experienceKeyView.setTag(null);
        this.educationKeyView = (TextView) bindings[11];
        this.educationKeyView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.remarkView = (TextView) bindings[12];
        this.remarkView.setTag(null);
        this.mobileView = (TextView) bindings[4];
        this.mobileView.setTag(null);
        this.addressView = (TextView) bindings[6];
        this.addressView.setTag(null);
        this.salaryView = (TextView) bindings[8];
        this.salaryView.setTag(null);
        this.sexKeyView = (TextView) bindings[3];
        this.sexKeyView.setTag(null);
        this.tipView = (TextView) bindings[17];
        this.wageWayKeyView = (TextView) bindings[7];
        this.wageWayKeyView.setTag(null);
        this.jobTypeKeyView = (TextView) bindings[5];
        this.jobTypeKeyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static JobRegistrationConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; anything else throws RuntimeException.
        if (!"layout/fragment_job_registration_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new JobRegistrationConfirmBinding(bindingComponent, view);
    }

    /**
     * Sets bit 0x2, notifies observers of variable id 1 and requests a rebind. The texts change
     * only when executeBindings runs.
     */
    public void setLabourBean(@Nullable AddLabourBean labourBean) {
        this.mLabourBean = labourBean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets bit 0x1 and notifies observers of variable id 2. Only the two buttons depend on this
     * value.
     */
    public void setJobHandler(@Nullable com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment jobHandler) {
        this.mJobHandler = jobHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a setter that runs during this pass
        // leaves its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment jobHandler = mJobHandler;
        AddLabourBean labourBean = mLabourBean;
        ClickListenerImpl1 jobHandlerOnClickListener = null;

        // Mask 0x5 matches the handler bit or the full-refresh bit. Example: after setJobHandler
        // alone the flags are 0x1, so 0x1 & 0x5 is nonzero and the listener is rebuilt, while 0x1
        // & 0x6 is zero and the texts stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            if (jobHandler != null) {
                // read jobHandler::onClick
                if (this.mClickListener == null) {
                    // One listener object is kept for the life of the binding and repointed at
                    // each new handler.
                    this.mClickListener = new ClickListenerImpl1();
                }
                jobHandlerOnClickListener = this.mClickListener.setValue(jobHandler);
            }
        }

        // These stay null when the bean is null, so the texts are cleared rather than keeping the
        // last bean's values.
        java.lang.String labourBeanAddress = null;
        java.lang.String labourBeanEducationKey = null;
        java.lang.String labourBeanFlagKey = null;
        java.lang.String labourBeanRemark = null;
        java.lang.String labourBeanSexKey = null;
        java.lang.String labourBeanMobile = null;
        java.lang.String labourBeanWageWayKey = null;
        java.lang.String labourBeanJobTypeKey = null;
        java.lang.String labourBeanName = null;
        java.lang.String labourBeanExperienceKey = null;
        java.lang.String labourBeanIdNum = null;
        java.lang.String labourBeanDate = null;
        java.lang.String labourBeanSalary = null;

        // Example: after setLabourBean alone the flags are 0x2, which matches 0x6 but not 0x5, so
        // only this block and the text block run.
        if ((dirtyFlags & 0x6L) != 0) {
            if (labourBean != null) {
                labourBeanAddress = labourBean.getAddress();
                labourBeanEducationKey = labourBean.getEducationKey();
                labourBeanFlagKey = labourBean.getFlagKey();
                labourBeanRemark = labourBean.getRemark();
                labourBeanSexKey = labourBean.getSexKey();
                labourBeanMobile = labourBean.getMobile();
                labourBeanWageWayKey = labourBean.getWageWayKey();
                labourBeanJobTypeKey = labourBean.getJobTypeKey();
                labourBeanName = labourBean.getName();
                labourBeanExperienceKey = labourBean.getExperienceKey();
                labourBeanIdNum = labourBean.getIDNum();
                labourBeanDate = labourBean.getDate();
                labourBeanSalary = labourBean.getSalary();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both buttons share one listener, which passes the pressed view to the fragment's
            // onClick. A null handler leaves both buttons without a listener.
            this.submitButton.setOnClickListener(jobHandlerOnClickListener);
            this.cancelButton.setOnClickListener(jobHandlerOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Every text field is rewritten whenever the bean bit or the full-refresh bit is
            // pending. TextViewBindingAdapter.setText leaves a view alone when its text is
            // unchanged.
            TextViewBindingAdapter.setText(this.flagView, labourBeanFlagKey);
            TextViewBindingAdapter.setText(this.dateView, labourBeanDate);
            TextViewBindingAdapter.setText(this.idNumView, labourBeanIdNum);
            TextViewBindingAdapter.setText(this.experienceKeyView, labourBeanExperienceKey);
            TextViewBindingAdapter.setText(this.educationKeyView, labourBeanEducationKey);
            TextViewBindingAdapter.setText(this.nameView, labourBeanName);
            TextViewBindingAdapter.setText(this.remarkView, labourBeanRemark);
            TextViewBindingAdapter.setText(this.mobileView, labourBeanMobile);
            TextViewBindingAdapter.setText(this.addressView, labourBeanAddress);
            TextViewBindingAdapter.setText(this.salaryView, labourBeanSalary);
            TextViewBindingAdapter.setText(this.sexKeyView, labourBeanSexKey);
            TextViewBindingAdapter.setText(this.wageWayKeyView, labourBeanWageWayKey);
            TextViewBindingAdapter.setText(this.jobTypeKeyView, labourBeanJobTypeKey);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x4, which matches both masks, so the next pass redoes the
            // buttons and the texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 maps to the handler and id 1 to the bean. Unknown ids return false without
        // side effects.
        if (2 == variableId) {
            setJobHandler((com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment) variable);
        } else if (1 == variableId) {
            setLabourBean((AddLabourBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * setValue returns null for a null handler, so the buttons get no listener at all. onClick
     * forwards the tapped view to the stored fragment.
     */
    public static class ClickListenerImpl1 implements View.OnClickListener {
        private com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment value;
        public ClickListenerImpl1 setValue(com.pritator.zq.platform.fragment.human.ruralemployment.JobRegistrationConfirmFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
