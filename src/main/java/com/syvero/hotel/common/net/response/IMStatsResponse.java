/*
 * Typed reply whose content type declares no data fields. getContent returns the public field,
 * which stays null until something assigns it.
 */
package com.syvero.hotel.common.net.response;

public class IMStatsResponse extends AbsSyveRoResponse<IMStatsResponse.Content> {

    static final long serialVersionUID = -4173684821396856216L;

    public Content content;

    @Override
    public Content getContent() {
        return content;
    }

    public static class Content {

        static final long serialVersionUID = 5320663137881411264L;

    }
}
