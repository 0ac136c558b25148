// Stand-in for the WeChat open SDK, which can't be had here: WeChat is never installed, so no
// request is sent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
