/*
 * Response wrapper whose list data sits in the content field; getContent returns the response
 * object itself, so callers reach the data through its content member.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class VillaChannelVillaListResponse extends AbsSyveRoResponse<VillaChannelVillaListResponse> implements Serializable {
    static final long serialVersionUID = 7416507384220423215L;
    public VillaChannelVillaListContent content;

    @Override
    public Object getContent() {
        return this;
    }

}
