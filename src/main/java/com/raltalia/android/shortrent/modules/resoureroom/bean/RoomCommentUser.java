package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

/**
 * The tenant who wrote a comment, as the comment list names them.
 */
public class RoomCommentUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}
}
