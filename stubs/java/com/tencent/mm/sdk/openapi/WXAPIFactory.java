/*
 * Plain stand-in for the old WeChat SDK, which no registry serves. WeChat is a device-side app: a
 * request goes to it as an Intent when it is installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * The appId and checkSignature arguments are ignored here, whereas the WeChat SDK ties the
     * returned API to appId and checks the WeChat app's signature when checkSignature is true.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String appId) {
                registered = appId;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appId", registered)
                        .putExtra("scene", req.scene)
                        .putExtra("transaction", req.transaction)
                        .putExtra(Intent.EXTRA_SUBJECT, req.message.title)
                        .putExtra(Intent.EXTRA_TEXT, req.message.description)
                        .putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
