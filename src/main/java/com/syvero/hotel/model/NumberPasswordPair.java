/*
 * Plain holder pairing a number with its password string.
 */
package com.syvero.hotel.model;

public class NumberPasswordPair {
	static final long serialVersionUID = 8373958479724102594L;
	public String number;
	public String pwd;
}
