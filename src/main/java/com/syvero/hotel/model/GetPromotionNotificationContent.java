/*
 * Payload of promotion notifications with a count alongside the list.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetPromotionNotificationContent {
	static final long serialVersionUID = 3693955935323630108L;
	
    public int count;
    public List<PromotionNotification> list;
}
