/*
 * Response body for an authorization code request, exposing a user ID and a token through
 * getContent.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;

/**
 * 授权码
 */
public class AuthCodeResponse extends BaseResponse {
    /**
     * The covariant return type spares callers a cast; it returns null until content is set.
     */
    @Override
    public AuthenticodeContent getContent() {
        return content;
    }

    static final long serialVersionUID = -7703833277534092432L;

    public AuthenticodeContent content; 
	
	public static class AuthenticodeContent{
		public int userID;
				
		public String token;

        /** 序列化 ID */
        static final long serialVersionUID = 8856526721511351548L;
	}
}
