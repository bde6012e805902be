/*
 * Process-wide static values read by buildUploadPictureParam; district_id and street_id start at
 * -1.
 */
package com.raltalia.common.upload.utils;

public class CReleaseInformation {
	public static int major_category_script_index;
	public static int major_cateogry;
	public static int district_id = -1;
	public static int street_id = -1;
}
