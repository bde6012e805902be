package com.syvero.hotel.business.certification.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

/**
 * Reply to the real-name identify lookup: noFixList names the identity items that can no longer
 * be changed ("number" once the ID number is verified).
 */
public class RealNameIdentifyInfoResponse extends AbsSyveRoResponse<RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel> {
    static final long serialVersionUID = 1L;

    private RealNameIdentifyInfoModel content;

    @Override
    public RealNameIdentifyInfoModel getContent() {
        return content;
    }

    public static class RealNameIdentifyInfoModel {
        public List<String> noFixList;
    }
}
