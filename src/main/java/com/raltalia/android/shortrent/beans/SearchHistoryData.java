package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A search word that the user typed before.
 */
public class SearchHistoryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String word;
}
