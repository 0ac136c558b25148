// Stand-in for the Umeng social sign-in and share service, which can't be had here: no account is
// ever authorised, so authorising reports an error and a direct share fails.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    public void deleteOauth(Context context, SHARE_MEDIA platform, Object listener) {
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException("not authorised"), platform);
    }

    public void setShareContent(String content) {
    }

    public void setShareImage(UMImage image) {
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, 40000, null);
    }
}
