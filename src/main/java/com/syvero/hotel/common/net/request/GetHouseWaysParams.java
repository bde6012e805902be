/*
 * Holds the id of the house whose ways of reaching it are asked; the nested parameter exists from
 * construction, and unitId stays 0 until set.
 */
package com.syvero.hotel.common.net.request;

import java.io.Serializable;

/**
 * Asks for the ways to reach a house.
 */
public class GetHouseWaysParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2645716818536626792L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 3053331042879976821L;
        public long unitId;
    }
}
