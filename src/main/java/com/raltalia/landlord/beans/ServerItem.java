package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A service entry on the landlord's mine page (1001..1004 open built-in screens, others a web page); the red dot hides once seen.
 */
public class ServerItem implements Serializable {
    private int serverId;
    private String serverName;
    private String serverUrl;
    private boolean hideDot;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isHideDot() {
        return hideDot;
    }

    public void setHideDot(boolean hideDot) {
        this.hideDot = hideDot;
    }
}
