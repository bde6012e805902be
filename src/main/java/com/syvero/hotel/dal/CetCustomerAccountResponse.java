/*
 * Response type extending response whose content field holds a CetCustomerAccountContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.CetCustomerAccountContent;

class CetCustomerAccountResponse extends response {

    static final long serialVersionUID = -3173670613620339312L;
    public CetCustomerAccountContent content;
}
