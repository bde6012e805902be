/*
 * Response type extending response whose content field holds a PayByIntegrationContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.PayByIntegrationContent;

class PayByIntegrationResponse extends response {

    static final long serialVersionUID = -7733710652976913988L;
    public PayByIntegrationContent content;
}
