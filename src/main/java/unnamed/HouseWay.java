package unnamed;

import com.syvero.house.publish.path.m.content.RenleTorContent;

/** A check-in route as the route list and the house view send it: a RenleTorContent. */
public class HouseWay extends RenleTorContent {
    static final long serialVersionUID = -1560734733372012334L;

    /** Whether the publish overview marks the route's row as new (until it is first opened). */
    private transient boolean localShowNewLabel;

    public String getWayName() {
        return wayName;
    }

    public boolean isLocalShowNewLabel() {
        return localShowNewLabel;
    }

    public void setLocalShowNewLabel(boolean localShowNewLabel) {
        this.localShowNewLabel = localShowNewLabel;
    }
}
