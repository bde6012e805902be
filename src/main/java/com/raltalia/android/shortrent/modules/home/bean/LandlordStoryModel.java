package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A section of the older home data (HomeBean); nothing reads its fields.
 */
public class LandlordStoryModel extends BaseInfo {
	private static final long serialVersionUID = 1L;
}
