package com.raltalia.android.shortrent.modules.beans;

/**
 * One picture of an attraction: imgurl is the picture, url the fallback used when imgurl is empty,
 * describes its caption.
 */
public class SImageInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private String imgurl;
	private String url;
	private String describes;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}
}
