/*
 * Response type extending response whose content field holds a GetDestinationGroupContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetDestinationGroupContent;

class GetDestinationGroupResponse extends response {

    static final long serialVersionUID = 21483330565094988L;
    public GetDestinationGroupContent content;
}
