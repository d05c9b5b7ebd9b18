/*
 * Shows the user's profile screen: masked phone, name, ID card and photo, verification status, app
 * version, and a menu of account actions. Views are bound in bindViews, then init calls
 * refreshUserInfo to fill them from AppApplication.getLoginInfo(); onResume repeats this and
 * refreshes the unread-message badge. The user counts as logged in only while a tokenId is stored
 * for the current user name, and menu taps go through onMenuItemClick, which sends logged-out
 * users to the login screen. EventBus delivers socket messages, which refresh the badge, and
 * sticky verification results, which update both the view and the stored isCheck field.
 */
package com.pritator.zq.platform.fragment.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.activity.personal.ChangePhoneActivity;
import com.pritator.zq.platform.activity.personal.ModifyPasswordActivity;
import com.pritator.zq.platform.activity.personal.PersonHelpActivity;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.bean.SocketMsgEvent;
import com.pritator.zq.platform.bean.VerifyStatusEvent;
import com.pritator.zq.platform.database.dao.LoginInfoDao;
import com.pritator.zq.platform.database.dao.MessageDao;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.AppVersionUtil;
import com.pritator.zq.platform.util.BitmapUtil;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.UpdateChecker;
import com.pritator.zq.platform.util.VerifyChecker;
import com.pritator.zq.platform.widget.picker.QrCodePopup;
import com.pritator.zq.platform.widget.picker.SharePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for every bound view: onClick maps view ids to menu positions
 * 1 to 5, or handles help, share, update and verify directly.
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG2 = PersonFragment.class.getSimpleName();

    /**
     * Keeps the last decoded photo. When BitmapUtil.toBitmap returns null, the ImageView keeps
     * whatever it showed before.
     */
    Bitmap photoBitmap;

    /**
     * Set in onAttach and used to toggle the activity's badge in updateNewsBadge and logout, so
     * those calls need the fragment to be attached.
     */
    private MainActivity mainActivity;

    private TextView newsButton;
    private TextView docButton;
    private TextView modifyPasswordButton;
    private TextView helpButton;
    private TextView shareButton;

    private Button logoutButton;
    private Button verifyButton;
    /**
     * The phone-change row, routed as menu position 4.
     */
    private LinearLayout changeLayout;
    /**
     * The row that starts the version check.
     */
    private LinearLayout updateLayout;
    private TextView versionText;
    private TextView phoneText;
    private ImageView photoImage;

    private TextView nameText;
    private TextView idCardText;
    private TextView statusText;

    // 菜单项的图标
    private
    int[] menuIcons = {
            R.drawable.icon_person_news,
            R.drawable.icon_person_doc,
            R.drawable.icon_person_modify_password,
            R.drawable.icon_person_help,
            R.drawable.icon_person_share
    };

    /**
     * Filled in bindViews in the same order as menuIcons. It is cleared first so that a recreated
     * view does not append a second set of entries.
     */
    private List<TextView> textViews = new ArrayList<>();

    // 打开卡片页面，flag 决定显示的内容
    private void startCardActivity(int flag, String title) {
        Intent intent = new Intent(getActivity(), CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Builds the intent from the context field inherited from BaseFragment, while
     * startCardActivity uses getActivity().
     */
    private void openActivity(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    // 显示当前版本号
    private void showVersion() {
        // Any exception from the version lookup is printed and swallowed, which leaves the version
        // text as it was.
        try {
            versionText.setText("V" + AppVersionUtil.getVersionName(AppApplication.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 认证信息的展示
     * 1 已认证，显示姓名、身份证，不显示认证状态和认证按钮；
     * 0 尚未认证，2 认证失败：显示认证状态和认证按钮，不显示姓名、身份证；
     * 3 资料过期，4 未通过：显示认证状态，不显示认证按钮、姓名、身份证；
     *
     * @param status 认证标识
     */
    private void updateVerifyStatus(String status) {
        // A null or empty status gets the same toast as an unknown value, and no visibility
        // changes.
        if (TextUtils.isEmpty(status)) {
            ToastUtils.showToast(R.string.tip_status_exception);
            return;
        }
        switch (status) {
            // Only this branch fills in name, ID card and photo, through showUserInfo. The other
            // branches hide those views but keep their old text; for example, "0" after "1" leaves
            // the old name set but invisible.
            case "1":
                showUserInfo();
                nameText.setVisibility(View.VISIBLE);
                idCardText.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the hidden views still take up their layout
                // space.
                statusText.setVisibility(View.INVISIBLE);
                verifyButton.setVisibility(View.INVISIBLE);
                break;
            case "0":
                statusText.setText(AppApplication.appContext.getString(R.string.status_verify_no));
                statusText.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.INVISIBLE);
                idCardText.setVisibility(View.INVISIBLE);
                break;
            case "2":
                statusText.setText(AppApplication.appContext.getString(R.string.status_verify_failure));
                statusText.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.INVISIBLE);
                idCardText.setVisibility(View.INVISIBLE);
                break;
            case "3":
                // For "3" and "4" the verify button is hidden, so this screen offers no way to
                // start verification again.
                statusText.setText(AppApplication.appContext.getString(R.string.dialog_verify_result_deadline));
                statusText.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.INVISIBLE);
                nameText.setVisibility(View.INVISIBLE);
                idCardText.setVisibility(View.INVISIBLE);
                break;
            case "4":
                statusText.setText(AppApplication.appContext.getString(R.string.dialog_verify_result_not_pass));
                statusText.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.INVISIBLE);
                nameText.setVisibility(View.INVISIBLE);
                idCardText.setVisibility(View.INVISIBLE);
                break;
            // Any other value, for example "5", only shows a toast and leaves every view as it
            // was.
            default:
                ToastUtils.showToast(R.string.tip_status_exception);
                break;

        }
    }

    /**
     * 是否已登录
     */
    private boolean isLoggedIn() {
        // Reads tokenId from the settings row whose userName matches the current user. Both logout
        // and gotoLogin write null here, so isLoggedIn returns false after either of them.
        String tokenId = settings.queryColumn("userName", userInfo.getUserName(), "tokenId");
        return !TextUtils.isEmpty(tokenId);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The path template goes to buildBaseUrl from BaseFragment, and the result goes to
        // UpdateChecker together with the flag true.
        UpdateChecker.getInstance().checkUpdate(context, buildBaseUrl("%1$s/iface/appUser/queryVersion"), true);
    }

    /**
     * 确认注销
     */
    private void confirmLogout() {
        // Only the confirm button runs logout; the cancel listener is null, so cancelling just
        // closes the dialog.
        DialogUtils.showConfirmCancelDialog(context,
                AppApplication.appContext.getString(R.string.dialog_logout_confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, null);
    }

    /**
     * 分享
     */
    private void showSharePopup() {
        // Both popups are created on every tap. The QR popup is shown only from the fourth
        // listener, and it is anchored to the same share button.
        final SharePopup sharePopup = new SharePopup(context);
        final QrCodePopup qrPopup = new QrCodePopup(context);
        sharePopup.toggle(shareButton);
        // The listeners are, in order: WeChat session, QQ, WeChat timeline and QR code. Each
        // dismisses the share popup before acting, and the three share actions cast the host to
        // MainActivity to reach its Tencent helper.
        sharePopup.setListenersWithQr(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                ((MainActivity) getActivity()).getTencentHelper().shareAppToWechatSession();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                ((MainActivity) getActivity()).getTencentHelper().shareAppToQQ(getActivity());
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                ((MainActivity) getActivity()).getTencentHelper().shareAppToWechatTimeline();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                qrPopup.toggle(shareButton);
            }
        });
    }

    // 注销
    private void logout() {
        ((AppApplication) getActivity().getApplication()).stopWebSocket();
        // The token must be cleared before refreshUserInfo, so that the refresh takes the
        // logged-out branch. If the order were swapped, the screen would still show the logged-in
        // labels.
        settings.updateField(userInfo.getUserName(), "tokenId", null);
        refreshUserInfo();

        // Cleared here because the logged-out branch of refreshUserInfo leaves name, ID card,
        // phone and photo untouched.
        nameText.setText("");
        idCardText.setText("");
        phoneText.setText("");
        photoImage.setImageResource(R.drawable.icon_default_photo);

        // Does the same as the zero-unread branch of updateNewsBadge, plain icon and hidden badge,
        // without querying MessageDao.
        mainActivity.setBadgeVisibility(View.INVISIBLE);
        menuIcons[0] = R.drawable.icon_person_news;

        Resources r = context.getResources();
        Drawable left = r.getDrawable(menuIcons[0]);
        Drawable right = r.getDrawable(R.drawable.icon_arrow_right);
        // 必须设置边界，否则图标不显示
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        newsButton.setCompoundDrawables(left, null, right, null);
    }

    // 跳转登录界面
    private void gotoLogin() {
        // Clears the stored token as well, so returning from login without signing in leaves the
        // user logged out.
        settings.updateField(userInfo.getUserName(), "tokenId", null);

        Intent intent = new Intent(context, LoginActivity.class);
        // If LoginActivity is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // 刷新用户信息，包括版本号，头像等
    private void refreshUserInfo() {
        showVersion();
        if (isLoggedIn()) {
            // The phone number is masked by StringUtils.maskIdNumber before it is shown.
            phoneText.setText(StringUtils.maskIdNumber(AppApplication.getLoginInfo().getMobile()));
            logoutButton.setText(AppApplication.appContext.getString(R.string.person_logout));
            // The verification layout follows the stored isCheck value, which msgVerifyStatus also
            // updates when a result arrives.
            updateVerifyStatus(AppApplication.getLoginInfo().getIsCheck());
        } else {
            // In the logged-out branch the bottom button reads as login, and the status line shows
            // the logout string. Name and ID card visibility keep their previous state.
            logoutButton.setText(AppApplication.appContext.getString(R.string.login));
            statusText.setText(AppApplication.appContext.getString(R.string.logout));
            statusText.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示用户信息 包括姓名、身份证 头像
     */
    private void showUserInfo() {
        idCardText.setText(IdCardUtil.maskIdCard(AppApplication.getLoginInfo().getCardId()));
        nameText.setText(StringUtils.maskName(AppApplication.getLoginInfo().getName()));
        // The photo is decoded from the login info again each time status "1" is shown.
        photoBitmap = BitmapUtil.toBitmap(AppApplication.getLoginInfo().getPhoto());
        if (photoBitmap != null) {
            photoImage.setImageBitmap(photoBitmap);
        }
    }

    // 更新 ‘政务动态’ 按钮的站内信提示
    public void updateNewsBadge() {
        // Any unread message (count above 0) switches to the alternate news icon, shows the
        // activity badge and sets the unread flag on userInfo. A count of 0 reverts all three.
        if (MessageDao.getInstance(getActivity()).countUnread() > 0) {
            userInfo.setNoReadNewsNum(true);
            menuIcons[0] = R.drawable.icon_person_news_1;
            mainActivity.setBadgeVisibility(View.VISIBLE);
        } else {
            userInfo.setNoReadNewsNum(false);
            menuIcons[0] = R.drawable.icon_person_news;
            mainActivity.setBadgeVisibility(View.INVISIBLE);
        }

        // 更新图标
        Resources r = context.getResources();
        // The arrow is rebuilt too, because setCompoundDrawables replaces all four sides at once.
        Drawable left = r.getDrawable(menuIcons[0]);
        Drawable right = r.getDrawable(R.drawable.icon_arrow_right);
        // 必须设置边界，否则图标不显示
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        newsButton.setCompoundDrawables(left, null, right, null);
    }

    @Override
    protected void bindViews(View view) {
        // Every later findView call runs after the base class has bound its own views.
        super.bindViews(view);

        newsButton = findView(R.id.btn_person_news);
        docButton = findView(R.id.btn_person_doc);
        modifyPasswordButton = findView(R.id.btn_person_modify_password);
        helpButton = findView(R.id.btn_person_help);
        shareButton = findView(R.id.btn_person_share);

        logoutButton = findView(R.id.btn_logout);
        changeLayout = findView(R.id.ll_change);
        updateLayout = findView(R.id.ll_update);
        versionText = findView(R.id.tv_version);
        phoneText = findView(R.id.tv_phone_number);
        photoImage = findView(R.id.img_photo);

        nameText = findView(R.id.tv_name);
        idCardText = findView(R.id.tv_idcard);
        statusText = findView(R.id.tv_status);

        verifyButton = findView(R.id.btn_verify);

        // Rebuilt on each bind, because onCreateView can run again for the same fragment instance.
        textViews.clear();
        textViews.add(newsButton);
        textViews.add(docButton);
        textViews.add(modifyPasswordButton);
        textViews.add(helpButton);
        textViews.add(shareButton);

        //页面中所有控件的监听
        photoImage.setOnClickListener(this);
        // All ten views share this fragment as their listener, and onClick tells them apart by id.
        newsButton.setOnClickListener(this);
        docButton.setOnClickListener(this);
        modifyPasswordButton.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        // Calls refreshUserInfo after BaseFragment's init, so the view shows the current login and
        // verification state.
        refreshUserInfo();
    }

    /**
     * 菜单项点击的响应，未登录时跳转登录界面
     */
    public void onMenuItemClick(int position) {
        // Logged-out users go to login whatever the position. When logged in, only positions 1 to
        // 5 do anything; help and share are handled directly in onClick.
        if (isLoggedIn()) {
            switch (position) {
                case 1:// 政务动态
                    // 2001 is the flag CardActivity receives for the news page. The business terms
                    // page uses 1000; help opens PersonHelpActivity directly.
                    startCardActivity(2001, AppApplication.appContext.getResources().getString(R.string.person_news));
                    break;
                // Position 2 opens the terms page (flag 1000) only when VerifyChecker accepts the
                // stored isCheck value; otherwise nothing is opened from here.
                case 2:
                    // 业务办理条款
                    if (VerifyChecker.getInstance().checkVerifyStatus(AppApplication.getLoginInfo().getIsCheck(), getActivity()))
                        startCardActivity(1000, AppApplication.appContext.getResources().getString(R.string.person_doc));
                    break;
                case 3:
                    // 修改密码
                    openActivity(ModifyPasswordActivity.class);
                    break;
                case 4: // 更换手机号
                    openActivity(ChangePhoneActivity.class);
                    break;
                // The logout button calls this with 5 whatever its label says. A logged-out user
                // is caught by the outer check and sent to login.
                case 5: // 注销登录
                    confirmLogout();
                    break;
            }
        } else {
            gotoLogin();
        }
    }


    // ----------------------------------------EventBus-------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(SocketMsgEvent event) {
        // Only socket messages, with isSocketMsg true, refresh the badge; other SocketMsgEvents
        // are ignored.
        if (event == null) {
            return;
        }
        if (event.isSocketMsg) {
            updateNewsBadge();
        }
    }

    /**
     * 更新认证状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void msgVerifyStatus(VerifyStatusEvent event) {
        // Only results "1" and "2" are acted on; any other value is ignored. The sticky event is
        // removed once received, so a later registration does not apply an old result again.
        if (event == null || TextUtils.isEmpty(event.msgVerifyStatus)) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        // A result of "1" is shown and stored as "1", so later refreshes keep the verified layout.
        if (event.msgVerifyStatus.equals("1")) {
            updateVerifyStatus("1");
            LoginInfoDao dao = new LoginInfoDao(AppApplication.appContext);
            dao.updateField(AppApplication.getLoginInfo().getUserName(),"isCheck","1");
        }
        // A result of "2" is shown and stored as "4", not as "2". Later refreshes then use the "4"
        // branch, which hides the verify button, instead of the "2" branch, which shows it.
        if (event.msgVerifyStatus.equals("2")) {
            updateVerifyStatus("4");
            LoginInfoDao dao = new LoginInfoDao(AppApplication.appContext);
            dao.updateField(AppApplication.getLoginInfo().getUserName(),"isCheck",  "4");
        }
    }

    // ----------------------------------------方法重载-------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity; the share listeners and
        // badge calls depend on this cast.
        this.mainActivity = (MainActivity) activity;
        Log.i(TAG2, "onAttach==========");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo:
                // Tapping the photo only acts when logged out, by sending the user to login.
                if (!isLoggedIn()) {
                    gotoLogin();
                }
                break;
            case R.id.btn_verify: // 立即认证
                // No login check here: the button is made visible only in the "0" and "2"
                // verification branches.
                openActivity(VerifyActivity.class);
                break;
            case R.id.btn_person_news: // 政务动态
                onMenuItemClick(1);
                break;
            case R.id.btn_person_doc: // 业务办理条款
                onMenuItemClick(2);
                break;
            case R.id.btn_person_modify_password:  // 修改密码
                onMenuItemClick(3);
                break;
            case R.id.ll_change:  // 更换手机号
                onMenuItemClick(4);
                break;
            case R.id.btn_person_help: // 帮助信息
                // Help opens directly without a login check, passing a title and an msType of
                // "10".
                Intent helpIntent = new Intent(context, PersonHelpActivity.class);
                helpIntent.putExtra("title", AppApplication.appContext.getResources().getString(R.string.person_help));
                helpIntent.putExtra("msType", "10");
                startActivity(helpIntent);
                break;
            case R.id.btn_person_share:  // 客户端分享
                // Sharing and the version check (below) work without login.
                showSharePopup();
                break;
            case R.id.ll_update:  // 版本更新
                checkUpdate();
                break;
            case R.id.btn_logout: // 注销登录
                onMenuItemClick(5);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with attachToRoot false, so the container attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_person, container, false);
        bindViews(rootView);
        // Registered after bindViews: a sticky VerifyStatusEvent is delivered during register().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after bindViews and registration, so refreshUserInfo works with bound views.
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; it runs once, when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG2, "onResume");
        // Re-running init on resume picks up login, logout or verification changes made in other
        // activities. When logged out, the badge keeps the state logout left it in.
        init();
        if (isLoggedIn()) {
            updateNewsBadge();
        }
    }

}
