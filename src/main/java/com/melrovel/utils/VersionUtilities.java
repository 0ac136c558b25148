/*
 * Handles in-app updates: update() fetches the server's version and compares it with the installed
 * one, and showUpdateWindow offers the update to the user. On confirmation the APK is downloaded
 * on a background thread into the external cache as MelroVel.apk. The installer starts only if
 * that file's package name and signatures match the running app.
 */
package com.melrovel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.melrovel.bean.Update;
import com.melrovel.business.Business;
import com.melrovel.view.ChooiceWindow;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class VersionUtilities {

	public static boolean isDownloading = false;// 用于标识是否正在下载更新
	public static boolean isChecking = false;// 表示是否正在检查更新

	// 获取本应用的版本名
	public static String getVersion(Context context) {
		// Stays empty when the package lookup fails, so callers get "" instead of an exception.
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			version = pi.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			return version;
		}
	}

	// 显示更新提示窗口
	public static void showUpdateWindow(final Context context, View parent,
			String content, final String url) {
		// The cast needs context to be an Activity, or a ClassCastException is thrown.
		final ChooiceWindow chooiceWindow = new ChooiceWindow(
				(Activity) context, parent, content);
		chooiceWindow.show();
		// 立即更新
		chooiceWindow.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooiceWindow.dismiss();
				if (isSDcardAble()) {
					TipsUtil.showToast(context, "开始下载更新,下载完成后将自动安装");
					// Download and checks run off the main thread, where Android forbids network
					// access.
					new Thread(new Runnable() {

						@Override
						public void run() {
							boolean dok = downFile(url, context);
							if (dok) {
								// Must name the same file that downFile writes.
								String nPath = context.getExternalCacheDir()
										.toString() + File.separator + "MelroVel.apk";
								if (isSignedLikeSelf(nPath, context)) {
									installNewApp(nPath, context);
								}
							}
						}
					}).start();
				} else {
					TipsUtil.showToast(context, "无内存卡,无法下载更新");
				}
			}
		});
	}

	// 返回的是一个数组，第一个是boolean值，第二个是Update对象
	public static Object[] update(Context context) {
		Update baseUpdate = Business.update();
		// A failed server reply or an identical version string means no update.
		if (!baseUpdate.getGeneral().isSuccess()) {
			return new Object[] { false, null };
		}

		String serverVS = baseUpdate.getVersion();
		String localVS = VersionUtilities.getVersion(context);
		if (serverVS.equals(localVS)) {
			return new Object[] { false, null };
		} else {
			// 版本号格式不符时解析会出错，捕获异常后返回false
			try {
				// Parts are compared as ints, so "1.10.0" is newer than "1.9.5"; fewer than three
				// parts throws ArrayIndexOutOfBoundsException and ends in the catch, and parts
				// after the third are ignored.
				String[] server = serverVS.split("\\.");
				String first = server[0];
				String second = server[1];
				String third = server[2];
				int iFirst = Integer.valueOf(first);
				int iSecond = Integer.valueOf(second);
				int iThird = Integer.valueOf(third);

				// 获取本地的版本号，拆分成int值，主要是为了对版本号进行分层比较大小
				String[] local = localVS.split("\\.");
				String locFirst = local[0];
				String locSecond = local[1];
				String locThird = local[2];

				int ilocFirst = Integer.valueOf(locFirst);
				int ilocSecond = Integer.valueOf(locSecond);
				int ilocThird = Integer.valueOf(locThird);

				// The parts are compared in order: the first that differs decides whether the
				// server version is newer.
				if (iFirst > ilocFirst) {
					return new Object[] { true, baseUpdate };
				} else if (iFirst == ilocFirst && iSecond > ilocSecond) {
					return new Object[] { true, baseUpdate };
				} else if (iFirst == ilocFirst && iSecond == ilocSecond && iThird > ilocThird) {
					return new Object[] { true, baseUpdate };
				} else {
					// Reached when the server version is older, or when the strings differ but the
					// numbers match, as "1.02.0" against "1.2.0".
					return new Object[] { false, null };
				}
			} catch (Exception e) {
				return new Object[] { false, null };
			}
		}
	}

	// 安装新版本
	public static void installNewApp(String strFileName, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + strFileName),
				"application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * True only when the archive is readable and signed, has this app's package name and holds the
	 * same signatures as the installed app, compared as sets both ways so order does not matter;
	 * any exception gives false.
	 */
	private static boolean isSignedLikeSelf(String apkPath, Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0 || self.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			Signature[] a = archive.signatures.clone();
			Signature[] b = self.signatures.clone();
			if (a.length != b.length) {
				return false;
			}
			return Arrays.asList(b).containsAll(Arrays.asList(a))
					&& Arrays.asList(a).containsAll(Arrays.asList(b));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isSDcardAble() {
		// A card mounted read-only reports a different state and so counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
	}
	
	//下载app文件
	public static boolean downFile(String strURL,Context context) {
		try {
			String strFileName = context.getExternalCacheDir().toString()
					+ File.separator + "MelroVel.apk";
			// An earlier copy is removed so the stream writes a fresh file.
			if (new File(strFileName).exists()) {
				new File(strFileName).delete();
			}
			URL url = new URL(strURL);
			URLConnection conexion = url.openConnection();
			conexion.connect();
			conexion.getContentLength();

			// The body is read through a second request from url.openStream() and copied in
			// 1024-byte chunks.
			InputStream input = new BufferedInputStream(url.openStream());

			// 如果有缓存文件也要删掉
			if (new File(strFileName).exists()) {
				new File(strFileName).delete();
			}
			OutputStream output = new FileOutputStream(strFileName);

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();

			// True only after the whole stream was written and closed; any exception, such as an
			// unreachable URL or full storage, gives false.
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
