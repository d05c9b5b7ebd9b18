/*
 * Binds one RecruitmentPosDetailsBean.DataBeanX to thirteen TextViews and routes submit-button
 * clicks to a RecruitmentEnquiriesPosDetailsFragment. setData and setHandler each set their own
 * bit in dirtyFlags and request a rebind. executeBindings then takes and clears the bits and
 * updates only the groups they cover: bit 0x1 or 0x4 refreshes the click listener, and bit 0x2 or
 * 0x4 refreshes the texts. Clicks reach the fragment through EnquiriesClickListener, a single
 * instance kept in a field and re-pointed at the current handler on each pass. The constructor's
 * invalidateAll makes the first pass write everything.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pritator.zq.platform.bean.RecruitmentPosDetailsBean;
import com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentEnquiriesPosDetailsFragment;

public class RecruitmentEnquiriesPosDetailsBinding extends ViewDataBinding {

    /**
     * Passed to mapBindings as null, so no included layouts and no extra id-only views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Public so the fragment can reach the button; its click listener is replaced on every pass
     * that sees bit 0x1 or 0x4.
     */
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView areaNameView;
    @NonNull
    public final android.widget.TextView certNumView;
    @NonNull
    public final android.widget.TextView welfareView;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.widget.TextView userNameView;
    @NonNull
    public final android.widget.TextView remarkView;
    @NonNull
    public final android.widget.TextView expiryDateView;
    @NonNull
    public final android.widget.TextView mobileView;
    @NonNull
    public final android.widget.TextView salaryView;
    @NonNull
    public final android.widget.TextView sexView;
    @NonNull
    public final android.widget.TextView jobTypeView;
    @NonNull
    public final android.widget.TextView wageWayView;
    @NonNull
    public final android.widget.TextView hireNumView;
    @Nullable
    private RecruitmentEnquiriesPosDetailsFragment handler;
    @Nullable
    private RecruitmentPosDetailsBean.DataBeanX data;
    /**
     * This listener is created the first time a pass sees a non-null handler and is reused
     * afterwards, so rebinding does not allocate a new listener each time.
     */
    private RecruitmentEnquiriesPosDetailsBinding.EnquiriesClickListener handlerEnquiriesKotlinShowFragment;
    // 0x1: handler changed, 0x2: data changed, 0x4: rebind everything
    private long dirtyFlags = -1;

    /**
     * Maps fifteen tagged views: the ScrollView root in slot 0, the texts in slots 1 to 13 and the
     * button in slot 14. It then clears each view's tag.
     */
    public RecruitmentEnquiriesPosDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 15 is the number of slots, and each view's tag number is its index into
        // bindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.submitButton = (android.widget.Button) bindings[14];
        this.submitButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.areaNameView = (android.widget.TextView) bindings[9];
        this.areaNameView.setTag(null);
        this.certNumView = (android.widget.TextView) bindings[3];
        this.certNumView.setTag(null);
        this.welfareView = (android.widget.TextView) bindings[10];
        this.welfareView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[11];
        this.dateView.setTag(null);
        this.userNameView = (android.widget.TextView) bindings[2];
        this.userNameView.setTag(null);
        this.remarkView = (android.widget.TextView) bindings[13];
        this.remarkView.setTag(null);
        this.expiryDateView = (android.widget.TextView) bindings[12];
        this.expiryDateView.setTag(null);
        this.mobileView = (android.widget.TextView) bindings[5];
        this.mobileView.setTag(null);
        this.salaryView = (android.widget.TextView) bindings[8];
        this.salaryView.setTag(null);
        this.sexView = (android.widget.TextView) bindings[4];
        this.sexView.setTag(null);
        this.jobTypeView = (android.widget.TextView) bindings[1];
        this.jobTypeView.setTag(null);
        this.wageWayView = (android.widget.TextView) bindings[7];
        this.wageWayView.setTag(null);
        this.hireNumView = (android.widget.TextView) bindings[6];
        this.hireNumView.setTag(null);
        // Stores this binding on the root view and then sets the full-rebind bit, so the first
        // pass fills every view and sets the button listener.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static RecruitmentEnquiriesPosDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's variant 0 is accepted; any other tag, including
        // null, throws.
        if (!"layout/fragment_recruitment_enquiries_pos_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecruitmentEnquiriesPosDetailsBinding(bindingComponent, view);
    }

    /**
     * Sets bit 0x2 and reports id 1, the id that setVariable maps to this setter. The field is
     * written before the bit, so a pass that sees the bit sees the new data.
     */
    public void setData(@Nullable RecruitmentPosDetailsBean.DataBeanX data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets bit 0x1 and reports id 2. A handler change alone refreshes only the button listener,
     * because 0x1 & 0x6 = 0 leaves the texts alone.
     */
    public void setHandler(@Nullable RecruitmentEnquiriesPosDetailsFragment handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies dirtyFlags and zeroes it under the lock, so setter calls during the pass leave
        // bits for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataAreaName = null;
        java.lang.String dataRemark = null;
        // Each field is read once into a local, so both halves of the pass work with one handler
        // and one data object.
        RecruitmentEnquiriesPosDetailsFragment handler = this.handler;
        java.lang.String dataCertNum = null;
        java.lang.String dataWelfare = null;
        java.lang.String dataDate = null;
        java.lang.String dataUserName = null;
        java.lang.String dataMobile = null;
        java.lang.String dataWageWay = null;
        com.pritator.zq.platform.bean.RecruitmentPosDetailsBean.DataBeanX data = this.data;
        java.lang.String dataExpiryDateKey = null;
        java.lang.String dataHireNum = null;
        // Stays null unless the handler is non-null, and in that case the button's listener is set
        // to null below.
        com.pritator.zq.platform.databinding.RecruitmentEnquiriesPosDetailsBinding.EnquiriesClickListener handlerEnquiriesKotlinShowFragmentAndroidViewViewOnClickListenerNull = null;
        java.lang.String dataSex = null;
        java.lang.String dataJobTypeName = null;
        java.lang.String dataSalary = null;

        // The mask 0x5 is the handler bit 0x1 plus the full bit 0x4. For example, flags of 0x2
        // from setData give 0x2 & 0x5 = 0, so the listener is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



            // Creates the cached listener on first use, points it at handler, and keeps the value
            // it returns, which is the listener itself because handler is non-null here.
            if (handler != null) {
                // read (handler::onClick)
                handlerEnquiriesKotlinShowFragmentAndroidViewViewOnClickListenerNull = (((handlerEnquiriesKotlinShowFragment == null) ? (handlerEnquiriesKotlinShowFragment = new com.pritator.zq.platform.databinding.RecruitmentEnquiriesPosDetailsBinding.EnquiriesClickListener()) : handlerEnquiriesKotlinShowFragment).setHandler(handler));
            }
        }
        // The mask 0x6 is the data bit 0x2 plus the full bit 0x4, so it matches after setData and
        // after invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {


            // With null data every string stays null, and each text view below receives null text.
            if (data != null) {
                // read data.areaName
                dataAreaName = data.getAreaName();
                // read data.remark
                dataRemark = data.getRemark();
                // read data.certNum
                dataCertNum = data.getCertNum();
                // read data.welfare
                dataWelfare = data.getWelfare();
                // read data.date
                dataDate = data.getDate();
                // read data.userName
                dataUserName = data.getUserName();
                // read data.mobile
                dataMobile = data.getMobile();
                // read data.wageWay
                dataWageWay = data.getWageWay();
                // read data.expiryDateKey
                dataExpiryDateKey = data.getExpiryDateKey();
                // read data.hireNum
                dataHireNum = data.getHireNum();
                // read data.sex
                dataSex = data.getSex();
                // read data.jobTypeName
                dataJobTypeName = data.getJobTypeName();
                // read data.salary
                dataSalary = data.getSalary();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs under the same mask as the listener lookup, so the button always gets the value
            // computed in this pass, null included.
            this.submitButton.setOnClickListener(handlerEnquiriesKotlinShowFragmentAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each view gets exactly one getter; expiryDateView shows getExpiryDateKey and
            // jobTypeView shows getJobTypeName.
            TextViewBindingAdapter.setText(this.areaNameView, dataAreaName);
            TextViewBindingAdapter.setText(this.certNumView, dataCertNum);
            TextViewBindingAdapter.setText(this.welfareView, dataWelfare);
            TextViewBindingAdapter.setText(this.dateView, dataDate);
            TextViewBindingAdapter.setText(this.userNameView, dataUserName);
            TextViewBindingAdapter.setText(this.remarkView, dataRemark);
            TextViewBindingAdapter.setText(this.expiryDateView, dataExpiryDateKey);
            TextViewBindingAdapter.setText(this.mobileView, dataMobile);
            TextViewBindingAdapter.setText(this.salaryView, dataSalary);
            TextViewBindingAdapter.setText(this.sexView, dataSex);
            TextViewBindingAdapter.setText(this.jobTypeView, dataJobTypeName);
            TextViewBindingAdapter.setText(this.wageWayView, dataWageWay);
            TextViewBindingAdapter.setText(this.hireNumView, dataHireNum);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because both masks, 0x5 and 0x6, include it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, and after any setter until the next pass
        // clears the bits.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 goes to setHandler and id 1 goes to setData. Other ids return false, and a value of
        // the wrong type fails at its cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setHandler((com.pritator.zq.platform.fragment.human.ruralemployment.RecruitmentEnquiriesPosDetailsFragment) variable);
        } else if (1 == variableId) {
            setData((com.pritator.zq.platform.bean.RecruitmentPosDetailsBean.DataBeanX) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field change notification is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    /**
     * Forwards each click, together with the clicked view, to the fragment's onClick.
     */
    public static class EnquiriesClickListener implements android.view.View.OnClickListener{
        private RecruitmentEnquiriesPosDetailsFragment handler;
        /**
         * Returns this for a non-null handler and null otherwise, so the result can be passed
         * straight to setOnClickListener.
         */
        public EnquiriesClickListener setHandler(RecruitmentEnquiriesPosDetailsFragment handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Expects a non-null handler; the binding attaches this listener only in passes where
            // the handler is non-null.
            this.handler.onClick(arg0); 
        }
    }
}
