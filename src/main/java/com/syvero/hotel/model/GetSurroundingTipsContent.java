/*
 * Payload of surrounding features with a count alongside the list.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetSurroundingTipsContent {
	static final long serialVersionUID = -3956527347278740306L;
    public int count;
    public List<SurroundingFeature> list;
}
