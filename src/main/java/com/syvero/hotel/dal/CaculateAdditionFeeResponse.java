/*
 * Response type extending response whose content field holds a CaculateAdditionFeeContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.CaculateAdditionFeeContent;

class CaculateAdditionFeeResponse extends response {

    static final long serialVersionUID = -8046426311888946256L;
    public CaculateAdditionFeeContent content;
}
