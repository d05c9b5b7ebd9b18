/*
 * Turns a verification status code into an action and reports whether the user may go on. Only "1"
 * returns true; every other value shows a toast or a dialog and returns false, and the dialogs for
 * "0" and "2" offer a button that opens VerifyActivity. Messages come from the application
 * context, while dialogs and the new screen use the Activity that is passed in.
 */
package com.pritator.zq.platform.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.global.AppApplication;

public class VerifyChecker {

    private static VerifyChecker instance = null;

    private VerifyChecker() {
    }

    /**
     * Double-checked lazy creation; the instance holds no state.
     */
    public static VerifyChecker getInstance() {
        if (instance == null) {
            synchronized (VerifyChecker.class) {
                if (instance == null) {
                    instance = new VerifyChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Started from the calling activity, so it opens on top of that activity's task.
     */
    private void startVerifyActivity(Activity activity) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * One button with the localized confirm label and no listener.
     */
    private void showConfirmDialog(String text, Activity activity) {
        DialogUtils.showNamedButtonDialog(activity, text, AppApplication.appContext
                .getString(R.string.confirm), null);
    }

    /**
     * The go button opens VerifyActivity, and the ignore button has no listener.
     */
    private void showVerifyDialog(String text, final Activity activity) {
        DialogUtils.showCustomButtonsDialog(activity, text, AppApplication.appContext
                .getString(R.string.dialog_btn_go), AppApplication.appContext
                .getString(R.string.dialog_btn_ignore), new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startVerifyActivity(activity);
            }
        }, null);
    }

    public boolean checkVerifyStatus(String verifyStatus, Activity activity) {
        boolean result = false;
        // A null or empty status gets the same toast as an unknown code.
        if (TextUtils.isEmpty(verifyStatus)) {
            ToastUtils.showToast(R.string.tip_status_exception);
        } else {
            // Codes are exact one-digit strings, so equalsIgnoreCase acts like equals here; a
            // value such as " 1" falls through to the unknown-code toast.
            if ("1".equalsIgnoreCase(verifyStatus)) {
                result = true;

            } else if ("3".equalsIgnoreCase(verifyStatus)) {
                showConfirmDialog(AppApplication.appContext
                        .getString(R.string.dialog_verify_result_deadline), activity);
            } else if ("4".equalsIgnoreCase(verifyStatus)) {
                showConfirmDialog(AppApplication.appContext
                        .getString(R.string.dialog_verify_result_not_pass), activity);
            } else if ("0".equalsIgnoreCase(verifyStatus)) {
                showVerifyDialog(AppApplication.appContext.getString(R.string.dialog_verify_1), activity);

            } else if ("2".equalsIgnoreCase(verifyStatus)) {
                showVerifyDialog(AppApplication.appContext.getString(R.string.dialog_verify_0), activity);
            } else {
                ToastUtils.showToast(R.string.tip_status_exception);
            }
        }
        return result;
    }
}
