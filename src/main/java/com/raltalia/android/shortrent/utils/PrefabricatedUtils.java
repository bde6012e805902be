/*
 * Saves home-page data to the SD card so it can be preloaded. The home-page and valid-city JSON
 * strings are written into the download directory. A parsed HomeObject is walked to collect image
 * URLs, and each image is downloaded into a precut subfolder. parseAndDownloadHomeImgs picks URLs
 * by module type and passes them to downloadHomeImages. That method wraps each URL in a
 * DownLoadImageRunable and queues it on the application's thread pool. Each runnable derives a
 * file name, hands the download to DownloadFileUtil and reports the outcome through
 * ImageDownLoadCallBack, whose only implementation here logs it.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.newbean.HomeContentEnterInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeCustomTravelInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeFeatureRoomTypeInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeHeaderInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeHotDestinationInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeIndubitableInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeItemInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeObject;
import com.raltalia.android.shortrent.modules.home.newbean.HomeOperateInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeRoomInfo;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 预制资源
 * 1，解析首页json中所有首页用的图片并且下载
 * 2，json和图片保存在sd卡下载路径
 */
public class    PrefabricatedUtils {

	/**预制资源标识*/
	public static boolean prefabricast=false;


	/**
	 * Created eagerly when the class loads, so every newInstance call returns this same object;
	 * the class has no instance fields, so the object carries no state between calls.
	 */
	private static PrefabricatedUtils mPrefabricatedUtils=new PrefabricatedUtils();

	// 定义接口
	public interface ImageDownLoadCallBack{
		/**
		 * Receives a File built from the path that DownloadFileUtil reports back, not the path
		 * computed in the runnable.
		 */
		void onDownLoadSuccess(File file);
		/**
		 * Receives the original image URL, so a failure can be matched to its source.
		 */
		void onDownLoadFailed(String imgUrl);
	}

	/**
	 * Private, so the eager static field stays the only instance.
	 */
	private PrefabricatedUtils(){

	}

	public static PrefabricatedUtils newInstance(){
		return mPrefabricatedUtils;
	}

	/**
	 * 保存首页json到sd卡，方便预制首页资源
	 * @param json
	 */
	public void downloadHomePageJson(String json){
		try {
			// Writes the JSON string unchanged to homepage.json under the download path from
			// Utils.
			StreamUtil.saveStringToFile(json,Utils.getSdcardDownLoadPath()+"/homepage.json");
			Log.i("precut","预制首页json成功");
		} catch (IOException e) {
			// An IOException is only printed and logged under the precut tag; the caller gets no
			// signal that the write failed.
			e.printStackTrace();
			Log.i("precut","预制首页json失败:"+e.getLocalizedMessage());
		}
	}

	/**
	 * 保存有效城市json到sd卡，方便预制
	 *
	 * @param json
	 */
	public void downloadValidCityJson(String json) {
		try {
			// Uses the same name, validCity.json, that SValidCityUtil reads from the app assets
			// when it is given no string.
			StreamUtil.saveStringToFile(json, Utils.getSdcardDownLoadPath() + "/validCity.json");
			Log.i("precut", "预制有效城市json成功");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("precut", "预制有效城市json失败:" + e.getLocalizedMessage());
		}
	}

	/**
	 * Builds one flat list of image URLs in module order, then starts their downloads. Only module
	 * types 1 and 5 to 12 add URLs; null modules, null entries and empty URLs are skipped.
	 * Duplicate URLs are kept, so the same image may be queued twice. Example: a carousel with 3
	 * banners plus a type 10 module with 5 rooms yields 3 + 2 = 5 URLs.
	 */
	public void  parseAndDownloadHomeImgs(HomeObject homeObject){
		 ArrayList<String> imgUrls=new ArrayList<>();
		 //1.解析出所以的图片地址
		 ArrayList<HomeItemInfo> list = homeObject.getModelList();
		 // A null or empty module list leaves imgUrls empty, and downloadHomeImages then returns
		 // at once.
		 if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				HomeItemInfo itemInfo=list.get(i);
				if(itemInfo==null){continue;}
				//轮播图
				if(itemInfo.getModelType()==1){
					// 轮播图
					if(itemInfo.getListHeadBanner()!=null && itemInfo.getListHeadBanner().size()>0){
						for(int j=0;j<itemInfo.getListHeadBanner().size();j++){
							HomeHeaderInfo headerInfo=itemInfo.getListHeadBanner().get(j);
							if(headerInfo == null || TextUtils.isEmpty(headerInfo.getImageUrl())){
								continue;
							}else {
								imgUrls.add(headerInfo.getImageUrl());
							}
						}
					}
					//品质二级栏目
				}else if (itemInfo.getModelType() == 5) {
					// 品质二级栏目
					if(itemInfo.getSpecialRoomTypeList()!=null && itemInfo.getSpecialRoomTypeList().size()>0){
						// Only the first four entries are read, so a list of 6 adds at most 4
						// URLs; types 6 and 8 use the same cap.
						for(int j=0;j<4 && j<itemInfo.getSpecialRoomTypeList().size();j++){
							HomeFeatureRoomTypeInfo homeFeatureRoomTypeInfo = itemInfo.getSpecialRoomTypeList().get(j);
							if (homeFeatureRoomTypeInfo == null || TextUtils.isEmpty(homeFeatureRoomTypeInfo.getImageUrl())) {
								continue;
							}else {
								imgUrls.add(homeFeatureRoomTypeInfo.getImageUrl());
							}
						}
					}
					//全心全意为你定制普通旅游二级栏目
				}else if(itemInfo.getModelType()==6){
					// 全心全意定制普通旅游
					if(itemInfo.getCustomTripList()!=null && itemInfo.getCustomTripList().size()>0){
						for (int j=0;j<4 && j<itemInfo.getCustomTripList().size();j++){
							HomeCustomTravelInfo customTravelInfo=itemInfo.getCustomTripList().get(j);
							if (customTravelInfo == null || TextUtils.isEmpty(customTravelInfo.getImageUrl())) {
								continue;
							}else {
								imgUrls.add(customTravelInfo.getImageUrl());
							}
						}
					}
					//无可置疑模板
				}else if(itemInfo.getModelType()==7){
					// 无可置疑
					if(itemInfo.getIndubitableList()!=null && itemInfo.getIndubitableList().length>0){
						// This module holds a plain array rather than a list and takes its URL
						// from getIcon, with no count limit.
						for(int j=0;j<itemInfo.getIndubitableList().length;j++){
							HomeIndubitableInfo indubitableInfo=itemInfo.getIndubitableList()[j];
							if (indubitableInfo == null || TextUtils.isEmpty(indubitableInfo.getIcon())) {
								continue;
							}else {
								imgUrls.add(indubitableInfo.getIcon());
							}
						}
					}
					//最热目的地
				}else if(itemInfo.getModelType()==8){
					//最热目的地模板
					if(itemInfo.getHotDestinationList()!=null && itemInfo.getHotDestinationList().size()>0){
						for (int j=0;j<4 && j<itemInfo.getHotDestinationList().size();j++){
							HomeHotDestinationInfo hotDestinationInfo = itemInfo.getHotDestinationList().get(j);
							if (hotDestinationInfo == null || TextUtils.isEmpty(hotDestinationInfo.getImageUrl())) {
								continue;
							}else {
								imgUrls.add(hotDestinationInfo.getImageUrl());
							}
						}
					}
					//运营
				}else if(itemInfo.getModelType()==9){
					//运营模板
					if(itemInfo.getListOperateTemplate()!=null && itemInfo.getListOperateTemplate().size()>0){
						for(int j=0;j<itemInfo.getListOperateTemplate().size();j++){
							HomeOperateInfo operateInfo=itemInfo.getListOperateTemplate().get(j);
							if (operateInfo == null || TextUtils.isEmpty(operateInfo.getImgUrl())) {
								continue;
							}else {
								imgUrls.add(operateInfo.getImgUrl());
							}
						}
					}
					//推荐房间第一个模板的房间
				}else if(itemInfo.getModelType()==10){
					//推荐房间1
					if(itemInfo.getRoomList()!=null && itemInfo.getRoomList().size()>0){
						// Room modules 10 and 11 each take at most the first two rooms, using each
						// room's main image URL.
						for(int j=0;j<2 && j<itemInfo.getRoomList().size();j++){
							HomeRoomInfo roomInfo=itemInfo.getRoomList().get(j);
							if (roomInfo == null || TextUtils.isEmpty(roomInfo.getMainUrl())) {
								continue;
							}else {
								imgUrls.add(roomInfo.getMainUrl());
							}
						}
					}
					//推荐房间第二个模板
				}else if(itemInfo.getModelType()==11){
					//推荐房间2
					if(itemInfo.getRoomList()!=null && itemInfo.getRoomList().size()>0){
						for(int j=0;j<2 && j<itemInfo.getRoomList().size();j++){
							HomeRoomInfo roomInfo=itemInfo.getRoomList().get(j);
							if (roomInfo == null || TextUtils.isEmpty(roomInfo.getMainUrl())) {
								continue;
							}else {
								imgUrls.add(roomInfo.getMainUrl());
							}
						}
					}
					//内容入口
				}else if(itemInfo.getModelType()==12){
					//内容入口
					if(itemInfo.getContentEntranceList()!=null && itemInfo.getContentEntranceList().size()>0){
						for(int j=0;j<itemInfo.getContentEntranceList().size();j++){
							HomeContentEnterInfo contentEnterInfo=itemInfo.getContentEntranceList().get(j);
							if (contentEnterInfo == null || TextUtils.isEmpty(contentEnterInfo.getImageUrl())) {
								continue;
							}else {
								imgUrls.add(contentEnterInfo.getImageUrl());
							}
						}
					}
				}
			}
		}
		//下载图片功能
		downloadHomeImages(imgUrls);
	}

	// ------------------------------下载图片功能------------------------------

	private void downloadHomeImages(ArrayList<String> imgUrls) {
		// Returns early on null or empty input; otherwise it creates one task per URL, in list
		// order.
		if(imgUrls==null || imgUrls.size()<=0){return;}
		for(int i=0;i<imgUrls.size();i++){
			final String imgUrl=imgUrls.get(i);
			// The callback only logs: success prints the stored path or notes a null file, and
			// failure prints the URL.
			DownLoadImageRunable runnable=new DownLoadImageRunable(MayiApplication.getInstance().getApplicationContext(),imgUrl, new ImageDownLoadCallBack() {
				@Override
				public void onDownLoadSuccess(File file) {
					if(file!=null){
						Log.i("precut","首页图片下载成功,存储路径："+file.getAbsolutePath());
					}else {
						Log.i("precut","首页图片下载成功：file==null");
					}
				}
				@Override
				public void onDownLoadFailed(String imgUrl) {
					Log.i("precut","首页图片下载失败："+imgUrl);
				}
			});
			// Hands the task to the application's thread pool manager; this method keeps no
			// reference to the task or its result.
			MayiApplication.getInstance().getThreadPoolManager().addExecuteTask(runnable);
		}
	}

	/**
	 * An inner, non-static class, so each instance also holds the enclosing singleton; mContext is
	 * used only for the error toast in run.
	 */
	public class  DownLoadImageRunable implements Runnable{
		private String imgUrl;
		private ImageDownLoadCallBack callBack;
		private Context mContext;
		public DownLoadImageRunable(Context context,String url,ImageDownLoadCallBack callBack){
			this.imgUrl=url;
			this.callBack=callBack;
			this.mContext=context;
		}

		@Override
		public void run() {
			try {
				//下载图片回调
				 if(!TextUtils.isEmpty(imgUrl)){
					 // The file name comes from the URL cut just after its first "jpg" and then
					 // after its last slash. For img/a/pic.jpg_400x300 this gives img/a/pic.jpg
					 // and then pic.jpg; a URL without "jpg", such as img/a/pic.png, gives
					 // pic.png.
					 int jpgIndex = imgUrl.indexOf("jpg");
					 String tempfileName = jpgIndex >= 0 ? imgUrl.substring(0, jpgIndex + 3) : imgUrl;
					 String fileName = tempfileName.substring(tempfileName.lastIndexOf("/") + 1, tempfileName.length());
					 String filePath = "";
					 // Without an SD card, filePath stays empty and is passed on unchanged.
					 if (Utils.isSdPresent()) {
						 filePath = new File(Utils.getSdcardDownLoadPath() + "/precut/", fileName).getAbsolutePath();
					 }
					 // DownloadFileUtil gets the application context rather than mContext; its
					 // listener maps the boolean result onto the two callback methods.
					 new DownloadFileUtil(MayiApplication.getContext(), imgUrl, filePath, new DownloadFileUtil.OnDownloadListener() {
						 @Override
						 public void onDownloadStatus(boolean isDownload, String filepath) {
							 if (isDownload) {
								 callBack.onDownLoadSuccess(new File(filepath));
							 } else {
								 callBack.onDownLoadFailed(imgUrl);
							 }
						 }
					 });
				 }
			}catch (Exception e){
				// An exception thrown while preparing the download is printed and shown as a toast
				// through mContext; the callback is not called in that case.
				e.printStackTrace();
				ToastUtils.getToast(mContext,"Glide下载首页图片失败"+e.getLocalizedMessage()).show();
		    }
		}

		private void saveBitmap(Bitmap resource, String imgUrl) {
			if (resource != null) {
				String tempfileName = imgUrl.substring(0, imgUrl.indexOf("jpg") + 3);
				String fileName = tempfileName.substring(tempfileName.lastIndexOf("/") + 1, tempfileName.length());
				String filePath = "";
				if (Utils.isSdPresent()) {
					filePath = new File(Utils.getSdcardDownLoadPath() + "precut/", fileName).getAbsolutePath();
				}
				if (TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					//不存在此目录则创建
					if (!file.exists()) {
						file.mkdir();
					}
					FileOutputStream outputStream = null;
					try {
						outputStream = new FileOutputStream(filePath);
						resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
						outputStream.flush();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (outputStream != null) {
							try {
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (file != null) {
							callBack.onDownLoadSuccess(file);
						} else {
							callBack.onDownLoadFailed(imgUrl);
						}
					}
				}
			}
		}
	}

}
