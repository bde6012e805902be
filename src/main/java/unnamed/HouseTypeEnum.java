package unnamed;

import android.content.Context;

import java.util.List;

/**
 * One group of a house's layout (rooms, halls, baths, kitchens) with its picked count, e.g. the 2
 * of 2室; the layout of a house is a list of these, shown together as 2室1厅1卫.
 */
public class HouseTypeEnum extends HouseTypeGroup {
    static final long serialVersionUID = 1L;

    /** Units by position, for groups whose server data names none. */
    private static final String[] UNITS = {"室", "厅", "卫", "厨", "阳台"};

    public String getValue() {
        return String.valueOf(enumValue);
    }

    public void setValue(String value) {
        try {
            enumValue = Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            enumValue = 0;
        }
    }

    /** The layout as one text, groups with a count of 0 left out ("2室1卫"). */
    public static String getString(Context context, List<? extends HouseTypeGroup> groups) {
        StringBuilder text = new StringBuilder();
        if (groups == null) return "";
        for (int i = 0; i < groups.size(); i++) {
            HouseTypeGroup group = groups.get(i);
            if (group == null || group.enumValue <= 0) continue;
            String unit = group.enumName != null ? group.enumName : (i < UNITS.length ? UNITS[i] : "");
            text.append(group.enumValue).append(unit);
        }
        return text.toString();
    }
}
