/*
 * Reply with the user's points: getContent returns the nested IntegrationData object, whose single
 * field totalPoint holds the points as an int.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * The user's points.
 */
public class GetIntegerationResponse extends AbsSyveRoResponse<GetIntegerationResponse.IntegrationData> {

    public IntegrationData content;

    @Override
    public IntegrationData getContent() {
        return content;
    }

    public static class IntegrationData implements Serializable {
        static final long serialVersionUID = 1L;

        public int totalPoint;
    }
}
