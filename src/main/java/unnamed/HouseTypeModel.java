package unnamed;

import java.io.Serializable;

/**
 * One choice of the house-type lists of the publish flow (house type, bed type, qualification
 * type): its id, the text shown, and the group and remark that some lists carry.
 */
public class HouseTypeModel implements Serializable {
    static final long serialVersionUID = 1L;

    public String id;
    public String display;
    public String groupName;
    public String remark;
    public int applyType;

    public HouseTypeModel() {
    }

    public HouseTypeModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
