/*
 * Region query response whose getContent returns the nested Content payload: a RegionVo list plus
 * the current version string.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;

import java.util.List;

import unnamed.RegionVo;

public class QueryRegionResponse extends BaseResponse {
    static final long serialVersionUID = 5201534443909706966L;
    public Content content;

    @Override
    public Object getContent() {
        return content;
    }

    /**
     * Non-static inner class, so each Content instance needs an enclosing QueryRegionResponse.
     */
    public class Content {
        static final long serialVersionUID = -8293600394296857101L;
        public List<RegionVo> bcRegionVo;
        public String curVersion;
    }
}
