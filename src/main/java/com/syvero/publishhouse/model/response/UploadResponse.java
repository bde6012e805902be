package com.syvero.publishhouse.model.response;

import com.syvero.libs.base.m.model.TJContent;

/**
 * The reply of the file-upload host (err, msg with the file's url), as the publish screens read
 * it; localUrl keeps the local path of the file that was sent.
 */
public class UploadResponse extends com.syvero.hotel.model.UploadResponse implements TJContent {
    static final long serialVersionUID = -1206349209457373416L;

    public String localUrl;
    /** The host's code for a refused file (0 when it gave none). */
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    /** Right when the host gave no error and a url. */
    @Override
    public boolean isResponseRightByBase() {
        return (getErr() == null || getErr().length() == 0) && getMsg() != null && getMsg().getUrl() != null;
    }

    @Override
    public boolean isListEmptyByBase() {
        return false;
    }
}
