/*
 * Keeps a hire confirmation screen in step with an AddHireBean and a HireConfirmFragment. The
 * constructor resolves twenty view slots, clears the tags used to find them and marks everything
 * for a first bind. setFragment and setAddHireBean each store their object, raise one dirty bit
 * and request a rebind. executeBindings later reads and clears those bits under the object lock
 * and refreshes only what they select: the shared click listener of the two buttons for the
 * fragment, and fifteen text views for the bean. bind is the checked way in and refuses a root
 * whose tag names another layout.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class RecruitmentConfirmBinding extends ViewDataBinding {

    /**
     * This layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for views reached by id rather than by a binding tag: tv_tip goes to slot 18 and
     * lin_argee to slot 19.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment fragment;
    /**
     * Cached listener, created on the first pass that sees a non-null fragment and re-pointed on
     * later passes instead of being rebuilt.
     */
    private HireConfirmClickListener mFragmentOnClickAndroidViewViewOnClickListener;
    private com.pritator.zq.platform.bean.AddHireBean addHireBean;
    /**
     * Dirty bits: 0x1 means the fragment changed, 0x2 the bean changed and 0x4 a full rebind. The
     * initial -1 (all bits) is replaced by 0x4 when the constructor calls invalidateAll, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button confirmButton;
    public final android.widget.Button cancelButton;
    public final android.widget.LinearLayout linAgreeLayout;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView flagKeyView;
    public final android.widget.TextView ageView;
    public final android.widget.TextView idNumView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView addressView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView expiryDateView;
    public final android.widget.TextView remarkView;
    public final android.widget.TextView mobileView;
    public final android.widget.TextView hireNumView;
    public final android.widget.TextView salaryView;
    public final android.widget.TextView sexKeyView;
    public final android.widget.TextView tipView;
    public final android.widget.TextView wageWayKeyView;
    public final android.widget.TextView welfareKeyView;
    public final android.widget.TextView jobTypeKeyView;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.pritator.zq.platform.R.id.tv_tip, 18);
        sViewsWithIds.put(com.pritator.zq.platform.R.id.lin_argee, 19);
    }

    public RecruitmentConfirmBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0 /* bindingCount */);
        // Slots 0 to 17 come from binding tags on the views, and 18 and 19 from sViewsWithIds; the
        // size of 20 has to reach past the highest slot used.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.confirmButton = (android.widget.Button) bindings[16];
        // Clears the tag mapBindings matched to place this view in its slot; every tagged view
        // below gets the same call.
        this.confirmButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[17];
        this.cancelButton.setTag(null);
        // Found through its id, so it has no binding tag to clear; tipView is the same case.
        this.linAgreeLayout = (android.widget.LinearLayout) bindings[19];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.flagKeyView = (android.widget.TextView) bindings[15];
        this.flagKeyView.setTag(null);
        this.ageView = (android.widget.TextView) bindings[9];
        this.ageView.setTag(null);
        this.idNumView = (android.widget.TextView) bindings[2];
        this.idNumView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[10];
        this.dateView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[11];
        this.addressView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.expiryDateView = (android.widget.TextView) bindings[13];
        this.expiryDateView.setTag(null);
        this.remarkView = (android.widget.TextView) bindings[14];
        this.remarkView.setTag(null);
        this.mobileView = (android.widget.TextView) bindings[4];
        this.mobileView.setTag(null);
        this.hireNumView = (android.widget.TextView) bindings[6];
        this.hireNumView.setTag(null);
        this.salaryView = (android.widget.TextView) bindings[8];
        this.salaryView.setTag(null);
        this.sexKeyView = (android.widget.TextView) bindings[3];
        this.sexKeyView.setTag(null);
        this.tipView = (android.widget.TextView) bindings[18];
        this.wageWayKeyView = (android.widget.TextView) bindings[7];
        this.wageWayKeyView.setTag(null);
        this.welfareKeyView = (android.widget.TextView) bindings[12];
        this.welfareKeyView.setTag(null);
        this.jobTypeKeyView = (android.widget.TextView) bindings[5];
        this.jobTypeKeyView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass fills both the button listeners and the text
        // views even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock the setters and executeBindings take, so a bit raised on
     * another thread is seen; any non-zero value means a pass is still owed.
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
     * Routes by variable id: 2 is the fragment and 1 is the bean. Any other id returns false, so
     * the caller learns this layout lacks that variable; an object of the wrong type for a known
     * id fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment) variable);
        }
        else if (1 == variableId) {
            setAddHireBean((com.pritator.zq.platform.bean.AddHireBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only records the change; the button listener is rewired on the next executeBindings pass,
     * where bit 0x1 passes the 0x5 mask.
     */
    public void setFragment(@Nullable com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 passes only the 0x6 mask, so a new bean refreshes the text views and leaves the
     * button listeners alone.
     */
    public void setAddHireBean(@Nullable com.pritator.zq.platform.bean.AddHireBean AddHireBean) {
        this.addHireBean = AddHireBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Copies the flags and zeroes them inside the lock, so a setter that runs during this pass
     * raises fresh bits and earns another pass instead of being lost. Each local starts as null
     * and is replaced only when its source is non-null. A null bean therefore sends null to all
     * fifteen text views, and a null fragment leaves the buttons with a null listener.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addHireBeanSexKey = null;
        com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment fragment = this.fragment;
        java.lang.String addHireBeanWageWayKey = null;
        com.pritator.zq.platform.bean.AddHireBean addHireBean = this.addHireBean;
        java.lang.String addHireBeanAddress = null;
        java.lang.String addHireBeanAge = null;
        java.lang.String addHireBeanName = null;
        java.lang.String addHireBeanJobTypeKey = null;
        java.lang.String addHireBeanSalary = null;
        java.lang.String addHireBeanHireNum = null;
        java.lang.String addHireBeanMobile = null;
        java.lang.String addHireBeanRemark = null;
        java.lang.String addHireBeanDate = null;
        java.lang.String addHireBeanFlagKey = null;
        java.lang.String addHireBeanExpiryDate = null;
        HireConfirmClickListener FragmentOnClickAndroidViewViewOnClickListener = null;
        java.lang.String addHireBeanWelfareKey = null;
        java.lang.String addHireBeanIDNum = null;

        // 0x5 selects a fragment change or a full rebind. After construction the flags are 0x4,
        // and 0x4 & 0x5 = 4, so this block runs. After only setAddHireBean they are 0x2, and 0x2 &
        // 0x5 = 0, so it is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                // Creates the listener once, then points it at the current fragment on each pass
                // that gets here.
                if (fragment != null) {
                    // read fragment::onClick
                    FragmentOnClickAndroidViewViewOnClickListener = (((mFragmentOnClickAndroidViewViewOnClickListener == null) ? (mFragmentOnClickAndroidViewViewOnClickListener = new HireConfirmClickListener()) : mFragmentOnClickAndroidViewViewOnClickListener).setFragment(fragment));
                }
        }
        // 0x6 selects a bean change or a full rebind; all fifteen getters are read here before any
        // view is touched.
        if ((dirtyFlags & 0x6L) != 0) {



                if (addHireBean != null) {
                    // read addHireBean.sexKey
                    addHireBeanSexKey = addHireBean.getSexKey();
                    // read addHireBean.wageWayKey
                    addHireBeanWageWayKey = addHireBean.getWageWayKey();
                    // read addHireBean.address
                    addHireBeanAddress = addHireBean.getAddress();
                    // read addHireBean.age
                    addHireBeanAge = addHireBean.getAge();
                    // read addHireBean.name
                    addHireBeanName = addHireBean.getName();
                    // read addHireBean.jobTypeKey
                    addHireBeanJobTypeKey = addHireBean.getJobTypeKey();
                    // read addHireBean.salary
                    addHireBeanSalary = addHireBean.getSalary();
                    // read addHireBean.hireNum
                    addHireBeanHireNum = addHireBean.getHireNum();
                    // read addHireBean.mobile
                    addHireBeanMobile = addHireBean.getMobile();
                    // read addHireBean.remark
                    addHireBeanRemark = addHireBean.getRemark();
                    // read addHireBean.date
                    addHireBeanDate = addHireBean.getDate();
                    // read addHireBean.flagKey
                    addHireBeanFlagKey = addHireBean.getFlagKey();
                    // read addHireBean.expiryDate
                    addHireBeanExpiryDate = addHireBean.getExpiryDate();
                    // read addHireBean.welfareKey
                    addHireBeanWelfareKey = addHireBean.getWelfareKey();
                    // read addHireBean.IDNum
                    addHireBeanIDNum = addHireBean.getIDNum();
                }
        }
        // Both buttons get the same listener object, which hands the clicked view to the
        // fragment's onClick.
        if ((dirtyFlags & 0x5L) != 0) {

            this.confirmButton.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
        }
        // Each value goes unchanged to the view of the same field; key fields such as sexKey and
        // flagKey are shown as read, with no lookup.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.flagKeyView, addHireBeanFlagKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ageView, addHireBeanAge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idNumView, addHireBeanIDNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, addHireBeanDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, addHireBeanAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, addHireBeanName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expiryDateView, addHireBeanExpiryDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, addHireBeanRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileView, addHireBeanMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hireNumView, addHireBeanHireNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salaryView, addHireBeanSalary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexKeyView, addHireBeanSexKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wageWayKeyView, addHireBeanWageWayKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.welfareKeyView, addHireBeanWelfareKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobTypeKeyView, addHireBeanJobTypeKey);
        }
    }
    // Listener Stub Implementations
    public static class HireConfirmClickListener implements android.view.View.OnClickListener{
        /**
         * Fragment that receives clicks, replaced whenever a pass sees a fragment change.
         */
        private com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment value;
        /**
         * Returns this for a non-null fragment and null otherwise, so the result can go straight
         * to setOnClickListener: setFragment(null) yields null and clears the listener.
         */
        public HireConfirmClickListener setFragment(com.pritator.zq.platform.fragment.human.ruralemployment.HireConfirmFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to whatever fragment the last setFragment call
            // stored.
            this.value.onClick(arg0);
        }
    }

    /**
     * Overwrites rather than adds. Any pending 0x1 or 0x2 is dropped, because 0x4 alone already
     * passes both the 0x5 and 0x6 masks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    /**
     * The binding watches no observable fields (bindingCount is 0), so no field change is ever
     * handled and false is returned.
     */
    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldChangeFlags) {
        return false;
    }

    /**
     * Checks the layout tag on the root before wrapping it; a view from another layout, or one
     * with no tag, ends in a RuntimeException that shows the tag found.
     */
    @NonNull
    public static com.pritator.zq.platform.databinding.RecruitmentConfirmBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // verify this is the correct layout
        if (!"layout/fragment_recruitment_registration_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    
        return new com.pritator.zq.platform.databinding.RecruitmentConfirmBinding(bindingComponent, view);
    }
}
