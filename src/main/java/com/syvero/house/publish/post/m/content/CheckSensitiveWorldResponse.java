package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;

/** The reply envelope of the sensitive-word checks and of the saves of a house part. */
public class CheckSensitiveWorldResponse extends BaseResponse {
    static final long serialVersionUID = 1919216186350716455L;

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
