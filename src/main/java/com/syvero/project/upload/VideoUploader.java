package com.syvero.project.upload;

/** FileUploader under the name that the H5 video plugin uses (VideoUploader.upload is FileUploader.upload). */
public class VideoUploader extends FileUploader {
}
