/*
 * Drives the app's account screens under Robolectric against a local server. The flows covered are
 * splash to main screen, login, registration, forgotten password, phone change, password change
 * and logout, and the validators those screens call are checked too. Robolectric only records the
 * Intents activities send, so the static helpers build each next screen from the last recorded
 * Intent (open). They also type into and click views, idle the main looper so queued work runs,
 * and read toasts and dialogs from Robolectric's shadows. The MessageDao and EventBus singletons
 * are cleared around every test. Because the one server keeps its accounts for the whole run,
 * freshPhone makes a new number whenever a test needs an unused one.
 */
package com.pritator.zq.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pritator.websocket.WebSocketConfig;
import com.pritator.websocket.WebSocketService;
import com.pritator.zq.platform.activity.*;
import com.pritator.zq.platform.activity.login.*;
import com.pritator.zq.platform.activity.personal.*;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.database.dao.MessageDao;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.EncryptUtil;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.MobileUtil;
import com.pritator.zq.platform.util.PasswordValidator;
import com.pritator.zq.platform.widget.CheckView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sisp.StandInServer;

/** Log in, register, forgotten password, change phone, modify password, log out; and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counter that freshPhone bumps on each call; it is static, so it keeps rising across every
     * test of the class in this JVM and never repeats within a run.
     */
    private static int phones;

    /**
     * Runs once, before any test of the class builds an activity, so the server choice is already
     * in place for the first request.
     */
    @BeforeClass
    public static void server() {
        TestSupport.useStandInServer();
    }

    /**
     * Carries both annotations, so each test starts with the singletons cleared and also leaves
     * them cleared for whatever test runs next in the same JVM.
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        newProcess();
    }

    /**
     * The app as a new process sees it: no message store opened and no EventBus subscribers or sticky
     * events left from earlier tests (both are process-wide singletons, and the tests share one JVM).
     */
    static void newProcess() throws Exception {
        // getDeclaredField throws if either field is renamed, which fails every test here.
        // EventBus.getDefault creates a new bus when defaultInstance is null.
        for (Field f : new Field[]{MessageDao.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            // The fields aren't public, so access checks are turned off before the static value
            // (target null) is overwritten.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    // ------------------------------------------------------------------ driving the app (used by the other tests of this area)

    /** From the launcher to the main screen, as the splash leads there. */
    static MainActivity startMain() {
        // setup() runs create, start and resume. Advancing the looper clock three seconds lets
        // delayed work posted by the splash run; by then it must have started MainActivity, or
        // open fails its assertions.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return open(splash, MainActivity.class);
    }

    /** The screen the activity started last, built from the Intent it sent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // Intent can be opened once; null means nothing was started, and the assert message names
        // the expected screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The recorded Intent is handed to the new activity, so it sees the same extras and flags
        // the app sent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Idling after the click runs the handlers and UI updates the click queued before the test
        // reads the screen; replies from the network can come later and still need awaitToast or
        // TestSupport.await.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        // Polls the latest toast text; a toast with the same text already shown earlier satisfies
        // it at once.
        TestSupport.await(() -> text.equals(toast()));
    }

    /** The login screen as a logged-out user reaches it: personal tab, 登录. */
    static LoginActivity loginScreen() {
        MainActivity main = startMain();
        // tv_person switches MainActivity to the personal tab, where a logged-out app labels
        // btn_logout 登录 and a tap on it starts LoginActivity.
        click(main, R.id.tv_person);
        click(main, R.id.btn_logout);
        return open(main, LoginActivity.class);
    }

    /** A mobile number no account has yet (one server serves the whole run). */
    static String freshPhone() {
        // Eleven digits: 139, four from the nanosecond clock mod 10000 (floorMod keeps them
        // non-negative), then the counter zero-padded to four. Example: nanoTime ending in
        // 123456789 with phones becoming 1 gives 13967890001. The clock part keeps runs apart on a
        // server that keeps accounts; the counter keeps calls within a run apart. A counter above
        // 9999 prints five digits and the number grows to twelve.
        return String.format("139%04d%04d", Math.floorMod(System.nanoTime(), 10000L), ++phones);
    }

    static Dialog dialog() {
        // The latest dialog shown may already be dismissed, which is why awaitDialog also checks
        // isShowing.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog showing the text, and returns all it shows. */
    static String awaitDialog(String part) {
        // Reads the latest dialog afresh on every poll, since a newer dialog can replace the one
        // seen before; the three conditions must hold together.
        TestSupport.await(() -> dialog() != null && dialog().isShowing() && dialogText(dialog()).contains(part));
        return dialogText(dialog());
    }

    static String dialogText(Dialog d) {
        StringBuilder b = new StringBuilder();
        // Collects every TextView in depth-first order, each followed by '|'. Buttons extend
        // TextView, so a confirm dialog reads as message|cancel|confirm|, as in the logout check.
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof TextView) {
                b.append(((TextView) v).getText()).append('|');
            }
        }
        return b.toString();
    }

    static void press(Dialog d, String label) {
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>())) {
            // contentEquals compares against whatever CharSequence the button holds; the first
            // match in depth-first order is clicked and the looper idled so its effects run.
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The dialog's texts go into the error so a failure shows which buttons were there.
        throw new AssertionError("no button " + label + " in " + dialogText(d));
    }

    /**
     * Pre-order walk into one list: the view itself, then each child's subtree in index order. The
     * instanceof check in the loop condition keeps leaf views out of the body.
     */
    static List<View> views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The rows a list shows on a phone-sized screen. */
    static List<View> rows(RecyclerView list) {
        // Robolectric lays nothing out on its own. After an idle lets pending adapter updates
        // land, the list is measured and laid out at 1080 by 5000 pixels; only rows that fit that
        // height exist as child views.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Keeps only children holding one of the two title ids, so child views without a title
            // are dropped.
            if (row.findViewById(R.id.tv_title) != null || row.findViewById(R.id.title) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An account made as the register screens make it (for the jobs that change an account). */
    static void registerAccount(String phone, String password) throws Exception {
        // Asks for a registration code (smsType 1) so the server holds one that StandInServer.sms
        // can read back. The password goes through EncryptUtil.encrypt before it is sent.
        post("appUser/getCode", "{\"mobile\":\"" + phone + "\",\"smsType\":\"1\"}");
        String answer = post("appUser/userRegedit", "{\"mobile\":\"" + phone + "\",\"password\":\"" + EncryptUtil.encrypt(password)
                + "\",\"checkCode\":\"" + StandInServer.sms(phone) + "\"}");
        // Success is taken as the quoted 200 appearing anywhere in the answer; the whole answer is
        // the failure message.
        assertTrue(answer, answer.contains("\"200\""));
    }

    /** A request to the stand-in from outside the app (another phone of the same person). */
    static String post(String path, String json) throws Exception {
        // Uses its own new OkHttpClient rather than the app's, posts JSON to the server under
        // /sisp/iface/ and returns the body as a string.
        return new OkHttpClient().newCall(new Request.Builder().url("http://" + AppApplication.getServer() + "/sisp/iface/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build()).execute().body().string();
    }

    /** Logs in on the login screen and goes on to the main screen it leads to (leaving verification for later). */
    static MainActivity logIn(String user, String password) {
        LoginActivity login = TestSupport.login(user, password);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, a dialog offering the ignore button is answered with it rather than with
        // 去认证, which would lead to VerifyActivity, so the flow reaches MainActivity.
        if (dialog() != null && dialog().isShowing() && dialogText(dialog()).contains(login.getString(R.string.dialog_btn_ignore))) {
            press(dialog(), login.getString(R.string.dialog_btn_ignore));
        }
        return open(login, MainActivity.class);
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void logInFromAMenuOrThePersonalTab() {
        MainActivity main = startMain();
        // The first home menu row needs a login, so a tap while logged out sends LoginActivity
        // with FLAG_ACTIVITY_CLEAR_TOP set.
        rows((RecyclerView) main.findViewById(R.id.rcv_list)).get(0).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        click(main, R.id.tv_person);
        assertEquals("登录", text(main.findViewById(R.id.sub_content), R.id.btn_logout));
        assertEquals("未登录", text(main.findViewById(R.id.sub_content), R.id.tv_status));
        click(main, R.id.btn_logout);
        LoginActivity login = open(main, LoginActivity.class);
        type(login, R.id.et_username, TestSupport.USER);
        type(login, R.id.et_password, TestSupport.PASSWORD);
        // A wrong captcha is refused on the device with a toast, shown by the time click has
        // idled, so no await is needed.
        type(login, R.id.et_verify_code, "0000");
        click(login, R.id.btn_login);
        assertEquals("验证码不正确", toast());
        String captcha = ((CheckView) login.findViewById(R.id.cv_code)).getmTitleText();
        // The captcha is typed in lower case, so the check must ignore case. The wrong password
        // then reaches the server, which refuses it and leaves the token empty.
        type(login, R.id.et_verify_code, captcha.toLowerCase());
        type(login, R.id.et_password, "Wrong123");
        click(login, R.id.btn_login);
        awaitToast("用户名或密码错误");
        assertTrue(TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId()));

        type(login, R.id.et_password, TestSupport.PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        // With cb_remember ticked the password is stored, which the second LoginActivity below
        // shows prefilled.
        click(login, R.id.btn_login);
        TestSupport.await(() -> !TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId()));
        assertEquals("张三", AppApplication.getLoginInfo().getName());
        // A successful login starts WebSocketService on the application, and WebSocketConfig holds
        // a ws URL made from the server address and the new token.
        assertEquals(WebSocketService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("ws://" + AppApplication.getServer() + "/sisp/ws/websocketApp/10001?tokenId=" + AppApplication.getLoginInfo().getTokenId(),
                WebSocketConfig.getUrl());
        main = open(login, MainActivity.class);
        click(main, R.id.tv_person);
        View person = main.findViewById(R.id.sub_content);
        // The personal tab masks the name to its first character, and both the ID card and the
        // phone number to their first three and last four characters.
        assertEquals("张*", text(person, R.id.tv_name));
        assertEquals("441***********0012", text(person, R.id.tv_idcard));
        assertEquals("138****0001", text(person, R.id.tv_phone_number));
        // Built without an Intent, a new login screen still shows the remembered password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(TestSupport.PASSWORD, text(again, R.id.et_password));
        ((CheckBox) again.findViewById(R.id.cb_remember)).setChecked(false);
        // Logging in again with the box unticked must clear the stored password, which the final
        // await waits for.
        type(again, R.id.et_verify_code, ((CheckView) again.findViewById(R.id.cv_code)).getmTitleText());
        click(again, R.id.btn_login);
        TestSupport.await(() -> AppApplication.getLoginInfo().getPassword() == null);
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.btn_register);
        RegisterActivity register = open(login, RegisterActivity.class);
        // The agreement link is found by its text, not an id; every view with that text is
        // clicked.
        for (View link : views(register.getWindow().getDecorView(), new ArrayList<View>())) {
            if (link instanceof TextView && "用户服务协议".contentEquals(((TextView) link).getText())) {
                link.performClick();
            }
        }
        HtmlActivity agreement = open(register, HtmlActivity.class);
        assertEquals("用户服务协议", text(agreement, R.id.toolbar_title));
        // The WebView's shadow records the loaded URL; the agreement page comes from the same
        // server.
        assertEquals("http://" + AppApplication.getServer() + "/h5/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        String phone = freshPhone();
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_get_code);
        awaitToast("验证码已发送，请注意查收短信");
        // After a sent code the button counts down from 60 and stays disabled meanwhile.
        assertEquals("60秒", text(register, R.id.btn_get_code));
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
        // StandInServer.sms returns the code the server made for this number.
        type(register, R.id.et_code, StandInServer.sms(phone));
        click(register, R.id.btn_confirm);
        SetPasswordActivity set = open(register, SetPasswordActivity.class);
        type(set, R.id.et_new_pwd, "Abc12345");
        type(set, R.id.et_re_pwd, "Abc12345");
        click(set, R.id.btn_confirm);
        // Registration ends in a dialog with a 去认证 button and leaves no password stored.
        assertTrue(awaitDialog("注册成功").contains("去认证|"));
        assertNull(AppApplication.getLoginInfo().getPassword());
        press(dialog(), "去认证");
        // That button leads back to login with the new number filled in. Logging in there shows
        // the real-name prompt, and its 去认证 button opens VerifyActivity.
        LoginActivity next = open(set, LoginActivity.class);
        assertEquals(phone, text(next, R.id.et_username));

        type(next, R.id.et_password, "Abc12345");
        type(next, R.id.et_verify_code, ((CheckView) next.findViewById(R.id.cv_code)).getmTitleText());
        click(next, R.id.btn_login);
        awaitDialog("您尚未进行实名认证");
        press(dialog(), "去认证");
        open(next, VerifyActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetThenUsed() throws Exception {
        String phone = freshPhone();
        // The account is made over HTTP, so the test starts straight at the reset flow.
        registerAccount(phone, "Old12345");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.btn_get_code);
        awaitToast("验证码已发送，请注意查收短信");
        type(forget, R.id.et_code, StandInServer.sms(phone));
        click(forget, R.id.btn_confirm);
        ResetPasswordActivity reset = open(forget, ResetPasswordActivity.class);
        type(reset, R.id.et_new_pwd, "New12345");
        type(reset, R.id.et_re_pwd, "New12345");
        click(reset, R.id.btn_confirm);
        awaitToast("密码重置成功");
        // The reset stores no password and returns to login with the number filled in.
        assertNull(AppApplication.getLoginInfo().getPassword());
        LoginActivity next = open(reset, LoginActivity.class);
        assertEquals(phone, text(next, R.id.et_username));
        // Logging in with the new password shows the server took it.
        logIn(phone, "New12345");
        assertEquals(phone, AppApplication.getLoginInfo().getMobile());
    }

    @Test
    public void changePhoneModifyPasswordAndLogOutOnThePersonalTab() throws Exception {
        // Two calls in a row give numbers that differ at least in the counter part.
        String phone = freshPhone(), newPhone = freshPhone();
        registerAccount(phone, "Old12345");
        MainActivity main = logIn(phone, "Old12345");
        click(main, R.id.tv_person);
        click(main, R.id.ll_change);
        ChangePhoneActivity change = open(main, ChangePhoneActivity.class);
        type(change, R.id.et_phone, newPhone);
        click(change, R.id.btn_get_code);
        awaitToast("验证码已发送，请注意查收短信");
        type(change, R.id.et_code, StandInServer.sms(newPhone));
        click(change, R.id.btn_confirm);
        awaitToast("手机号修改成功");
        main = open(change, MainActivity.class);
        click(main, R.id.tv_person);
        // Masked as the first three digits, four stars, then substring(7), the last four of
        // eleven.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7), text(main, R.id.tv_phone_number));

        click(main, R.id.btn_person_modify_password);
        ModifyPasswordActivity modify = open(main, ModifyPasswordActivity.class);
        type(modify, R.id.et_original_pwd, "Old12345");
        type(modify, R.id.et_pwd, "New12345");
        type(modify, R.id.et_re_pwd, "New12345");
        click(modify, R.id.btn_confirm);
        awaitToast("密码修改成功");
        // A successful change opens the result screen; its confirm button leads to MainActivity.
        ModifyPwdResultActivity result = open(modify, ModifyPwdResultActivity.class);
        assertEquals("密码修改成功", text(result, R.id.tv_result));
        click(result, R.id.btn_confirm);
        open(result, MainActivity.class);

        // The earlier MainActivity object is used from here on. Logout first asks for
        // confirmation, and confirming clears the token and resets the personal tab's labels.
        click(main, R.id.btn_logout);
        assertEquals("确定要注销登录吗？|取消|确定|", dialogText(dialog()));
        press(dialog(), "确定");
        assertTrue(TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId()));
        assertEquals("登录", text(main, R.id.btn_logout));
        assertEquals("未登录", text(main, R.id.tv_status));
        // The phone field is emptied rather than masked.
        assertEquals("", text(main, R.id.tv_phone_number));
        // The changed number and the new password now log in.
        logIn(newPhone, "New12345");
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    public void smsCodeChecks() throws Exception {
        // Built directly, without extras, since these checks need no earlier screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits fail the format check on the device, before any request.
        type(register, R.id.et_phone, "1380000000");
        click(register, R.id.btn_get_code);
        assertEquals("手机号码格式不正确", toast());
        type(register, R.id.et_phone, TestSupport.USER);
        click(register, R.id.btn_get_code);
        // The server refuses a number that is already registered.
        awaitToast("该手机号已注册");
        assertTrue(register.findViewById(R.id.btn_get_code).isEnabled());   // refused: the countdown stops

        String phone = freshPhone();
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_get_code);
        awaitToast("验证码已发送，请注意查收短信");
        // Types a code sure to differ from the one sent: 000000, unless that happens to be the
        // real code.
        type(register, R.id.et_code, "000000".equals(StandInServer.sms(phone)) ? "111111" : "000000");
        click(register, R.id.btn_confirm);
        assertEquals("验证码不正确", toast());
        assertNull(shadowOf(register).getNextStartedActivity());
        // Some looper time may already have passed, but the button stays off after 59 more seconds
        // and comes back, with its first label, after one more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(register.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals("获取验证码", text(register, R.id.btn_get_code));

        // The change-phone screen refuses, on the device, the number the account already has.
        MainActivity main = logIn(TestSupport.USER, TestSupport.PASSWORD);
        click(main, R.id.tv_person);
        click(main, R.id.ll_change);
        ChangePhoneActivity change = open(main, ChangePhoneActivity.class);
        type(change, R.id.et_phone, TestSupport.USER);
        click(change, R.id.btn_get_code);
        assertEquals("新手机号码与当前手机号码相同", toast());
    }

    @Test
    public void passwordChecks() throws Exception {
        // SetPasswordActivity is opened directly, with phone and message_code extras in place of
        // the register step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phone", freshPhone()).putExtra("message_code", "1");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        click(set, R.id.btn_confirm);
        assertEquals("请输入登录密码（6-16位）", toast());
        // Each case is new password, repeat, expected toast. The first field's length is checked
        // before the repeat is checked for emptiness, and a short repeat also gets the length
        // message.
        String[][] cases = {{"Ab123", "Ab123", "密码长度应为6-16位"}, {"Abc12345", "", "请再次输入登录密码"}, {"Abc12345", "Ab1", "密码长度应为6-16位"}};
        for (String[] c : cases) {
            type(set, R.id.et_new_pwd, c[0]);
            type(set, R.id.et_re_pwd, c[1]);
            click(set, R.id.btn_confirm);
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        type(set, R.id.et_new_pwd, "Abc12345");
        type(set, R.id.et_re_pwd, "Abc12346");
        click(set, R.id.btn_confirm);
        // Two valid passwords that differ show the inline tip rather than a toast.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_tip).getVisibility());
        // Bounds by the cases: 6 and 16 characters pass, 17 fail, and so do surrounding spaces and
        // null.
        assertTrue(PasswordValidator.isValidPassword("Abc123") && PasswordValidator.isValidPassword("Abc1234567890abc"));
        assertFalse(PasswordValidator.isValidPassword(" Abc12 ") || PasswordValidator.isValidPassword("Abc1234567890abcd")
                || PasswordValidator.isValidPassword(null));

        String phone = freshPhone();
        registerAccount(phone, "Old12345");
        MainActivity main = logIn(phone, "Old12345");
        click(main, R.id.tv_person);
        click(main, R.id.btn_person_modify_password);
        ModifyPasswordActivity modify = open(main, ModifyPasswordActivity.class);
        type(modify, R.id.et_original_pwd, "Old12345");
        type(modify, R.id.et_pwd, "New12345");
        type(modify, R.id.et_re_pwd, "New12346");
        click(modify, R.id.btn_confirm);
        // The repeat is checked on the device; a wrong original password is found only by the
        // server.
        assertEquals("两次输入的密码不一致", toast());
        type(modify, R.id.et_original_pwd, "Bad12345");
        type(modify, R.id.et_re_pwd, "New12345");
        click(modify, R.id.btn_confirm);
        awaitToast("原密码不正确");
        // The refusal still opens the result screen, whose button then reads 重新修改 and leads back
        // to ModifyPasswordActivity.
        ModifyPwdResultActivity result = open(modify, ModifyPwdResultActivity.class);
        assertEquals("密码修改失败", text(result, R.id.tv_result));
        assertEquals("重新修改", text(result, R.id.btn_confirm));
        click(result, R.id.btn_confirm);
        open(result, ModifyPasswordActivity.class);
        assertNull(AppApplication.getLoginInfo().getPassword());
    }

    @Test
    public void captchaPhoneAndIdCardChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckView captcha = login.findViewById(R.id.cv_code);
        String first = captcha.getmTitleText();
        assertTrue(first, first.matches("[2-9A-HJ-NP-Z]{4}"));
        // Up to three taps, stopping once the text changes, since a redraw can repeat the same
        // four characters by chance.
        for (int i = 0; i < 3 && first.equals(captcha.getmTitleText()); i++) {
            captcha.performClick();   // a tap draws another
        }
        assertNotEquals(first, captcha.getmTitleText());

        // By the cases: eleven digits are required, a 12 prefix is refused, and so are letters and
        // null.
        assertTrue(MobileUtil.isValidMobile("13800000001") && MobileUtil.isValidMobile("19912345678"));
        assertFalse(MobileUtil.isValidMobile("12800000001") || MobileUtil.isValidMobile("1380000000")
                || MobileUtil.isValidMobile("138000000012") || MobileUtil.isValidMobile("1380000000a") || MobileUtil.isValidMobile(null));

        // Accepts eighteen characters with a check character (X in either case) or the
        // fifteen-digit form. The refused cases are a wrong check character, an impossible date in
        // either form, seventeen characters and null.
        assertTrue(IdCardUtil.isValidIdCard("441284199011050030") && IdCardUtil.isValidIdCard("44128419901105009X")
                && IdCardUtil.isValidIdCard("44128419901105009x") && IdCardUtil.isValidIdCard("441284901105003"));
        assertFalse(IdCardUtil.isValidIdCard("441284199011050031"));   // check digit
        assertFalse(IdCardUtil.isValidIdCard("441284199002300030"));   // 30 February
        assertFalse(IdCardUtil.isValidIdCard("44128419901105003") || IdCardUtil.isValidIdCard("441284901135003")
                || IdCardUtil.isValidIdCard(null));
        // Keeps the first three and last four of eighteen, with eleven stars between.
        assertEquals("441***********0030", IdCardUtil.maskIdCard("441284199011050030"));
    }
}
