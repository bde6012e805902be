/*
 * Loads the valid-city data and groups city lists for display. parseValidCityData parses a JSON
 * string with Gson into SValidCity, falling back to the bundled validCity.json asset when the
 * string is empty, and sorts its three city lists in place. The two initSimpleValidCity methods
 * then split an already sorted list into chunks. A new chunk starts whenever a city's first letter
 * moves into a different letter group (a–d, e–h, i–l, m–p, q–t, u–x, y–z). isNeedLetter and
 * isNeedLetter2 decide where chunks start, and getLetters maps a letter to its group.
 */
package com.raltalia.android.shortrent.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 此类用于解析本地有效城市json 和数据处理
 */
@NBSInstrumented
public class SValidCityUtil {

	/**
	 * 解析有效城市json字符串
	 *
	 * @return SValidCity
	 */
	public static SValidCity parseValidCityData(String validCityString) {
		SValidCity svalidCity = null;
		String jsonString = null;

		// A null or empty argument falls back to the asset copy; if that is also empty, the method
		// returns null.
		if (TextUtils.isEmpty(validCityString)) {
			jsonString = getJsonFromAssets();
		} else {
			jsonString = validCityString;
		}

		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		// parseDate returns null for malformed JSON, so a bad non-empty string ends here with null
		// rather than falling back to the asset.
		svalidCity = parseDate(jsonString);
		if (svalidCity == null) {
			return null;
		}

		ArrayList<SValidCityItem> lisValidCityItems = svalidCity.getListValidCity();
		if (lisValidCityItems != null) {
			// Sorts in place by the items' own natural ordering; the setter stores the same list
			// object back.
			Collections.sort(lisValidCityItems);
			svalidCity.setListValidCity(lisValidCityItems);
		}

		ArrayList<RecommendItem> listValidRecommendCity = svalidCity.getListValidRecommendCity();
		if (listValidRecommendCity != null) {
			Collections.sort(listValidRecommendCity);
			svalidCity.setListValidRecommendCity(listValidRecommendCity);
		}

		ArrayList<RecommendItem> listOverseasCity = svalidCity.getListOverseasCity();
		if (listOverseasCity != null) {
			Collections.sort(listOverseasCity);
			svalidCity.setListOverseasCity(listOverseasCity);
		}
		return svalidCity;

	}

	/**
	 * 获取Assets中的有效城市json字符串
	 *
	 * @return
	 */
	private static String getJsonFromAssets() {
		return com.raltalia.common.utils.FileUtil.getFromAssets(MayiApplication.getInstance().getApplicationContext(), "validCity.json");
	}

	/**
	 * 解析json字符串
	 *
	 * @param responseString
	 * @return
	 */
	private static SValidCity parseDate(String responseString) {
		SValidCity svalidCity = null;

		Gson gson = new Gson();
		try {
			// Only JsonSyntaxException is caught, and it turns into a null result; the parse is
			// routed through NBSGsonInstrumentation with this Gson instance.
			svalidCity = NBSGsonInstrumentation.fromJson(gson, responseString, SValidCity.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return svalidCity;
	}

	/**
	 * 初始化有效城市
	 *
	 * @param validCityItems
	 */
	public static ArrayList<ArrayList<SValidCityItem>> initSimpleValidCity(ArrayList<SValidCityItem> validCityItems) {
		// Returns null for null input, and an empty outer list for an empty one, because the loop
		// then never runs.
		if (validCityItems == null) {
			return null;
		}
		ArrayList<ArrayList<SValidCityItem>> simpleCity = new ArrayList<ArrayList<SValidCityItem>>();
		ArrayList<SValidCityItem> temp = null;
		int size = validCityItems.size();
		for (int i = 0; i < size; i++) {
			SValidCityItem cityItem = validCityItems.get(i);
			Log.d("0420", "111111111    isNeedLetter(i, validCityItems)" + isNeedLetter(i, validCityItems));
			// Example with pinyin starting b, c, f, g, n: b and c fall in group a, f and g in
			// group e, and n in group m, so the result is [[b, c], [f, g], [n]].
			if (isNeedLetter(i, validCityItems)) {
				if (temp != null && !simpleCity.containsAll(temp)) {
					simpleCity.add(temp);
				}
				temp = new ArrayList<SValidCityItem>();
			}
			temp.add(cityItem);
			// The last chunk is added only here, after the final item has been appended.
			if (i == size - 1) {
				if (temp != null && !simpleCity.containsAll(temp)) {
					simpleCity.add(temp);
				}
			}
		}

		return simpleCity;
	}

	/**
	 * Same chunking as initSimpleValidCity, keyed on each RecommendItem's abbreviation instead of
	 * the city pinyin.
	 */
	public static ArrayList<ArrayList<RecommendItem>> initSimpleValidCity2(
			ArrayList<RecommendItem> validCityItems) {
		if (validCityItems == null) {
			return null;
		}
		ArrayList<ArrayList<RecommendItem>> simpleCity = new ArrayList<ArrayList<RecommendItem>>();
		ArrayList<RecommendItem> temp = null;
		int size = validCityItems.size();
		for (int i = 0; i < size; i++) {
			RecommendItem cityItem = validCityItems.get(i);
			Log.d("0420", "2222222    isNeedLetter2(i, validCityItems)" + isNeedLetter2(i, validCityItems));
			if (isNeedLetter2(i, validCityItems)) {
				if (temp != null && !simpleCity.containsAll(temp)) {
					simpleCity.add(temp);
				}
				temp = new ArrayList<RecommendItem>();
			}
			temp.add(cityItem);
			if (i == size - 1) {
				if (temp != null && !simpleCity.containsAll(temp)) {
					simpleCity.add(temp);
				}
			}
		}

		return simpleCity;
	}

	private static boolean isNeedLetter2(int i, ArrayList<RecommendItem> validCityItems) {
		boolean result = false;
		if (validCityItems != null && validCityItems.size() > 0) {
			RecommendItem info = validCityItems.get(i);
			if (info == null) {
				result = false;
			} else if (i == 0) {
				result = true;
			} else {
				char c = getLetters(info.getAbbreviation().charAt(0));
				if ((c - 97) % 4 == 0) {
					RecommendItem oldInfo = validCityItems.get(i - 1);
					char oldChar = getLetters(oldInfo.getAbbreviation().charAt(0));
					if (!String.valueOf(c).equals(String.valueOf(oldChar))) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	private static boolean isNeedLetter(int i, ArrayList<SValidCityItem> validCityItems) {
		boolean result = false;
		if (validCityItems != null && validCityItems.size() > 0) {
			SValidCityItem info = validCityItems.get(i);
			if (info == null) {
				result = false;
			} else if (i == 0) {
				// Index 0 opens the first chunk when its item is not null.
				result = true;
			} else {
				// Only the first character counts; a new chunk starts when its group letter
				// differs from the previous item's, for example 'f' (group e) after 'c' (group a).
				char c = getLetters(info.getCityPinyin().charAt(0));
				if ((c - 97) % 4 == 0) {
					SValidCityItem oldInfo = validCityItems.get(i - 1);
					char oldChar = getLetters(oldInfo.getCityPinyin().charAt(0));
					if (!String.valueOf(c).equals(String.valueOf(oldChar))) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	// 取字母所在分组（每四个字母一组）的首字母
	private static char getLetters(char c) {
		// 97 and 101 are the codes of 'a' and 'e'; each branch covers four letters, so 'c' maps to
		// 'a' and 'k' maps to 'i'.
		if (c >= 97 && c < 101) {
			return 'a';
		} else if (c >= 101 && c < 'i') {
			return 'e';
		} else if (c >= 'i' && c < 'm') {
			return 'i';
		} else if (c >= 'm' && c < 'q') {
			return 'm';
		} else if (c >= 'q' && c < 'u') {
			return 'q';
		} else if (c >= 'u' && c < 'y') {
			return 'u';
		} else if (c >= 'y' && c <= 'z') {
			return 'y';
		}
		// Characters outside lowercase a–z, such as uppercase letters or digits, fall through to
		// group 'a'.
		return 'a';
	};
}
