package com.syvero.hotel.rust.upload;

import com.syvero.base.net.BaseResponse;

/**
 * The reply to an upload log (it carries nothing that the app reads).
 */
public class VideoUploadLogDataResponse extends BaseResponse {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
