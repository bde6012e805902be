/*
 * Node of a wheel option tree. Its children are null for a leaf. The highlighted flag marks the
 * chosen item at its level, and the tag holds the position index given by the factory.
 */
package com.raltalia.android.shortrent.wheelview;

import java.util.ArrayList;

public class WheelListItem {

	private WheelListItem parent;
	private ArrayList<WheelListItem> children;
	private String name;
	private int tag;
	private boolean highlighted;
	private String key;

	public String getName() {
		return name;
	}

	public WheelListItem getParent() {
		return parent;
	}

	public ArrayList<WheelListItem> getChildren() {
		return children;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(WheelListItem parent) {
		this.parent = parent;
	}

	public void setChildren(ArrayList<WheelListItem> children) {
		this.children = children;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
