/*
 * Handles Baidu push broadcasts by their action string. The message and bind-result actions only
 * read their extras. A notification click stores the notification's title and content in the
 * "notification" preferences and then opens MainActivity.
 */
package com.melrovel.push;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melrovel.MainActivity;

public class MyPushMessageReceiver extends BroadcastReceiver {
  public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

  AlertDialog.Builder builder;

  /**
   * Title and content are committed one after the other, both before the activity starts, so
   * MainActivity can read them when it opens. FLAG_ACTIVITY_NEW_TASK is needed because a
   * receiver's context is not an activity.
   */
  private void onClicked(Context context,String title,String content){
    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    SharedPreferences sp=context.getSharedPreferences("notification", Context.MODE_PRIVATE);
    sp.edit().putString("title", title).commit();
    sp.edit().putString("content", content).commit();
    context.startActivity(intent);
  }

  @Override
  public void onReceive(final Context context, Intent intent) {
    if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
      Bundle mBundle = intent.getExtras();
      String message = mBundle.getString("message_string");
    } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
      // 处理绑定等方法的返回数据
      String method = intent
          .getStringExtra("method");
      // 方法返回错误码
      int errorCode = intent.getIntExtra("error_msg",0);
      // 返回内容
      String content = new String(intent
          .getByteArrayExtra("content"));
    } else if (intent.getAction().equals(
        "com.baidu.android.pushservice.action.notification.CLICK")) {
      // 处理通知点击动作
      String title = "";
      String content = "";
      // Any exception while reading the extras or opening the activity is caught and dropped, so a
      // failed click shows nothing.
      try {
        title = intent.getStringExtra("notification_title");
        content = intent.getStringExtra("notification_content");
       onClicked(context,title,content);
      } catch (Exception e) {
      }
    }
    
  }
}
