/*
 * Response type extending response whose content field holds a GetPromotionNotificationContent
 * payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetPromotionNotificationContent;

class GetPromotionNotificationResponse extends response {

    static final long serialVersionUID = -2717433873836465957L;
    public GetPromotionNotificationContent content;
}
