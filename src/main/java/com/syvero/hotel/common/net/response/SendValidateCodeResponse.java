/*
 * Reply to sending a validation code, typed to a static nested content class that declares no data
 * fields besides its serial version constant.
 */
package com.syvero.hotel.common.net.response;

public class SendValidateCodeResponse extends AbsSyveRoResponse<SendValidateCodeResponse.SendValidateCodeContent>  {
	static final long serialVersionUID = -1072901217247615875L;	public SendValidateCodeContent content;

	@Override
	public SendValidateCodeContent getContent() {
		return null;
	}
	
	public static class SendValidateCodeContent{
		
		static final long serialVersionUID = 8986418983559750320L;
	}
}
