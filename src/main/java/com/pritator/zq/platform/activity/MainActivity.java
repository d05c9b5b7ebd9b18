/*
 * Main screen with four bottom tabs; each tab swaps a lazily created fragment into sub_content and
 * sets the matching title. onCreate runs initData, which runs initView, wires the tabs, shows the
 * home tab and schedules a delayed permission request; onCreate then starts an update check. On
 * every resume of a logged-in user, the unread badge is refreshed from MessageDao and all messages
 * are fetched; handleAllMessages stores them or posts verify-status events, then refreshes the
 * badge. The activity is registered with EventBus between onCreate and onDestroy so socket message
 * events also refresh the badge. Two back presses within two seconds end the process.
 */
package com.pritator.zq.platform.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.library.permission.PermissionCallback;
import com.pritator.library.permission.PermissionItem;
import com.pritator.library.permission.PermissionRequest;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.AllMsgBean;
import com.pritator.zq.platform.bean.MessageBean;
import com.pritator.zq.platform.bean.SocketMsgEvent;
import com.pritator.zq.platform.bean.VerifyStatusEvent;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.database.dao.MessageDao;
import com.pritator.zq.platform.fragment.menu.CardFragment;
import com.pritator.zq.platform.fragment.menu.HumanResourceFragment;
import com.pritator.zq.platform.fragment.menu.MainMenuFragment;
import com.pritator.zq.platform.fragment.menu.PersonFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.UpdateChecker;
import com.pritator.zq.platform.util.WechatShare;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private MainMenuFragment homeFragment;
    private CardFragment cardFragment;
    private HumanResourceFragment humanFragment;
    private PersonFragment personFragment;
    private TextView tabHome;
    private TextView tabLocation;
    private TextView tabLike;
    private TextView tabPerson;
    private ImageView pointImage;//消息提醒
    private ImageButton searchButton;//搜索按钮

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Title resources indexed by tab number, 0 to 3, matching the cases in showFragment.
     */
    private int[] titleResIds = {R.string.main_title, R.string.main_bottom_menu_card, R.string.main_bottom_menu_human, R.string.main_bottom_menu_person};

    @SuppressLint("NewApi")
    private void setTabStyle(TextView tab, int drawableId, int colorId) {
        // Puts the icon in the top position above the text. colorId must be a resolved color
        // value, as ContextCompat.getColor gives at the call sites, not a resource id.
        tab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);
        tab.setTextColor(colorId);
    }

    /**
     * 捕获全部消息 处理数据
     */
    private void handleAllMessages(AllMsgBean msgBean) {
        // For each message, msgType is copied into wsMsgType. Type "21" moves name into title and
        // blanks name. Type "2" becomes a sticky VerifyStatusEvent and is not stored, and every
        // other type is saved through MessageDao. The badge is refreshed after the loop.
        if (msgBean != null && msgBean.isSuccess()) {
            if (msgBean.data == null)
                return;
            List<MessageBean> beanList = msgBean.data;
            for (MessageBean bean : beanList) {
                bean.wsMsgType = bean.msgType;
                if (bean.msgType.equals("21")) {
                    bean.title = bean.name;
                    bean.name = "";
                }
                // Posting the event as sticky lets a subscriber that registers later still receive
                // the latest verify status.
                if (bean.msgType.equals("2")) {
                    // 认证状态消息只分发事件，不入库
                    EventBus.getDefault().postSticky(new VerifyStatusEvent(bean.msg));
                } else
                    MessageDao.getInstance(this).saveMessage(bean);
            }
            // Empties the response list in place once every item has been handled.
            beanList.clear();
            refreshMessageBadge();
        }
    }

    /**
     * Each tab fragment is created on first use and kept in its field, so later switches replace
     * sub_content with the same instance. A type outside 0 to 3 commits an empty transaction and
     * changes no title.
     */
    private void showFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 0:
                titleView.setText(titleResIds[0]);
                searchButton.setVisibility(View.GONE);
                if (null == homeFragment) {
                    homeFragment = new MainMenuFragment();
                }
                transaction.replace(R.id.sub_content, homeFragment);
                break;
            case 1:
                titleView.setText(titleResIds[1]);
                searchButton.setVisibility(View.GONE);
                if (null == cardFragment) {
                    cardFragment = new CardFragment();
                }
                transaction.replace(R.id.sub_content, cardFragment);
                break;
            case 2:
                titleView.setText(titleResIds[2]);
                searchButton.setVisibility(View.GONE);
                if (null == humanFragment) {
                    humanFragment = new HumanResourceFragment();
                }
                transaction.replace(R.id.sub_content, humanFragment);
                break;
            case 3:
                titleView.setText(titleResIds[3]);
                searchButton.setVisibility(View.GONE);
                if (null == personFragment) {
                    personFragment = new PersonFragment();
                }
                transaction.replace(R.id.sub_content, personFragment);
                break;
        }
        transaction.commit();
    }

    private void openSearch() {
        startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(AppApplication.appContext.getString(R.string.main_title));
        toolbar.setNavigationIcon(null);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        EventBus.getDefault().register(this);
        // initData must run after setContentView because it looks up the layout's views and calls
        // initView.
        initData();
        //检测App版本升级
        UpdateChecker.getInstance().checkUpdate(context, buildUrl("%1$s/iface/appUser/queryVersion"), false);
    }

    /**
     * Shows the home fragment and highlights the home tab together, as the startup state.
     */
    private void selectHomeTab() {
        // 默认显示首页
        showFragment(0);
        setTabStyle(tabHome, R.drawable.ic_menu_hots_click, ContextCompat.getColor(this, R.color.yellow));
    }

    @Override
    protected void initData() {
        super.initData();
        // initView runs first because selectHomeTab below uses titleView and searchButton through
        // showFragment.
        initView();
        // Created here, so getTencentHelper returns null before initData has run.
        tencentHelper = new WechatShare(context);
        tabHome = (TextView) findView(R.id.tv_home);
        tabLocation = (TextView) findView(R.id.tv_location);
        tabLike = (TextView) findView(R.id.tv_like);
        tabPerson = (TextView) findView(R.id.tv_person);
        pointImage = (ImageView) findView(R.id.im_point);
        tabHome.setOnClickListener(this);
        tabLocation.setOnClickListener(this);
        tabLike.setOnClickListener(this);
        tabPerson.setOnClickListener(this);
        selectHomeTab();
        //request permissions
        requestPermissions();
    }

    private WechatShare tencentHelper;

    public WechatShare getTencentHelper() {
        return tencentHelper;
    }

    /**
     * Runs on the main thread and refreshes the badge only for events flagged as socket messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(SocketMsgEvent msgEvent) {
        if (msgEvent != null && msgEvent.isSocketMsg) {
            refreshMessageBadge();
        }
    }

    /**
     * The badge is visible when MessageDao counts any unread message; otherwise it is INVISIBLE,
     * so it keeps its layout space.
     */
    public void refreshMessageBadge() {
        int unReadCount = MessageDao.getInstance(this).countUnread();
        if (unReadCount > 0) {
            setBadgeVisibility(View.VISIBLE);
        } else {
            setBadgeVisibility(View.INVISIBLE);
        }
    }

    public void setBadgeVisibility(int badgeViewVisibility) {
        pointImage.setVisibility(badgeViewVisibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ callback
        if (requestCode == 10103) {
            // A result with this request code is forwarded to the Tencent SDK together with the
            // share listener held by tencentHelper; other results are not handled here.
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, tencentHelper.getShareInfo());
        }
    }

    @Override
    public void onClick(View v) {
        //初始化
        resetTabColors();
        // All tabs are reset to grey first, so only the tapped tab ends up highlighted.
        switch (v.getId()) {
            case R.id.tv_home:
                // 切换到首页
                setTabStyle(tabHome, R.drawable.ic_menu_hots_click, ContextCompat.getColor(this, R.color.yellow));
                showFragment(0);
                break;
            case R.id.tv_location:
                // 切换到卡片
                setTabStyle(tabLocation, R.drawable.icon_main_card_checked, ContextCompat.getColor(this, R.color.yellow));
                showFragment(1);
                break;
            case R.id.tv_like:
                // 切换到人力
                setTabStyle(tabLike, R.drawable.icon_main_human_checked, ContextCompat.getColor(this, R.color.yellow));
                showFragment(2);
                break;
            case R.id.tv_person:
                // 切换到个人中心
                setTabStyle(tabPerson, R.drawable.icon_main_person_checked, ContextCompat.getColor(this, R.color.yellow));
                showFragment(3);
                break;
        }

    }

    //初始化按键
    private void resetTabColors() {
        setTabStyle(tabHome, R.drawable.ic_menu_hots_default, ContextCompat.getColor(this, R.color.grey));
        setTabStyle(tabLocation, R.drawable.icon_main_card_normal, ContextCompat.getColor(this, R.color.grey));
        setTabStyle(tabLike, R.drawable.icon_main_human_normal, ContextCompat.getColor(this, R.color.grey));
        setTabStyle(tabPerson, R.drawable.icon_main_person_normal, ContextCompat.getColor(this, R.color.grey));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Held-key repeats are ignored. A press at 0 ms shows the hint because more than 2000 ms
        // have passed since lastBackPressTime 0. A second press at 1500 ms exits, while a second
        // press at 2500 ms shows the hint again and resets the time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(R.string.hint_system_exit_info);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                // System.exit ends the whole process after finish, not just this activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run only when a stored token exists for the current user, and they run
        // again on each resume.
        if (isLoggedIn()) {
            refreshMessageBadge();//①socket消息

            loadAllMessages();//② 全部消息
        }
    }

    private boolean isLoggedIn() {
        // Looks up the tokenId column for the current user name in local storage; the user counts
        // as logged in only when that value is non-empty.
        return !TextUtils.isEmpty(storage.queryColumn("userName", userSession.getUserName(), "tokenId"));
    }

    // 捕获全部消息
    private void loadAllMessages() {
        // When offline, only a toast is shown. Otherwise cardId and userId are posted, with the
        // token added to the URL by buildAuthUrl; errors are ignored silently.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            JsonBuilder builder = new JsonBuilder();
            builder.put("cardId", AppApplication.getLoginInfo().getCardId())
                    .put("userId", AppApplication.getLoginInfo().getAppUserId());
            OkHttpUtils.postString()//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(builder.toJson())//
                    .url(buildAuthUrl("%1$s/iface/government/getAllMsg?tokenId=%2$s"))//
                    .build()//
                    .execute(new JsonCallback<AllMsgBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(AllMsgBean msgBean, int id) {
                            handleAllMessages(msgBean);
                        }
                    });
        }
    }

    //请求应用权限
    private void requestPermissions() {
        // The permission dialog is posted 2000 ms after initData, and its callbacks only log.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<PermissionItem> list = new ArrayList<>();
                list.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.permission_cus_item_camera), R.drawable.permission_ic_camera));
                list.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_storage), R.drawable.permission_ic_storage));
                list.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_location), R.drawable.permission_ic_location));
                PermissionRequest.with(MainActivity.this).animStyle(R.style.PermissionAnimModal).permissions(list)//
                        .style(R.style.PermissionDefaultGreenStyle)//
                        .request(new PermissionCallback() {
                            @Override
                            public void onClose() {//关闭
                                Log.i(logTag, "onClose");
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onGuarantee(String permisson, int position) {
                                Log.i(logTag, "onGuarantee");
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                Log.i(logTag, "onDeny");
                            }
                        });
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber that onCreate registered.
        EventBus.getDefault().unregister(this);
    }
}
