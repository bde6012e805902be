/*
 * Requests the portal menu configuration, sending a version, a flag that forces the default
 * configuration, and an optional list of per-page versions. The constructor fills the first two,
 * so an instance is ready to use once built.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.request;
import com.syvero.hotel.model.KeyValuePairModel;

import java.util.List;

public class PortalMenuConfigRequestParams extends request {

    static final long serialVersionUID = 3460375315198689981L;

    public class PortalMenuConfigParams {
        /**
         * 版本
         */
        public String version;
        /**
         * 是否强制下载默认配置
         */
        public boolean isDefaultPageRequire;

        /** 请求页面版本信息 **/
        public List<KeyValuePairModel> pageVersionList;

        static final long serialVersionUID = -1462526184561058034L;
    }

    /**
     * Not initialized where it is declared; the only constructor always assigns it.
     * pageVersionList stays null unless a caller sets it.
     */
    public PortalMenuConfigParams parameter;

    public PortalMenuConfigRequestParams(String version, boolean isDefaultPageRequire) {
        // This class extends request, not AbsSyveRoRequestParams, so the request type is assigned
        // here rather than returned from getEnumType.
        type = EnumRequestType.GetPortalConfig;
        // PortalMenuConfigParams is an inner class, so it is created from this instance.
        parameter = new PortalMenuConfigParams();
        parameter.isDefaultPageRequire = isDefaultPageRequire;
        parameter.version = version;
    }

}
