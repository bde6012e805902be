/*
 * Response carrying a CancelOrderCheckContent in the public content field; getContent returns it
 * with the matching generic type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CancelOrderCheckContent;

import java.io.Serializable;

public class CancelOrderCheckResponse extends AbsSyveRoResponse<CancelOrderCheckContent> implements Serializable {
    /**
     * Under Java serialization, changing this value makes instances written earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    public CancelOrderCheckContent content;

    @Override
    public CancelOrderCheckContent getContent() {
        return content;
    }
}
