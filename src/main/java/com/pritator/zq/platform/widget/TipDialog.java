/*
 * Shows a message in a dialog whose only content is a padded, centred TextView. An Integer message
 * is set as a string resource id, and any other object is shown through String.valueOf, so null
 * shows as "null". Only showTip schedules the automatic dismissal; a plain show() stays up.
 */
package com.pritator.zq.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 短暂提示框：消息为字符串或字符串资源 id（Integer），显示 duration 毫秒后自动关闭
 */
public class TipDialog extends Dialog {
    private static final int DEFAULT_DURATION = 2000;
    private final int duration;

    public TipDialog(Context context, Object message) {
        this(context, message, DEFAULT_DURATION);
    }

    public TipDialog(Context context, Object message, int duration) {
        super(context);
        this.duration = duration;
        TextView text = new TextView(context);
        // Padding is 20 dp converted to pixels, so a screen of density 3 gets 60 px on every side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        if (message instanceof Integer) {
            text.setText((Integer) message);
        } else {
            text.setText(String.valueOf(message));
        }
        setContentView(text);
    }

    public void showTip() {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismiss when the dialog was already closed before the delay ran out.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, duration);
    }
}
