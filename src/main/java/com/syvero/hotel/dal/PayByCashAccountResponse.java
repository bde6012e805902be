/*
 * Response type extending response whose content field holds a PayByCashAccountContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.PayByCashAccountContent;

class PayByCashAccountResponse extends response {

    static final long serialVersionUID = -911251233929011454L;
    public PayByCashAccountContent content;
}
