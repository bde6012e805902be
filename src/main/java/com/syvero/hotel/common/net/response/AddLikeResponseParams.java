package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/**
 * The reply to liking or unliking a comment: its content is the comment's like count after the
 * change. The callers take the reply itself, so it is its own content.
 */
public class AddLikeResponseParams extends BaseResponse {
    static final long serialVersionUID = -7006218458961911306L;

    public int content;

    @Override
    public Object getContent() {
        return this;
    }
}
