package com.syvero.hotel.dal;

import java.io.Serializable;

/**
 * The envelope of a client-API reply: errorCode (0 when the call worked) and errorMessage; each
 * reply type adds its own content.
 */
public class response implements Serializable {
    public int errorCode;
    public String errorMessage;

    /** Reads the reply of the function type (a JSON envelope) with its content untyped. */
    public static responseModel Get(String json, EnumRequestType type) {
        try {
            responseModel model = new com.google.gson.Gson().fromJson(json, responseModel.class);
            if (model != null) {
                return model;
            }
        } catch (RuntimeException e) {
            // an unreadable reply is reported below
        }
        responseModel failed = new responseModel();
        failed.errorCode = -1;
        failed.errorMessage = "数据解析失败";
        return failed;
    }
}
