package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu place suggestion callback (outside code, not served).
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
