/*
 * Serializable pair of a key and a value id, filled through the constructor; both fields stay
 * public and can be reassigned afterwards.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class BucketInfoRequestParamas implements Serializable {
	static final long serialVersionUID = -498993152043375076L;
	public String key;
	public String valueId;
	
	public BucketInfoRequestParamas(String key, String valueId) {
		super();
		this.key = key;
		this.valueId = valueId;
	}
	





}
