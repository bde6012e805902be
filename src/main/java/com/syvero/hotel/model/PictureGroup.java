/*
 * Serializable picture group: a key mapped to a min-max range. PictureGroupRange is a non-static
 * inner class, so creating one needs a PictureGroup instance.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class PictureGroup implements Serializable {
	static final long serialVersionUID = 113355833021746864L;
	
	public String key;
	public PictureGroupRange value;
	
	public class PictureGroupRange implements Serializable {
		
		static final long serialVersionUID = 1354060548571967545L;
		
		public int min;
		public int max;
	}
}
