/*
 * Response type extending response whose content field holds a
 * GetNoticeAndPromotionNotificationContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetNoticeAndPromotionNotificationContent;

class GetNoticeAndPromotionNotificationResponse extends response {

    static final long serialVersionUID = 5485565674477636089L;
    public GetNoticeAndPromotionNotificationContent content;
}
