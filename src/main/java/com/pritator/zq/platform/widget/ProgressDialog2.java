/*
 * A dialog showing a spinner beside one line of text. The constructor builds the layout, and
 * showProgress creates the dialog, applies cancelability and the cancel listener, shows it and
 * returns it so the caller can dismiss it when the work finishes.
 */
package com.pritator.zq.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度框：转圈和一行提示文字
 */
public class ProgressDialog2 extends Dialog {

    public ProgressDialog2(Context context, CharSequence message) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        // LinearLayout defaults to horizontal; centring vertically lines the text up with the
        // spinner.
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        // Left padding only, which separates the text from the spinner.
        text.setPadding(pad, 0, 0, 0);
        text.setText(message);
        root.addView(text);
        setContentView(root);
    }

    public static ProgressDialog2 showProgress(Context context, int messageRes, boolean cancelable,
                                               DialogInterface.OnCancelListener cancelListener) {
        // Resolves the string and delegates, so both overloads set up the dialog the same way.
        return showProgress(context, context.getString(messageRes), cancelable, cancelListener);
    }

    public static ProgressDialog2 showProgress(Context context, String message, boolean cancelable,
                                               DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog2 dialog = new ProgressDialog2(context, message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
