package com.syvero.house.publish.path.m.content;

import com.syvero.house.publish.path.m.model.RenleTorNode;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A check-in route ("house way") of a house: its id, the house, a title and its nodes. The server
 * lists a demo route (demo = 1) beside the host's own, as an example to follow.
 */
public class RenleTorContent extends BaseHouseInfo {
    static final long serialVersionUID = 6230745331424101867L;

    public long wayId;
    public String houseGuid;
    public String wayName;
    public int demo;
    public List<RenleTorNode> nodes = new ArrayList<>();

    public long getWayId() {
        return wayId;
    }

    public boolean isDemoRenleTor() {
        return demo == 1;
    }
}
