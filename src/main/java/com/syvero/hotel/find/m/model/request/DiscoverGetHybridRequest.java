package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import java.io.Serializable;

/**
 * Asks for the places and houses of a city an article can be tied to.
 */
public class DiscoverGetHybridRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2987381905212206581L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 3738959784096628090L;
        public int cityId;
    }
}
