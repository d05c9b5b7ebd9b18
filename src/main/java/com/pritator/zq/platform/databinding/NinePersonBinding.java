/*
 * Binds one NinePersonBean.DataBean to nine TextViews of the fragment_nine_person layout, whose
 * root is a LoadingView. setDataBean records the change as a bit in dirtyFlags under a lock and
 * asks the base ViewDataBinding to schedule a rebind. executeBindings later takes and clears those
 * bits, then copies each bean getter's string into its own TextView. The constructor ends with
 * invalidateAll, so the first pass writes every view even before any bean is set.
 */
package com.pritator.zq.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pritator.zq.platform.bean.NinePersonBean;
import com.pritator.zq.platform.fragment.human.health.NinePersonFragment;

/**
 * The view fields are final and filled once in the constructor; only the bean and handler
 * references change afterwards.
 */
public class NinePersonBinding extends ViewDataBinding {

    /**
     * Both tables are passed to mapBindings as null, so no included layouts and no extra id-only
     * views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final com.pritator.zq.platform.widget.LoadingView loadingView;
    @NonNull
    private final android.widget.TextView personNoView;
    @NonNull
    private final android.widget.TextView idCardView;
    @NonNull
    private final android.widget.TextView personNameView;
    @NonNull
    private final android.widget.TextView sexView;
    @NonNull
    private final android.widget.TextView ageView;
    @NonNull
    private final android.widget.TextView scodeNameView;
    @NonNull
    private final android.widget.TextView moveCorpView;
    @NonNull
    private final android.widget.TextView oriCorpView;
    @NonNull
    private final android.widget.TextView areaView;
    @Nullable
    private NinePersonFragment handler;
    /**
     * The single bean whose getters supply all nine texts; when it is null, the next pass sets
     * null text on every view.
     */
    @Nullable
    private NinePersonBean.DataBean dataBean;
    // 0x2: dataBean changed, 0x4: rebind everything
    private long dirtyFlags = -1;

    /**
     * Collects the ten tagged views into slots 0 to 9, keeps each one as a field, and clears the
     * tags that were used to find them.
     */
    public NinePersonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 10 is the number of slots, and each view's tag number is its index; for
        // example, personNoView is slot 1 and areaView is slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.loadingView = (com.pritator.zq.platform.widget.LoadingView) bindings[0];
        this.loadingView.setTag(null);
        this.personNoView = (android.widget.TextView) bindings[1];
        this.personNoView.setTag(null);
        this.idCardView = (android.widget.TextView) bindings[2];
        this.idCardView.setTag(null);
        this.personNameView = (android.widget.TextView) bindings[3];
        this.personNameView.setTag(null);
        this.sexView = (android.widget.TextView) bindings[4];
        this.sexView.setTag(null);
        this.ageView = (android.widget.TextView) bindings[5];
        this.ageView.setTag(null);
        this.scodeNameView = (android.widget.TextView) bindings[6];
        this.scodeNameView.setTag(null);
        this.moveCorpView = (android.widget.TextView) bindings[7];
        this.moveCorpView.setTag(null);
        this.oriCorpView = (android.widget.TextView) bindings[8];
        this.oriCorpView.setTag(null);
        this.areaView = (android.widget.TextView) bindings[9];
        this.areaView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills every text view.
        invalidateAll();
    }

    @NonNull
    public static NinePersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's variant 0 is accepted; any other tag, including
        // null, throws before a binding is built.
        if (!"layout/fragment_nine_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NinePersonBinding(bindingComponent, view);
    }

    /**
     * The field is written before the bit is set, so a pass that sees bit 0x2 also reads the new
     * bean. Id 1 is the same id that setVariable routes here.
     */
    public void setDataBean(@Nullable NinePersonBean.DataBean DataBean) {
        this.dataBean = DataBean;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setHandler(@Nullable NinePersonFragment Handler) {
        this.handler = Handler;
    }

    /**
     * Copies dirtyFlags and zeroes it inside the lock, so a setter that runs during the pass sets
     * fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataBeanMovecorp = null;
        java.lang.String dataBeanOricorp = null;
        java.lang.String dataBeanScodename = null;
        java.lang.String dataBeanPersNo = null;
        java.lang.String dataBeanSex = null;
        java.lang.String dataBeanAreaname = null;
        java.lang.String dataBeanPersName = null;
        java.lang.String dataBeanAge = null;
        java.lang.String dataBeanIdentityCardNo = null;
        // The field is read once, so the reads and the writes below use the same bean even if the
        // setter runs meanwhile.
        com.pritator.zq.platform.bean.NinePersonBean.DataBean dataBean = this.dataBean;

        // The mask 0x6 is the data bit 0x2 plus the full bit 0x4. After setDataBean the flags hold
        // 0x2, and 0x2 & 0x6 = 0x2, so the texts are refreshed.
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null bean every local stays null, and each view below receives null text.
            if (dataBean != null) {
                // read dataBean.movecorp
                dataBeanMovecorp = dataBean.getMovecorp();
                // read dataBean.oricorp
                dataBeanOricorp = dataBean.getOricorp();
                // read dataBean.scodename
                dataBeanScodename = dataBean.getScodename();
                // read dataBean.persNo
                dataBeanPersNo = dataBean.getPersNo();
                // read dataBean.sex
                dataBeanSex = dataBean.getSex();
                // read dataBean.areaname
                dataBeanAreaname = dataBean.getAreaname();
                // read dataBean.persName
                dataBeanPersName = dataBean.getPersName();
                // read dataBean.age
                dataBeanAge = dataBean.getAge();
                // read dataBean.identityCardNo
                dataBeanIdentityCardNo = dataBean.getIdentityCardNo();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.personNoView, dataBeanPersNo);
            TextViewBindingAdapter.setText(this.idCardView, dataBeanIdentityCardNo);
            TextViewBindingAdapter.setText(this.personNameView, dataBeanPersName);
            TextViewBindingAdapter.setText(this.sexView, dataBeanSex);
            TextViewBindingAdapter.setText(this.ageView, dataBeanAge);
            TextViewBindingAdapter.setText(this.scodeNameView, dataBeanScodename);
            TextViewBindingAdapter.setText(this.moveCorpView, dataBeanMovecorp);
            TextViewBindingAdapter.setText(this.oriCorpView, dataBeanOricorp);
            TextViewBindingAdapter.setText(this.areaView, dataBeanAreaname);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed, because 0x4 alone already passes the 0x6
            // mask that guards every binding.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass, and after every setDataBean until the next pass
     * clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 5 goes to setHandler and id 1 goes to setDataBean. Any other id returns false, so the
     * caller knows this layout has no such variable. A value of the wrong type fails at the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setHandler((com.pritator.zq.platform.fragment.human.health.NinePersonFragment) variable);
        } else if (1 == variableId) {
            setDataBean((com.pritator.zq.platform.bean.NinePersonBean.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, so every field change notification is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
