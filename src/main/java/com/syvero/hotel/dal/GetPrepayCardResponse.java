/*
 * Response type extending response whose content field holds a GetPrepayCardContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetPrepayCardContent;

class GetPrepayCardResponse extends response {

    static final long serialVersionUID = 5620097395878289365L;

    public GetPrepayCardContent content;
}
