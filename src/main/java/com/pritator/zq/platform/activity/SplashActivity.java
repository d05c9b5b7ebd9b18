/*
 * Shows a full-screen splash layout and, three seconds after onCreate, opens MainActivity and
 * finishes. The delay is a Handler message with what set to 1000. onDestroy removes any pending
 * one, so leaving the splash early does not start MainActivity later.
 */
package com.pritator.zq.platform.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.pritator.zq.platform.R;

public class SplashActivity extends BaseActivity {
    // 延时消息到达后跳转主界面
    public Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    Intent intent = new Intent(context,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Above Jelly Bean the window goes full screen, and the decor view hides both the status
        // and navigation bars. The immersive flag keeps the navigation bar hidden until the user
        // swipes from the screen edge.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View decorView = getWindow().getDecorView();
            final int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(flag);
        }

        setContentView(R.layout.activity_splash);
        // The 1000 is the message code matched in splashHandler, and 3000 is the delay in
        // milliseconds.
        splashHandler.sendEmptyMessageDelayed(1000,
                3000);
    }

    @Override
    protected void onDestroy() {
        // Dropping the queued message stops the handler from starting MainActivity after this
        // activity is gone.
        splashHandler.removeMessages(1000);
        dismissDialog();
        super.onDestroy();
    }
}
