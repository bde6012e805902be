/*
 * Response whose payload is the nested GetImageCodeContent, returned by the typed getContent from
 * the public content field.
 */
package com.syvero.hotel.common.net.response;

/**
 * 获取图片验证码bean
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetImageCodeResponse extends AbsSyveRoResponse<GetImageCodeResponse.GetImageCodeContent> {
	
	static final long serialVersionUID = -4107380427980001605L;
	
	public GetImageCodeContent content;
	
	@Override
	public GetImageCodeContent getContent() {
		return content;
	}
	
	/**
	 * Plain holder for the image, token and value strings plus the lower flag; all fields are
	 * public and start null or false.
	 */
	public static class GetImageCodeContent {
		
		static final long serialVersionUID = -2330100654969075084L;
		
		public String image;
		
		public boolean lower;
		
		public String token;
		public String value;
	}
}
