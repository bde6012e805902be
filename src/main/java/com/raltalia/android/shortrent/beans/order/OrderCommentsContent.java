/*
 * Serializable pair of a text string and a CommentRoomInformation object, used only through plain
 * accessors. Each field stays null until its setter is called.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class OrderCommentsContent implements Serializable {

	private String lightContent;
	private CommentRoomInformation lodge;

	public String getLightContent() {
		return lightContent;
	}

	public void setLightContent(String lightContent) {
		this.lightContent = lightContent;
	}

	public CommentRoomInformation getLodge() {
		return lodge;
	}

	public void setLodge(CommentRoomInformation lodge) {
		this.lodge = lodge;
	}

}
