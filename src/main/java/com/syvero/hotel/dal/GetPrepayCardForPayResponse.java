/*
 * Response type extending response whose content field holds a GetPrepayCardForPayContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetPrepayCardForPayContent;

class GetPrepayCardForPayResponse extends response {

    static final long serialVersionUID = 7526734909279787675L;
    public GetPrepayCardForPayContent content;
}
