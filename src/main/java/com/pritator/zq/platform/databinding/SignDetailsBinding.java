/*
 * Copies a history sign bean's strings into ten text views under a RelativeLayout root. The
 * constructor maps the views into eleven slots by binding tag and calls invalidateAll, so the
 * first rebind fills all of them. setDataBean, or setVariable with id 1, sets a dirty bit under
 * the lock and requests a rebind. executeBindings then takes and clears the bits, reads each
 * getter once and writes the strings into the views.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritator.zq.platform.bean.HistorySignBean;

public class SignDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no includes and no views located by id, so all eleven slots come from binding
     * tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView areaName;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView expiryDate;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView salary;
    @NonNull
    public final TextView flag;
    @NonNull
    public final TextView jobType;
    @NonNull
    public final TextView wageWay;
    /**
     * This view is private, unlike the other text views, so only this class writes to it, during
     * executeBindings.
     */
    @NonNull
    private final TextView welfare;
    @NonNull
    public final TextView hireNum;
    // variables
    @Nullable
    private HistorySignBean.DataBean dataBean;

    // 0x1: dataBean changed, 0x2: full rebind requested
    private long dirtyFlags = -1;

    public SignDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 11 slots hold the root at 0 and ten text views at 1 through 10, with welfare at 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Binding tags are cleared after capture, so the views no longer carry the layout's tag
        // strings.
        this.rootLayout.setTag(null);
        this.welfare = (android.widget.TextView) bindings[7];
        this.welfare.setTag(null);
        this.areaName = (android.widget.TextView) bindings[6];
        this.areaName.setTag(null);
        this.date = (android.widget.TextView) bindings[8];
        this.date.setTag(null);
        this.expiryDate = (android.widget.TextView) bindings[9];
        this.expiryDate.setTag(null);
        this.remark = (android.widget.TextView) bindings[10];
        this.remark.setTag(null);
        this.salary = (android.widget.TextView) bindings[5];
        this.salary.setTag(null);
        this.flag = (android.widget.TextView) bindings[2];
        this.flag.setTag(null);
        this.jobType = (android.widget.TextView) bindings[1];
        this.jobType.setTag(null);
        this.wageWay = (android.widget.TextView) bindings[4];
        this.wageWay.setTag(null);
        this.hireNum = (android.widget.TextView) bindings[3];
        this.hireNum.setTag(null);
        setRootTag(root);
        // Overwrites the -1 start value with 0x2 and schedules the first complete bind.
        invalidateAll();
    }

    @NonNull
    public static SignDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a view with no tag, fails this check and throws.
        if (!"layout/fragment_sign_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignDetailsBinding(bindingComponent, view);
    }

    public void setDataBean(@Nullable HistorySignBean.DataBean dataBean) {
        this.dataBean = dataBean;
        synchronized (this) {
            // Setting bit 0x1 twice before a rebind has the same effect as setting it once, so
            // only the last bean reaches the views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a setDataBean during this pass sets a
            // fresh bit for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataBeanJobTypeName = null;
        java.lang.String dataBeanRemark = null;
        java.lang.String dataBeanHireNum = null;
        java.lang.String dataBeanWageWay = null;
        java.lang.String dataBeanWelfare = null;
        java.lang.String dataBeanExpiryDate = null;
        java.lang.String dataBeanFlag = null;
        java.lang.String dataBeanDate = null;
        java.lang.String dataBeanSalary = null;
        java.lang.String dataBeanAreaName = null;
        com.pritator.zq.platform.bean.HistorySignBean.DataBean dataBean = this.dataBean;

        // Mask 0x3 joins the data bit and the full-rebind bit. For example, 0x2 from invalidateAll
        // alone is enough to read every getter.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean all ten locals stay null, and the views are given null text.
            if (dataBean != null) {
                // read dataBean.jobTypeName
                dataBeanJobTypeName = dataBean.getJobTypeName();
                // read dataBean.remark
                dataBeanRemark = dataBean.getRemark();
                // read dataBean.hireNum
                dataBeanHireNum = dataBean.getHireNum();
                // read dataBean.wageWay
                dataBeanWageWay = dataBean.getWageWay();
                // read dataBean.welfare
                dataBeanWelfare = dataBean.getWelfare();
                // read dataBean.expiryDate
                dataBeanExpiryDate = dataBean.getExpiryDate();
                // read dataBean.flag
                dataBeanFlag = dataBean.getFlag();
                // read dataBean.date
                dataBeanDate = dataBean.getDate();
                // read dataBean.salary
                dataBeanSalary = dataBean.getSalary();
                // read dataBean.areaName
                dataBeanAreaName = dataBean.getAreaName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes happen only under the same mask, so a pass with no relevant bit leaves the
            // views as they were.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.welfare, dataBeanWelfare);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaName, dataBeanAreaName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, dataBeanDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expiryDate, dataBeanExpiryDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remark, dataBeanRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salary, dataBeanSalary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.flag, dataBeanFlag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.jobType, dataBeanJobTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wageWay, dataBeanWageWay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hireNum, dataBeanHireNum);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR. A pending 0x1 is dropped, but 0x2 still passes the 0x3 mask, so
            // no view is skipped.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only accepted variable. Other ids return false, and a value of another type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setDataBean((HistorySignBean.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }
}
