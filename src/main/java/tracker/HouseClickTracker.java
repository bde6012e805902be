package tracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.syvero.hotel.useraction.model.UserActionModel;

import tracking.UserActionTracker;

/** Records a tap on a house of a list: the page it lay on, the house, its price and position. */
public class HouseClickTracker {

    /**
     * @param view     a view of the list, which tells the page it lies on
     * @param source   where the page was opened from
     * @param withPrice whether the record carries the price shown
     */
    public static void trackHouseClick(View view, String source, long unitId, String unitName, float price,
                                       int position, boolean withPrice) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActPage(source)
                .buildRefInfoWithBaseActivity(activityOf(view))
                .buildActItemText(unitName)
                .buildActPos(String.valueOf(position))
                .buildActItemLink(String.valueOf(unitId))
                .buildActItemOtherInfo(withPrice ? String.valueOf(price) : null)
                .build());
    }

    private static Activity activityOf(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
