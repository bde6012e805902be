package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The booking screens' name for CallHelper's small dialogs. */
public class DialogUtil extends CallHelper {

    /** A message with one button, as CallHelper.showDialog. */
    public static Dialog showMessageDialog(Context context, String message, int gravity, String buttonText,
                                           View.OnClickListener onClick) {
        return showDialog(context, message, gravity, buttonText, onClick);
    }

    /** A titled message with an "I see" button (the order list's rules). */
    public static Dialog showDialog(Context context, String title, String message) {
        return showMessageDialog(context, title, message);
    }

    /** The unit's check-in notes. */
    public static Dialog showCheckinInfo(Context context, String info, long unitId, int unitStatus) {
        return showMessageDialog(context, "入住须知", info == null ? "" : info);
    }

    /** The places around the unit, by group: the group, then each place and its description. */
    public static Dialog showGeoPositions(Context context, java.util.List<com.syvero.hotel.business.product.model.UnitGeoPositionModel> groups) {
        StringBuilder text = new StringBuilder();
        for (com.syvero.hotel.business.product.model.UnitGeoPositionModel group : groups) {
            text.append(group.groupName).append('\n');
            if (group.geoPositionList != null) {
                for (com.syvero.hotel.business.product.model.BriefIntroductionModel place : group.geoPositionList) {
                    text.append(place.title).append("  ").append(place.description == null ? "" : place.description).append('\n');
                }
            }
        }
        return showMessageDialog(context, "周边", text.toString().trim());
    }

    /** How to reach the unit, one line a way. */
    public static Dialog showTrafficInfo(Context context, java.util.List<String> infos) {
        StringBuilder text = new StringBuilder();
        for (String info : infos) {
            text.append(info).append('\n');
        }
        return showMessageDialog(context, "交通", text.toString().trim());
    }
}
