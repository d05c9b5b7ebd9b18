package com.pritator.zq.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pritator.zq.platform.activity.login.LoginActivity;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.widget.CheckView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import sisp.StandInServer;

/** Starts the stand-in server and drives the app the way a user would. */
public final class TestSupport {
    public static final String USER = "13800000001";
    public static final String PASSWORD = "Zq123456";

    private TestSupport() {
    }

    /** Starts the stand-in server on loopback (once per sandbox) and points the app at it. */
    public static void useStandInServer() {
        System.setProperty("sisp.server", "127.0.0.1:" + StandInServer.start(0));
    }

    /** Runs the main looper, where the HTTP answers arrive, until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen: user name, password, the captcha it shows, then the login button. */
    public static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        String captcha = ((CheckView) login.findViewById(R.id.cv_code)).getmTitleText();
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(captcha);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> !android.text.TextUtils.isEmpty(AppApplication.getLoginInfo().getTokenId()));
        return login;
    }
}
