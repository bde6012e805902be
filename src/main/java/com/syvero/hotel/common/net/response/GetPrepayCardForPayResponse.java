/*
 * Response wrapping a GetPrepayCardForPayContent in the public content field, which getContent
 * returns with the matching generic type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetPrepayCardForPayContent;

public class GetPrepayCardForPayResponse extends AbsSyveRoResponse<GetPrepayCardForPayContent> {

    static final long serialVersionUID = 5014865086836389362L;

    public GetPrepayCardForPayContent content;

    @Override
    public GetPrepayCardForPayContent getContent() {
        return content;
    }

}
