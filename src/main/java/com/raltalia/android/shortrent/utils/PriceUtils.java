/*
 * Static helpers that convert prices between fen and yuan by a factor of 100. They format amounts
 * as strings with at most two decimals and an optional yuan sign and minus sign, and also format
 * percentages.
 */
package com.raltalia.android.shortrent.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class PriceUtils {
	public static double toYuan(long price) {
		// Divides by 100 in floating point, so 12345 fen becomes 123.45.
		return 1.0 * price / 100;
	}

	public static double toYuan(double price) {
		return 1.0 * price / 100;
	}

	public static double toYuan(int price) {
		return 1.0 * price / 100;
	}
	
	//转换成double 价格
	public static double toPriceD(double price) {
		// Rounds by formatting and reparsing: 3.14159 becomes "3.14" and then 3.14.
		String value = toPrice(price);
		return Double.valueOf(value);
	}

	public static double toFen(long price) {
		return 100.0 * price;
	}

	public static double toFen(double price) {
		return 100.0 * price;
	}

	public static double toFen(int price) {
		return 100.0 * price;
	}

	/**
	 * Uses the US locale with at most two fraction digits and removes grouping commas. For
	 * example, 1234.567 becomes "1,234.57" and then "1234.57".
	 */
	public static String toPrice(double price) {
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		// No minimum fraction count is set, so trailing zeros are dropped: 12.0 formats as "12",
		// and toPositivePriceFromFen(1200) gives "¥12".
		nf.setMaximumFractionDigits(2);
		String value = nf.format(price);
		return value.replace(",", "");
	}

	public static String toPositivePriceFromFen(double priceInFen) {
		return toPositivePrice(toYuan(priceInFen));
	}

	public static String toNegativePriceFromFen(double priceInFen) {
		return toNegativePrice(toYuan(priceInFen));
	}

	public static String toPositivePrice(double priceInYuan) {
		return "¥" + toPrice(priceInYuan);
	}

	public static String toNegativePrice(double priceInYuan) {
		// The minus sign is added, not derived from the value, so an already negative amount such
		// as -5 gives "-¥-5".
		return "-¥" + toPrice(priceInYuan);
	}
	
	/**
	 * 转换为百分比
	 * 
	 * */
	public static String toPercentage(double value){
		// Uses the device's default locale and the default percent pattern; in the US locale that
		// has no fraction digits, so 0.256 gives "26%".
		NumberFormat nt = NumberFormat.getPercentInstance();  
		return nt.format(value);
	}
}
