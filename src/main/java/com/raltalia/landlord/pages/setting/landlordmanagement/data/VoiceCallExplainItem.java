package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * One condition of the voice-call privilege: its title, whether it is met (2 = not met), the lines
 * that explain it and the lines it requires.
 */
public class VoiceCallExplainItem implements Serializable {
	private String title;
	private int state;
	private String[] contenList;
	private String[] contenRequireList;

	public String getTitle() {
		return title;
	}

	public int getState() {
		return state;
	}

	public String[] getContenList() {
		return contenList;
	}

	public String[] getContenRequireList() {
		return contenRequireList;
	}
}
