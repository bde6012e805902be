/*
 * Response for collected landlords that carries a CollectLandlordContent.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.business.profile.model.CollectLandlordContent;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class CollectLandlordResponse extends AbsSyveRoResponse<CollectLandlordContent> {
    static final long serialVersionUID = 2926920798890880061L;
    CollectLandlordContent content;

    /**
     * Returns Object rather than the generic type, so callers must cast; it is null until content
     * is assigned.
     */
    @Override
    public Object getContent() {
        return content;
    }
}
