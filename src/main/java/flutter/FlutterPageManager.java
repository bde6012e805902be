package flutter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open Flutter pages, oldest first, each under its route ("flutter/house_nav" ...). */
public class FlutterPageManager {

    private static final FlutterPageManager INSTANCE = new FlutterPageManager();
    private final List<Object[]> pages = new ArrayList<>();

    public static FlutterPageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageOpened(String route, Activity activity) {
        pages.add(new Object[]{route, activity});
    }

    public synchronized void onPageClosed(Activity activity) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i)[1] == activity) {
                pages.remove(i);
            }
        }
    }

    /** Closes the pages opened after the newest page of route; false when route is not open. */
    public synchronized boolean backTo(String route) {
        int index = -1;
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i)[0].equals(route)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return false;
        }
        for (int i = pages.size() - 1; i > index; i--) {
            ((Activity) pages.get(i)[1]).finish();
        }
        return true;
    }
}
