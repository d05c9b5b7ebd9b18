/*
 * Fills the health document screen's nine text views, inside a LoadingView root, from a
 * HealthDocBean.DataBean. setDataBean sets bit 0x2 and invalidateAll sets bit 0x4. When either bit
 * is set, executeBindings takes and clears the flags under the lock, reads nine getters from the
 * bean and writes them to the views in one pass. The handler passed to setHandler is only stored:
 * it sets no flag, requests no rebind, and executeBindings never reads it.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.pritator.zq.platform.bean.HealthDocBean;
import com.pritator.zq.platform.widget.LoadingView;

public class HealthDocBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed because every bound view is located by its layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private HealthDocBean.DataBean mDataBean;
    @Nullable
    private com.pritator.zq.platform.fragment.human.health.HealthDocFragment mHandler;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Starting at -1 sets every bit, so the views are written on the first pass even before a bean
     * is supplied.
     */
    private long mDirtyFlags = -1;

    public HealthDocBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: slot 0 is the LoadingView root and slots 1 to 9 are the text views, in the
        // order they are bound below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.loadingView = (LoadingView) bindings[0];
        this.loadingView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static HealthDocBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout name and throws RuntimeException for any
        // other tag, including null.
        if (!"layout/fragment_health_doc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HealthDocBinding(bindingComponent, view);
    }

    /**
     * Bit 0x2 marks the bean as changed. notifyPropertyChanged(1) tells observers of variable id 1
     * before the rebind is requested.
     */
    public void setDataBean(@Nullable HealthDocBean.DataBean dataBean) {
        this.mDataBean = dataBean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No flag is set and no rebind is requested, so calling this alone changes nothing on screen.
     */
    public void setHandler(@Nullable com.pritator.zq.platform.fragment.human.health.HealthDocFragment handler) {
        this.mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start as null, so a null bean clears every view instead of leaving the
        // previous values in place.
        java.lang.String persNoDataBeanGetPersNo = null;
        java.lang.String dataBeanBirthDay = null;
        java.lang.String dataBeanAreaname = null;
        java.lang.String dataBeanScodename = null;
        java.lang.String persNameDataBeanGetPersName = null;
        java.lang.String dataBeanHealthMoveTime = null;
        java.lang.String dataBeanHealthServeTime = null;
        com.pritator.zq.platform.bean.HealthDocBean.DataBean dataBean = mDataBean;
        java.lang.String dataBeanExamTime = null;
        java.lang.String sexDataBeanGetSex = null;

        // Mask 0x6 matches either the bean bit or the full-refresh bit. Example: after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 is nonzero, so the bean is read.
        if ((dirtyFlags & 0x6L) != 0) {
            if (dataBean != null) {
                // read dataBean.healthServeTime
                dataBeanHealthServeTime = dataBean.getHealthServeTime();
                // read dataBean.scodename
                dataBeanScodename = dataBean.getScodename();
                // read dataBean.persNo
                persNoDataBeanGetPersNo = dataBean.getPersNo();
                // read dataBean.sex
                sexDataBeanGetSex = dataBean.getSex();
                // read dataBean.areaname
                dataBeanAreaname = dataBean.getAreaname();
                // read dataBean.examTime
                dataBeanExamTime = dataBean.getExamTime();
                // read dataBean.persName
                persNameDataBeanGetPersName = dataBean.getPersName();
                // read dataBean.birthDay
                dataBeanBirthDay = dataBean.getBirthDay();
                // read dataBean.healthMoveTime
                dataBeanHealthMoveTime = dataBean.getHealthMoveTime();
            }
        }
        // Views 1 to 9 receive persNo, persName, sex, birthDay, areaname, examTime, scodename,
        // healthServeTime and healthMoveTime in that order. TextViewBindingAdapter.setText leaves
        // a view alone when its text is already equal.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, persNoDataBeanGetPersNo);
            TextViewBindingAdapter.setText(this.mboundView2, persNameDataBeanGetPersName);
            TextViewBindingAdapter.setText(this.mboundView3, sexDataBeanGetSex);
            TextViewBindingAdapter.setText(this.mboundView4, dataBeanBirthDay);
            TextViewBindingAdapter.setText(this.mboundView5, dataBeanAreaname);
            TextViewBindingAdapter.setText(this.mboundView6, dataBeanExamTime);
            TextViewBindingAdapter.setText(this.mboundView7, dataBeanScodename);
            TextViewBindingAdapter.setText(this.mboundView8, dataBeanHealthServeTime);
            TextViewBindingAdapter.setText(this.mboundView9, dataBeanHealthMoveTime);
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
            // Replaces any pending flags with 0x4, which on its own is enough for executeBindings
            // to redo every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the handler and id 1 is the bean; any other id returns false and
        // changes nothing.
        if (4 == variableId) {
            setHandler((com.pritator.zq.platform.fragment.human.health.HealthDocFragment) variable);
        } else if (1 == variableId) {
            setDataBean((com.pritator.zq.platform.bean.HealthDocBean.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
