/*
 * Wraps one list of RoomCommentTagInfo, stored and returned by reference and null until set.
 */
package com.raltalia.android.shortrent.beans.room;

import java.util.ArrayList;

public class CommentTagInfo {

	private ArrayList<RoomCommentTagInfo> tags;

	public ArrayList<RoomCommentTagInfo> getTags() {
		return tags;
	}

	public void setTags(ArrayList<RoomCommentTagInfo> tags) {
		this.tags = tags;
	}
	
}
