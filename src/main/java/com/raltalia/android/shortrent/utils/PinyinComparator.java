/*
 * Orders district entries by street letter, putting "@" first, "#" last and all other letters in
 * string order, through one lazily created shared instance.
 */
package com.raltalia.android.shortrent.utils;

import com.raltalia.android.shortrent.beans.DistrictSubInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<DistrictSubInfo> {

	private static PinyinComparator pinyinComparator;

	public static PinyinComparator getInstance() {
		if (pinyinComparator == null) {
			pinyinComparator = new PinyinComparator();
		}
		return pinyinComparator;
	}

	public int compare(DistrictSubInfo o1, DistrictSubInfo o2) {

		if (o1.getStreetLetter().equals(o2.getStreetLetter())) {
			return 0;
		} else if (o1.getStreetLetter().equals("@") || o2.getStreetLetter().equals("#")) {
			return -1;
		} else if (o1.getStreetLetter().equals("#")
				|| o2.getStreetLetter().equals("@")) {
			return 1;
		} else {
			return o1.getStreetLetter().compareTo(o2.getStreetLetter());
		}
	}

}
