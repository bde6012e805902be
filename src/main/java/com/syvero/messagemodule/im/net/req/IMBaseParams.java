package com.syvero.messagemodule.im.net.req;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import unnamed.AppConfig2;
import unnamed.UserAccount;

public class IMBaseParams {

	static final long serialVersionUID = 9014392995227838517L;

	public String Source = "12";

	public String ChatSource = "12";

	public String Token = UserAccount.getInstance().getToken();

	public int loginUserId = UserAccount.getInstance().getUserId();

	public String loginToken = UserAccount.getInstance().getLoginToken();

	// 版本号
	public String AppVersion = AppConfig2.getInstance().getAppVersion();

	/**
	 * Joins every public field, inherited ones included, as name=value pairs separated by '&'.
	 * Null fields are skipped and primitives always appear. Values are URL-encoded as UTF-8 and field
	 * order is unspecified.
	 */
	public String toPostBody() {

		StringBuffer sb = new StringBuffer();
		Field[] fields = this.getClass().getFields();

		try {
			for (Field f : fields) {
				Object v = f.get(IMBaseParams.this);
				if (v != null) {
					sb.append(f.getName()).append("=").append(URLEncoder.encode(String.valueOf(v), "UTF-8")).append("&");
				}
			}
		} catch (IllegalAccessException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
	}
}
