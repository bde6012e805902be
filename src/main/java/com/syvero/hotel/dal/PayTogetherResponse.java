/*
 * Response type extending response whose content field holds a PayTogetherContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.PayTogetherContent;

class PayTogetherResponse extends response {

    static final long serialVersionUID = -7788728801044034058L;
    public PayTogetherContent content;
}
