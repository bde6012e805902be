package com.syvero.project.network;

import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Field;

/**
 * Builds request bodies: the common fields (filled when built) around the given parameter.
 */
public class RequestParams {

    public static ParamRequest getRequestParams(Object parameter) {
        ParamRequest request = new ParamRequest();
        request.parameter = parameter;
        return request;
    }

    public static ParamRequest getRequestParams(Object parameter, String type) {
        ParamRequest request = getRequestParams(parameter);
        request.type = type;
        return request;
    }

    /**
     * A new body of the given request class, with its "parameter" field set to the given one when
     * that is not null.
     */
    public static Object getTargetRequestParams(Class<?> clazz, Object parameter) {
        try {
            Object request = clazz.newInstance();
            if (parameter != null) {
                Field field = clazz.getField("parameter");
                field.set(request, parameter);
            }
            return request;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot build " + clazz.getName(), e);
        }
    }
}
