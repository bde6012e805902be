package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the options of a Baidu place suggestion query (outside code, not served).
 */
public class SuggestionSearchOption {

    String city;
    boolean cityLimit;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
