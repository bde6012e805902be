/*
 * Builds timeline thumbnails and basic metadata for one or more editor video assets.
 * fetchMultipleVideosThumbnailList moves to a background thread and calls
 * fetchOnVideoThumbnailList once per asset. Each call reads duration and size through
 * getVideoMetaInfo, picks whole-second sample times with getTimesList, and asks a TXVideoEditer
 * for bitmaps. The asynchronous per-video results are merged into one shared synchronized list,
 * and an atomic counter decides when every video has answered. getVideosInfo is a separate path
 * that reads only durations through MediaMetadataRetriever.
 */
package ctrip.base.ui.videoeditorv2.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorClipDataModel;
import ctrip.base.ui.videoeditorv2.model.FrameItem;
import ctrip.base.ui.videoeditorv2.player.EditorPlayerVideoMetaInfo;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FetchVideoInfoUtil {

    /**
     * Spacing in milliseconds between thumbnails; the methods below hard-code the same 1000 ms
     * step rather than reading this constant.
     */
    public static final long FRAME_INTERVAL = 1000l;

    /**
     * 获取主工程界面需要的缩略图
     *
     * @param assetItems
     */
    public static void fetchMultipleVideosThumbnailList(final boolean isNeedCut,
                                                        final int bitmapWidth,
                                                        final List<CTMultipleVideoEditorAssetItem> assetItems,
                                                        final VideosThumbnailListCallback callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Shared by every per-video callback, because those callbacks can arrive on other
                // threads and in any order.
                final AtomicInteger count = new AtomicInteger(0);
                final int videoCount = assetItems.size();
                // Frames are appended in the order the videos finish, not in list order. With an
                // empty asset list the loop never runs, so callback is never invoked.
                final List<FrameItem> allFrames = Collections.synchronizedList(new ArrayList<FrameItem>());
                for (int i = 0; i < videoCount; i++) {
                    final CTMultipleVideoEditorAssetItem item = assetItems.get(i);
                    fetchOnVideoThumbnailList(isNeedCut, bitmapWidth, item, new FetchOnVideoThumbnailListCallback() {
                        @Override
                        public void callback(List<FrameItem> frameItemsList) {
                            // 失败的视频回调 null，仍需计数
                            if (frameItemsList != null) {
                                allFrames.addAll(frameItemsList);
                            }
                            LogUtil.d("callback1111");
                            // Only the call that brings the count up to videoCount sees true. The
                            // merged list is therefore delivered exactly once, after the last
                            // video answers, whether it succeeded or not.
                            if (callback != null && isAllFetch(count, videoCount)) {
                                callback.callback(allFrames);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Increments the counter and reports whether this was the last expected answer. For example,
     * with three videos, the third call gets 3 and returns true.
     */
    private synchronized static boolean isAllFetch(AtomicInteger count, int videoCount) {
        int countNum = count.incrementAndGet();
        if (videoCount <= countNum)  return true;
        else return false;
    }

    /**
     * 获取单视频缩略图
     * 单视频的话，如果有截断可以选择只要截断的部分
     *
     * @param isNeedCut
     * @param imageHeight
     * @param item
     * @return
     */
    public static int fetchOnVideoThumbnailList(boolean isNeedCut, int imageHeight, final CTMultipleVideoEditorAssetItem item, final FetchOnVideoThumbnailListCallback callback) {
        final String videoPath = item.getAssetPath();
        // 拿视频视频的信息
        final EditorPlayerVideoMetaInfo videoInfo = FetchVideoInfoUtil.getVideoMetaInfo(item.getAssetPath());
        // Deleted, pathless or unreadable assets answer synchronously with null and return 0. The
        // multi-video counter still advances for them.
        if (item.innerAttribute().isDeleted || TextUtils.isEmpty(videoPath) || videoInfo == null) {
            if (callback != null) callback.callback(null);
            return 0;
        }

        // Integer height/width ratio applied to imageHeight. For example, a 1920x1080 video with
        // imageHeight 100 gives 1080*100/1920 = 56.
        final int thumbnailWidth = videoInfo.height * imageHeight / videoInfo.width;
        long videoLengthMs = videoInfo.videoLength;
        long startTimeMs = 0;
        // Stores the probed duration on the asset as a side effect, even when only a clipped range
        // is sampled.
        item.innerAttribute().videoLength = videoInfo.videoLength;
        CTMultipleVideoEditorClipDataModel clipData = item.getClipData();
        // With a cut, sampling is bounded by the clip's start and end times instead of 0 and the
        // full duration.
        if (isNeedCut && clipData != null && clipData.hasCutTime()) {
            startTimeMs = clipData.getStartTime();
            videoLengthMs = clipData.getEndTime();
        }
        final long finalStartTime = startTimeMs;
        final long finalEndTime = videoLengthMs;

        List<Long> timesList = getTimesList(startTimeMs, videoLengthMs);
        // Each call creates its own editor; it is released inside the listener once the last frame
        // arrives.
        final TXVideoEditer txMediaEditor = new TXVideoEditer(FoundationContextHolder.getContext());
        txMediaEditor.setVideoPath(videoPath);
        txMediaEditor.setRenderRotation(0);
        final List<FrameItem> frameItems = Collections.synchronizedList(new ArrayList<FrameItem>());
        final List<Long> finalTimesList = timesList;
        txMediaEditor.getThumbnail(timesList, imageHeight, thumbnailWidth, true, new TXVideoEditer.TXThumbnailListener() {
            // Guards against the last-index branch running twice if the SDK reports further
            // thumbnails after the final one.
            private volatile boolean hasCallback = false;
            @Override
            public void onThumbnail(int index, long timeMs, Bitmap bmp) {
                // 切图如果不是整秒，需要把首帧时间戳设置为传入参数的实际值
                // 注意：当传入的值这小于一帧的间隔的时候，首帧的起点是0，而不是按照timeMs的值加入。
                FrameItem frameItem = new FrameItem();
                frameItem.bitmap = bmp;
                frameItem.videoTime = timeMs;
                frameItem.showType = 0;
                frameItem.timeRange = 1;
                // The first frame may cover only part of a second. For example, a start of 2300 ms
                // gives an offset of 300 and a timeRange of 0.7 with showType 1.
                if (index == 0) {
                    long timeOffset = finalStartTime % 1000l;
                    if (timeOffset > 1) {
                        // 如果不是整秒，截取一部分的比例
                        frameItem.timeRange = (double)(1000l - timeOffset) / 1000;
                        frameItem.showType = 1;
                    }
                }
                frameItems.add(frameItem);
                LogUtil.d("callback1111_timeMs" + frameItem.videoTime);
                // Uses index, not a count of received frames, to detect the final thumbnail.
                if (!hasCallback && callback != null && (index >= finalTimesList.size() - 1)) {
                    hasCallback = true;
                    txMediaEditor.release();
                    LogUtil.d("callback1111_2");
                    // 类似首帧，最后一帧也需要截断
                    long timeOffset = finalEndTime - timeMs;
                    if (timeOffset > 0) {
                        frameItem.timeRange = (double)timeOffset / 1000;
                        frameItem.showType = 2;
                    }
                    callback.callback(frameItems);
                }
            }
        });
        // 主线程不能引用 frameItems
        return timesList.size();
    }

    /**
     * 构建需要截取的时间点
     *
     * @param startTimeMs
     * @param endTimeMs
     * @return
     */
    private static List<Long> getTimesList(long startTimeMs, long endTimeMs) {
        // Splits the start into whole seconds and a remainder. Only the remainder decides how the
        // first sample time is chosen.
        long timeOffset = startTimeMs % 1000l;
        long startTimeSeconds = startTimeMs / 1000;
        long startSecondTime = startTimeSeconds * 1000l;
        List<Long> timesList = new ArrayList<>();
        // 构建的第一帧时间根据首尾是否整秒而有所不同
        if (timeOffset > 0l) {
            long firstTime = startSecondTime;
            // Clamped so the first sample time is never negative.
            timesList.add(firstTime <= 0l ? 0l : firstTime);
        } else {
            timesList.add(startSecondTime);
        }
        long nextTime = startSecondTime + 1000l;
        // Samples strictly before endTimeMs in 1000 ms steps. For example, a start of 0 and an end
        // of 3500 give [0, 1000, 2000, 3000].
        while(nextTime < endTimeMs) {
            timesList.add(nextTime);
            nextTime += 1000l;
        }

        return timesList;
    }

    /**
     * 腾讯SDK提供的读取视频信息的方法
     *
     * @param videoPath 视频路径
     * @return 视频信息
     */
    public static EditorPlayerVideoMetaInfo getVideoMetaInfo(String videoPath) {
        // Returns null for an empty path or when the SDK reader returns no info; callers treat
        // null as an unreadable video.
        if (TextUtils.isEmpty(videoPath)) return null;
        TXVideoEditConstants.TXVideoInfo txVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        if (txVideoInfo == null) return null;
        EditorPlayerVideoMetaInfo videoMetaInfo = new EditorPlayerVideoMetaInfo();
        videoMetaInfo.videoPath = videoPath;
        videoMetaInfo.videoLength = txVideoInfo.duration;
        videoMetaInfo.width = txVideoInfo.width;
        videoMetaInfo.height = txVideoInfo.height;
        return videoMetaInfo;
    }

    /**
     * get meta information of video list
     *
     * @param assetsList
     * @return
     */
    public static List<EditorPlayerVideoMetaInfo> getVideosInfo(List<CTMultipleVideoEditorAssetItem> assetsList) {
        if (assetsList == null) {
            return null;
        }
        List<EditorPlayerVideoMetaInfo> videoMetaInfoList = new ArrayList<>();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // One retriever is reused for every asset. Each setDataSource call replaces the previous
        // source.
        for (CTMultipleVideoEditorAssetItem asset : assetsList) {
            EditorPlayerVideoMetaInfo videoMetaInfo = new EditorPlayerVideoMetaInfo();
            videoMetaInfo.videoPath = asset.getAssetPath();
            try {
                mediaMetadataRetriever.setDataSource(videoMetaInfo.videoPath);
                videoMetaInfo.videoLength = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoMetaInfoList.add(videoMetaInfo);
        }
        // Release errors are swallowed so the collected list is still returned.
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
        }

        return videoMetaInfoList;
    }

    /**
     * Receives null when the video was skipped; otherwise it receives that video's frames.
     */
    public interface FetchOnVideoThumbnailListCallback {
        void callback(List<FrameItem>FrameItems);
    }

    /**
     * 视频多视频加载图片回调
     */
    public interface VideosThumbnailListCallback {
        void callback(List<FrameItem> FrameItems);
    }
}
