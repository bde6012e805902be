/*
 * Plain holder for an image code payload: image, token, value and a lower flag.
 */
package com.syvero.hotel.model;

public class GetImageCodeContent {
	static final long serialVersionUID = -2075538222299097368L;
	public boolean lower;
	public String image;
	public String token;
	public String value;
}
