/*
 * Wraps one native VideoUploader for uploading a file and lets app events pause or resume it.
 * create builds the session, which configures the uploader with the upload host and the app's
 * external files directory and registers with AnalyticsTracker so onEventMainThread receives
 * events. upload chooses the key, records the target URL on the log request, creates fresh
 * callback objects and stores the id the uploader returns. pause and resume act only once that id
 * is above -1. The callbacks are kept in fields because resume hands the same objects back to the
 * native uploader.
 */
package com.syvero.hotel.rust.upload;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadListener;

import java.io.File;

import event.AnalyticsTracker;

public class VideoUploadSession {
  public static final long serialVersionUID = 6595733542936843841L;
  public static transient volatile FlashChange $flashChange;

  public Context context;
  public VideoUploader.CompletionCallback completionCallback;
  private final VideoUploader uploader;
  /**
   * Holds -1 until upload stores the native id. pause and resume do nothing while it is -1, or
   * when uploadVideo returns a negative value.
   */
  private int uploadId;
  public UploadListener uploadListener;
  public VideoUploader.ProgressCallback progressCallback;

  /**
   * context must be assigned before createUploader runs, because createUploader reads this.context
   * for the base directory. Swapping these lines would throw a NullPointerException.
   */
  private VideoUploadSession(Context context, String uploadHost) {
    this.uploadId = -1;
    this.context = context;
    this.uploader = createUploader(uploadHost);
    // Registering in the constructor lets the session receive pause and resume events as soon as
    // it exists, even before upload is called.
    AnalyticsTracker.register(this);
  }

  public static VideoUploadSession create(Context context, String uploadHost) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (VideoUploadSession) change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/syvero/hotel/rust/upload/b;", context, uploadHost);
    }
    VideoUploadSession videoUploadSession = new VideoUploadSession(context, uploadHost);
    return videoUploadSession;
  }

  public VideoUploader createUploader(String uploadHost) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (VideoUploader) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hotel/rust/upload/VideoUploader;", this, uploadHost);
    }
    VideoUploader videoUploader = new VideoUploader();
    videoUploader.setUploadApiHost(uploadHost);
    // getExternalFilesDir("") returns the app-specific external files directory. It can return
    // null when shared storage is unavailable, and getPath would then throw.
    String path = this.context.getExternalFilesDir("").getPath();
    videoUploader.setBaseDir(path);
    videoUploader.setLogCallback(new VideoUploader.LogCallback() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -6095290052597181174L;
    });
    return videoUploader;
  }

  public void upload(File sourceFile, String key, String bizType, UploadResultLogRequest logRequest) {
    UploadResultLogRequest uploadResultLogRequest;
    boolean useFixedKey;
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/rust/upload/UploadResultLogRequest;)V", this, sourceFile, key, bizType, logRequest);
      return;
    }
    // A missing log request is replaced with a new one so the URL below can still be set on it.
    if (logRequest == null) {
      uploadResultLogRequest = new UploadResultLogRequest();
    } else {
      uploadResultLogRequest = logRequest;
    }
    // The built-in key is the default, and only the branch below replaces it.
    String socketEncrypt = "dHVqaWFfc2VnbWVudHVwbG9hZA==";
    // the caller's key is only used against the default upload host
    if ("https://upload.vendor.example".equals(HostUrlConfig.getHost("UPLOAD"))) {
      useFixedKey = false;
    } else {
      useFixedKey = true;
    }
    // When useFixedKey is true, socketEncrypt stays the built-in value. When it is false, the
    // caller's key is sent as given, including null.
    if (!useFixedKey) {
      socketEncrypt = key;
    }
    long timeStampStart = System.currentTimeMillis();
    // The URL is written into the request object itself, so a log request supplied by the caller
    // is changed in place.
    uploadResultLogRequest.setUrl(HostUrlConfig.getHost("UPLOAD") + "/segment/upload");
    // Each upload creates new callback objects and stores them in fields, replacing those from any
    // earlier upload in this session.
    this.progressCallback = new VideoUploader.ProgressCallback() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 2188577488233638306L;
    };
    this.completionCallback = new VideoUploader.CompletionCallback() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 5589184571007562611L;
    };
    VideoUploader videoUploader = this.uploader;
    String path = sourceFile.getPath();
    // Reads the token from the app-wide instance, so a user must be set there before upload is
    // called.
    String userToken = AppInsntance.getInstance().getUser().userToken;
    VideoUploader.ProgressCallback progress = this.progressCallback;
    VideoUploader.CompletionCallback completion = this.completionCallback;
    // The returned id overwrites any earlier one, so pause and resume then act only on the newest
    // upload.
    this.uploadId = videoUploader.uploadVideo(path, socketEncrypt, userToken, bizType, progress, completion);
  }

  public void pause() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }
    int id = this.uploadId;
    // The id > -1 check makes a pause before any upload a no-op. Example: with uploadId 3,
    // pauseUpload(3) is called.
    if (id > -1) {
      this.uploader.pauseUpload(id);
    }
  }

  public void resume() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.()V", this);
      return;
    }
    int id = this.uploadId;
    if (id > -1) {
      // Passing the stored callbacks again makes the resumed upload report through the same
      // objects that upload created.
      this.uploader.resumeUpload(id, this.progressCallback, this.completionCallback);
    }
  }

  // event code 1111 pauses the running upload, 1110 resumes it
  public void onEventMainThread(AnalyticsTracker.Event message) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onEventMainThread.(Lhb/a$a;)V", this, message);
      return;
    }
    // Codes other than 1111 and 1110 are ignored.
    if (message.getCode() == 1111) {
      pause();
    } else if (message.getCode() == 1110) {
      resume();
    }
  }

  public void setUploadListener(UploadListener uploadListener) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/project/upload/e;)V", this, uploadListener);
      return;
    }
    this.uploadListener = uploadListener;
  }
}
