/*
 * Response type extending response whose content field holds a CancelOrderCheckContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.CancelOrderCheckContent;

class CancelOrderCheckResponse extends response {

    static final long serialVersionUID = -3366666896450236395L;
    public CancelOrderCheckContent content;
}
