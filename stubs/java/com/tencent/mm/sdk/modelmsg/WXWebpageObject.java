/* Plain stand-in for the old WeChat SDK, which no registry serves (see WXAPIFactory). */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
