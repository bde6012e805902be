package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of house qualification an entry may carry (HouseQInfo.qualificationType): the owner's
 * title deed, a rent contract (which has an expiry date) and the police's rent security pledge.
 */
public enum HouseQualificationType {
    HouseSelf(1, "房产证"),
    HouseRent(2, "租赁合同"),
    HouseInsure(3, "租赁房屋治安责任保证书");

    private final int type;
    private final String desc;

    HouseQualificationType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public boolean is(int type) {
        return this.type == type;
    }

    /** The kind with the given value, or null for a value that names none. */
    public static HouseQualificationType createEnum(int type) {
        for (HouseQualificationType value : values()) {
            if (value.is(type)) {
                return value;
            }
        }
        return null;
    }

    /** One option per kind for the type picker (applyType and the text shown). */
    public static List<HouseTypeModel> createOptions() {
        List<HouseTypeModel> options = new ArrayList<>();
        for (HouseQualificationType value : values()) {
            HouseTypeModel model = new HouseTypeModel(String.valueOf(value.type));
            model.applyType = value.type;
            model.display = value.desc;
            options.add(model);
        }
        return options;
    }
}
