/*
 * Response type extending response whose content field holds a GetPrepayCardRecordContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetPrepayCardRecordContent;

class GetPrepayCardRecordResponse extends response {

    static final long serialVersionUID = 5318052341340692786L;
    public GetPrepayCardRecordContent content;
}
