/*
 * Binds the recruitment fragment's layout, a LinearLayout with seven text views, to a handler
 * fragment so that six of those views forward taps to its onClick. mapBindings locates the views
 * once in the constructor. After that, setHandler and invalidateAll only set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits under the lock and
 * reinstalls the listeners when bit 0x1 (handler changed) or bit 0x2 (full refresh) is set.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritator.zq.platform.R;

public class EmploymentRecruitmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment mHandler;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView seventhText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView thirdText;
    private ClickListenerImpl mClickListener;
    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full refresh. The initial -1 has every
     * bit set, so the first pass always counts as dirty.
     */
    private long mDirtyFlags = -1;

    static {
        // textView3 carries no binding expression, so it is found by its id and placed in slot 7
        // instead of being found by a layout tag.
        sViewsWithIds.put(R.id.textView3, 7);
    }

    public EmploymentRecruitmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 8 slots from the layout tags and the id table, with slot 0 holding the
        // root LinearLayout. Each tag-located view then has its tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.firstText = (TextView) bindings[3];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[1];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[5];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[2];
        this.fourthText.setTag(null);
        this.fifthText = (TextView) bindings[6];
        this.fifthText.setTag(null);
        this.sixthText = (TextView) bindings[4];
        this.sixthText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seventhText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static EmploymentRecruitmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying exactly this layout tag is accepted. Any other tag, including null,
        // is rejected with a RuntimeException.
        if (!"layout/fragment_employment_recruitment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmploymentRecruitmentBinding(bindingComponent, view);
    }

    /**
     * Sets bit 0x1 under the lock, notifies observers of variable id 2 and requests a rebind.
     * Nothing reaches the views until executeBindings runs.
     */
    public void setHandler(@Nullable com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment handler) {
        this.mHandler = handler;
        synchronized(this) {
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
        // The flags are copied and cleared inside the lock, so a setter called during this pass
        // leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment handler = mHandler;
        ClickListenerImpl handlerOnClickListener = null;

        // When the handler is null, handlerOnClickListener stays null and the block below removes
        // the listeners from all six views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (handler != null) {
                // read handler::onClick
                if (this.mClickListener == null) {
                    // One listener instance is kept and repointed at each new handler, so no new
                    // object is allocated on each pass.
                    this.mClickListener = new ClickListenerImpl();
                }
                handlerOnClickListener = this.mClickListener.setValue(handler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // seventhText is never given a listener here.
            this.firstText.setOnClickListener(handlerOnClickListener);
            this.secondText.setOnClickListener(handlerOnClickListener);
            this.thirdText.setOnClickListener(handlerOnClickListener);
            this.fourthText.setOnClickListener(handlerOnClickListener);
            this.fifthText.setOnClickListener(handlerOnClickListener);
            this.sixthText.setOnClickListener(handlerOnClickListener);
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
            // This overwrites the flags instead of ORing into them, which drops any pending
            // handler bit. Bit 0x2 alone still matches mask 0x3, so the handler listeners are
            // redone anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is known here; any other id is ignored and reported with false.
        if (2 == variableId) {
            setHandler((com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Adapts View.OnClickListener to the handler's onClick. setValue returns null for a null
     * handler, so the views get no listener at all rather than one pointing at nothing.
     */
    public static class ClickListenerImpl implements View.OnClickListener {
        private com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment value;

        public ClickListenerImpl setValue(com.pritator.zq.platform.fragment.human.ruralemployment.EmploymentRecruitmentFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
