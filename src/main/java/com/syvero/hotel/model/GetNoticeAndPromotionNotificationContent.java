/*
 * Payload pairing a single Notice with a single PromotionNotification.
 */
package com.syvero.hotel.model;

public class GetNoticeAndPromotionNotificationContent {
	static final long serialVersionUID = 1936878635137665734L;
    public Notice notice;
    public PromotionNotification PromotionNotification;
    
}
