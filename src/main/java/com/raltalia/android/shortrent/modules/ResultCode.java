/*
 * Result code a screen sends back after the user picks a city.
 */
package com.raltalia.android.shortrent.modules;

import java.io.Serializable;

public class ResultCode implements Serializable {
	private static final long serialVersionUID = 1L;

	// 选择城市后置数据结果码
	public static final int RESULT_CODE_CITY = 101;
	
}
