/*
 * Response type extending response whose content field holds a BindPrepayCardContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.BindPrepayCardContent;

class BindPrepayCardResponse extends response {

    static final long serialVersionUID = 1837467900274925716L;
    public BindPrepayCardContent content;
}
