/* Plain stand-in for the old WeChat SDK, which no registry serves (see WXAPIFactory). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
