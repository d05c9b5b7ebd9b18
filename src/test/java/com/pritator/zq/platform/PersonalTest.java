/*
 * Works the personal tab of MainActivity: the update check against the version the server
 * publishes, sharing to chat apps or by QR code, the help list, government news and keyword
 * search, each followed into the HtmlActivity page it opens. Tests start from a fresh process
 * before and after, and the helpers such as startMain, logIn, open, click, dialog and press come
 * from AccountTest. The chat apps are made present by registering bare package records with the
 * shadowed package manager. The QR code is checked by reading it back with ZXing.
 */
package com.pritator.zq.platform;

import static com.pritator.zq.platform.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pritator.zq.platform.activity.*;
import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.activity.personal.PersonHelpActivity;
import com.pritator.zq.platform.global.AppApplication;

import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sisp.StandInServer;

/** The personal tab's update check, share, help and government news; news search; the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    @Before
    @After
    public void freshProcess() throws Exception {
        // Also runs after each test, so nothing one test leaves behind affects the next.
        AccountTest.newProcess();
    }

    @Test
    public void updateCheckSilentAtStartAndFromThePersonalTab() {
        // The main screen starts logged out and runs its own silent update check at start.
        MainActivity main = startMain();
        click(main, R.id.tv_person);
        assertEquals("V1.0.0", text(main, R.id.tv_version));
        click(main, R.id.ll_update);
        // awaitDialog returns the dialog's text, with each part followed by a bar.
        assertEquals("当前已是最新版本|确定|", awaitDialog("最新版本"));
        // Only one dialog was ever shown, so with equal versions the check at start stayed silent.
        assertEquals(1, ShadowDialog.getShownDialogs().size());   // the same version: the check at start said nothing
        press(dialog(), "确定");

        // publishVersion returns the earlier version, which the finally block puts back for later
        // tests.
        String before = StandInServer.publishVersion("V1.0.1");
        try {
            // A second main screen: now the check at start does show a dialog.
            startMain();
            assertEquals("发现新版本：V1.0.1|取消|立即更新|", awaitDialog("V1.0.1"));
            press(dialog(), "取消");
            // The first main screen is still open, and its update item gives the same offer.
            click(main, R.id.ll_update);
            awaitDialog("V1.0.1");
            press(dialog(), "立即更新");
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // Updating opens a browser on the download page under the app's server.
            assertEquals("http://" + AppApplication.getServer() + "/h5/download.html", download.getDataString());
        } finally {
            StandInServer.publishVersion(before);
        }
    }

    @Test
    public void shareToWechatQqOrByQrCode() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.tv_person);
        share(main, R.id.btn_share_wx);
        assertEquals("您尚未安装微信", toast());
        share(main, R.id.btn_share_qq);
        // With neither app installed the two share buttons fail in different ways.
        assertEquals("分享失败", toast());   // QQ is not on the phone either

        // Bare package records are enough for the app to treat both apps as present.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        for (int button : new int[]{R.id.btn_share_wx, R.id.btn_share_wx_moments}) {
            share(main, button);
            Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", wechat.getPackage());
            // The two buttons use the same app and differ only by the scene extra, 0 or 1.
            assertEquals(button == R.id.btn_share_wx ? 0 : 1, wechat.getIntExtra("scene", -1));
            assertEquals("肇庆“智慧人社”公共服务平台", wechat.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        share(main, R.id.btn_share_qq);
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("https://www.pgyer.com/zqgzfwpt_android", qq.getStringExtra("targetUrl"));
        // The result is delivered to main, which started the share, and RESULT_OK produces the
        // success toast.
        shadowOf(main).receiveResult(qq, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", toast());

        share(main, R.id.btn_share_qr_code);
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.getContentView().findViewById(R.id.img_code)).getDrawable()).getBitmap();
        // The bitmap must be at least 500 by 500, or getPixels throws.
        int[] pixels = new int[500 * 500];
        code.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)))).getText();
        // Only the prefix is checked, and the decoded text doubles as the failure message.
        assertTrue(read, read.startsWith("https://www.pgyer.com/"));
        qr.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(qr.isShowing());
    }

    private static void share(MainActivity main, int button) {
        // Each share goes through the same popup, which must close after any button.
        click(main, R.id.btn_person_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
    }

    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void helpGovernmentNewsSearchAndThePagesTheyOpen() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.tv_person);
        click(main, R.id.btn_person_help);
        // Help opens without a login.
        PersonHelpActivity help = open(main, PersonHelpActivity.class);
        assertEquals("帮助信息", text(help, R.id.toolbar_title));
        List<View> rows = await(help);
        assertEquals(3, rows.size());
        assertEquals("如何办理实名认证", text(rows.get(0), R.id.title));
        rows.get(1).performClick();
        // The second help row opens the H5 page of its record.
        assertPage(open(help, HtmlActivity.class), "帮助信息", "N007");

        // Government news needs a login: while logged out the button starts the login screen.
        click(main, R.id.btn_person_news);   // logged out: the login screen
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // logIn returns a new main screen, logged in.
        main = logIn(TestSupport.USER, TestSupport.PASSWORD);
        click(main, R.id.tv_person);
        click(main, R.id.btn_person_news);
        CardActivity news = open(main, CardActivity.class);
        assertEquals("政务动态", text(news, R.id.toolbar_title));
        rows = await(news);
        assertEquals(4, rows.size());
        assertEquals("肇庆市2026年城乡居民医保缴费工作启动", text(rows.get(0), R.id.tv_title));
        assertEquals("2026-09-01", text(rows.get(0), R.id.tv_time));
        rows.get(2).performClick();
        assertPage(open(news, HtmlActivity.class), "资讯详情", "N003");

        // The search screen is built directly, not through a menu.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView keyword = search.findViewById(R.id.et_search);
        keyword.setText("养老金调整");
        // The search key on the keyboard is what starts a search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows = await(search);
        assertEquals(1, rows.size());
        assertEquals("2025年度养老金调整到位", text(rows.get(0), R.id.tv_title));
        rows.get(0).performClick();
        assertPage(open(search, HtmlActivity.class), "资讯详情", "N004");
        keyword.setText("没有这条");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match ends in the empty view, not an empty list.
        TestSupport.await(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    private static List<View> await(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.base_recyclerview);
        // Waits for the first rows to arrive, then returns them.
        TestSupport.await(() -> !rows(list).isEmpty());
        return rows(list);
    }

    /** The page screen loads the record's H5 page. */
    private static void assertPage(HtmlActivity page, String title, String id) {
        assertEquals(title, text(page, R.id.toolbar_title));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Every record page uses the same H5 template, told apart only by the record id.
        assertEquals("http://" + AppApplication.getServer() + "/h5/info_default.html?id=" + id, url);
    }
}
