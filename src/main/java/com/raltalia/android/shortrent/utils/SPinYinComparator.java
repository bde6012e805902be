/*
 * Orders city entries by sort letters: the current-city group first, then the hot-city group, then
 * the remaining keys, with single capitals A to Z in string order. The group labels come from
 * string resources loaded by the constructor into static fields, so every instance shares the
 * values loaded last.
 */
package com.raltalia.android.shortrent.utils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SCitySortInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.Comparator;

public class SPinYinComparator implements Comparator<BaseInfo> {

	private static String hotCity;
	private static String currCity;

	public SPinYinComparator(){
		hotCity = MayiApplication.getInstance().getResources().getString(R.string.hot_city);
		currCity = MayiApplication.getInstance().getResources().getString(R.string.curr_city);
	}

	public int compare(BaseInfo o1, BaseInfo o2) {
		// A pair that is not both SCitySortInfo compares as -1 in either order.
		int value = -1;
		if (o1 instanceof SCitySortInfo && o2 instanceof SCitySortInfo){
			SCitySortInfo p1 = (SCitySortInfo) o1;
			SCitySortInfo p2 = (SCitySortInfo) o2;
			String str1 = p1.getSortLetters();
			String str2 = p2.getSortLetters();
			if (str1.equals(currCity) && str2.equals(hotCity)){
				value = -1;
			}else if (str1.equals(hotCity) && str2.equals(currCity)){
				value = 1;
			}else if (str1.equals(currCity)){
				value = -1;
			}else if (str1.equals(hotCity) && str2.matches("[A-Z]")){
				value = -1;
			}else if (str2.equals(currCity)){
				value = 1;
			}else if (str2.equals(hotCity) && str1.matches("[A-Z]")){
				value = 1;
			}else{
				value = p1.getSortLetters().compareTo(p2.getSortLetters());
			}
		}
		return value;
	}

}
