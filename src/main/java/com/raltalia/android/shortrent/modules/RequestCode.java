/*
 * Request codes passed when starting screens for a result, and matched again when that result
 * comes back.
 */
package com.raltalia.android.shortrent.modules;

import java.io.Serializable;

public class RequestCode implements Serializable {
	private static final long serialVersionUID = 1L;

	// 从地址列表页面选择城市跳转返回首页
	public static final int REQUEST_CODE_CITY_LIST = 100;
	// 因价格对比调转房源
	public static final int REQUEST_CODE_ROOM_LIST = 101;
}
