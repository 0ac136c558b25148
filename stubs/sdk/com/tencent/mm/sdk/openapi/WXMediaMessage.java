// Stand-in for the WeChat open SDK, which can't be had here.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;

    public void setThumbImage(Bitmap bitmap) {
    }
}
