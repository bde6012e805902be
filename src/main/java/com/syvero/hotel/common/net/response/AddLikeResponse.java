/*
 * Response that exposes its public LikeResult field content through a getContent override typed to
 * the same generic parameter.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.LikeResult;

/**
 * 推荐
 */
public class AddLikeResponse extends AbsSyveRoResponse<LikeResult> {

    static final long serialVersionUID = -6370607560697250496L;

    /**
     * Starts null; getContent returns whatever is assigned here, unchanged.
     */
    public LikeResult content;


    @Override
    public LikeResult getContent() {
        return content;
    }

}
