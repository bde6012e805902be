package com.syvero.project.network;

import com.syvero.base.net.BaseResponse;

/**
 * The envelope of a reply whose content is of type T (errorCode, errorMessage, content).
 */
public class SimpleResponse<T> extends BaseResponse {

    public T content;

    @Override
    public T getContent() {
        return content;
    }
}
