package com.syvero.upgrader.model.response;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

/**
 * The reply to an upgrade check: when a newer version exists, data describes it; tips is a text
 * to show instead (e.g. that the app is up to date); upgradeType true means the upgrade is forced.
 */
public class GetUpgradeInfoResponse extends BaseResponse {
    static final long serialVersionUID = -2839405627361873529L;

    public GetUpgradeInfoContent content;

    @Override
    public GetUpgradeInfoContent getContent() {
        return content;
    }

    public static class GetUpgradeInfoContent implements Serializable {
        static final long serialVersionUID = 4416725917163538052L;
        public UpgradeData data;
        public String tips;
        public boolean upgradeType;
    }

    public static class UpgradeData implements Serializable {
        static final long serialVersionUID = -8263509331749402317L;
        public String versionName;
        public String downloadUrl;
        public String description;
    }
}
