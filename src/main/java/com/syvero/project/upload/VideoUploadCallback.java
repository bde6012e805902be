package com.syvero.project.upload;

/** UploadCallback under the name that the H5 video plugin uses. */
public interface VideoUploadCallback extends UploadCallback {
}
