package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search result base (outside code, not served).
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
