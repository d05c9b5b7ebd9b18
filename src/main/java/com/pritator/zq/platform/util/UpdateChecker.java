/*
 * Asks a server whether a newer app version exists and reacts in the UI. checkUpdate posts a small
 * JSON body, lets JsonCallback map the reply to a VersionBean, compares the server version with
 * the installed version name through VersionUtils, and then either opens the update dialog or
 * reports that there is no update. Callbacks run later on the HTTP library's delivery thread, so
 * the Context passed in must still be able to show dialogs when the reply comes back.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.VersionBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;

public class UpdateChecker {
    private static UpdateChecker instance = null;

    /**
     * Lazy singleton without locking; the instance holds no state.
     */
    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Only reached when checkUpdate was called with isShowProgress true.
     */
    public void showNoUpdate(final Context context) {
        DialogUtils.showConfirmDialog(context, AppApplication.appContext
                .getString(R.string.dialog_update_no), null);
    }

    /**
     * The update button opens the server's address with ACTION_VIEW, so the system picks an app
     * for the link; the cancel button has no listener.
     */
    public void showUpdateDialog(final Context context, final VersionBean versionBean) {
        String appName = "发现新版本：" + versionBean.getData().getVersion();
        DialogUtils.showCustomButtonsDialog(context, appName, AppApplication.appContext
                .getString(R.string.dialog_btn_update), AppApplication.appContext
                .getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(versionBean.getData().getAddress());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }, null);
    }

    public void checkUpdate(final Context context, String url, final boolean isShowProgress) {
        // When offline only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            // The request body is a JSON object with systemModel and channelcode fields.
            JsonBuilder jsonBuilder = new JsonBuilder().put("systemModel", "ANDROID").put("channelcode", "App");
                 OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonBuilder.toJson()).url(url).build().execute(new JsonCallback<VersionBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("AppUpdateUtils", e.toString());
                    // Any request failure ends here with a timeout toast whatever isShowProgress
                    // is.
                    ToastUtils.showToast(R.string.tip_network_timeout);
                }

                @Override
                public void onResponse(VersionBean appBeanFromServer, int id) {
                    if (appBeanFromServer != null) {
                        // The status is compared as a string; any value other than "200" shows the
                        // server's own message.
                        if ("200".equalsIgnoreCase(appBeanFromServer.getStatusCode())) {
                            try {
                                if (appBeanFromServer.getData() == null || appBeanFromServer.getData().getVersion() == null) {
                                    ToastUtils.showToast(R.string.tip_no_data);
                                } else {
                                    String version = appBeanFromServer.getData().getVersion();
                                    String versionFormat;
                                    // Adds the server's prefix to the local version so that both
                                    // strings split alike; server "V1.2.0" against local "1.1.9"
                                    // compares "V1.2.0" with "V1.1.9", the first segments match,
                                    // and "2" beats "1", so the result is positive.
                                    if (version.contains("V")) {
                                        versionFormat = "V" + AppVersionUtil.getVersionName(context);
                                    } else if (version.contains("v")) {
                                        versionFormat = "v" + AppVersionUtil.getVersionName(context);
                                    } else {
                                        versionFormat = AppVersionUtil.getVersionName(context);
                                    }
                                    // compareVersion throws only on a null argument, which the
                                    // catch below swallows without any message.
                                    int compareResult = VersionUtils.compareVersion(version, versionFormat);
                                    Log.v("AppUpdateUtils", ("compareResult = " + compareResult));
                                    if (compareResult > 0) {
                                        showUpdateDialog(context, appBeanFromServer);
                                    } else {
                                        // isShowProgress only controls the "no update" dialog, so
                                        // a silent background check stays quiet when the app is
                                        // current.
                                        if (isShowProgress)
                                            showNoUpdate(context);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(appBeanFromServer.getMessage());
                        }
                    } else {
                            ToastUtils.showToast(R.string.tip_no_data);
                    }
                }
            });
        }
    }


}
