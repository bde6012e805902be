package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;

/** The reply envelope of a call that answers no content. */
public class NoDataResponse extends BaseResponse {
    static final long serialVersionUID = -5170522706707436035L;

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
