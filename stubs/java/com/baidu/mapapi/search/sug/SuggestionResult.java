package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for a Baidu place suggestion result (outside code, not served). Without the service
 * it holds no suggestions (getAllSuggestions returns null).
 */
public class SuggestionResult extends SearchResult {

    private List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /** One suggested place: its name, its place id and its point (null when it has none). */
    public static class SuggestionInfo {
        public String key;
        public String uid;
        public LatLng pt;
    }
}
