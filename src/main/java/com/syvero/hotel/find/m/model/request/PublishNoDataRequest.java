package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import java.io.Serializable;

/**
 * Asks what the publish page needs (templates, tags) for a kind of publication.
 */
public class PublishNoDataRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 160971552289634269L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 4078831058028915850L;
        public int publishType;
    }
}
