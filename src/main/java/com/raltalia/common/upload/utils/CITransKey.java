/*
 * Holds keys that CHttpHelper uses to read upload values from CPostData and to write its parameter
 * map; three of them equal CHttpHelper's own names, so both refer to the same map entry.
 */
package com.raltalia.common.upload.utils;

public interface CITransKey {
	public static final String EXTRA_KEY_STREETID = "street_id";
	public static final String EXTRA_KEY_DISTRICTID = "district_id";
	public static final String EXTRA_KEY_CITYCOMPOSITESCRIPTINDEX = "city_composite_script_index";
	public static final String EXTRA_KEY_MAJORCATEGORYSCRIPTINDEX = "major_category_script_index";
	public static final String EXTRA_KEY_MAJORCATEGORY = "major_cateogry";
	public static final String EXTRA_KEY_CATEGORYID = "category_id";
	public static final String EXTRA_KEY_CITY = "city";
}
