/*
 * Declares the Java side of the native video_uploader library. It covers configuration calls, an
 * upload call that returns an int id, and cancel, pause and resume calls that take that id. The
 * library is loaded when the class initializes. The three nested interfaces declare no methods and
 * are used only as the types of the callback objects passed into the native calls.
 */
package com.syvero.hotel.rust.upload;

import com.syvero.flash.core.runtime.FlashChange;

public class VideoUploader {
  public static final long serialVersionUID = -4148609009024484195L;
  public static transient volatile FlashChange $flashChange;

  static {
    System.loadLibrary("video_uploader");
  }

  public native int setUploadApiHost(String host);

  public native void setBaseDir(String baseDir);

  public native int setLogLevel(int level);

  public native void setLogCallback(LogCallback logCallback);

  public native int uploadVideo(String filePath, String key, String userToken, String bizType, ProgressCallback progressCallback, CompletionCallback completionCallback);

  public native int cancelUpload(int uploadId);

  public native int pauseUpload(int uploadId);

  public native int resumeUpload(int uploadId, ProgressCallback progressCallback, CompletionCallback completionCallback);

  public interface LogCallback {}

  public interface CompletionCallback {}

  public interface ProgressCallback {}
}
