/*
 * Checks the server for a newer app release, prompts the user and, if they accept, downloads the
 * APK, checks it against the installed app and hands it to the package installer. The start
 * intent's isCheckVersion and isOnlyCheck extras, read in onStartCommand, steer checkAppUpdate.
 * Automatic checks within three days of the time stored under app_update_time only refresh the
 * stored release info. Other checks compare versions and show a dismissible or mandatory dialog,
 * depending on the release type. Accepting calls performDownload, which starts a DownloadThread;
 * downloadFile then writes the file while an UpdateNotification thread reads the shared volatile
 * size and position fields to refresh a progress notification.
 */
package com.raltalia.android.shortrent.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONObject;

@NBSInstrumented
public class DownloadService extends Service {
	private static Logger logger = new Logger(DownloadService.class);
	public static final String APP_VERSION = "app_version";
	public static final String APP_DOWNLOAD_URL = "app_download_url";
	private String fileName;
	private File filedown;
	/**
	 * Content length in bytes from the connection, written by the download thread and read by
	 * UpdateNotification, hence volatile; zero or below makes downloadFile fail.
	 */
	private volatile long mFileSize = 0;
	/**
	 * Bytes written so far; UpdateNotification divides it by mFileSize to get the percentage.
	 */
	private volatile long mPos = 0;
	/**
	 * True only while downloadFile copies with a notification shown; clearing it in the finally
	 * block ends the UpdateNotification loop.
	 */
	private volatile boolean mDownloading = false;
	/**
	 * One id for both notify and cancel, so each progress update replaces the same notification
	 * and the finally block removes it.
	 */
	private static final int mDownloadNotifyId = 10000000;
	private NotificationManager mManager;
	private Notification mNotify;
	private String location;
	/**
	 * Set by DownloadThread when external storage is present; downloadFile then writes to the full
	 * path instead of the app's files directory.
	 */
	private boolean useSD = false;
	private boolean isCheckVersion = false;
	private boolean isOnlyCheck = false;
	private boolean isControlTime = false;
	/**
	 * Non-null while a prompting version request is in flight, which keeps checkAppUpdate(boolean)
	 * from sending a second one; both callbacks clear it.
	 */
	private HttpRequest checkUpdateRequest;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The extras must be read before calling super, because the base implementation calls onStart,
	 * which runs checkAppUpdate with these flags; a null intent leaves the values already in the
	 * fields.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		if (intent != null) {
			isCheckVersion = intent.getBooleanExtra("isCheckVersion",
					false);
			isOnlyCheck = intent.getBooleanExtra("isOnlyCheck", false);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 检测升级
		checkAppUpdate(isCheckVersion);
	}


	/**
	 * Without write permission it only asks the current activity, if there is one, for that
	 * permission under request code 100 and downloads nothing, so the user must tap again after
	 * granting it. With permission and a non-blank URL it starts a DownloadThread. Exceptions are
	 * printed and swallowed.
	 */
	private void performDownload(String updateUrl,String appVersion){
		try {
			//读sd中的权限
			if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				if(MayiApplication.getCurrentActivity()!=null){
					PermissionGen.with(MayiApplication.getCurrentActivity())
							.addRequestCode(100)
							.permissions(
									Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.request();
				}
			}else{
				if (updateUrl != null&&updateUrl.trim().length()>0) {
					// 开始下载
					DownloadThread dt = new DownloadThread(updateUrl,appVersion);
					dt.start();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * isCheckVersion true means a check the user asked for, which skips the time filter. Example:
	 * a stored time 2.5 days ago gives 216,000,000 ms / 86,400,000 = 2 after integer division, so
	 * only the silent fetch runs; exactly 3 days gives 3 and the prompting path runs.
	 */
	private void checkAppUpdate(boolean isCheckVersion) {
		// 常规检测版本更新，且在3天内后不再提示
		if (!isCheckVersion) {
			boolean flag = false;
			// 不是用户手动检测则过滤时间
			/**
			 * 无缓存时间或当前时间和缓存时间超过3天，则获取版本号并判断是否提示升级
			 * 如果当前时间和缓存时间在3天内，则只获取版本信息，不提示升级
			 */
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			long currentTime = cal.getTimeInMillis();

			SharedPreferences share = MayiApplication.getSharedPreferences();
			// Within this class only the ignore button of the type 1 dialog writes this time; a
			// missing value reads as 0 and counts as never ignored, so the prompting path runs.
			long cashTime = share.getLong("app_update_time", 0);
			if (cashTime == 0) {
				System.out.println("cashTime:" + cashTime);
				flag = true;
			}

			// 如果缓存存在
			if (!flag) {
				int betweenDays = Integer.parseInt(String
						.valueOf((currentTime - cashTime) / (1000 * 60 * 60 * 24)));
				System.out.println("betweenDays:" + betweenDays);
				if (betweenDays >= 3) {
					flag = true;
				}
			}
			if (!flag) {
				checkAppUpdate();
				return;
			}
		}
		// isOnlyCheck skips the prompting request for this start and is cleared right away.
		if (isOnlyCheck) {
			isOnlyCheck = false;
		} else {
			// 检测app版本
			if (checkUpdateRequest == null) {
				checkUpdateRequest = MayiRequestFactory.createVersionUpdatetRequest();
				checkUpdateRequest.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onFailure(Exception error) {
						super.onFailure(error);
						System.out.println("createVersionUpdatetRequest onFailure");
						// Clearing the request lets a later start send a new one.
						checkUpdateRequest = null;
					}

					@Override
					public void onSuccess(Object content) {
						checkUpdateRequest = null;
						Context context = null;
						// User type 1 shows dialogs on the current activity and type 2 on the tab
						// host activity; any other type, or a missing activity, drops the response
						// without storing the release info.
						if (MayiApplication.getInstance().getUserType() == 1) {
							context = MayiApplication.getCurrentActivity();
						} else if (MayiApplication.getInstance().getUserType() == 2) {
							context = MayiApplication.geTabHostActivity();
						}

						if (context == null) {
							return;
						}
						PackageInfo pi = null;
						try {
							pi = context.getPackageManager().getPackageInfo(
									context.getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							System.out.println(e.getMessage());
						}
						// Missing package info or an empty versionName aborts, since there is
						// nothing to compare against.
						String pkgVersion = "0";
						if (pi != null) {
							pkgVersion = pi.versionName;
						} else {
							return;
						}

						if (TextUtils.isEmpty(pkgVersion)) {
							return;
						}
						JSONObject json = (JSONObject) content;
						Gson gson = new Gson();
						ReleaseInfo releaseInfo;
						// The JSON is turned back into a string and parsed into ReleaseInfo
						// through the instrumentation helpers, then stored on the application
						// before any prompt is shown.
						if (json != null) {
                            String result;
                            if (!(json instanceof JSONObject)){
                                result = json.toString();
                            }else{
                                result = NBSJSONObjectInstrumentation.toString(json);
                            }
                            if (!(gson instanceof Gson)){
                                releaseInfo = gson.fromJson(result, ReleaseInfo.class);
                            }else{
                                releaseInfo = NBSGsonInstrumentation.fromJson(gson, result, ReleaseInfo.class);
                            }
							MayiApplication.getInstance().setReleaseInfo(releaseInfo);
						} else {
							return;
						}
						// Type 0 无需升级，1、2 弹出升级提示
						String version = releaseInfo.getVersion();
						// Example: server 1.10 against installed 1.9 gives 1, so the prompt goes
						// ahead; an equal or older version stops here, with a toast only on a
						// manual check.
						if (compareVersion(version, pkgVersion) <= 0) {
							if (isCheckVersion) {
								ToastUtils.showToast(context,
										R.string.already_new_version);
							}
							return;
						}
						// Type 0 means no prompt even for a newer version; type 1 gives a dialog
						// that can be ignored, and type 2 gives one that cannot.
						final int type = releaseInfo.getType();

						if (type == 0 || context == null) {
							// 无需升级
							return;
						}
						final String updateUrl = releaseInfo.getUpdateUrl();
						final String updateNotice = releaseInfo.getUpdateNotice();
						if (type == 1) {
							// 可忽略的升级提示
							CActionAlertDialog updateDiaog = new CActionAlertDialog(
									context);
							updateDiaog.setTitle("\n发现新版本\n");
							updateDiaog.setContent(updateNotice + "\n");
							updateDiaog.setActionButton("更新",
									new CActionAlertDialog.CActionListener() {
										@Override
										public void onAction() {
											if(!SAppUtils.isFastDoubleClick()){
												performDownload(updateUrl,version);
											}
										}
									});
							updateDiaog.setCancelButton("忽略",
									new CActionAlertDialog.CCancelListener() {
										@Override
										public void onCancel() {
											// 缓存当前时间
											Date date = new Date();
											Calendar cal = Calendar.getInstance();
											cal.setTime(date);
											long time = cal.getTimeInMillis();
											SharedPreferences share = MayiApplication
													.getSharedPreferences();
											SharedPreferences.Editor editor = share.edit();
											editor.putLong("app_update_time",
													time);
											editor.commit();
											isControlTime = false;
											stopSelf();
										}
									});
							updateDiaog.showUpgradeTip();
						} else if (type == 2) {
							// 不可取消的升级提示
							CActionPromptDialog updateDiaog = new CActionPromptDialog(
									context);
							updateDiaog.setTitle("\n发现新版本\n");
							updateDiaog.setContent(updateNotice + "\n");
							// keylistener consumes back presses and outside touches are ignored,
							// so the user cannot dismiss this dialog by either.
							updateDiaog.setOnKeyListener(keylistener);
							updateDiaog.setCanceledOnTouchOutside(false);
							updateDiaog.setActionButton("确定",
									new CActionPromptDialog.CActionListener() {
										@Override
										public void onAction() {
											if(!SAppUtils.isFastDoubleClick()){
												performDownload(updateUrl,version);
											}
										}
									});
							updateDiaog.showUpgradeTip();
						}
					}
				});
				checkUpdateRequest.start(MayiApplication.getInstance()
						.getHttpEngine());
			}
		}
	}

	/**
	 * Silent variant used inside the three-day window: it sends the same version request, stores
	 * the parsed ReleaseInfo on the application and shows nothing. Unlike the prompting path, it
	 * has no in-flight guard and does nothing extra on failure.
	 */
	private void checkAppUpdate() {
		HttpRequest httReq = MayiRequestFactory.createVersionUpdatetRequest();
		httReq.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				JSONObject jsonObject = (JSONObject) content;
				Gson gson = new Gson();
				ReleaseInfo releaseInfo;
				if (jsonObject != null) {
                    String result;
                    if (!(jsonObject instanceof JSONObject)){
                        result = jsonObject.toString();
                    }else{
                        result = NBSJSONObjectInstrumentation.toString(jsonObject);
                    }

                    if (!(gson instanceof Gson)){
                        releaseInfo = gson.fromJson(result, ReleaseInfo.class);
                    }else{
                        releaseInfo = NBSGsonInstrumentation.fromJson(gson, result, ReleaseInfo.class);
                    }
                    MayiApplication.getInstance().setReleaseInfo(releaseInfo);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}
		});
		httReq.start(MayiApplication.getInstance().getHttpEngine());
	}

	
	/**
	 * Runs off the main thread because downloadFile blocks on network reads.
	 */
	private class DownloadThread extends Thread {
		private String url = "";
		private String appVersion = "";

		private DownloadThread(String url,String appVersion) {
			super();
			this.url = url;
			this.appVersion = appVersion;
		}

		@Override
		public void run() {
			try {
				// The file is named after the offered version, so version 5.2.0 gives
				// mayi_5.2.0.apk. It goes in the app's internal files directory by default, or in
				// the external download path when storage is present.
				fileName = "mayi_" +appVersion + ".apk";
				String pname = DownloadService.this.getPackageName();
				String filepath = "/data/data/" + pname + "/files/" + fileName;
				if (Utils.isSdPresent()) {
					// sd卡存在
					useSD = true;
					filepath = new File(Utils.getSdcardDownLoadPath(), fileName).getAbsolutePath();
				}

				filedown = new File(filepath);
				// 文件不存在，则创建
				if (!filedown.exists()) {
					filedown.getParentFile().mkdirs();
					filedown.createNewFile();
				}

				// 下载文件，校验签名后安装app
				if (downloadFile(true, url, filepath) && hasSameSignature(filepath)) {
					openFile(filepath);
				}
				// 关闭service
				stopSelf();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false on any exception, including an unknown (zero or negative) content length or a
	 * null stream. The finally block always clears mDownloading and cancels the notification if
	 * one was set up, which also ends the progress thread.
	 */
	private boolean downloadFile(boolean showNotification, String strurl, String cachename) {
		boolean flag = true;
		InputStream is = null;
		FileOutputStream os = null;
		try {

			// 连接网络，准备下载
			URL url = new URL(strurl);
			URLConnection conn;
			conn = NBSInstrumentation.openConnection(url.openConnection());
			conn.connect();
			is = conn.getInputStream();
			mFileSize = conn.getContentLength();

			logger.i("url:%s, size:%d cacheName:%s", strurl, mFileSize, cachename);

			if (mFileSize <= 0) {
				throw new RuntimeException(getResources().getString(R.string.unknow_filesize));
			}
			if (is == null) {
				throw new RuntimeException(getResources().getString(R.string.cannt_getfile));
			}

			// 开始显示下载通知条
			if (showNotification) {
				mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 设置系统Notification
				mNotify = new Notification(android.R.drawable.stat_sys_download,
						getResources().getString(R.string.update_title), System.currentTimeMillis());

				Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE);

				// 设置拖动条显示
				mNotify.contentIntent = contentIntent;
				mNotify.contentView = new RemoteViews(this.getPackageName(),
						R.layout.notification_progress);
				mManager.notify(mDownloadNotifyId, mNotify);
				mDownloading = true;
				new UpdateNotification().start();
			}

			// 开始下载文件
			if (useSD) {
				os = new FileOutputStream(cachename);
			} else {
				os = openFileOutput(fileName, MODE_WORLD_READABLE);
			}

			// Copies in 1 KB chunks, adding each chunk's length to mPos so the progress thread can
			// read it.
			byte[] buf = new byte[1024];
			int numread = 0;
			while ((numread = is.read(buf)) != -1) { // 读取缓冲到字节数组中
				os.write(buf, 0, numread);
				mPos = mPos + numread;
			}

			is.close();
			os.close();
			logger.i("read finish");
		} catch (Exception e) {
			e.printStackTrace();
			logger.i("error:%s", e.toString());
			flag = false;
		} finally {
			StreamUtil.close(is);
			StreamUtil.close(os);
			mDownloading = false;
			if (showNotification && mManager != null) {
				mManager.cancel(mDownloadNotifyId);
			}
		}
		return flag;
	}

	/**
	 * Compares dot-separated versions part by part, padding the shorter one with 0. Numeric parts
	 * compare as longs; if either part is not a number, the two strings compare lexically.
	 * Examples: 1.10 vs 1.9 gives 1 at the second part, and 2.0 vs 2 gives 0. Only the sign is
	 * meaningful, since the lexical case returns String.compareTo's difference.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				long d = Long.parseLong(x) - Long.parseLong(y);
				c = d < 0 ? -1 : (d > 0 ? 1 : 0);
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Reads the downloaded archive's package info with signatures and accepts it only if its
	 * package name equals this app's and its signature array equals the installed one element by
	 * element, in order. Any missing data or any exception yields false.
	 */
	private boolean hasSameSignature(String archivePath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] current = installed.signatures;
			return current != null && current.length > 0 && Arrays.equals(archive.signatures, current);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Hands the APK to an activity that handles the package-archive MIME type;
	 * FLAG_ACTIVITY_NEW_TASK is needed because a Service has no task of its own. Failures are
	 * printed and ignored.
	 */
	private void openFile(String filename) {
		try {
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			Uri u = Uri.fromFile(new File(filename));
			logger.i("uri:%s", u.toString());

			i.setDataAndType(u, "application/vnd.android.package-archive");

			startActivity(i); // 安装程序
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true for back-key events with repeat count 0, consuming them so the mandatory update
	 * dialog stays open; other keys pass through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// 按键被按下，但是没放开的时候，会不断的回调此方法，所以第一次获取按下事件，此时为0.之后会一次递增

				return true;
			}
			return false;
		}
	};

	/**
	 * Refreshes the progress notification once a second until the download ends or mPos reaches
	 * mFileSize. Example: 1,310,720 of 5,242,880 bytes gives 1,310,720 * 100 / 5,242,880 = 25 and
	 * a size of 5.00, so the text ends in 25%(5.00M).
	 */
	private class UpdateNotification extends Thread {
		@Override
		public void run() {
			double size;
			String progresstxt;
			long per;
			while (mDownloading && mPos < mFileSize) {
				size = (double) mFileSize / (1024 * 1024);
				per = mPos * 100 / mFileSize;
				progresstxt = getResources().getString(R.string.downloading)
						+ per + "%("
						+ String.format("%.2f", size) + "M)";

				mNotify.contentView.setTextViewText(R.id.down_tv, progresstxt);
				mNotify.contentView.setProgressBar(R.id.pb,
						Integer.parseInt("" + mFileSize), Integer.parseInt("" + mPos),
						false);

				mManager.notify(mDownloadNotifyId, mNotify);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public interface CallBackListener {
		public void callback();
	}

	/**
	 * Static, so a single listener set through setOnCallBackListener is shared by every instance
	 * and outlives any one service.
	 */
	public static CallBackListener callBackListener;

	public static void setOnCallBackListener(CallBackListener callback) {
		callBackListener = callback;
	}

}
