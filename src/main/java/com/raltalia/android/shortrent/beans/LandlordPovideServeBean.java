/*
 * Pairs a service name with its description in a Serializable bean with a fixed serialVersionUID;
 * both strings are stored and returned unchanged, including null.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class LandlordPovideServeBean implements Serializable{
	
	private static final long serialVersionUID = -1467985500166519962L;
	private String serveName;
	private String serveDesc;
	public String getServeName() {
		return serveName;
	}
	public void setServeName(String serveName) {
		this.serveName = serveName;
	}
	public String getServeDesc() {
		return serveDesc;
	}
	public void setServeDesc(String serveDesc) {
		this.serveDesc = serveDesc;
	}
	
}
