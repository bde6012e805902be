/*
 * Uploads lists of images, audio clips or videos to an upload service, either one file after
 * another or all at once, and reports each file's outcome and then the whole batch to a callback
 * the caller supplies. Each public entry point converts its option objects into
 * InternalUploadOption records and passes them to internalUploadFileList, which starts the chain.
 * In that chain, uploadImageFile fetches a token, internalUploadImageFile may compress an image
 * and reads the bytes, and uploadImage posts them, resuming from a server offset after a 206
 * reply. InternalUploadListener collects the results in mInternalResultList inside UiHandler
 * runnables and, in sequential mode, starts the next file. Starting another batch replaces the
 * callback and clears the results of any batch still in flight, and cleanUp removes the temporary
 * thumbnails afterwards.
 */
package ctrip.business.pic.picupload;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.ProgressRequestListener;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The callback, the cancel flag, the result list and the upload tags belong to each instance. The
 * HTTP clients, the host variant, the temp folder and the client id are static and shared by every
 * instance.
 */
public class CtripFileUploader {
    /**
     * Settings for one video. uploadVideoFileList copies every field into an InternalUploadOption
     * marked FileType.VIDEO.
     */
    public static class VideoUploadOption {
        public String biztype;
        public String channel;
        public String ext;
        public String filePath;
        /**
         * When true, the upload uses the v3 video path and the /v1-compatible actions, sends an
         * Authorization header, and reads the result URL from preview_url instead of url.
         */
        public boolean isAuthorization;
        public boolean isPublic;
        /**
         * For videos this is sent as the Content-Type header and as the body type of the upload.
         * When it is null, no Content-Type header is added.
         */
        public MediaType mediaType;
        public String source;
    }

    /**
     * Settings for one picture. There is no mediaType field because the actual MIME type is read
     * from the file header during upload.
     */
    public static class ImageUploadOption {
        public String biztype;
        public String channel;
        public String ext;
        public boolean isNeedOriginalImage;
        public boolean isPublic;
        /**
         * Target size in bytes passed to the compressor. The constructor overwrites this initial
         * value with 700 KB (716800) on Wi-Fi and 200 KB (204800) on other networks.
         */
        public int maxSize = 200 * 1024;
        public boolean needExif;
        public boolean needRotate = true;
        public String filePath;
        public String source;
        public String urlSuffix;

        /**
         * The network type is read once at construction, so an option built on Wi-Fi keeps the
         * larger limit even if the network changes before the upload starts.
         */
        public ImageUploadOption() {
            if ("WIFI".equals(NetworkStateUtil.getNetworkTypeInfo())) {
                maxSize = 700 * 1024;
            } else {
                maxSize = 200 * 1024;
            }
        }
    }

    /**
     * Settings for one audio file. Only these four fields reach the upload, so audio never takes
     * the authorization path and its log fields for source, ext and biztype are null.
     */
    public static class FileUploadOption {
        public String channel;
        public String filePath;
        public boolean isPublic;
        public MediaType mediaType;
    }

    /**
     * The common per-file record produced by all three entry points. It also holds state that is
     * written during the upload and read back by the logging code: r_path, startTime, actualSize,
     * tokenRetryTimes, and mediaType for images.
     */
    static class InternalUploadOption {
        String channel;
        String filePath;
        boolean isNeedOriginalImage;
        boolean isPublic;
        /**
         * Path of the file that was actually read for upload. It is the thumbnail when compression
         * produced one, otherwise filePath, and it stays null until internalUploadImageFile runs.
         */
        String r_path;
        boolean needExif;
        boolean needRotate;
        int maxSize = 200 * 1024;
        FileType fileType;
        MediaType mediaType;
        /**
         * Stamped just before the POST rather than at batch start. Per-file durations are measured
         * from this value, and the batch duration uses the first option's value.
         */
        long startTime;
        /**
         * Size of the bytes read, in KB (bytes / 1024.0). It stays 0 until the file is read, and
         * any value below 1 makes the logging code fall back to file lengths on disk.
         */
        double actualSize;
        /**
         * Counts token request retries for this file. It is compared against
         * DEFAULT_TOKEN_RETRY_TIMES, so a failed token fetch is retried once before the file is
         * reported as failed.
         */
        int tokenRetryTimes = 0;
        String source, ext, biztype;
        boolean isAuthorization;
        /**
         * Extra log fields merged last in getLogBaseMap, so they override the base keys. Only
         * video options receive a map, and it starts empty.
         */
        Map logExtMap;
        String urlSuffix;

        private InternalUploadOption() {
        }
    }

    /**
     * Describes one HTTP upload attempt. content holds the whole file, while offset and byteCount
     * select the slice that is actually sent; they change when a 206 reply leads to a resumed
     * attempt.
     */
    static class InternalUploadConf {
        String channel;
        byte[] content;
        /**
         * Number of bytes to send starting at offset. It equals content.length on the first
         * attempt and content.length minus the server offset on a resumed one.
         */
        long byteCount;
        MediaType mediaType;
        String token;
        /**
         * Query-string value "1" or "0", built from the option's boolean isPublic.
         */
        String isPublic;
        int offset;
        boolean isAuthorization;
        Map logExtMap;
        String urlSuffix;
        /**
         * Offset replies recorded for this file. The same conf is passed to every resumed
         * attempt, so the entries accumulate across them.
         */
        ArrayList<String> retryFlags = new ArrayList<String>();

        private InternalUploadConf() {
        }
    }

    /**
     * Batch-wide settings. isConcurrent starts every file at once instead of chaining them, and
     * the ubtMap entries are copied into the batch-start, per-file and completion metrics.
     */
    public static class ExtraConfig {
        public boolean isConcurrent;
        public HashMap<String, String> ubtMap;
    }

    /**
     * Per-file outcome passed to the caller. For a failure, only localFilePath, the empty remote
     * fields, uploadResult false and, when the option exists, erroReason are filled.
     */
    public static class UploadResultInfo {
        public boolean uploadResult;
        public String remoteFilePath;
        public String localFilePath;
        public String remoteFileName;
        public String erroReason;
        // for video //
        public int bitrate;
        public String codec;
        public double duration;
        public int width, height;
        public double fps;
        /**
         * The full parsed server reply. Marking it transient keeps it out of Java serialization of
         * this object.
         */
        public transient JSONObject resultJSONObject;
    }

    private final String TAG = "CtripFileUploader";

    /**
     * process runs once for each finished file, in completion order. complete runs once with the
     * shared result list after every file has reported, or with null when the input list is null
     * or empty.
     */
    public interface UploadFileListCallBack {
        void process(UploadResultInfo info);

        void complete(ArrayList<UploadResultInfo> resultList);
    }

    /**
     * Callers that implement this subinterface also receive per-request progress. d and total are
     * the bytes written and the content length reported by the HTTP layer.
     */
    public interface UploadFileListProgressCallBack extends UploadFileListCallBack {
        void uploadFileProgress(UploadResultInfo uploadResultInfo, long d, long total);
    }

    /**
     * Folder that holds compressed thumbnails named thumbnail_<original file name>. cleanUp
     * deletes the whole folder.
     */
    private static String TEMP_FOLDER = CCFileStorageManagerUtil.getTempMediaPath() + "pickertemp_upload";
    /**
     * 120 s as declared, lowered to 30 s by the instance initializer on any network other than 2G.
     * It applies to token requests, offset requests and non-video uploads.
     */
    private int DEFAULT_TIMEOUT = 120 * 1000;
    /**
     * Upper bound on entries in retryFlags while handling 206 resume replies for a single file.
     */
    private final int DEFAULT_RETRY_TIMES = 3;
    private final int DEFAULT_TOKEN_RETRY_TIMES = 1;
    /**
     * Read once when the class loads and sent as the clientid parameter of every token request.
     */
    private static String clientId = ClientID.getClientID();

    /**
     * Uploads and offset queries go through mUploadClient and token requests through mTokenClient.
     * Only upload requests are tagged for cancelAll.
     */
    private static CtripHTTPClientV2 mUploadClient = CtripHTTPClientV2.getInstance();
    private static CtripHTTPClientV2 mTokenClient = CtripHTTPClientV2.getInstance();

    /**
     * Set by cancelAll and cleared when a new batch starts. The HTTP callbacks and the listener
     * check it, so replies that arrive after cancelling produce no results.
     */
    private boolean mCancelled = false;
    /**
     * Tags returned by asyncPostWithMediaContent, kept so that cancelAll can cancel uploads still
     * in flight. They accumulate across files and resumed attempts until cancelAll clears them.
     */
    private ArrayList<String> mUploadTags = new ArrayList<String>();
    /**
     * Each entry-point call replaces this field, and the listener reads it when a result arrives,
     * so results from an earlier batch go to the newest callback.
     */
    private UploadFileListCallBack mCallBack;

    private static String HOST_URL_B = "https://upload-b.example";
    private static String HOST_URL_A = "https://upload-a.example";

    /**
     * Host variant loaded on first use. "B" selects HOST_URL_B and any other value selects
     * HOST_URL_A; the value is also logged as hostAB.
     */
    private static String mUploadHostABTest = "";

    /**
     * Holds results in completion order, not input order. The list reaching the same size as the
     * option list is the only signal that the batch is finished.
     */
    private ArrayList<UploadResultInfo> mInternalResultList = new ArrayList<UploadResultInfo>();

    private boolean isUploading = false;

    { // InstanceInitializer
        // The timeout is chosen once per instance, from the network type at construction time.
        if (!"2G".equals(NetworkStateUtil.getNetworkTypeInfo())) {
            DEFAULT_TIMEOUT = 30 * 1000;
        }
        // Loads the host variant before any URL is built. Because the field is static and skipped
        // once it is non-empty, preferences are read only once per process.
        getUploadHostABResult(FoundationContextHolder.getContext());
    }

    /**
     * @param fileType 文件类型
     * @param isAuthor 用以区分视频v1、v3接口
     * @return 上传接口地址
     */
    private static String getUrl(FileType fileType, boolean isAuthor) {
        // The FAT and UAT environments always use their fixed hosts. Every other environment uses
        // the A/B host chosen at startup.
        Env.eNetworkEnvType networkEnvType = Env.getNetworkEnvType();
        String hostURL = HOST_URL_A;
        if ("B".equals(mUploadHostABTest)) {
            hostURL = HOST_URL_B;
        }
        if (fileType == FileType.IMAGE) {
            switch (networkEnvType) {
                case FAT:
                    return "https://image-upload-fat.example/image/v1/api/";
                case UAT:
                    return "https://image-upload-uat.example/image/v1/api/";
                default:
                    return hostURL + "/image/v1/api/";
            }
        } else if (fileType == FileType.AUDIO) {
            switch (networkEnvType) {
                case FAT:
                    return "https://voice-upload-fat.example/voice/v1/api/";
                case UAT:
                    return "https://voice-upload-uat.example/voice/v1/api/";
                default:
                    return hostURL + "/voice/v1/api/";
            }
        } else if (fileType == FileType.VIDEO) {
            // Authorized video uploads go to v3 and all other videos to v1; images and audio
            // always use v1.
            String v = isAuthor ? "v3" : "v1";
            switch (networkEnvType) {
                case FAT:
                    return "https://video-upload-fat.example/video/" + v + "/api/";
                case UAT:
                    return "https://video-upload-uat.example/video/" + v + "/api/";
                default:
                    return hostURL + "/video/" + v + "/api/";
            }
        }
        // Reached only when fileType is null, because the three enum values are all handled above.
        return "";
    }

    /**
     * 视频上传接口
     */
    public void uploadVideoFileList(ArrayList<VideoUploadOption> videoList, ExtraConfig conf, UploadFileListCallBack callBack) {
        // The callback is stored before the input is checked, so an empty or null list still
        // receives complete(null).
        mCallBack = callBack;
        if (videoList == null || videoList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        } else {
            ArrayList<InternalUploadOption> optionList = new ArrayList<InternalUploadOption>();
            for (VideoUploadOption option : videoList) {
                // Null entries are skipped, so the batch completes after as many results as there
                // were non-null options.
                if (option != null) {
                    InternalUploadOption internalUploadOption = new InternalUploadOption();
                    internalUploadOption.filePath = option.filePath;
                    internalUploadOption.channel = option.channel;
                    internalUploadOption.isPublic = option.isPublic;
                    internalUploadOption.mediaType = option.mediaType;
                    internalUploadOption.fileType = FileType.VIDEO;
                    internalUploadOption.isAuthorization = option.isAuthorization;
                    // Video options get an empty logExtMap. getLogBaseMap merges it into the log
                    // fields, and uploadImage passes it to getAuthorization.
                    internalUploadOption.logExtMap = new HashMap();
                    internalUploadOption.source = option.source;
                    internalUploadOption.ext = option.ext;
                    internalUploadOption.biztype = option.biztype;
                    optionList.add(internalUploadOption);
                }
            }
            // A missing config means sequential upload with no extra log fields.
            if (conf == null) {
                conf = new ExtraConfig();
            }
            internalUploadFileList(optionList, conf);
        }
    }

    /**
     * 音频上传接口
     */
    public void uploadAudioFileList(ArrayList<FileUploadOption> fileList, ExtraConfig conf, UploadFileListCallBack callBack) {
        // Audio options carry no source, ext, biztype, isAuthorization or logExtMap, so the
        // default values of those fields apply.
        mCallBack = callBack;
        if (fileList == null || fileList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        } else {
            ArrayList<InternalUploadOption> optionList = new ArrayList<InternalUploadOption>();
            for (FileUploadOption option : fileList) {
                if (option != null) {
                    InternalUploadOption internalUploadOption = new InternalUploadOption();
                    internalUploadOption.filePath = option.filePath;
                    internalUploadOption.channel = option.channel;
                    internalUploadOption.isPublic = option.isPublic;
                    internalUploadOption.mediaType = option.mediaType;
                    internalUploadOption.fileType = FileType.AUDIO;
                    optionList.add(internalUploadOption);
                }
            }
            if (conf == null) {
                conf = new ExtraConfig();
            }
            internalUploadFileList(optionList, conf);
        }
    }

    /**
     * 图片上传接口
     */
    public void uploadImageFileList(List<ImageUploadOption> photoList, ExtraConfig conf, UploadFileListCallBack callBack) {
        mCallBack = callBack;
        if (photoList == null || photoList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        } else {
            ArrayList<InternalUploadOption> optionList = new ArrayList<InternalUploadOption>();
            for (ImageUploadOption option : photoList) {
                if (option != null) {
                    InternalUploadOption internalUploadOption = new InternalUploadOption();
                    internalUploadOption.filePath = option.filePath;
                    internalUploadOption.needRotate = option.needRotate;
                    internalUploadOption.channel = option.channel;
                    internalUploadOption.isPublic = option.isPublic;
                    // On 2G the caller's maxSize is ignored and the internal default of 204800
                    // bytes is kept. On other networks a non-positive maxSize also falls back to
                    // 204800. For example, 0 on 4G gives 204800, while 716800 on Wi-Fi stays
                    // 716800.
                    if (!"2G".equals(NetworkStateUtil.getNetworkTypeInfo())) {
                        internalUploadOption.maxSize = option.maxSize > 0 ? option.maxSize : 200 * 1024;
                    }
                    internalUploadOption.needExif = option.needExif;
                    internalUploadOption.isNeedOriginalImage = option.isNeedOriginalImage;
                    internalUploadOption.fileType = FileType.IMAGE;
                    internalUploadOption.source = option.source;
                    internalUploadOption.ext = option.ext;
                    internalUploadOption.biztype = option.biztype;
                    internalUploadOption.urlSuffix = option.urlSuffix;
                    optionList.add(internalUploadOption);
                }
            }
            if (conf == null) {
                conf = new ExtraConfig();
            }
            internalUploadFileList(optionList, conf);
        }

    }

    /**
     * 资源上传之后，无论成功or失败，都需要调用清理方法去清理缓存。
     */
    public void cleanUp() {
        // The folder is static, so this deletes thumbnails left by every instance, including those
        // of a batch still running.
        if (new File(TEMP_FOLDER).exists()) {
            FileUtil.deleteFolderAndFile(new File(TEMP_FOLDER));
        }
    }

    private void internalUploadFileList(ArrayList<InternalUploadOption> optionList, ExtraConfig conf) {
        if (isUploading) {

        }
        if (optionList.isEmpty()) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }
        // Clears earlier results and the cancel flag before the first upload starts, so a new
        // batch can run after cancelAll.
        setUploadingStatus(true);
        resetCancelledFlag();
        // Concurrent mode starts every file now, and the listener only counts the results.
        // Sequential mode starts index 0, and the listener starts index + 1 after each result.
        if (conf.isConcurrent) {
            for (int i = 0; i < optionList.size(); i++) {
                uploadImageFile(false, optionList, conf, getInternalUploadCallBack(), i);
            }
        } else {
            uploadImageFile(false, optionList, conf, getInternalUploadCallBack(), 0);
        }
        // The batch-start metric is logged after the uploads have been started. It contains the
        // caller's ubtMap plus img_count and the first option's base fields.
        HashMap hashMap = new HashMap();
        if (conf.ubtMap != null) {
            for (Map.Entry<String, String> entry : conf.ubtMap.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        hashMap.put("img_count", String.valueOf(optionList.size()));
        // The first option's base fields override any ubtMap keys with the same names because they
        // are added last.
        Map logBaseMap = getLogBaseMap(optionList.get(0));
        hashMap.putAll(logBaseMap);
        UBTLogUtil.logMetric("o_img_upload", 0.0, hashMap);
    }

    /**
     * Per-file events raised by the upload chain. index is the file's position in list, and it is
     * used to find the option and, in sequential mode, the next one.
     */
    interface InternalUploadCallBack {
        void internalUploadSucceed(ArrayList<InternalUploadOption> list, ExtraConfig conf, UploadResultInfo resultInfo, int index);

        void internalUploadFailed(Response errorResponse, Exception error, ArrayList<InternalUploadOption> list, ExtraConfig conf, int index);

        void internalUploadProgress(ArrayList<InternalUploadOption> list, long d, long total, int index);
    }

    /**
     * A new listener is created for each call. It holds no state of its own and works only on the
     * uploader's fields.
     */
    private InternalUploadCallBack getInternalUploadCallBack() {
        return new InternalUploadListener();
    }

    class InternalUploadListener implements InternalUploadCallBack {

        @Override
        public void internalUploadSucceed(final ArrayList<InternalUploadOption> optionList, final ExtraConfig conf, final UploadResultInfo internalResultInfo, final int index) {
            // Without a callback, or after cancellation, nothing is posted: no result is added,
            // complete is not called and no next file starts.
            if (mCallBack != null && !mCancelled) {
                // Posted through UiHandler, so the result bookkeeping, the caller callbacks and
                // the start of the next file all run inside the posted runnable rather than in the
                // network callback.
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UploadResultInfo resultInfo = new UploadResultInfo();
                        // A new result object is built so that only selected fields of the
                        // internal info reach the caller, together with the local path taken from
                        // the option.
                        resultInfo.localFilePath = optionList.get(index).filePath;
                        resultInfo.remoteFilePath = internalResultInfo.remoteFilePath;
                        resultInfo.remoteFileName = internalResultInfo.remoteFileName;
                        resultInfo.bitrate = internalResultInfo.bitrate;
                        resultInfo.codec = internalResultInfo.codec;
                        resultInfo.width = internalResultInfo.width;
                        resultInfo.height = internalResultInfo.height;
                        resultInfo.duration = internalResultInfo.duration;
                        resultInfo.fps = internalResultInfo.fps;
                        resultInfo.resultJSONObject = internalResultInfo.resultJSONObject;
                        resultInfo.uploadResult = true;
                        mCallBack.process(resultInfo);

                        HashMap hashMap = new HashMap();

                        // caculate duration //
                        double duration = (System.currentTimeMillis() - optionList.get(index).startTime) / 1000.0;
                        InternalUploadOption uploadOption = optionList.get(index);
                        if (conf.ubtMap != null) {
                            for (Map.Entry<String, String> entry : conf.ubtMap.entrySet()) {
                                hashMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // duration is the number of seconds since this file's POST began; for
                        // example, 2500 ms gives 2.5. The per-file success metric is skipped when
                        // duration is not positive.
                        if (duration > 0 && uploadOption != null) {
                            hashMap.put("duration", String.valueOf(duration));
                            String interResultStr = "";
                            if (resultInfo.resultJSONObject != null) {
                                interResultStr = resultInfo.resultJSONObject.toString();
                            }
                            hashMap.put("r_fileContent", interResultStr);
                            hashMap.putAll(getLogBaseMap(uploadOption));

                            UBTLogUtil.logMetric("o_single_img_upload_ok", 0.0, hashMap);

                        }

                        mInternalResultList.add(resultInfo);

                        // The batch ends when the number of collected results, successes and
                        // failures together, equals the option count. For example, with 3 options
                        // the batch finishes on the third result, whichever file produced it.
                        if (mInternalResultList.size() == optionList.size()) {
                            // The list handed to complete is the shared field, which
                            // setUploadingStatus(false) clears right afterwards. A caller that
                            // needs the results later has to copy them inside complete.
                            mCallBack.complete(mInternalResultList);
                            // Batch duration is measured from the first option's startTime, which
                            // marks the start of that file's POST rather than the start of the
                            // batch.
                            long duration_completeEventTrace = System.currentTimeMillis() - optionList.get(0).startTime;
                            addCompleteLog(mInternalResultList, uploadOption, duration_completeEventTrace / 1000.0, conf);
                            setUploadingStatus(false);
                        } else {
                            // Only sequential mode chains to the next file, because in concurrent
                            // mode internalUploadFileList already started every file.
                            if (!conf.isConcurrent && !mCancelled) {
                                uploadImageFile(false, optionList, conf, getInternalUploadCallBack(), index + 1);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void internalUploadFailed(final Response errorResponse, final Exception error, final ArrayList<InternalUploadOption> optionList, final ExtraConfig conf, final int index) {
            // Same drop rule as for success: after cancellation, or without a callback, the
            // failure is not counted.
            if (mCallBack != null && !mCancelled) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure results carry empty remote fields and uploadResult false.
                        // erroReason is set further down, and only when the option is non-null.
                        UploadResultInfo resultInfo = new UploadResultInfo();
                        resultInfo.localFilePath = optionList.get(index).filePath;
                        resultInfo.remoteFilePath = "";
                        resultInfo.remoteFileName = "";
                        resultInfo.uploadResult = false;
                        mCallBack.process(resultInfo);

                        Map hashMap = new HashMap();
                        InternalUploadOption option = optionList.get(index);
                        if (option != null) {
                            hashMap.put("BU", option.channel);
                            hashMap.put("size", String.valueOf(option.actualSize));
                            hashMap.put("img", option.filePath);
                            hashMap.put("r_path", option.r_path);
                            hashMap.put("isNeedOriginalImage", "" + option.isNeedOriginalImage);

                            // fail_reason combines the HTTP code, when there is a response, with
                            // the exception details, when there is an exception. For example, a
                            // bad status with no exception yields "FailReason : 500".
                            StringBuilder fail_reason = new StringBuilder();
                            fail_reason.append("FailReason : ");
                            if (errorResponse != null) {
                                fail_reason.append(errorResponse.code());
                            }
                            if (error != null) {
                                fail_reason.append(" e_Message " + error.getMessage());
                                fail_reason.append(" e_Cause ");
                                fail_reason.append(error.getCause());
                                fail_reason.append(" e_Class " + error.getClass());
                                // An SOAIOExceptionV2 may carry a response object, and that
                                // response is logged as its own field.
                                if (error instanceof SOAIOExceptionV2) {
                                    if (((SOAIOExceptionV2) error).response != null) {
                                        hashMap.put("e_response", ((SOAIOExceptionV2) error).response.toString());
                                    }
                                }
                                String stackTrace = ThreadUtils.getStackTraceString(error.getStackTrace());
                                hashMap.put("e_StackTrace", stackTrace);
                            }
                            if (conf.ubtMap != null) {
                                for (Map.Entry<String, String> entry : conf.ubtMap.entrySet()) {
                                    hashMap.put(entry.getKey(), entry.getValue());
                                }
                            }

                            // An actualSize below 1 means the file was never read or is under 1
                            // KB, so both on-disk lengths are logged as "origin && target". A null
                            // r_path makes new File throw, and the exception message is logged
                            // instead.
                            if (option.actualSize < 1) {
                                // get the original image file length //
                                try {
                                    long originSize = new File(option.filePath).length();
                                    long targetSize = new File(option.r_path).length();
                                    hashMap.put("file_length", originSize + " && " + targetSize);
                                } catch (Throwable e) {
                                    hashMap.put("file_length", e.getMessage());
                                }
                            }

                            hashMap.put("fail_reason", fail_reason.toString());
                            Map logBaseMap = CtripFileUploader.this.getLogBaseMap(option);
                            hashMap.putAll(logBaseMap);
                            UBTLogUtil.logMetric("o_single_img_upload_fail", 0.0F, hashMap);
                            resultInfo.erroReason = fail_reason.toString();
                        }

                        // Failures count toward completion exactly like successes, so one bad file
                        // does not stall the batch.
                        mInternalResultList.add(resultInfo);
                        if (mInternalResultList.size() == optionList.size()) {
                            mCallBack.complete(mInternalResultList);
                            long duration_completeEventTrace = System.currentTimeMillis() - optionList.get(0).startTime;
                            addCompleteLog(mInternalResultList, option, duration_completeEventTrace / 1000.0, conf);
                            setUploadingStatus(false);
                        } else {
                            // In sequential mode a failed file still moves the chain on to the
                            // next file.
                            if (!conf.isConcurrent && !mCancelled) {
                                uploadImageFile(false, optionList, conf, getInternalUploadCallBack(), index + 1);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void internalUploadProgress(final ArrayList<InternalUploadOption> optionList, final long d, final long total, final int index) {
            // Progress is delivered only to callers that implement UploadFileListProgressCallBack;
            // plain callbacks receive no progress.
            if (mCallBack instanceof UploadFileListProgressCallBack) {
                final UploadFileListProgressCallBack callback = (UploadFileListProgressCallBack) mCallBack;
                if (!mCancelled) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            UploadResultInfo uploadResultInfo = new UploadResultInfo();
                            uploadResultInfo.localFilePath = optionList.get(index).filePath;
                            uploadResultInfo.remoteFilePath = "";
                            uploadResultInfo.remoteFileName = "";
                            // uploadResult false and the empty remote fields mark this as an
                            // in-flight report, not a final result.
                            uploadResultInfo.uploadResult = false;

                            callback.uploadFileProgress(uploadResultInfo, d, total);
                        }
                    });
                }
            }
        }

    }

    /**
     * isRetry is true only for the token retry. The retry skips the per-file start metric, so each
     * file is logged as started once.
     */
    private void uploadImageFile(final boolean isRetry, final ArrayList<InternalUploadOption> optionList, final ExtraConfig conf, final InternalUploadCallBack callback, final int index) {
        HashMap hashMap = new HashMap();
        InternalUploadOption uploadOption = optionList.get(index);
        if (uploadOption != null && !isRetry) {
            // logger single image uploading //
            if (conf.ubtMap != null) {
                for (Map.Entry<String, String> entry : conf.ubtMap.entrySet()) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Map logBaseMap = getLogBaseMap(uploadOption);
            hashMap.putAll(logBaseMap);
            UBTLogUtil.logMetric("o_single_img_upload", 0.0, hashMap);
        }
        final InternalUploadOption option = optionList.get(index);
        // Every file, including each file in concurrent mode, fetches its own token before its
        // bytes are posted.
        getToken(option.fileType, uploadOption, new InternalCallBack() {

            @Override
            public void succeed(String responseStr, int resultCode) {
                if (!mCancelled) {
                    // The token is the raw body of the token reply. The HTTP status passed in as
                    // resultCode is not used here.
                    internalUploadImageFile(optionList, conf, new String(responseStr), callback, index);
                    LogUtil.d(TAG, "getToken success");
                }
            }

            @Override
            public void failed(Response errorResponse, Exception error) {
                // With DEFAULT_TOKEN_RETRY_TIMES equal to 1, the first failure triggers a retry
                // and the next failure reports the file as failed.
                if (option.tokenRetryTimes < DEFAULT_TOKEN_RETRY_TIMES) {
                    option.tokenRetryTimes += 1;
                    uploadImageFile(true, optionList, conf, callback, index);
                    LogUtil.d(TAG, "getToken retry:" + option.tokenRetryTimes);
                    return;
                }
                if (error != null) {
                    error.printStackTrace();
                }
                LogUtil.d(TAG, "getToken failed");
                // The failure goes to the listener, which records it and moves on according to the
                // batch mode.
                if (callback != null && !mCancelled) {
                    callback.internalUploadFailed(errorResponse, error, optionList, conf, index);
                }
            }
        });
    }

    private void internalUploadImageFile(final ArrayList<InternalUploadOption> optionList, final ExtraConfig conf, final String token, final InternalUploadCallBack callback, final int index) {
        // 按需压缩图片，读取文件内容后上传 //
        MediaType mediaType = null;
        String imageFile = null;

        InternalUploadOption option = optionList.get(index);
        imageFile = option.filePath;
        mediaType = option.mediaType;
        // For images, the MIME type is read from the file header and written back into the option,
        // replacing any caller value. The log fields use this detected type.
        if (option.fileType == FileType.IMAGE) {
            mediaType = getMediaType(option.filePath);
            mediaType = option.mediaType = mediaType;
        }

        String pp = "";
        // Only JPEG and PNG images are compressed, and only when the caller did not ask for the
        // original. Other types, and files with unreadable headers, are uploaded unchanged.
        if (!option.isNeedOriginalImage && mediaType != null && "image".equals(mediaType.type()) && ("jpeg".equals(mediaType.subtype()) || "png".equals(mediaType.subtype()))) {
            String filename = getFileName(imageFile);
            pp = TEMP_FOLDER + "/thumbnail_" + filename;

            String string = null;
            try {
                // Output goes to TEMP_FOLDER/thumbnail_<name>, with maxSize as the size target.
                // The return value is the path of the file to upload.
                string = ImagePickerUtil.compressImageByScaleSize(option.filePath, pp, option.maxSize, option.needExif, option.needRotate);
            } catch (Exception exception) {
                exception.printStackTrace();
                ImagePickerUtil.logImageHandleErro(exception, imageFile, pp, "internalUploadImageFile");
                string = null;
            }
            // An exception or an empty return falls back to the original file, so a compression
            // problem does not fail the upload.
            if (TextUtils.isEmpty(string)) {
                string = imageFile;
            }
            imageFile = string;
        }
        // r_path records which file was read, so the logs can compare the original and uploaded
        // sizes.
        option.r_path = imageFile;

        final String isPublic = option.isPublic ? "1" : "0";
        final MediaType mediaType1 = mediaType;

        InternalUploadConf imageUploadConf = new InternalUploadConf();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(imageFile);

            // The whole file is loaded into memory, and the same array serves the MD5 header and
            // every resumed slice.
            byte[] content = new byte[fileInputStream.available()];
            fileInputStream.read(content);
            imageUploadConf.content = content;
            // Size in KB; for example, 153600 bytes gives 150.0.
            option.actualSize = imageUploadConf.content.length / 1024.0;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "internalUploadImageFile Exception");
            // A missing or unreadable file is reported as a failure with no HTTP response, so the
            // batch still completes.
            callback.internalUploadFailed(null, e, optionList, conf, index);
            return;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        imageUploadConf.channel = option.channel;
        imageUploadConf.isPublic = isPublic;
        imageUploadConf.mediaType = mediaType1;
        imageUploadConf.token = token;
        // The first attempt sends the full content, starting from offset 0.
        imageUploadConf.byteCount = imageUploadConf.content != null ? imageUploadConf.content.length : 0;
        imageUploadConf.offset = 0;
        imageUploadConf.isAuthorization = option.isAuthorization;
        imageUploadConf.logExtMap = option.logExtMap;
        imageUploadConf.urlSuffix = option.urlSuffix;
        // startTime is stamped here, after the token fetch and compression, so logged durations
        // cover only the transfer and what follows it.
        option.startTime = System.currentTimeMillis();
        uploadImage(optionList, conf, imageUploadConf, callback, index);
    }

    private String getUrlSuffix(InternalUploadConf conf) {
        // Appends the caller's extra query text as it is. For example, urlSuffix "a=1" yields
        // "&a=1".
        if (conf != null && !TextUtils.isEmpty(conf.urlSuffix)) {
            return "&" + conf.urlSuffix;
        } else {
            return "";
        }
    }

    private void uploadImage(final ArrayList<InternalUploadOption> optionList, final ExtraConfig config, final InternalUploadConf imageUploadConf, final InternalUploadCallBack callBack, final int index) {
        InternalUploadOption option = optionList.get(index);
        // Authorized uploads use the upload/v1-compatible action on the v3 path.
        String action = (option.isAuthorization) ? ("upload" + "/v1-compatible") : "upload";
        LogUtil.d(TAG, "start upload");
        // channel, token and public are placed in the query string as they are, without URL
        // encoding.
        String url = getUrl(option.fileType, option.isAuthorization) + action + "?channel=" + imageUploadConf.channel + "&token=" + imageUploadConf.token + "&public=" + imageUploadConf.isPublic + getUrlSuffix(imageUploadConf);
        Map headerMap = null;
        // Audio and video uploads carry an MD5 digest of the whole content in the Crc header;
        // images get no extra headers.
        if (option.fileType != FileType.IMAGE) {
            headerMap = new HashMap();
            String md5Str = getMd5(imageUploadConf.content);
            headerMap.put("Crc", md5Str);
        }
        if (option.fileType == FileType.VIDEO) {
            if (headerMap == null) {
                headerMap = new HashMap();
            }
            if (imageUploadConf.mediaType != null) {
                headerMap.put("Content-Type", imageUploadConf.mediaType.toString());
            }
            if (imageUploadConf.isAuthorization) {
                // Authorized videos get a newly built Authorization header on every attempt,
                // including resumed ones.
                headerMap.put("Authorization", getAuthorization(imageUploadConf.channel, imageUploadConf.logExtMap));
            }
        }

        int timeout = DEFAULT_TIMEOUT;
        // The video timeout depends on byteCount: more than 10 MB (10485760 bytes) gets 5 minutes,
        // otherwise 2 minutes. A resumed attempt checks again, so a 12 MB file resumed at 4 MB
        // sends 8 MB with a 2-minute timeout.
        if (option.fileType == FileType.VIDEO) {
            /**
             * 对于大视频需要加大超时时间
             */
            timeout = imageUploadConf.byteCount > 10 * 1024 * 1024 ? 5 * 60 * 1000 : 2 * 60 * 1000;
        }
        // Dev trace of the final URL, token and paths for every attempt, resumed ones included.
        Map hashMap = new HashMap();
        hashMap.put("url", url);
        hashMap.put("token", imageUploadConf.token);
        hashMap.put("size", String.valueOf(option.actualSize));
        hashMap.put("img", option.filePath);
        hashMap.put("r_path", option.r_path);
        hashMap.putAll(getLogBaseMap(option));
        UBTLogUtil.logDevTrace("o_bbz_img_upload_url", hashMap);
        // The list is held by imageUploadConf, so resumed attempts of one file share it. The
        // 206 handler adds one entry for each offset reply.
        final ArrayList<String> retryFlags = imageUploadConf.retryFlags;

        // Sends the byteCount bytes of content starting at offset, using the given media type. The
        // returned tag is kept so that cancelAll can cancel the request.
        String uploadTag = mUploadClient.asyncPostWithMediaContent(url, imageUploadConf.mediaType, imageUploadConf.content, imageUploadConf.offset, (int) imageUploadConf.byteCount, headerMap, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure error) {
                if (callBack != null && !mCancelled) {
                    callBack.internalUploadFailed(null, error.getException(), optionList, config, index);
                }
                LogUtil.d(TAG, "upload Failed : " + index);
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                // A reply that arrives after cancelAll is ignored and triggers no callback.
                if (mCancelled) {
                    return;
                }
                try {
                    ResponseBody responseBody = response.getResponse().body();
                    if (responseBody != null) {
                        String responseStr = responseBody.string();
                        // A 206 reply means the server holds only part of the file, so the
                        // uploader asks for the stored offset and sends the rest.
                        if (response.getResponse().code() == 206) {
                            getUploadOffset(option.fileType, imageUploadConf.token, option, new InternalCallBack() {

                                @Override
                                public void succeed(String responseStr, int resultCode) {
                                    checkingOffset(responseStr);
                                }

                                @Override
                                public void failed(Response errorResponse, Exception error) {
                                    if (callBack != null) {
                                        callBack.internalUploadFailed(errorResponse, error, optionList, config, index);
                                    }
                                    LogUtil.d(TAG, "getOffset failed : " + index);
                                    if (error != null) {
                                        error.printStackTrace();
                                    }
                                }

                                // Records each offset reply. While fewer than DEFAULT_RETRY_TIMES
                                // replies are recorded it resumes; otherwise the file fails with
                                // "Retry times over!".
                                private void checkingOffset(String responseStr) {
                                    retryFlags.add(responseStr);
                                    if (retryFlags.size() < DEFAULT_RETRY_TIMES) {
                                        // A non-integer body throws here. getUploadOffset's
                                        // onResponse catches the exception and turns it into a
                                        // failure for this file.
                                        int offset = Integer.parseInt(responseStr);
                                        // Example: with 1000 bytes of content and an offset reply
                                        // of "600", the next attempt sends the last 400 bytes,
                                        // starting at index 600.
                                        imageUploadConf.byteCount = imageUploadConf.content.length - offset;
                                        imageUploadConf.offset = offset;
                                        uploadImage(optionList, config, imageUploadConf, callBack, index);
                                        LogUtil.d(TAG, "Retry : " + index);
                                    } else {
                                        if (callBack != null) {
                                            callBack.internalUploadFailed(null, new Exception("Retry times over!"), optionList, config, index);
                                        }
                                        LogUtil.d(TAG, "Retry times over : " + index);
                                    }
                                }
                            });
                            LogUtil.d(TAG, "upload Success with 206 : " + index);
                        } else if (response.getResponse().code() == 200) {
                            if (callBack != null) {
                                UploadResultInfo uploadResultInfo = new UploadResultInfo();
                                try {
                                    JSONObject responseJSONObj = new JSONObject(responseStr);
                                    // Authorized uploads return their address in preview_url; all
                                    // others return it in url.
                                    if (imageUploadConf != null && imageUploadConf.isAuthorization) {
                                        uploadResultInfo.remoteFilePath = responseJSONObj.optString("preview_url");
                                    } else {
                                        uploadResultInfo.remoteFilePath = responseJSONObj.optString("url");
                                    }

                                    uploadResultInfo.remoteFileName = responseJSONObj.optString("file_name");

                                    // Video metadata is filled only when the reply contains a
                                    // video object. Missing keys give NaN from optDouble, 0 from
                                    // optInt and an empty string from optString.
                                    JSONObject videoInfoObj = responseJSONObj.optJSONObject("video");
                                    uploadResultInfo.resultJSONObject = responseJSONObj;
                                    if (videoInfoObj != null) {
                                        uploadResultInfo.fps = videoInfoObj.optDouble("fps");
                                        uploadResultInfo.duration = videoInfoObj.optDouble("duration");
                                        uploadResultInfo.height = videoInfoObj.optInt("height");
                                        uploadResultInfo.width = videoInfoObj.optInt("width");
                                        uploadResultInfo.bitrate = videoInfoObj.optInt("bitrate");
                                        uploadResultInfo.codec = videoInfoObj.optString("codec");
                                    }
                                    LogUtil.d(TAG, "remoteFilePath: " + uploadResultInfo.remoteFilePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Success is reported even if JSON parsing failed; in that case
                                // remoteFilePath and remoteFileName stay null.
                                callBack.internalUploadSucceed(optionList, config, uploadResultInfo, index);
                            }
                            LogUtil.d(TAG, "upload Success with 200 : " + index);
                        } else if (callBack != null) {
                            callBack.internalUploadFailed(response.getResponse(), null, optionList, config, index);
                        }
                    } else if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), null, optionList, config, index);
                    }
                } catch (Exception e) {
                    // Any exception while reading or handling the body becomes a failure that
                    // carries the raw response.
                    if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), e, optionList, config, index);
                    }
                    LogUtil.d(TAG, "upload Success ===> Exception : " + index);
                    e.printStackTrace();
                }
            }

        }, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Forwarded for every progress event; the listener decides whether any caller
                // receives it.
                callBack.internalUploadProgress(optionList, bytesWritten, contentLength, index);
            }
        }, timeout);
        mUploadTags.add(uploadTag);
    }

    /**
     * Callback for the token and offset GET requests. responseStr is the raw response body.
     */
    interface InternalCallBack {
        void succeed(String responseStr, int resultCode);

        void failed(Response errorResponse, Exception error);
    }

    private void getToken(FileType type, InternalUploadOption option, final InternalCallBack callBack) {
        String action = (option.isAuthorization) ? ("gettoken" + "/v1-compatible") : "gettoken";
        // ts carries the current time in milliseconds, which makes each token URL distinct.
        String url = getUrl(type, option.isAuthorization) + action + "?clientid=" + clientId + "&ts=" + System.currentTimeMillis();
        // Token requests use the instance timeout and are never added to mUploadTags, so cancelAll
        // does not cancel them; mCancelled only stops their results from being used.
        mTokenClient.asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure error) {
                if (callBack != null && !mCancelled) {
                    callBack.failed(null, error.getException());
                }
                LogUtil.d(TAG, "getToken failed !");
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (mCancelled) {
                    return;
                }
                try {
                    // The body is passed on whatever the status code is. Only an exception while
                    // reading it is turned into failed.
                    String responseStr = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(responseStr, response.getResponse().code());
                    }
                    LogUtil.d(TAG, "getToken Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    e.printStackTrace();
                    LogUtil.d(TAG, "getToken Success ===> Exception !");
                }
            }
        }, DEFAULT_TIMEOUT);
    }

    private void getUploadOffset(FileType type, String token, InternalUploadOption option, final InternalCallBack callBack) {
        // Follows the same action naming as getToken: getoffset/v1-compatible for authorized
        // uploads.
        String action = (option.isAuthorization) ? ("getoffset" + "/v1-compatible") : "getoffset";
        // The token identifies the partial upload whose stored byte count is being queried.
        String url = getUrl(type, option.isAuthorization) + action + "?token=" + token + "&ts=" + System.currentTimeMillis();
        mUploadClient.asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure error) {
                if (callBack != null && !mCancelled) {
                    callBack.failed(null, error.getException());
                }
                LogUtil.d(TAG, "getOffset failed !");
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (mCancelled) {
                    return;
                }
                try {
                    String responseStr = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(responseStr, response.getResponse().code());
                    }
                    LogUtil.d(TAG, "getOffset Success !");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtil.d(TAG, "getOffset Success ===> Exception !");
                }
            }
        }, DEFAULT_TIMEOUT);
    }

    private MediaType getMediaType(String path) {
        // A null or empty path yields null, which means the image is not compressed.
        if (StringUtil.emptyOrNull(path)) {
            return null;
        }

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes only the header, so no pixel data is loaded, and outMimeType receives the
            // detected type.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // A file that the decoder does not recognise as an image gives null, so it is uploaded
            // uncompressed.
            if (opts.outMimeType == null) {
                return null;
            }
            // e.g opts.outMimeType = "image/png"
            return MediaType.parse(opts.outMimeType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file type selects the endpoint family, the extra headers, the timeout rule and the log
     * mode.
     */
    enum FileType {
        IMAGE, AUDIO, VIDEO
    }

    /**
     * Lowercase hexadecimal digits, indexed by nibble value, used by byte2str.
     */
    static char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8',

            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Logs o_img_upload_ok only when every result succeeded. infoResult supplies the channel, the
     * file type and the base log fields for the batch.
     */
    private void addCompleteLog(ArrayList<UploadResultInfo> resultList, InternalUploadOption infoResult, double duration, ExtraConfig conf) {
        if (resultList == null ||
                resultList.size() == 0 || infoResult == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        if (conf.ubtMap != null) {
            for (Map.Entry<String, String> entry : conf.ubtMap.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        hashMap.put("BU", infoResult.channel);
        hashMap.put("img_count", String.valueOf(resultList.size()));
        hashMap.put("duration", String.valueOf(duration));
        hashMap.put("mediaType", String.valueOf(infoResult.fileType));

        boolean uploadResult = true;

        int length = resultList.size();
        int i = 0;
        // The loop stops at the first failed result. For example, results true, false, true end
        // after i = 1 with uploadResult false.
        while (i < length && uploadResult) {
            if (uploadResult && resultList.get(i).uploadResult) {
                uploadResult = true;
            } else {
                uploadResult = false;
            }
            i++;
        }

        String uploadLog = "";
        if (uploadResult) {
            uploadLog = "o_img_upload_ok";
        } else {
            uploadLog = "o_img_upload_fail";
        }

        hashMap.put("hostAB", mUploadHostABTest);
        Map logBaseMap = getLogBaseMap(infoResult);
        hashMap.putAll(logBaseMap);
        UBTLogUtil.logMetric(uploadLog, 0.0, hashMap);
    }

    /**
     * Computes the digest for the Crc header. Content over 10 MB is hashed on its first 5 MB and
     * last 5 MB only; for example, a 12 MB file uses bytes 0 to 5 MB and 7 MB to 12 MB.
     */
    private String getMd5(byte[] ret) {
        if (ret.length > 10 * 1024 * 1024) {
            byte[] tmp = new byte[10 * 1024 * 1024];
            System.arraycopy(ret, 0, tmp, 0, 5 * 1024 * 1024);
            System.arraycopy(ret, ret.length - 5 * 1024 * 1024, tmp,
                    5 * 1024 * 1024, 5 * 1024 * 1024);
            ret = tmp;
        }
        try {
            // MD5 is an algorithm every Java platform must provide, so the empty-string fallback
            // is only a formal path.
            MessageDigest md = MessageDigest.getInstance("MD5");
            ret = md.digest(ret);
            String enMd5 = byte2str(ret);
            return enMd5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Encodes each byte as two lowercase hex digits, high nibble first. A 16-byte MD5 digest
     * therefore becomes 32 characters.
     */
    public static String byte2str(byte[] bytes) {
        int size = bytes.length;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size; i++) {
            byte b = bytes[i];
            // The unsigned shift and the 0xF mask keep negative bytes in range after sign
            // extension. For example, byte -1 gives index 15 for both digits, producing "ff".
            sb.append(hex[b >>> 4 & 0xF]);
            sb.append(hex[b & 0xF]);
        }
        return sb.toString();
    }

    /**
     * Reads the HomeABResult preferences, defaulting to "A". Once the static field is set, later
     * instances reuse it without reading preferences again.
     */
    private void getUploadHostABResult(Context context) {
        if (!StringUtil.emptyOrNull(mUploadHostABTest)) {
            return;
        }
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("HomeABResult", Context.MODE_PRIVATE);
        mUploadHostABTest = preferences.getString("uploadHostABTest", "A");
        // This build's upload server: the upload_base_url setting (assets/config.properties)
        // stands for both hosts.
        try (java.io.InputStream in = context.getAssets().open("config.properties")) {
            java.util.Properties settings = new java.util.Properties();
            settings.load(in);
            String base = settings.getProperty("upload_base_url");
            if (!StringUtil.emptyOrNull(base)) {
                HOST_URL_A = HOST_URL_B = base;
            }
        } catch (IOException e) {
            // no settings: the hosts stay
        }
    }

    /**
     * Cancels the tracked uploads and sets mCancelled, so pending callbacks and the listener
     * produce no further results. complete is never called for the cancelled batch.
     */
    public void cancelAll() {
        LogUtil.d(TAG, "Cancel All");
        UBTLogUtil.logMetric("o_upload_cancel", 0.0, null);
        for (String tag : mUploadTags) {
            mUploadClient.cancelRequest(tag);
        }
        mUploadTags.clear();
        mCancelled = true;
        setUploadingStatus(false);
    }

    private void resetCancelledFlag() {
        mCancelled = false;
    }

    /**
     * Both the start and the end of a batch clear the result list, so results from an earlier
     * batch never count toward a new one.
     */
    private void setUploadingStatus(boolean isDuringUploading) {
        isUploading = isDuringUploading;
        if (mInternalResultList != null) {
            mInternalResultList.clear();
        } else {
            mInternalResultList = new ArrayList<UploadResultInfo>();
        }
    }

    /**
     * Returns the text after the last '/', or the whole string when there is no slash. For
     * example, /a/b/c.jpg gives c.jpg; a null or empty input gives null.
     */
    public static String getFileName(String pathAndFileName) {
        if (StringUtil.emptyOrNull(pathAndFileName)) {
            return null;
        }
        int start = pathAndFileName.lastIndexOf("/");
        String fullFileName = pathAndFileName.substring(start + 1);
        return fullFileName;
    }

    /**
     * Builds the common log fields for one file. r_path falls back to filePath until the file to
     * upload has been chosen.
     */
    public Map getLogBaseMap(InternalUploadOption option) {
        Map hashMap = new HashMap();
        if (option == null) {
            return hashMap;
        }
        String path = TextUtils.isEmpty(option.r_path) ? option.filePath : option.r_path;
        hashMap.put("biztype", option.biztype);
        hashMap.put("source", option.source);
        hashMap.put("ext", option.ext);
        hashMap.put("bu", option.channel);
        hashMap.put("size", String.valueOf(option.actualSize));
        hashMap.put("img", option.filePath);
        hashMap.put("r_path", path);
        hashMap.put("hostAB", mUploadHostABTest);
        String interResultStr = "";
        if (option.mediaType != null) {
            interResultStr = option.mediaType.toString();
        }
        hashMap.put("mediaType", interResultStr);
        String mode = null;
        // mode stays null for an option without a file type.
        if (option.fileType == FileType.IMAGE) {
            mode = "picture";
        } else if (option.fileType == FileType.VIDEO) {
            mode = "video";
        } else if (option.fileType == FileType.AUDIO) {
            mode = "audio";
        }
        hashMap.put("mode", mode);
        // isNewApi and verificationType reflect the authorization flag; isNewApi is stored as a
        // Boolean, not a string.
        if (option.isAuthorization) {
            hashMap.put("isNewApi", true);
            hashMap.put("verificationType", "credential");
        } else {
            hashMap.put("isNewApi", false);
            hashMap.put("verificationType", "token");
        }

        // Before the file is read, or for files under 1 KB, size is recomputed from the file at
        // the upload path, in KB and as a Double. For example, 512 bytes gives 0.5.
        if (option.actualSize < 1) {
            // get the original image file length //
            try {
                File targetFile = new File(path);
                long targetSize = targetFile.length();
                hashMap.put("size", targetSize / 1024.0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Added last, so logExtMap keys override any field set above.
        if (option.logExtMap != null) {
            hashMap.putAll(option.logExtMap);
        }
        return hashMap;
    }

    private static String getAuthorization(String channel, Map logExtMap) {
        // A random UUID with its dashes removed, giving 32 hex characters that differ on every
        // call.
        String guid = UUID.randomUUID().toString().replace("-", "");
        // Local time to the minute, written as twelve digits with the year first.
        String d = new SimpleDateFormat("yyyyMMddHHmm").format(Calendar.getInstance().getTime());
        // The user auth value from AppInfoConfig, with a fixed prefix, which is Base64-encoded on
        // the next line.
        String authStr = "auth-ctrip:" + AppInfoConfig.getUserAuth();

        String authStr64 = stringToBase64(authStr);
        // The header value is a scheme word followed by guid, minute, channel and the encoded
        // credential, separated by slashes.
        String authorization = "Nephele " + guid + "/" + d + "/" + channel + "/" + authStr64;
        return authorization;
    }

    private static String stringToBase64(String str) {
        if (str == null) {
            return "";
        }
        // Flag 2 is Base64.NO_WRAP, so the encoded UTF-8 bytes contain no line breaks that would
        // corrupt the header value.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), 2);
    }
}
