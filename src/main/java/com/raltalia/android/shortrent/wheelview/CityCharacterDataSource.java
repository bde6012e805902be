package com.raltalia.android.shortrent.wheelview;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The index of the city wheel: the located city, the hot cities, then the letters A to Z (cities
 * by the first letter of their pinyin).
 */
public class CityCharacterDataSource {

    private static final String[] HOT_CITIES = {"北京", "上海", "广州", "深圳", "成都", "杭州", "三亚", "西安", "厦门", "青岛"};

    public static String[] getSortCharacter() {
        String[] chars = new String[2 + 26];
        chars[0] = "定位";
        chars[1] = "热门";
        for (int i = 0; i < 26; i++) {
            chars[2 + i] = String.valueOf((char) ('A' + i));
        }
        return chars;
    }

    public static ArrayList<String> getHotCityNames() {
        return new ArrayList<String>(Arrays.asList(HOT_CITIES));
    }
}
