/*
 * Form data for a user registration request. Each verification value travels with the token that
 * issued it: the SMS code with sMSToken, the image captcha with capchaToken, and the mobile number
 * with mobileNumToken. An invite code and a country calling code can also be sent. All fields are
 * strings and default to null.
 */
package com.syvero.hotel.business.profile.model;

public class UserRegisterModel{ 

	  static final long serialVersionUID = -8261457054886204227L;

	  public String mobile;

	  /**
	   * 用户名
	   */
	  public String realName;

	  /**
	   * EMail
	   */
	  public String email;


	  /**
	   * 手机短信验证码的token
	   */
	  public String sMSToken;

	  /**
	   * 手机短信验证码
	   */
	  public String sMSCode;

	  /**
	   * 图片验证码的验证码token
	   */
	  public String capchaToken;

	  /**
	   * 图片验证码
	   */
	  public String capchaCode;

	  /**
	   * 密码
	   */
	  public String password;

	  public String token;

	  /**
	   * 手机号码的token
	   */
	  public String mobileNumToken;

	  public String channel;

	  /**
	   * 推荐注册会员邀请码
	   */
	  public String inviteCode;

	  /**
	   * 国家区号
	   */
	  public String countryCode;
}
