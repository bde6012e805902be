/*
 * Response type extending response whose content field holds a PrepayCardForPay payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.PrepayCardForPay;

class CheckPrepaycardResponse extends response {

    static final long serialVersionUID = 8135156475416428974L;
    public PrepayCardForPay content;
}
