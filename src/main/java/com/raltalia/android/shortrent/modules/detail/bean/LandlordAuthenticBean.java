package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * The identity checks shown on a landlord's home page (null when the server sends none), and the
 * lines that explain them.
 */
public class LandlordAuthenticBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private AuthenticObj[] authentics;
	/** The lines the help dialog of the checks shows. */
	private String[] prompts;

	public AuthenticObj[] getAuthentics() {
		return authentics;
	}

	public String[] getPrompts() {
		return prompts;
	}
}
