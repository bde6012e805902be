/*
 * Stand-in for the ctrip album plugin of the React Native bridge (outside code), for the helpers
 * that the H5 album plugins share with it: the call log, crop ratios from the page's numbers,
 * the video settings, and the picked images and videos as the page's JSON.
 */
package ctrip.business.plugin.crn;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNAlbumPlugin {

    /** One picked picture as the page reads it in "imagesInfo". */
    public static class CallBackImageInfo {
        public String imagePath;
        public String originImagePath;
        public String servicePath;
    }

    public static void logAlbumInitParam(String param, InvokFromPlatform platform) {
        LogUtil.d("CRNAlbumPlugin", platform + " selectAlbum " + param);
    }

    /** The page's ratio numbers (0, 1, 2, 3 as listed in RATIO_STATE); unknown numbers are skipped. */
    public static ArrayList<AlbumFilterConfig.RATIO_STATE> transToRatioList(List<Integer> ratios) {
        ArrayList<AlbumFilterConfig.RATIO_STATE> states = new ArrayList<>();
        if (ratios == null) {
            return states;
        }
        AlbumFilterConfig.RATIO_STATE[] all = AlbumFilterConfig.RATIO_STATE.values();
        for (Integer ratio : ratios) {
            if (ratio != null && ratio >= 0 && ratio < all.length && !states.contains(all[ratio])) {
                states.add(all[ratio]);
            }
        }
        return states;
    }

    /** The album keeps the page's video edit settings as they came. */
    public static SelectAlbumParams.VideoEditConfigParams getVideoEditConfig(SelectAlbumParams.VideoEditConfigParams params) {
        return params;
    }

    /** The album keeps the page's video record settings as they came. */
    public static SelectAlbumParams.VideoRecordConfigParams getVideoRecordConfig(SelectAlbumParams.VideoRecordConfigParams params) {
        return params;
    }

    public static CallBackImageInfo buildCallbackImageInfoItem(ImagePickerImageInfo info) {
        CallBackImageInfo item = new CallBackImageInfo();
        item.imagePath = info.imagePath;
        item.originImagePath = info.originImagePath;
        item.servicePath = info.servicePath;
        return item;
    }

    /** A picked (VideoInfo) or recorded/edited (VideoRecordOrEditInfo) video as {"videoPath": ...}. */
    public static JSONObject getCallbackVideosJsonObject(Object videoInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (videoInfo instanceof VideoInfo) {
            json.put("videoPath", ((VideoInfo) videoInfo).videoPath);
        } else if (videoInfo instanceof VideoRecordOrEditInfo) {
            json.put("videoPath", ((VideoRecordOrEditInfo) videoInfo).videoPath);
        }
        return json;
    }
}
