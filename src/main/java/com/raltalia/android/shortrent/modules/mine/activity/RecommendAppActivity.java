/*
 * Shows a list of recommended apps loaded from the server and, when one is tapped, downloads its
 * package through the system DownloadManager. On API levels below 9 it opens the package URL with
 * an ACTION_VIEW intent instead. onCreate sets up the views, calls createRequest and starts
 * DownLoadService. The response handler runs parseResponseData, which fills appList, and then
 * shows either the list or the empty layout. onItemClick looks up the tapped item in appList and
 * checks the shared DownLoadAppManager map so the same file is not downloaded twice. After
 * enqueueing, it records the download id in that map and in default shared preferences.
 */
package com.raltalia.android.shortrent.modules.mine.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.beans.RecommendAppInfo;
import com.raltalia.android.shortrent.modules.mine.adapter.RecommendAppAdapter;
import com.raltalia.android.shortrent.modules.mine.service.DownLoadAppManager;
import com.raltalia.android.shortrent.modules.mine.service.DownLoadService;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐App列表页Activity
 *
 */
public class RecommendAppActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Preference key for the id of the most recently enqueued download; each new enqueue
	 * overwrites the previous value.
	 */
	public static String DL_ID = "dl_id";
	private LinearLayout layoutContent;
	private ListView listView;
	private RelativeLayout layoutEmpty;
	private ArrayList<BaseInfo> appList;
	private RecommendAppAdapter adapter;
	private ProgressUtils progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_app_page);

		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(getString(R.string.title_recommend_app));

		layoutContent = (LinearLayout) findViewById(R.id.recommend_app_content);
		listView = (ListView) findViewById(R.id.recommend_app_list);
		listView.setOnItemClickListener(this);

		layoutEmpty = (RelativeLayout) findViewById(R.id.recommend_app_empty_layout);

		createRequest();
		Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
	}

	/**
	 * Used when the request fails or when parsing leaves appList null or empty.
	 */
	private void showEmptyLayout() {
		layoutEmpty.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void showContentLayout() {
		layoutEmpty.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps do nothing until a successful response has filled appList.
		if (appList != null && appList.size() > 0) {
			// 先检查网络连接是否可用
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, "网络连接不可用");
				return;
			}

			// 检查SD卡是否可用
			if (!FileUtil.sdcardAvailable()) {
				ToastUtils.showToast(this, "SD卡不可用");
				return;
			}

			// The position indexes appList directly, because the adapter was built on this same
			// list.
			RecommendAppInfo appInfo = (RecommendAppInfo) appList.get(position);
			if (appInfo != null) {
				String appUrl = appInfo.getAppUrl();

				System.out.println("App信息:" + appInfo);
				if (!TextUtils.isEmpty(appUrl)) {
					// 1、取apk文件名：先找到最后一个"/"字符所在的位置，再+1即可
					String apkName = appUrl.substring(appUrl.lastIndexOf("/") + 1);
					Uri uri = Uri.parse(appUrl);
					int sysVersion = Integer.parseInt(Build.VERSION.SDK);// 系统SDK版本号
					System.out.println("sysVersion:" + sysVersion);
					// DownloadManager became available at API level 9.
					if (sysVersion >= 9) {
						// 防重下载：正在下载的apk文件名存放在DownLoadAppManager的HashMap中，由此可判断文件是否正在下载
						boolean isLoading = false;// 此Apk的下载状态

						// 2、判断HashMap中是否含有此文件名的值，有则说明正在下载，直接提示"正在下载"，无则开启下载任务
						HashMap<String, String> hashMap = DownLoadAppManager.getInstance().getHashMap();
						// The map holds download ids as keys and file names as values, so the scan
						// checks values. Two URLs that end in the same file name therefore count
						// as one download.
						if (null != hashMap && !hashMap.isEmpty()) {
							Set<String> set = hashMap.keySet();
							for (Iterator<String> it = set.iterator(); it.hasNext();) {
								String strKey = it.next();
								String strValue = hashMap.get(strKey);// 拿到一个map中存放的apk文件name
								if (strValue.equals(apkName)) {// 若apkName存在于HashMap的value中，则说明正在下载，不再重复下载了
									isLoading = true;
									break;
								}
							}
						}
						// A download that is already running ends the click here with only a
						// toast.
						if (isLoading) {// 如果其下载状态为true，说明正在下载，直接提示 "正在下载" 即可
							ToastUtils.showToast(this, "正在下载" + apkName + "安装包");
							return;// 安装包正在下载，什么都不用做了，直接return掉
						}

						// 3、若尚未开始下载，则通过系统DownloadManager启动下载任务
						DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
						System.out.println("uri:" + uri);
						DownloadManager.Request request = new DownloadManager.Request(uri);
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);// 默认
																										// 可以流量
																										// 可以wifi
						request.setShowRunningNotification(true);// 下载时显示通知
						request.setVisibleInDownloadsUi(true);// 使其在通知和下载管理器中可见
						// The public Downloads directory is created first, because the request
						// below writes the file into it.
						File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						if (!dir.exists()) {// 若不存在，新建目录，可创建此方法下的各级子目录
							dir.mkdirs();
						}

						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);// 扩展存储路径
						request.setTitle(appInfo.getAppName());

						long downId;
						try {
							// If enqueue throws, the method returns before touching preferences or
							// the map, so no entry is recorded.
							downId = downloadManager.enqueue(request);// 开启下载任务
						} catch (IllegalArgumentException e) {
							ToastUtils.showToast(this, "下载管理器可能没有开启");
							return;
						}

						// 保存下载任务的ID及其对应的APK文件名
						PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(DL_ID, downId).commit();
						// The id is stored as a string key, so later code can look up or remove
						// the entry by id.
						DownLoadAppManager.getInstance().put(String.valueOf(downId), apkName);
						ToastUtils.showToast(this, "开始下载" + apkName + "安装包");
					} else {
						// Below API 9 the URL goes to whatever activity handles it, and the
						// duplicate check does not apply.
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}
			}
		}
		
	}

	private void createRequest() {
		// The progress dialog is created once and reused if the request runs again.
		if (progress == null ) {
			progress = new ProgressUtils(this);
		}
		
		progress.showProgress("正在加载...");
		HttpRequest request = MayiRequestFactory.createRecommendAppRequest();
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("RecommendAppActivity onSuccess:" + content.toString());
				// Parsing happens before the dialog closes, so appList is final by the time the
				// layouts are chosen.
				parseResponseData(content.toString());
				if (progress != null) {
					progress.closeProgress();
				}
				// The content container starts hidden and becomes visible in both outcomes; only
				// the list and empty layouts differ.
				layoutContent.setVisibility(View.VISIBLE);
				if (appList != null && appList.size() > 0) {
					showContentLayout();
					// Each success builds a new adapter over the current appList.
					adapter = new RecommendAppAdapter(RecommendAppActivity.this, appList);
					listView.setAdapter(adapter);
				} else {
					showEmptyLayout();
				}
					
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("RecommendAppActivity onFailure:" + error);
				if (progress != null) {
					progress.closeProgress();
				}
				layoutContent.setVisibility(View.VISIBLE);
				showEmptyLayout();
			}

		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * Reads "valList" from the response object as text and re-parses it as a JSON array. Each
	 * element is mapped to a RecommendAppInfo. A JSONException at that key leaves appList
	 * unchanged, while a syntax error partway through the loop leaves it cleared and partly
	 * filled.
	 */
	protected void parseResponseData(final String content) {
		JsonParser parser = new JsonParser();
		JsonArray appJsonArray = null;
		JSONObject json = null;
		try {
			json = new JSONObject(content);
			appJsonArray =  parser.parse(json.getString("valList")).getAsJsonArray();
			Gson gson = new Gson();
			// The list object is reused and cleared, not replaced, so an adapter already holding
			// it sees the new contents.
			if (appList == null) {
				appList = new ArrayList<BaseInfo>();
			} else {
				appList.clear();
			}
			for (JsonElement obj : appJsonArray) {
				RecommendAppInfo appInfo = gson.fromJson(obj, RecommendAppInfo.class);
				appList.add(appInfo);
			}
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
