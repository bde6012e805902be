package com.raltalia.android.shortrent.network;

import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.util.ApiErrorCodeTable;

/**
 * Made once at start: registers the message of each known API error code, so that an
 * ApiErrorException of that code carries it.
 */
public class ErrorManager {

    private static ErrorManager instance;

    private ErrorManager() {
        for (ApiErrorException.ApiErrorType type : ApiErrorException.ApiErrorType.values()) {
            ApiErrorCodeTable.register(type.getCode(), type.getMessage());
        }
    }

    public static synchronized ErrorManager getInstance() {
        if (instance == null) {
            instance = new ErrorManager();
        }
        return instance;
    }
}
