package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a room's comments: how many there are in all, the room's scores and the comments.
 */
public class RoomComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int totalCount;
	private Rating rating;
	private ArrayList<Comment> comments;

	public int getTotalCount() {
		return totalCount;
	}

	public Rating getRating() {
		return rating;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}
}
