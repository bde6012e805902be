package unnamed;

import android.content.Context;

import com.syvero.hotel.router.RouterNavigator;

/** Opens the message centre through its route. */
public class MessageNavigator {

    public static void open(Context context) {
        RouterNavigator.openUrl(context, "syvero://message/newscenter");
    }
}
