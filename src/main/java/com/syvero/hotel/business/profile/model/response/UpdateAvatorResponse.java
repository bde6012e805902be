/*
 * Response to an avatar update; getContent returns a nested content whose only field is the new
 * avatar URL, typed so callers need no cast.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;

public class UpdateAvatorResponse extends BaseResponse {

    static final long serialVersionUID = 7615368382365499659L;
    
    public AvatorContent content;
    
    @Override
    public AvatorContent getContent() {
    	return content;
    }
	
	public static class AvatorContent{
	    /** 序列化 ID */
        static final long serialVersionUID = -1055534610025037375L;
        /**
         * 新头像URL
         */
        public String avatarUrl;
	}
}
