/*
 * Shares content to the Umeng SINA and TENCENT platforms and, through the Tencent SDK, to WeChat
 * chats or timeline. Weibo sharing first checks the stored OAuth state. Without it, authorization
 * runs and its success callback shares and then closes the calling activity; with it, the share is
 * posted directly and a toast reports the result. WeChat sharing goes through one static IWXAPI
 * created lazily by getIWXAPI, which callers pass to the share methods. Each share builds a
 * WXMediaMessage, wraps it in a request with a time-based transaction id and a scene, and returns
 * whether sendReq accepted it.
 */
package com.melrovel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.melrovel.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * <pre>
 * Description:分享工具类
 * </pre>
 */
public class ShareUtil {
  
  /**
   *  公共的controller
   */
  public static UMSocialService getController() {
    // Each method in this class asks the factory with the same "com.umeng.share" descriptor and
    // SOCIAL request type rather than calling this method.
    return UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
  }
  
  /**
   * 授权后 分享
   */
  public static void share2SinaWithOA(final Context mContext, final String shareString,final Bitmap b) {
    // Authorization is checked before choosing a path, so an already-authorized user is not asked
    // to authorize again.
    final boolean isOA = OauthHelper.isAuthenticated(mContext, SHARE_MEDIA.SINA);
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    if (!isOA) {
      doOASina(mContext, mController, shareString,b);
    } else {
      // doShareSina is package-private, so outside callers reach it only through this method or
      // through authorization.
      doShareSina(mContext, mController, shareString,b);
    }
  }
  
  /**
   * 清除授权信息
   */
  public static void clearSinaOA(final Context mContext) {
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    // Passing null as the listener means the result of the removal is not reported.
    mController.deleteOauth(mContext, SHARE_MEDIA.SINA, null);
  }
  
  /**
   * 授权
   */
  public static void doOASina(final Context mContext, final UMSocialService mController, final String shareString,final Bitmap b) {
    // Precondition: mContext must be an Activity, because onComplete casts it in order to finish
    // it after starting the share. Errors show a toast, and a cancel does nothing, so nothing is
    // shared.
    mController.doOauthVerify(mContext, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
      
      @Override
      public void onStart(SHARE_MEDIA platform) {
      }
      
      @Override
      public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onComplete(Bundle value, SHARE_MEDIA platform) {
        doShareSina(mContext, mController, shareString,b);
        ((Activity)mContext).finish();
      }
      
      @Override
      public void onCancel(SHARE_MEDIA platform) {
      }
    });
  }
  
  /**
   * 无授权
   */
  static void doShareSina(final Context mContext, final UMSocialService mController, final String shareString,final Bitmap b) {
    // Content and image are set on the controller before directShare posts them. With a null
    // bitmap, no image is set.
    mController.setShareContent(shareString);
    if(b != null)
    mController.setShareImage(new UMImage(mContext, b));
    mController.directShare(mContext, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
      
      @Override
      public void onStart() {
      }
      
      @Override
      public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Only code 200 counts as success; any other code shows the failure toast.
        if (eCode == 200) {
          Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }
      }
      
    });
  }
  
  
  /**
   * 授权后 分享
   */
  public static void share2TencentWithOA(final Context mContext, final String shareString,final Bitmap b) {
    // Same flow as share2SinaWithOA, for the TENCENT platform.
    boolean isOA = OauthHelper.isAuthenticated(mContext, SHARE_MEDIA.TENCENT);
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    if (!isOA) {
      doOATencent(mContext, mController, shareString,b);
    } else {
      doShareTencent(mContext, mController, shareString,b);
    }
  }
  
  /**
   * 清除授权信息
   */
  public static void clearTentcentOA(final Context mContext) {
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    mController.deleteOauth(mContext, SHARE_MEDIA.TENCENT, null);
  }
  
  /**
   * 授权
   */
  public static void doOATencent(final Context mContext, final UMSocialService mController, final String shareString,final Bitmap b) {
    // As in doOASina, mContext must be an Activity because a successful authorization finishes it.
    mController.doOauthVerify(mContext, SHARE_MEDIA.TENCENT, new SocializeListeners.UMAuthListener() {
      
      @Override
      public void onStart(SHARE_MEDIA platform) {
      }
      
      @Override
      public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onComplete(Bundle value, SHARE_MEDIA platform) {
        doShareTencent(mContext, mController, shareString,b);
        ((Activity)mContext).finish();
      }
      
      @Override
      public void onCancel(SHARE_MEDIA platform) {
      }
    });
  }
  
  /**
   * 无授权
   */
  static void doShareTencent(final Context mContext, final UMSocialService mController, final String shareString,final Bitmap b) {
    mController.setShareContent(shareString);
    if(b!=null)
    mController.setShareImage(new UMImage(mContext, b));
    mController.directShare(mContext, SHARE_MEDIA.TENCENT, new SocializeListeners.SnsPostListener() {
      
      @Override
      public void onStart() {
      }
      
      @Override
      public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
          Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }
      }
      
    });
  }
  
  
  /**
   * Shared across calls once getIWXAPI creates it; until then it is null.
   */
  public static IWXAPI api;
  
  public static IWXAPI getIWXAPI(Context context) {
    String APP_ID = "YOUR_WECHAT_APP_ID";
    // The API is created and registered only on the first call, with the context given then. The
    // install check and its toast also happen only then, so later calls return the cached API even
    // if WeChat is missing.
    if(api==null){
      api = WXAPIFactory.createWXAPI(context, APP_ID, true);
      api.registerApp(APP_ID);
      boolean installed =  api.isWXAppInstalled();
      if(!installed){
        TipsUtil.showToast(context, "您还没有安装微信,无法分享");
      }
    }
    return api;
  }
  
  
  public static boolean share2WXTimeLine(File file,String title,Context context,IWXAPI api) {
    // If the file cannot be decoded, the bitmap is null and the overload below falls back to a
    // text message carrying the title.
    Bitmap b = BitmapFactory.decodeFile(file.getPath());
    return share2WXTimeLine(b, title, context, api);
  }
  
  public static boolean share2WXTimeLine(Bitmap b,String title,Context context,IWXAPI api) {
    WXMediaMessage msg = new WXMediaMessage();
    WXTextObject text = new WXTextObject(title);
    // A null bitmap sends the title as text; otherwise the image itself is sent. The title also
    // serves as the description.
    msg.mediaObject = b == null ? text : new WXImageObject(b);
    msg.title = title;
    msg.description =title;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The transaction id is the current time in milliseconds as a string, so two requests in the
    // same millisecond get the same id.
    req.transaction = System.currentTimeMillis() + "";
    req.message = msg;
    boolean sendReq = false;
    req.scene = 1;// 朋友圈
    sendReq=api.sendReq(req);
   
    return sendReq;
  }
  
  public static boolean share2WXTimeLine(String link,String title,Context context,IWXAPI api) {
    WXWebpageObject webObj =  new WXWebpageObject(link);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = webObj;
    msg.title = title;
    msg.description =title;
    // Link shares attach the app icon resource as the thumbnail, decoded again on each call.
    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.icon);
    msg.setThumbImage(bmp);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = System.currentTimeMillis() + "";
    req.message = msg;
    boolean sendReq = false;
    req.scene = 1;// 朋友圈
    sendReq=api.sendReq(req);
   
    return sendReq;
  }
  
  /**
   * Identical to the link timeline share, except that scene 0 sends to a chat.
   */
  public static boolean share2WXTFriendNews(String link,String title,Context context,IWXAPI api) {
    WXWebpageObject webObj =  new WXWebpageObject(link);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = webObj;
    msg.title = title;
    msg.description =title;
    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.icon);
    msg.setThumbImage(bmp);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = System.currentTimeMillis() + "";
    req.message = msg;
    boolean sendReq = false;
    req.scene = 0;// 会话
    sendReq=api.sendReq(req);
   
    return sendReq;
  }
  
  public static boolean share2WXTFriend(String content,String title,Context context,IWXAPI api) {
    // Text share: content becomes the message body, while title fills both title and description.
    WXTextObject  text = new WXTextObject(content);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = text;
    msg.title = title;
    msg.description =title;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = System.currentTimeMillis() + "";
    req.message = msg;
    boolean sendReq = false;
    req.scene = 0;// 会话
    sendReq=api.sendReq(req);
   
    return sendReq;
    
  }

 
  
}
