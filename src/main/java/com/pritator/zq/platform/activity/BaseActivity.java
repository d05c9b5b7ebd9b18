/*
 * Base screen for the app's activities. onCreate sets up the shared preference store, the login
 * database access, the self reference and the log tag. The resume and pause hooks track which
 * instance is in the foreground in a static field and report each transition to ActivityTracker.
 * Subclasses call initView or initToolbar after setting their layout. Every touch passes through
 * dispatchTouchEvent, which clears focus from a focused EditText and hides the soft keyboard when
 * a press lands outside it. The class also provides helpers for the loading dialog, toasts and
 * building server URLs.
 */
package com.pritator.zq.platform.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tracking.lifecycle.ActivityTracker;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.database.dao.LoginInfoDao;
import com.pritator.zq.platform.util.UserPrefs;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.widget.ProgressDialog2;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by all instances: onResume stores the resuming instance here and onPause resets it to
     * null, so it is null while no BaseActivity is resumed.
     */
    private static BaseActivity foregroundActivity = null;
    private static final List<BaseActivity> activities = new LinkedList<BaseActivity>();
    public BaseActivity activity;
    /**
     * Assigned when the object is constructed, so it already refers to this activity before
     * onCreate; buildLogTag and showLoading rely on it.
     */
    public  Context context = this;
    protected boolean isFinishing = false;// 是否正在退出
    protected boolean isDestroyed = false;// 当前页是否已经销毁

    /**
     * 显示加载框
     */
    public ProgressDialog2 loadingDialog;

    /**
     * 显示材料对话框
     */
    private Dialog materialDialog;


    /**
     * 存取sp
     */
    public UserPrefs userSession;
    /**
     * 存取sql
     */
    public LoginInfoDao storage;

    public Toolbar toolbar;
    public TextView titleView;

    /**
     * 日志
     */
    public static String logTag; // 日志标签

    /**
     * Returns true only when the focused view is an EditText and the raw screen coordinates of the
     * touch fall outside its on-screen rectangle; in that case focus is cleared as a side effect.
     */
    private boolean clearFocusIfOutside(View view, MotionEvent ev) {
        boolean result = false;
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            float x = ev.getRawX();
            float y = ev.getRawY();
            // Edges count as outside. For an EditText at left 100 that is 200 wide, right is 300,
            // so a touch at x = 300 clears focus while a touch at x = 299 keeps it.
            if ((x <= left) || (x >= right) || (y <= top) || (y >= bottom)) {
                view.clearFocus();
                result = true;
            }
        }
        return result;
    }

    /**
     * Only ACTION_DOWN gets the focus check and keyboard hiding, and then takes the normal
     * Activity path. Every other action goes straight to the window and falls back to onTouchEvent
     * when the window does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (clearFocusIfOutside(view, ev)) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token of the view that just lost focus is used because the keyboard
                // was attached to that window.
                if (mInputMethodManager != null)
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            result = super.dispatchTouchEvent(ev);
        } else {
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return result;
    }

    /**
     * 构造日志标签
     */
    private String buildLogTag() {
        // Takes the text between the last dot and the '@' of the default toString, so a value like
        // "com.pritator.zq.platform.activity.CameraActivity@4a1b" gives "CameraActivity".
        String value = context.toString();
        return value.substring(value.lastIndexOf('.') + 1, value.indexOf('@'));
    }


    /**
     * View获取快捷方式
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int view) {
        return (T) findViewById(view);
    }

    /**
     * 接收意图的extra
     */
    protected Bundle getIntentExtras() {
        Intent intent = getIntent();
        return intent != null ? intent.getExtras() : null;
    }

    /**
     * 数据初始化
     */
    protected void initData() {
    }

    /**
     * 监听初始化
     */
    protected void initListeners() {
    }

    /**
     * 显示加载框
     */
    protected void showLoading() {
        // The first call creates the dialog through ProgressDialog2.showProgress. Later calls show
        // the existing dialog again, unless the isFinishing or isDestroyed flag is set, in which
        // case they hide it.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog2.showProgress(context, R.string.dialog_loading, false, null);
        } else if (!isFinishing && !isDestroyed) {
            loadingDialog.show();
        } else {
            hideLoading();
        }
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String str){
        Toast.makeText(getApplicationContext(),str,Toast.LENGTH_SHORT).show();
    }

    /**
     * 构造带auth的url接口
     */
    public String buildAuthUrl(String url) {
        String authUrl = String.format(url, "http://" + AppApplication.getServer() + "/sisp", storage.queryColumn("userName",
                userSession.getUserName(), "tokenId"));
        // 不输出包含token的完整地址
        Log.v(logTag, url);
        return authUrl;
    }

    /**
     * 构造不带auth的url接口
     */
    public String buildUrl(String url) {
        String wosUrl = String.format(url, "http://" + AppApplication.getServer() + "/sisp");
        Log.v(logTag, wosUrl);
        return wosUrl;
    }

    /**
     * 初始化标题栏
     */
    public void initToolbar() {
        // The current layout must contain R.id.toolbar and R.id.toolbar_title, so this must run
        // after setContentView.
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        titleView = (TextView) this.findViewById(R.id.toolbar_title);
        // The title text is shown through titleView instead of the toolbar's own title.
        toolbar.setTitle("");// 先置空
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.back_selector);
    }

    public void initView() {
        initToolbar();
    }

    public void dismissDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

    /**
     * Unlike hideLoading, this dismisses without checking isShowing.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        userSession = new UserPrefs(AppApplication.appContext);
        storage = new LoginInfoDao(AppApplication.appContext);
        // logTag is static, so each activity created overwrites the tag that every instance uses.
        logTag = buildLogTag();

    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 设置当前前台Activity为null
        foregroundActivity = null;
        ActivityTracker.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前的前台Activity
        foregroundActivity = this;
        ActivityTracker.onActivityResumed(this);
    }
}
