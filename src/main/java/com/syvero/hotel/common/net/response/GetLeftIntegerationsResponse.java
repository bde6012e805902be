/*
 * Reply with one page of the user's remaining points. getContent returns IntegrationsData, which
 * pairs totalCount with the page's items in list, typed only as Object.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * One page of the user's points that are left.
 */
public class GetLeftIntegerationsResponse extends AbsSyveRoResponse<GetLeftIntegerationsResponse.IntegrationsData> {

    public IntegrationsData content;

    @Override
    public IntegrationsData getContent() {
        return content;
    }

    public static class IntegrationsData implements Serializable {
        static final long serialVersionUID = 1L;

        public int totalCount;
        public java.util.List<Object> list;
    }
}
