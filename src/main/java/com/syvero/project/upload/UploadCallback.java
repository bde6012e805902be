package com.syvero.project.upload;

import com.syvero.publishhouse.model.business.UploadVideoModel;

/**
 * What FileUploader reports for one upload: the share sent so far (0..1), the server's answer, or
 * a failure with its code and message. The calls come on the upload thread.
 */
public interface UploadCallback {
    void onProgressCallback(float progress);

    void onSuccessCallback(UploadVideoModel uploadVideoModel);

    void onFailureCallback(String code, String msg);
}
