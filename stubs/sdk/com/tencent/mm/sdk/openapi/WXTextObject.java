// Stand-in for the WeChat open SDK, which can't be had here.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
