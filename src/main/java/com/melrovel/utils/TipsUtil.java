/*
 * Shows toasts from any thread through one shared Toast. Each call starts a thread that posts to a
 * main-looper handler, and the posted task, holding synObj, either updates the existing toast's
 * text and duration or creates it, then shows it. Because the toast is reused, a new message
 * replaces the one on screen instead of queuing behind it.
 */
package com.melrovel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/****
 * 提示类
 ****/
public class TipsUtil {
	/**
	 * Bound to the main looper, so posted tasks run on the UI thread whatever thread called
	 * showToast.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());

    static Toast toast = null;
    static Object synObj = new Object();
	
	/**
    * 在UI线程中弹出Toast
    */
   public static void showToast(final Context act, final String msg) {
       showToast(act, msg, Toast.LENGTH_SHORT);
   }

   /**
    * 在UI线程中弹出Toast
    */
   public static void showToast(final Context act, final int msg) {
       showToast(act, msg, Toast.LENGTH_SHORT);
   }

   /**
    * 在UI线程中弹出Toast
    */
  public static void showToast(final Context act, final String msg, final int len) {
      new Thread(new Runnable() {
          public void run() {
              handler.post(new Runnable() {
                  public void run() {
                      synchronized (synObj) {
                          if (toast != null) {
                              toast.setText(msg);
                              toast.setDuration(len);
                          } else {
                              // The shared toast keeps the application context of the first
                              // call, so no screen is held after it closes.
                              toast = Toast.makeText(act.getApplicationContext(), msg, len);
                          }
                          toast.show();
                      }
                  }
              });
          }
      }).start();

  }

  /**
   * 在UI线程中弹出Toast
   */
  public static void showToast(final Context act, final int msg, final int len) {
      new Thread(new Runnable() {
          public void run() {
              handler.post(new Runnable() {
                  public void run() {
                      synchronized (synObj) {
                          if (toast != null) {
                              // Here msg is a string resource id, which the toast resolves itself.
                              toast.setText(msg);
                              toast.setDuration(len);
                          } else {
                              // As in the String variant, the application context of the first
                              // call is kept.
                              toast = Toast.makeText(act.getApplicationContext(), msg, len);
                          }
                          toast.show();
                      }
                  }
              });
          }
      }).start();

  }
	
}
