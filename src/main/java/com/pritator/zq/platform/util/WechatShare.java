/*
 * Shares the app, or a given web page, to a WeChat chat, the WeChat timeline or QQ. The
 * constructor registers the WeChat API and creates the Tencent instance, and every public share
 * method relies on both. The WeChat paths first check that WeChat is installed and show a toast if
 * it is not. They then build a webpage message with a scaled logo thumbnail and send it. The QQ
 * paths put the link, the text and a saved copy of the logo into a Bundle, and pass shareInfo as
 * the result listener.
 */
package com.pritator.zq.platform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.listener.ShareListener;
import com.pritator.zq.platform.image.BitmapCompressor;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class WechatShare {

    /**
     * Set up in the constructor. Every WeChat install check and send goes through this field.
     */
    private IWXAPI wxApi;// 微信API
    private Context context;
    /**
     * A single listener that every QQ share in this class passes to tencent.shareToQQ.
     */
    private ShareListener shareInfo;
    public Tencent tencent;

    public WechatShare(Context context) {
        this.context = context;
        shareInfo = new ShareListener();

        initWechatApi();
        initTencent();
    }

    /**
     * 注册Wechat API
     */
    private void initWechatApi() {
        // registerApp uses the same app id that createWXAPI received, and the false argument turns
        // off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 注册腾讯分享sdk
     */
    private void initTencent() {
        // The instance keeps the QQ app id and this context for later shareToQQ calls.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * 分享app给微信朋友
     */
    private void sendAppToSession() {
        WXWebpageObject webpage = new WXWebpageObject();
        // App shares use a fixed link, title and description.
        webpage.webpageUrl = "https://www.pgyer.com/zqgzfwpt_android";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "肇庆“智慧人社”公共服务平台";
        msg.description = "提供便捷的人社业务查询和办理服务，助力“智慧人社”建设";
        Bitmap thumb = BitmapUtil.getResourceBitmap(context.getResources(),
                R.mipmap.ic_logo);
        // Session shares scale the logo to 100×100 and encode it with BitmapCompressor.toPngBytes.
        // The full-size source is recycled right after scaling, because only thumbBmp is used
        // after that.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        thumb.recycle();
        msg.thumbData = BitmapCompressor.toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction id, which the SDK echoes back
        // in its response. Two requests made in the same millisecond would share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends to one chat, while the timeline methods use WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享app给微信朋友圈
     */
    private void sendAppToTimeline() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.pgyer.com/zqgzfwpt_android";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "肇庆“智慧人社”公共服务平台";
        msg.description = "提供便捷的人社业务查询和办理服务，助力“智慧人社”建设";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_logo);
        // Timeline shares use a 150×150 thumbnail decoded with BitmapFactory and encoded by
        // BitmapUtil.toByteArray, which differs from the session thumbnail's size and encoder.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtil.toByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 给微信朋友发送网页链接
     *
     * @param description
     * @param title
     * @param webpageUrl
     */
    private void sendWebpageToSession(String webpageUrl, String title,
                                      String description) {
        // Works like sendAppToSession, but the link, title and description come from the caller
        // and are passed to the SDK as given.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapUtil.getResourceBitmap(context.getResources(),
                R.mipmap.ic_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        thumb.recycle();
        msg.thumbData = BitmapCompressor.toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 给微信朋友圈发送网页链接
     *
     * @param description
     * @param title
     * @param webpageUrl
     */
    private void sendWebpageToTimeline(String webpageUrl, String title,
                                       String description) {
        // Works like sendAppToTimeline, but with the caller's link, title and description.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtil.toByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 获取QQ分享回调
     */
    public ShareListener getShareInfo() {
        return shareInfo;
    }

    /**
     * 分享app给qq好友
     *
     * @param activity
     */
    public void shareAppToQQ(Activity activity) {
        Bundle params = new Bundle();
        // The Bundle keys are the QQ SDK's share parameter names, written here as literal strings.
        params.putInt("req_type", 1);
        params.putString("targetUrl",
                "https://www.pgyer.com/zqgzfwpt_android");
        params.putString("title", "肇庆“智慧人社”公共服务平台");
        params.putString("summary",
                "提供便捷的人社业务查询和办理服务，助力“智慧人社”建设");
        // The string returned by BitmapUtil.saveResourceToFile for the logo, saved under the name
        // ic_logo.png, is used as imageUrl.
        params.putString("imageUrl",
                BitmapUtil.saveResourceToFile(activity, R.mipmap.ic_logo,
                        "ic_logo.png"));
        tencent.shareToQQ(activity, params, shareInfo);
    }

    /**
     * 分享网页链接到QQ
     *
     * @param activity
     */
    public void shareToQQ(Activity activity, String url, String title,
                          String description) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Matches shareAppToQQ, except that the link, title and summary come from the caller.
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("imageUrl",
                BitmapUtil.saveResourceToFile(activity, R.mipmap.ic_logo,
                        "ic_logo.png"));
        tencent.shareToQQ(activity, params, shareInfo);
    }

    /**
     * 分享到微信朋友
     *
     * @param title
     * @param url
     * @param desc
     */
    public void shareToWechatSession(String url, String title, String desc) {
        // When WeChat is not installed, only a toast is shown and nothing is sent.
        if (!getWxApi().isWXAppInstalled()) {
            ToastUtils.showToast(R.string.share_result_wx_uninstalled);
        } else {
            sendWebpageToSession(url, title, desc);
        }
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * 分享到微信朋友圈
     *
     * @param title
     * @param url
     * @param desc
     */
    public void shareToWechatTimeline(String url, String title, String desc) {
        if (!getWxApi().isWXAppInstalled()) {
            ToastUtils.showToast(R.string.share_result_wx_uninstalled);
        } else {
            sendWebpageToTimeline(url, title, desc);
        }
    }

    public Tencent getTencent() {
        return tencent;
    }

    /**
     * 分享app给微信朋友
     */
    public void shareAppToWechatSession() {
        // App-level WeChat shares use the same install check and then send the fixed link and
        // text.
        if (!getWxApi().isWXAppInstalled()) {
            ToastUtils.showToast(R.string.share_result_wx_uninstalled);
        } else {
            sendAppToSession();
        }
    }

    /**
     * 分享app给微信朋友圈
     */
    public void shareAppToWechatTimeline() {
        if (!getWxApi().isWXAppInstalled()) {
            ToastUtils.showToast(R.string.share_result_wx_uninstalled);
        } else {
            sendAppToTimeline();
        }
    }

}
