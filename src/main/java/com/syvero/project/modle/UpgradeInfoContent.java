package com.syvero.project.modle;

import java.io.Serializable;

/**
 * The upgrade-info reply: the newer version that the server offers, if any.
 */
public class UpgradeInfoContent implements Serializable {
    static final long serialVersionUID = 1L;

    public UpgradeInfo upgradeInfo;

    /**
     * A version to install: appVersion is "name_code", upgradeType 1 forces the upgrade.
     */
    public static class UpgradeInfo implements Serializable {
        static final long serialVersionUID = 1L;

        public String appVersion;
        public String upgradeURL;
        public String releaseNote;
        public String releaseFormatDate;
        public int upgradeType;
    }
}
