/*
 * Serializable type for a conversation that declares no fields, only version 1.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.io.Serializable;

/**
 * 对话
 */

public class Talk implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
}
