package com.syvero.hotel.dal;

import com.syvero.project.config.HostUrlConfig;

/**
 * Builds the URL of each client-API function: the CLIENT host of the current environment, then
 * the function's path.
 */
public class ApiHelper {

    static final String FUNCTION_PATH = "/bingo/app/";

    public static String getFunctionUrl(EnumRequestType type) {
        return HostUrlConfig.getHost("CLIENT") + FUNCTION_PATH + type.name();
    }
}
