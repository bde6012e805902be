package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * One check of a landlord's identity (its name) and the state the server gives it, both shown
 * as they come.
 */
public class AuthenticObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
}
