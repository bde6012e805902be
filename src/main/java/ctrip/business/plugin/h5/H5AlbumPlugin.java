/*
 * Connects web-page calls to the native album picker. The three JavaScript entry points all go
 * through selectAlbum with a view mode. selectAlbum reads the JSON argument, turns each recognized
 * key into an AlbumConfig, and opens the picker on h5Activity. Picked images become JSON either
 * directly (upload mode) or on a background thread through getPicInfoList or getEditPicInfoList.
 * Videos are converted by CRNAlbumPlugin helpers. Every reply reaches the page through
 * callBackToH5 on the UI thread, addressed by the callback tag of the command that started the
 * pick.
 */
package ctrip.business.plugin.h5;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.core.ImageTakePreConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.CRNAlbumPlugin;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class H5AlbumPlugin extends H5Plugin {
  @ProguardKeep
  public static class ImageResult {
    /**
     * One entry of the upload-mode reply. A list of these is serialized with JsonUtils.toJson and
     * parsed into the "images" array, so these public fields make up what the page receives for
     * each picked image.
     */
    public boolean success;
    public String remoteUrl;
    public String localPath;
    public double longitude;
    public double latitude;
    /**
     * Stays null unless the image's originImagePath is non-empty and names a file that exists on
     * disk.
     */
    public String uploadedFileName;
  }

  public String TAG = "Photo_a";

  public H5AlbumPlugin() {

  }

  /**
   * 图片选择
   */
  @JavascriptInterface
  public void selectImage(String argument) {
    selectAlbum(argument, 0);
  }

  /**
   * 图片和视频选择
   */
  @JavascriptInterface
  public void selectImageAndVideo(String argument) {
    selectAlbum(argument, 1);
  }

  /**
   * 视频选择
   */
  @JavascriptInterface
  public void selectVideo(String argument) {
    selectAlbum(argument, 2);
  }

  /**
   * Shared body of the three entry points. viewMode 1 maps to MULTI, 2 maps to VIDEO, and every
   * other value, including 0 from selectImage, maps to IMG.
   */
  public void selectAlbum(String argument, int viewMode) {
    // Logging happens before parsing, so arguments that later fail the dictionary check are still
    // recorded.
    CRNAlbumPlugin.logAlbumInitParam(argument, InvokFromPlatform.HYBRID);
    H5URLCommand urlCommand = new H5URLCommand(argument, "fast");
    JSONObject argDictionary = urlCommand.getArgumentsDict2();

    // When the argument cannot be read as a dictionary, the method returns without opening the
    // picker and without ever calling the page back.
    if (argDictionary == null) {
      return;
    }
    //模式：0：仅照片，1：照片或视频,2:仅视频
    int maxSelectableNum = argDictionary.getIntValue("maxSelectableCount");
    String BUChannel = argDictionary.getString("buChanel");
    String source = argDictionary.getString("source");

    String ext = argDictionary.getString("ext");
    String maskImageUrl = argDictionary.getString("cameraMaskImageUrl");
    String finishText = argDictionary.getString("finishText");
    int isCanEdit = argDictionary.getIntValue("isCanEdit");
    // The containsKey check is needed because getBooleanValue would give false for an absent key.
    // Base64 output must default to on and is off only when the page explicitly sends false.
    final boolean needBase64;
    if (argDictionary.containsKey("needBase64")) {
      needBase64 = argDictionary.getBooleanValue("needBase64");
    } else {
      needBase64 = true;
    }

    boolean isCanEditImage = argDictionary.getBooleanValue("isCanEditImage");
    int isForceUpload = argDictionary.getIntValue("isForceUpload");
    int imagePreViewModel = argDictionary.getIntValue("imagePreViewModel");
    int themeColorType = argDictionary.getIntValue("themeColorType");

    JSONObject imageFilterConfigParams = argDictionary.getJSONObject("imageFilterConfig");
    JSONObject imageTakePreConfigParams = argDictionary.getJSONObject("imageTakePreConfigs");
    JSONObject videoRecordConfigParams = argDictionary.getJSONObject("videoRecordConfigs");
    JSONObject videoEditConfigParams = argDictionary.getJSONObject("videoEditConfigs");

    // Fallbacks used when imageFilterConfig is absent. They are only read inside the filter block
    // further down, which is guarded by the same null check.
    String biztype = "";
    int showFilter = 0;
    int isOriginImage = 0;
    ArrayList<AlbumFilterConfig.RATIO_STATE> ratios = null;

    if (imageFilterConfigParams != null) {
      biztype = imageFilterConfigParams.getString("biztype");
      showFilter = imageFilterConfigParams.getIntValue("showFilter");
      isOriginImage = imageFilterConfigParams.getIntValue("isOriginImage");

      // A missing or malformed "ratios" value is swallowed here, which leaves ratios null so that
      // no ratio state is set on the filter config.
      try {
        List<Integer> ratioList = JSONObject.parseArray(imageFilterConfigParams.getString("ratios"), Integer.class);
        ratios = CRNAlbumPlugin.transToRatioList(ratioList);
      } catch(Exception e) {
      }
    }

    JSONObject imageCutConfigParams = argDictionary.getJSONObject("imageCutConfigs");
    String cutFinishText = "";
    int isScale = 0;
    if (imageCutConfigParams != null) {
      cutFinishText = imageCutConfigParams.getString("finishText");
      isScale = imageCutConfigParams.getIntValue("scale");
    }
    AlbumConfig albumConfig = new AlbumConfig();
    albumConfig.setMaxCount(maxSelectableNum);
    albumConfig.setBUChannel(BUChannel);
    albumConfig.setSource(source);
    albumConfig.setExt(ext);
    albumConfig.setMaskImageUrl(maskImageUrl);
    albumConfig.setFinishText(finishText);

    if (1 == viewMode) {
      albumConfig.showViewMode(AlbumConfig.ViewMode.MULTI);
    } else if (2 == viewMode) {
      albumConfig.showViewMode(AlbumConfig.ViewMode.VIDEO);
    } else {
      albumConfig.showViewMode(AlbumConfig.ViewMode.IMG);
    }
    if (1 == isCanEdit) {
      //配置支持编辑
      albumConfig.canEdit();
    }
    if (isCanEditImage) {//相册编辑可再编辑图片
      albumConfig.canEditImage();
    }
    // The cut config is attached whenever imageCutConfigs is present, even if the object is empty.
    // In that case cutFinishText is null and the scale stays at its default.
    if (imageCutConfigParams != null) {
      AlbumCutConfig cutConfig = new AlbumCutConfig();
      cutConfig.setFinishText(cutFinishText);
      if (1 == isScale) {
        cutConfig.setScaleType(AlbumCutConfig.SCALE_TYPE.RATIO_4_3);//4:3裁剪
      }
      // getDouble returns null for an absent key, so the aspect ratio is overridden only when the
      // page supplies one.
      if (imageCutConfigParams.getDouble("aspectRatio") != null) {
        cutConfig.setAspectRatio(imageCutConfigParams.getDouble("aspectRatio"));
      }
      albumConfig.setCutConfig(cutConfig);
    }

    if (1 == isForceUpload) {
      //上传模式
      albumConfig.forceUpload();
    }
    if (imagePreViewModel == 1) {
      //可点击选中的单个model预览
      albumConfig.canClickSelect();
    }
    // Any value other than 1, including a missing key, selects the blue theme.
    if (1 == themeColorType) {
      //相册主题颜色 0:蓝，1：绿
      albumConfig.setAlbumTheme(AlbumConfig.AlbumTheme.GREEN);
    } else {
      albumConfig.setAlbumTheme(AlbumConfig.AlbumTheme.BLUE);
    }
    if (imageFilterConfigParams != null) {
      AlbumFilterConfig createFilterConfig = new AlbumFilterConfig();
      createFilterConfig.setBizType(biztype);
      if (1 == showFilter) {//显示滤镜栏
        createFilterConfig.showFilter();
      }
      if (1 == isOriginImage) {
        createFilterConfig.setReturnOrigin();
      }
      if (ratios != null && ratios.size() > 0) {
        createFilterConfig.setRatioState(ratios);
      }
      createFilterConfig.setCameraMaskImageUrl(imageFilterConfigParams.getString("cameraMaskImageUrl"));
      albumConfig.setFilterConfig(createFilterConfig);
    }

    if (imageTakePreConfigParams != null) {
      ImageTakePreConfig imageTakePreConfig = new ImageTakePreConfig();
      imageTakePreConfig.setFinishText(imageTakePreConfigParams.getString("finishText"));
      albumConfig.setImageTakePreConfig(imageTakePreConfig);
    }
    // These keys are guarded with containsKey so that AlbumConfig keeps its own defaults when the
    // page leaves them out, instead of being forced to false.
    if (argDictionary.containsKey("isHideTakePhoto")) {
      albumConfig.hideTakePhoto(argDictionary.getBooleanValue("isHideTakePhoto"));
    }
    if (argDictionary.containsKey("isHideTakeVideo")) {
      albumConfig.hideTakeVideo(argDictionary.getBooleanValue("isHideTakeVideo"));
    }

    if (argDictionary.containsKey("isShowGif")) {
      albumConfig.setIsShowGif(argDictionary.getBooleanValue("isShowGif"));
    }

    //视频选择时长与大小限制
    try {
      // The three limits share one try block. If one value cannot be converted, the later keys in
      // this block are skipped, but the picker still opens with the rest of the configuration.
      if (argDictionary.containsKey("lessTimeLimit")) {
        albumConfig.setSelectVideoLessTime(argDictionary.getIntValue("lessTimeLimit"));
      }
      if (argDictionary.containsKey("longTimeLimit")) {
        albumConfig.setSelectVideoLongTime(argDictionary.getIntValue("longTimeLimit"));
      }
      if (argDictionary.containsKey("videoLimitSize")) {
        albumConfig.setVideoLimitSize(argDictionary.getDouble("videoLimitSize"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (videoEditConfigParams != null) {

      SelectAlbumParams.VideoEditConfigParams createEditConfigParams = null;
      try {
        // If parsing fails, createEditConfigParams stays null and is passed to getVideoEditConfig
        // as it is.
        createEditConfigParams = JSONObject.parseObject(videoEditConfigParams.toJSONString(), SelectAlbumParams.VideoEditConfigParams.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      albumConfig.setVideoEditConfig(CRNAlbumPlugin.getVideoEditConfig(createEditConfigParams));
    }

    if (videoRecordConfigParams != null) {
      SelectAlbumParams.VideoRecordConfigParams createRecordConfigParams = null;
      try {
        createRecordConfigParams = JSONObject.parseObject(videoRecordConfigParams.toJSONString(), SelectAlbumParams.VideoRecordConfigParams.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      albumConfig.setVideoRecordConfig(CRNAlbumPlugin.getVideoRecordConfig(createRecordConfigParams));
    }
    // An absent key reads as false, so the cover-image flag is always written explicitly.
    boolean isNeedVideoCoverImage = argDictionary.getBooleanValue("isNeedVideoCoverImage");
    albumConfig.setNeedVideoCoverImage(isNeedVideoCoverImage);
    if (argDictionary.containsKey("maxReturnImageFileSize")) {
      long maxReturnImageFileSize = argDictionary.getLongValue("maxReturnImageFileSize");
      albumConfig.setMaxReturnImageFileSize(maxReturnImageFileSize);
    }

    // Captured by the anonymous callback. Its callback tag decides which page handler receives
    // every later reply from this pick.
    final H5URLCommand cmd = urlCommand;

    // The callback can fire long after selectAlbum returns. It also reads isForceUpload,
    // isCanEditImage and needBase64 as they stood when this call was made.
    AlbumCore.create(albumConfig).start(h5Activity, new AlbumSelectedCallback() {
      @Override
      public void imageSelected(final ArrayList<ImagePickerImageInfo> imagePickerImageInfoList) {
        try {
          // Upload mode builds its reply on the callback's own thread without Base64 work, hands
          // delivery to mHandler, and ignores needBase64 and isCanEditImage.
          if (1 == isForceUpload) {//上传模式，返回上传模式数据[{success: 是否成功, remoteUrl: 图片链接远程uri, localPath: 图片本地路径, longitude: 经度, latitude: 纬度}]
            List<ImageResult> results = new ArrayList<>();
            for (ImagePickerImageInfo image : imagePickerImageInfoList) {
              final ImageResult result = new ImageResult();
              result.success = true;
              result.remoteUrl = image.servicePath;
              result.localPath = image.nativePath;
              // Index 0 of the returned location array is stored as longitude and index 1 as
              // latitude.
              result.longitude = AIbumImageUtils.getImageLocation(image.nativePath)[0];
              result.latitude = AIbumImageUtils.getImageLocation(image.nativePath)[1];
              if (!StringUtil.isEmpty(image.originImagePath)) {
                File originImgFile = new File(image.originImagePath);
                if (originImgFile.exists()) {
                  result.uploadedFileName = image.uploadedFileName;
                }
              }
              results.add(result);
            }
            final org.json.JSONObject returnValue = new org.json.JSONObject();
            // Serializing to a JSON string and parsing it back produces an org.json array, which
            // can then be nested in the org.json reply object.
            returnValue.putOpt("images", new JSONArray(JsonUtils.toJson(results)));
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                callBackToH5(cmd.getCallbackTagName(), returnValue);
              }
            });
            // Returning here keeps upload mode from falling into the path below, which would send
            // the page a second reply.
            return;
          }
          if (imagePickerImageInfoList != null) {
            // Building the list may read and Base64-encode every image file, so it runs off the UI
            // thread and only the delivery is switched back. A JSONException here means the page
            // gets no reply.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
              @Override
              public void run() {
                try {
                  final org.json.JSONObject returnValue = new org.json.JSONObject();
                  String key = "images";
                  // isCanEditImage selects the edit-aware layout, which adds edited paths and
                  // edited Base64 lists.
                  if (isCanEditImage) {
                    returnValue.putOpt(key, getEditPicInfoList(needBase64, imagePickerImageInfoList));
                  } else {
                    returnValue.putOpt(key, getPicInfoList(needBase64, imagePickerImageInfoList));
                  }
                  ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      callBackToH5(cmd.getCallbackTagName(), returnValue);
                    }
                  });
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
          } else {
            // A null result list still answers the page, with an empty object.
            callBackToH5(cmd.getCallbackTagName(), new org.json.JSONObject());
          }
        } catch (Exception e) {
          e.printStackTrace();
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              callBackToH5(cmd.getCallbackTagName(), new org.json.JSONObject());
            }
          });
        }
      }

      @Override
      public void imageSelectedCancel() {
      }

      @Override
      public void videoSelectedCancel() {

      }

      @Override
      public void videoSelectedRecord() {

      }

      @Override
      public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoInfo) {
        // Recorded or edited videos and picked videos share the same conversion and delivery path,
        // which is why callbackVideoSelected takes an Object.
        callbackVideoSelected(videoInfo, cmd.getCallbackTagName());
      }

      @Override
      public void videoSelected(final VideoInfo videoInfo) {
        callbackVideoSelected(videoInfo, cmd.getCallbackTagName());
      }

      @Override
      public void imageFilterSelected(ImagePickerImageInfo imagePickerImageInfo, ImagePickerImageInfo imagePickerImageInfo1) {
      }
    });
  }

  /**
   * The JSON is built on the calling thread and only delivery is posted to mHandler. If the
   * conversion throws, the exception is printed and the page receives no reply.
   */
  private void callbackVideoSelected(final Object videoInfo, final String callbackName) {
    try {

      final org.json.JSONObject returnValue = CRNAlbumPlugin.getCallbackVideosJsonObject(videoInfo);
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          callBackToH5(callbackName, returnValue);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The reply holds imagePathList and imagesInfo with one entry per image, plus photoList when
   * needBase64 is set. photoList skips images whose encoding came back null or empty, so its
   * indices can drift from the other arrays. For example, with three images where the second
   * cannot be read, photoList has 2 entries and imagePathList has 3.
   */
  public static org.json.JSONObject getPicInfoList(boolean needBase64, ArrayList<ImagePickerImageInfo> imagePickerImageInfoList) {
    org.json.JSONObject returnJsonObject = new org.json.JSONObject();
    JSONArray photoList = new JSONArray();
    JSONArray imagePathList = new JSONArray();

    //清缓存
    String rootPath = FoundationContextHolder.context.getCacheDir().getAbsolutePath() +
            "/h5ImageCache";
    // The cache folder is touched only when it already exists. A missing folder is not created
    // here.
    File cacheFolder = new File(rootPath);
    if (cacheFolder.exists()) {
      FileUtil.deleteFolderAndFile(cacheFolder);
      cacheFolder.mkdirs();
    }

    java.util.List<CRNAlbumPlugin.CallBackImageInfo> pictureInfoList = new ArrayList<CRNAlbumPlugin.CallBackImageInfo>();
    // Iterates by index so that every output array keeps the order the picker returned.
    for (int i = 0; i < imagePickerImageInfoList.size(); i++) {
      ImagePickerImageInfo pictureInfo = imagePickerImageInfoList.get(i);
      String imgPath = pictureInfo.imagePath;

      imagePathList.put(pictureInfo.imagePath);
      //转成Base64
      String encodedImage = "";
      if (needBase64) {
        // Encoding the file that imagePath points to is the only reason this method needs the
        // background thread it is called from.
        encodedImage = H5AlbumPlugin.imageToBase64(imgPath);
      }
      if (!StringUtil.emptyOrNull(encodedImage)) {
        photoList.put(encodedImage);
      }
      pictureInfoList.add(CRNAlbumPlugin.buildCallbackImageInfoItem(pictureInfo));
    }
    try {
      if (needBase64) {
        returnJsonObject.put("photoList", photoList);
      }
      returnJsonObject.put("imagePathList", imagePathList);
      JSONArray imagesInfoArray = new JSONArray(JsonUtils.toJson(pictureInfoList));
      returnJsonObject.put("imagesInfo", imagesInfoArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnJsonObject;
  }

  /**
   * Returns null when the file cannot be read or encoding throws. NO_WRAP yields a single-line
   * string with no embedded newlines, which can be placed directly in a JSON string value.
   */
  private static String imageToBase64(String imgPath) {
    String encodedImage = null;
    byte[] bytes = FileUtil.readBinaryFromFile(imgPath);
    if (bytes != null) {
      try {
        encodedImage = Base64.encodeToString(bytes, Base64.NO_WRAP);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return encodedImage;
  }

  /**
   * 编辑图片数据处理
   */
  public static org.json.JSONObject getEditPicInfoList(boolean needBase64, ArrayList<ImagePickerImageInfo> imagePickerImageInfoList) {
    // Builds the edit-aware reply for getEditPicInfoList. Each image adds exactly one entry to
    // every array, with empty strings filling gaps, so index i refers to the same image in all of
    // them. imagePathList holds the pre-edit path. editedImagePathList holds originImagePath for
    // edited images and "" otherwise. photoList encodes the compressed pre-edit file, and
    // editedBase64List encodes imagePath for edited images.
    org.json.JSONObject returnJsonObject = new org.json.JSONObject();
    JSONArray photoList = new JSONArray();
    JSONArray imagePathList = new JSONArray();
    JSONArray editedBase64List = new JSONArray();
    JSONArray editedPathList = new JSONArray();

    java.util.List<CRNAlbumPlugin.CallBackImageInfo> pictureInfoList = new ArrayList<CRNAlbumPlugin.CallBackImageInfo>();
    for (int i = 0; i < imagePickerImageInfoList.size(); i++) {
      ImagePickerImageInfo pictureInfo = imagePickerImageInfoList.get(i);
      imagePathList.put(pictureInfo.beforeEditImagePath);

      //转成Base64
      String editedImgPath = pictureInfo.originImagePath;
      String editedImg = "";
      // An image counts as unedited when its pre-edit path equals originImagePath. For example,
      // with two images where only the second was edited, editedImagePathList becomes ["", second
      // originImagePath].
      if (pictureInfo.beforeEditImagePath.equals(pictureInfo.originImagePath)) {
        //未编辑
        editedImgPath = "";
      } else {
        if (needBase64) {
          editedImg = H5AlbumPlugin.imageToBase64(pictureInfo.imagePath);
        }
      }
      editedPathList.put(editedImgPath);

      String encodedImage = "";
      if (needBase64) {
        encodedImage = H5AlbumPlugin.imageToBase64(pictureInfo.beforeEditImageCompressedPath);
      }
      // Null or empty encodings are replaced with "" instead of being dropped, so photoList stays
      // aligned by index with imagePathList. getPicInfoList does not do this.
      if (StringUtil.emptyOrNull(encodedImage)) {
        encodedImage = "";
      }
      photoList.put(encodedImage);

      if (StringUtil.emptyOrNull(editedImg)) {
        editedImg = "";
      }
      editedBase64List.put(editedImg);

      pictureInfoList.add(CRNAlbumPlugin.buildCallbackImageInfoItem(pictureInfo));
    }

    try {
      // The Base64 arrays are included only when needBase64 is set. Both path arrays and
      // imagesInfo are always present.
      if (needBase64) {
        returnJsonObject.put("photoList", photoList);
      }
      returnJsonObject.put("imagePathList", imagePathList);
      if (needBase64) {
        returnJsonObject.put("editedBase64List", editedBase64List);
      }
      returnJsonObject.put("editedImagePathList", editedPathList);
      JSONArray imagesInfoArray = new JSONArray(JsonUtils.toJson(pictureInfoList));
      returnJsonObject.put("imagesInfo", imagesInfoArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnJsonObject;
  }
}
