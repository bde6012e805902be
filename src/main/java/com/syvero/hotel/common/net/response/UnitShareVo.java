/*
 * Serializable value holding a unit's share promotion text and its list of share tags.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class UnitShareVo implements Serializable{
	static final long serialVersionUID = 8367039563691567745L;

	// 分享文本
	public String sharePromotionText;
	public ArrayList<String> shareTags;

	public UnitShareVo() {
	}

}
