package com.raltalia.android.shortrent.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spells Chinese text in pinyin, lower case and without tones or spaces ("北京" gives "beijing"),
 * as the city pinyins of the search filter are written. Latin letters and digits are kept.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator toLatin;

    private CharacterParser() {
        toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of the text; null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        String latin = toLatin.transliterate(chs);
        return latin.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.US);
    }
}
