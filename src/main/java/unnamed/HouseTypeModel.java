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
    /** For bed sizes: the most guests, and the suggested guests, one such bed takes. */
    public int limitNumber;
    public int suitableNumber;
    /** The next level's choices (a bed type's sizes, a size's counts). */
    public java.util.List<HouseTypeModel> children;

    public HouseTypeModel() {
    }

    public HouseTypeModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The text shown in option lists. */
    @Override
    public String toString() {
        return display;
    }
}
