/*
 * Builds the favourites screens' analytics events. Each public method names an event, and send
 * prefixes it with "collect_" and joins its values with '|' into the label passed to
 * AnalyticsTracker. The Fragment-based methods take the context from the fragment's activity,
 * which is null once the fragment is detached; the Context-based ones serve callers that have no
 * fragment.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The favourites screens' events (login, tabs, filters, empty view) for the analytics. */
public class FilterTracker {

    /**
     * Values are joined in call order as String.valueOf gives them, so a null appears as "null"
     * and no values give an empty label; for example trackArticleClick(f, 3, 5, 42) sends
     * collect_article_item with label "3|5|42".
     */
    private static void send(Context context, String event, Object... values) {
        StringBuilder label = new StringBuilder();
        for (Object value : values) {
            if (label.length() > 0) {
                label.append('|');
            }
            label.append(value);
        }
        AnalyticsTracker.trackEvent(context, "collect_" + event, label.toString());
    }

    private static Context of(Fragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Sends collect_login with an empty label.
     */
    public static void trackLoginClick(Fragment fragment) {
        send(of(fragment), "login");
    }

    public static void trackTabSelected(Fragment fragment, int tab, String title) {
        send(of(fragment), "tab", tab, title);
    }

    public static void trackEmptyViewClick(Fragment fragment, int type) {
        send(of(fragment), "empty", type);
    }

    public static void trackCityFilterClick(Fragment fragment) {
        send(of(fragment), "city_filter");
    }

    public static void trackDateFilterClick(Fragment fragment) {
        send(of(fragment), "date_filter");
    }

    public static void trackDateSelected(Fragment fragment, String dates, int type) {
        send(of(fragment), "date_selected", dates, type);
    }

    /**
     * The city name comes before its position, e.g. "Paris|2".
     */
    public static void trackCitySelected(Fragment fragment, String city, int position) {
        send(of(fragment), "city_selected", city, position);
    }

    public static void trackAllCitySelected(Context context, int type) {
        send(context, "all_city_selected", type);
    }

    public static void trackCityDialog(Context context, int type) {
        send(context, "city_dialog", type);
    }

    /** A tap on an empty favourites list's button (2 landlords, 3 articles, 4 themes). */
    public static void track(Fragment fragment, int type) {
        // track and trackEmptyClick send the same collect_empty event as trackEmptyViewClick, so
        // all three are counted as one event.
        trackEmptyViewClick(fragment, type);
    }

    public static void trackEmptyClick(Fragment fragment, int type) {
        trackEmptyViewClick(fragment, type);
    }

    public static void trackArticleTab(Fragment fragment) {
        send(of(fragment), "article_tab");
    }

    public static void trackThemeTab(Fragment fragment) {
        send(of(fragment), "theme_tab");
    }

    public static void trackItem(Fragment fragment, int position) {
        // Sends collect_theme_item with the row position as its label.
        send(of(fragment), "theme_item", position);
    }

    public static void trackArticleClick(Fragment fragment, int type, int position, int articleId) {
        send(of(fragment), "article_item", type, position, articleId);
    }

    public static void trackCalendarButtonClick(Context context, int button) {
        send(context, "calendar_button", button);
    }
}
