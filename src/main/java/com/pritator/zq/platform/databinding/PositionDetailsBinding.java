/*
 * Connects the position detail screen to its data. setDetail and setHandler store a value, set a
 * dirty bit and request a rebind, and executeBindings later applies only what the bits mark as
 * changed. The detail goes to the included job-details binding, and the handler is wrapped in one
 * reused click listener on the invite button. A lock guards the bits so that a setter racing the
 * rebind pass cannot lose a change.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;
import com.pritator.zq.platform.fragment.human.ruralemployment.PositionDetailsFragment;

/**
 * Binds fragment_position_details: the included include_job_details (JobDetailsBinding) shows the
 * detail, and the invite button forwards clicks to the fragment's onClick.
 */
public class PositionDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No views are looked up by id alone; every view is reached through the four binding slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    static {
        // slot 2 (the LinearLayout) holds include_job_details as slot 1
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(2, new String[]{"include_job_details"}, new int[]{1},
                new int[]{R.layout.include_job_details});
    }

    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final JobDetailsBinding jobDetails;
    @NonNull
    public final android.widget.Button inviteButton;
    @Nullable
    private PositionDetailsFragment handler;
    @Nullable
    private RecruitmentPosDetailsBean.DataBeanX detail;
    /**
     * Created on first use and then reused; only its handler is replaced on later passes.
     */
    private PositionDetailsBinding.InviteClickListener handlerOnClick;
    // 0x1: handler changed, 0x2: detail changed, 0x4: rebind everything
    private long dirtyFlags = -1;

    /**
     * Slots: 0 the root ScrollView, 1 the included job details, 2 the LinearLayout, 3 the button.
     */
    public PositionDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up is the number of observed fields; there are none, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.jobDetails = (JobDetailsBinding) bindings[1];
        setContainedBinding(this.jobDetails);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.inviteButton = (android.widget.Button) bindings[3];
        this.inviteButton.setTag(null);
        setRootTag(root);
        // Must run after jobDetails is assigned, because it also invalidates jobDetails; it
        // replaces the initial -1 with 0x4, so the first pass binds everything.
        invalidateAll();
    }

    @NonNull
    public static PositionDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout, such as one whose tag is null or belongs
        // to another layout, with an exception naming the tag.
        if (!"layout/fragment_position_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PositionDetailsBinding(bindingComponent, view);
    }

    public void setDetail(@Nullable RecruitmentPosDetailsBean.DataBeanX detail) {
        this.detail = detail;
        synchronized (this) {
            // Bit 0x2 makes the next pass push the detail into jobDetails without touching the
            // button.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        // Only schedules executeBindings; nothing on screen changes until that pass runs.
        super.requestRebind();
    }

    public void setHandler(@Nullable PositionDetailsFragment handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 0x1 makes the next pass rewire only the invite button.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under one lock, so a setter that runs afterwards sets
        // fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PositionDetailsFragment handler = this.handler;
        RecruitmentPosDetailsBean.DataBeanX detail = this.detail;
        PositionDetailsBinding.InviteClickListener handlerOnClickListener = null;

        // 0x5 means a handler change or a full rebind. After the constructor the flags are 0x4,
        // and 0x4 & 0x5 is nonzero, so the button is wired even before any handler is set.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                // The listener's setHandler returns the same instance, so one object is reused;
                // when handler is null the local stays null.
                handlerOnClickListener = ((handlerOnClick == null) ? (handlerOnClick = new PositionDetailsBinding.InviteClickListener()) : handlerOnClick).setHandler(handler);
            }
            // Also runs for a null handler, which removes any earlier listener from the button.
            this.inviteButton.setOnClickListener(handlerOnClickListener);
        }
        // 0x6 means a detail change or a full rebind. With both setters called the flags are 0x3,
        // and 0x3 & 0x6 = 0x2, so this branch runs too; a null detail is passed on unchanged.
        if ((dirtyFlags & 0x6L) != 0) {
            this.jobDetails.setJobPos(detail);
        }
        // Always flushes the included binding, so its pending changes apply in this same pass.
        executeBindingsOn(jobDetails);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already triggers both branches.
            dirtyFlags = 0x4L;
        }
        jobDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one has any.
        return jobDetails.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false so the caller knows the variable is not handled here; a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setHandler((PositionDetailsFragment) variable);
        } else if (1 == variableId) {
            setDetail((RecruitmentPosDetailsBean.DataBeanX) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class InviteClickListener implements android.view.View.OnClickListener {
        private PositionDetailsFragment handler;

        public InviteClickListener setHandler(PositionDetailsFragment handler) {
            this.handler = handler;
            // Returning null for a null handler lets executeBindings clear the button's listener
            // in the same expression.
            return handler == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // handler is non-null whenever this listener is attached, because executeBindings
            // attaches it only after setHandler has received a non-null handler.
            this.handler.onClick(arg0);
        }
    }
}
