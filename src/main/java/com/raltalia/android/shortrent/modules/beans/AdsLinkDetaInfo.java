package com.raltalia.android.shortrent.modules.beans;

import java.util.Hashtable;

/**
 * Where a banner or attraction link leads: type is one of AdsLinkInfo.LINK_DETAIL_TYPE_*, url a web
 * page, args the request arguments of the target list or detail.
 */
public class AdsLinkDetaInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private int type;
	private String url;
	private Hashtable<String, Object> args;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Hashtable<String, Object> getArgs() {
		return args;
	}

	public void setArgs(Hashtable<String, Object> args) {
		this.args = args;
	}
}
