/*
 * Base class for the app's support-library fragments. When attached, it records the host activity
 * and creates a UserPrefs and a LoginInfoDao, which the token URL helper needs. It keeps a root
 * view that findView searches, and it builds request URLs by filling format patterns with the
 * server address. onCreate creates a Handler whose messages go to the overridable onMessage.
 * Lifecycle callbacks log the subclass name, and onResume and onPause report a page start and a
 * page end to ActivityTracker, so each visible period is bracketed.
 */
package com.pritator.zq.platform.fragment.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tracking.lifecycle.ActivityTracker;

import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.database.dao.LoginInfoDao;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.UserPrefs;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {
    public static String TAG="basefragment";
    protected View rootView;
    protected BaseActivity activity;
    protected Context context;
    private Toast toast;
    public UserPrefs userInfo;
     public LoginInfoDao settings;

    /**
     * Searches inside rootView. When no root has been set, the placeholder built below also
     * becomes rootView, so every later lookup searches that blank view and finds nothing. The
     * unchecked cast means the caller's expected type is not checked here.
     */
    protected <T extends View> T findView(int id) {
        View view;
        if (rootView != null) {
            view = rootView.findViewById(id);
        } else {
            // 根布局尚未设置时提示，并返回一个红色的占位视图
            showToast("view 在onCreateView中没有初始化");
            rootView = new View(getActivity());
            rootView.setBackgroundColor(0xffff0000);
            view = rootView;
        }
        return (T) view;
    }

    public String buildUrl(String url,String urlSuffix) {
        url = String.format(url,"http://" + AppApplication.getServer() + "/sisp",urlSuffix);
        Log.v(TAG,url);
        return url;
    }

    public String buildUrlWithToken(String url) {
        // The second placeholder gets whatever settings.queryColumn returns for the current
        // userInfo user name and the tokenId column. Both objects are created in onAttach, so this
        // must only be called on an attached fragment.
        url = String.format(url,"http://" + AppApplication.getServer() + "/sisp",settings.queryColumn("userName",userInfo.getUserName(),"tokenId"));
        return url;
    }

    public String buildBaseUrl(String url) {
        Log.v(TAG,url);
        // Only one placeholder is filled, with the base address. The pattern is logged both before
        // and after formatting.
        url = String.format(url,"http://" + AppApplication.getServer() + "/sisp");
        Log.v(TAG,url);
        return url;
    }

    protected void bindViews(View rootView) {
        this.rootView = rootView;
    }

    public String getResString(int resId) {
        return AppApplication.appContext.getResources().getString(resId);
    }

    protected void logDebug(String log){
        Log.d("fragment log---" + log, "fragment log---" + log);
    }

    /**
     * One Toast is reused, so repeated calls replace the shown text instead of queuing new toasts.
     * The first call needs an attached activity because the toast is built from getHostActivity.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getHostActivity(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    protected void init() {
    }

    protected boolean onMessage(Message msg) {
        return false;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    private Handler handler;

    /**
     * Messages sent to handler are passed to onMessage. When onMessage returns false, Handler
     * falls back to its own handleMessage.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return onMessage(msg);
        }
    };


    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context always holds the host. The activity field stays null when the host is not a
        // BaseActivity, so subclasses that use it depend on that host type.
        context = activity;
        // Both stores are built from the application context, not from the activity.
        this.userInfo = new UserPrefs(AppApplication.appContext);
        this.settings = new LoginInfoDao(AppApplication.appContext);
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is bound to the looper of the thread running onCreate, and it dispatches
        // through handlerCallback.
        handler = new Handler(handlerCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.logDebug(this.getClass().getSimpleName() + "onCreateView");
        // rootView holds whatever the superclass returns until a subclass overrides this method or
        // calls bindViews.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.logDebug(this.getClass().getSimpleName() + "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.logDebug(this.getClass().getSimpleName() + "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.logDebug(this.getClass().getSimpleName() + "onDetach");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.logDebug(this.getClass().getSimpleName() + "onHiddenChanged hiddden="+hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.logDebug(this.getClass().getSimpleName() + "onPause");
        // Pairs with onPageStart in onResume. Both use the same fixed page name whatever the
        // subclass is.
        ActivityTracker.onPageEnd("MainActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.logDebug(this.getClass().getSimpleName() + "onResume");
        ActivityTracker.onPageStart("MainActivity");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.logDebug(this.getClass().getSimpleName() + "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        this.logDebug(this.getClass().getSimpleName() + "onStop");

    }


}
