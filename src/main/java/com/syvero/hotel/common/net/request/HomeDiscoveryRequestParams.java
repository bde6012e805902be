/*
 * Requests the configuration of the discovery channel, reported as GetDiscoveryChannelConfig.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 首页发现版块配置
 */
public class HomeDiscoveryRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 4523499121767223250L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetDiscoveryChannelConfig;
    }

    public static class HomeDiscoveryParams {

        static final long serialVersionUID = -2259420241442089996L;
        public String version;
    }

    /**
     * The final field keeps the holder object fixed, while version stays null until a caller sets
     * it.
     */
    public final HomeDiscoveryParams parameter = new HomeDiscoveryParams();
}
