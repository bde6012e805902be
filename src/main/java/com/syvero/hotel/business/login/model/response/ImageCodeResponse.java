/*
 * Response model for an image code request: getContent returns an ImageCodeContent that pairs a
 * token string with an image string.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ImageCodeResponse extends AbsSyveRoResponse<ImageCodeResponse.ImageCodeContent> {
    static final long serialVersionUID = 5937050943242844760L;

    @Override
    public ImageCodeContent getContent() {
        return content;
    }

    private ImageCodeContent content;

    /**
     * This is a non-static inner class, so each instance needs an enclosing ImageCodeResponse.
     */
    public class ImageCodeContent implements Serializable {
        static final long serialVersionUID = -7732716900823917115L;

        public String token;
        public String image;
    }
}
