/*
 * Runs the app-update flow as a background service: each start runs a version check on a worker
 * thread and reports the result by broadcast, and a MainActivity.UPDATE broadcast later downloads
 * and installs the new package. The isUpdateing flag is shared by the check thread, the download
 * thread and the receiver, so only one check or download starts at a time. The download needs the
 * url that a successful check stored first. Worker threads post results to the main-thread
 * handler, which shows toasts and updates the single status-bar notification.
 */
package com.melrovel.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melrovel.MainActivity;
import com.melrovel.R;
import com.melrovel.bean.Update;
import com.melrovel.utils.TipsUtil;
import com.melrovel.utils.VersionUtilities;

import java.io.File;

public class UpdateServ extends Service {

	/**
	 * Broadcast when the check finds a newer version; it carries the update text under the
	 * "message" extra.
	 */
	public static String CHECKOVER_Y ="com.melrovel.checkover.y";
	public static String CHECKOVER_N ="com.melrovel.checkover.n";
	boolean isUpdateing = false;
	String url = "";
	/**
	 * Created on the service's main thread, so the download thread can ask it for toasts and
	 * notification changes: -1 reports a failed download and 1 clears the progress notification.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

			} else if (msg.what == -1) {
				showNotifi("南方掌中宝", "南方掌中宝", "下载更新失败");
				TipsUtil.showToast(UpdateServ.this, "下载更新失败");
			} else if (msg.what == 1) {
				removeNotification();
			}
		};
	};

	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MainActivity.UPDATE);
		// The receiver stays registered for the whole life of the service and is released in
		// onDestroy.
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
         if(broadcastReceiver!=null){
        	 unregisterReceiver(broadcastReceiver);
         }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A start that arrives while a check or download is running returns at once and does not
		// start a second check.
		if (isUpdateing) {
			return 0;
		}
		isUpdateing = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// results[0] is a Boolean that says whether an update is needed, and results[1] is
				// the Update holding the package url and the message text.
				Object[] results = VersionUtilities.update(UpdateServ.this);
				boolean isNeedToUpdate = (Boolean) results[0];
								
				if (isNeedToUpdate) {
					isUpdateing = false;

					// Kept in a field because the download starts later, from the receiver, when
					// MainActivity sends UPDATE.
					url = ((Update) results[1]).getApp_url();
								
					Intent i = new Intent(CHECKOVER_Y);
					i.putExtra("message", ((Update) results[1]).getUpmessage());
					sendBroadcast(i);
				} else {
					isUpdateing = false;
					Intent ii = new Intent(CHECKOVER_N);
					sendBroadcast(ii);
				}
			}
		}).start();

		return super.onStartCommand(intent, flags, startId);
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {

			// Ignored while a check or download is running, so repeated UPDATE broadcasts do not
			// start parallel downloads.
			if (!isUpdateing) {

				if (!VersionUtilities.isSDcardAble()) {

					TipsUtil.showToast(context, "无内存卡,无法下载更新");
					showNotifi("南方掌中宝正在下载新版本", "下载失败", "无内存卡,无法下载更新");
					isUpdateing = false;
					return;
				}

				TipsUtil.showToast(context, "开始下载更新,下载完成后将自动安装");
				showNotifi("南方掌中宝正在下载新版本", "南方掌中宝正在下载新版本",
						"下载完成后将自动安装");

				new Thread(new Runnable() {

					@Override
					public void run() {
						isUpdateing = true;
						boolean downloadOK = VersionUtilities.downFile(url,
								context);
						if (!downloadOK) {

							handler.sendEmptyMessage(-1);

						} else {

							handler.sendEmptyMessage(1);

							// The path of the downloaded package in the app's external cache
							// directory, which is then passed to the installer.
							String localurl = context.getExternalCacheDir()
									.toString()
									+ File.separator
									+ "MelroVel.apk";

							VersionUtilities.installNewApp(localurl, context);
						}

						isUpdateing = false;
					}
				}).start();

			}

		}
	};

	/**
	 * Always posts under id 2, so each call replaces the previous update notification, and
	 * removeNotification clears it with the same id.
	 */
	void showNotifi(String tickerText, String content, String message) {

		Notification mNotification = new Notification();

		// 设置statusbar显示的icon
		mNotification.icon = R.drawable.icon;

		// 设置statusbar显示的文字信息
		mNotification.tickerText = tickerText;

		// 设置notification的发生时间，默认为系统从1970.1.1以来的毫秒数
		mNotification.when = System.currentTimeMillis();

		// 设置notification的默认效果
		mNotification.defaults |= Notification.DEFAULT_LIGHTS;

		// 设置这个标志当用户单击面板就可以取消Notification
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), 0);

		mNotification.setLatestEventInfo(this, content, message, contentIntent);

		NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// 用notify方法通知用户生成标题栏消息通知
		mManager.notify(2, mNotification);
	}

	/**
	 * 移除通知
	 */
	void removeNotification() {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// 此处相当于以ID作为该通知的唯一标示，那么cancel的时候，则可以按此ID进行cancel处理
		mNotificationManager.cancel(2);
	}

}
