/*
 * Holds the settings of one map marker, each set through chained calls that return the same
 * object.
 */
package unnamed;

import com.syvero.mapsdk.mapapi.model.TjLatLng;

/** What a map overlay shows: position, icon, title ("title_address"), anchor and whether it drags. */
public class MarkerOptions {
    private TjLatLng position;
    private MarkerIcon icon;
    private String title;
    private boolean draggable;
    /**
     * The anchor is the only setting with a non-zero default, (0.5, 1); position, icon and title
     * start null and draggable starts false.
     */
    private float anchorX = 0.5f;
    private float anchorY = 1f;

    public MarkerOptions position(TjLatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(MarkerIcon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /**
     * Replaces both anchor values at once; there is no way to set just one.
     */
    public MarkerOptions anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public TjLatLng getPosition() {
        return position;
    }

    public MarkerIcon getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
