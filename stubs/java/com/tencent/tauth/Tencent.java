/*
 * Plain stand-in for the QQ share SDK, which no registry serves. QQ is a device-side app: when it is
 * installed the share goes to it as an Intent and its answer comes back through
 * onActivityResultData; when it is not, the listener gets an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * appId is ignored here; the QQ SDK binds its instance to it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Gets the raw Intent here; the QQ SDK passes parsed JSON.
            listener.onComplete(data);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
