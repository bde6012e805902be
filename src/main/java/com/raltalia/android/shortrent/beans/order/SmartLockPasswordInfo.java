/*
 * Carries one on/off flag and five text values through plain getters and setters, with no checks,
 * defaults or derived values, so every field reads null or false until set. It is Serializable
 * with a fixed version number.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class SmartLockPasswordInfo implements Serializable {
	
	/**
	 * Pinning the version keeps serialized copies readable across builds; changing the number
	 * makes older copies fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -4422166458773838764L;
	
	private boolean passwordState;
    private String passwordText;
    /**
     * Start and end times stay raw strings; nothing parses them or checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;
    private String passwordHelpUrl;
    private String passwordHelpText;
    
	public boolean isPasswordState() {
		return passwordState;
	}
	public void setPasswordState(boolean passwordState) {
		this.passwordState = passwordState;
	}
	public String getPasswordText() {
		return passwordText;
	}
	public void setPasswordText(String passwordText) {
		this.passwordText = passwordText;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPasswordHelpUrl() {
		return passwordHelpUrl;
	}
	public void setPasswordHelpUrl(String passwordHelpUrl) {
		this.passwordHelpUrl = passwordHelpUrl;
	}
	public String getPasswordHelpText() {
		return passwordHelpText;
	}
	public void setPasswordHelpText(String passwordHelpText) {
		this.passwordHelpText = passwordHelpText;
	}
	
}
