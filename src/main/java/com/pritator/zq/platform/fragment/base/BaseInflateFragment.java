/*
 * Fixes the order in which subclasses build their screens. onCreate stores the host activity.
 * onCreateView then calls createContentView, bindViews and initEvents, and keeps the result as
 * rootView. onActivityCreated calls initData and then afterInit. Layouts are inflated with the
 * stored activity as context. A single progress dialog is created lazily and is shown or dismissed
 * according to two flags.
 */
package com.pritator.zq.platform.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.widget.ProgressDialog2;

public abstract class BaseInflateFragment extends  BaseFragment{

    protected Activity activity2;
    protected boolean loadingFinished = false;
    protected boolean loadingPaused = false;
    protected ProgressDialog2 loadingDialog = null;

    /**
     * inflate the content layout
     */
    public abstract View createContentView();

    /**
     * bind all views of the inflated content layout
     * */
    @Override
    public abstract void bindViews(View view);

    /**
     * called from onCreateView after the views are bound
     * */
    public abstract void initEvents();

    /**
     * called from onActivityCreated
     * */
    public abstract void initData();

    /**
     * called from onActivityCreated after initData
     * */
    public void afterInit() {

    }
    public   View inflateLayout(int layoutId){
        return inflate(layoutId,null);
    }

    public View inflate(int layoutId, ViewGroup contentLayout) {
        // activity2 is only set in onCreate, so inflation must happen after that. A null parent
        // returns the view unattached.
        return View.inflate(activity2, layoutId, contentLayout);
    }

    protected void showLoading() {
        // The first call creates the dialog, unless the activity is finishing. Later calls hide it
        // when loadingFinished or loadingPaused is set, and show it again otherwise. A subclass
        // therefore marks the load as done through those flags.
        if (loadingDialog == null && !activity2.isFinishing()) {
            loadingDialog =
                    ProgressDialog2.showProgress(context, R.string.dialog_loading, false, null);
        } else {
            if (loadingFinished || loadingPaused) {
                hideLoading();
            } else if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        afterInit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity2 = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView();
        bindViews(view);
        initEvents();
        // rootView is assigned only after bindViews and initEvents. findView used inside them
        // would install the placeholder, so those methods should search the passed view instead.
        rootView=view;
        return view;

    }
}
