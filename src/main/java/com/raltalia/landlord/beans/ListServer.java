/*
 * Wraps an array of ServerItem behind a getter and setter.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

public class ListServer implements Serializable {
	/**
	 * A package-private field with no initializer, so it is null until set.
	 */
	ServerItem[] listServer;

	public ServerItem[] getListServer() {
		return listServer;
	}

	public void setListServer(ServerItem[] listServer) {
		this.listServer = listServer;
	}

	
}
