package com.syvero.project.upload;

/**
 * Told about a video upload (the session keeps it for its caller).
 */
public interface UploadListener {
}
