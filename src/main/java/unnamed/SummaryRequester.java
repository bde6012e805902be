package unnamed;

import android.content.Context;

import com.syvero.hotel.SyveRoService;

/** Asks the syvero service to reload the user's or the orders' summary (the counts the profile shows). */
public class SummaryRequester {

    public static final class SummaryType {
        public static final SyveRoService.EnumTaskValueType GetUserSummaryInfo = SyveRoService.EnumTaskValueType.GetUserSummaryInfo;
        public static final SyveRoService.EnumTaskValueType GetOrderSummaryInfo = SyveRoService.EnumTaskValueType.GetOrderSummaryInfo;
    }

    public static void request(Context context, int taskId) {
        SyveRoService.startTask(context, taskId);
    }
}
