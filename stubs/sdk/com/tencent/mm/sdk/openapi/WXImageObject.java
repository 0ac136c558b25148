// Stand-in for the WeChat open SDK, which can't be had here.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject {
    public WXImageObject(Bitmap bitmap) {
    }
}
