package unnamed;

import com.syvero.mapsdk.mapapi.model.TjLatLng;

/** A marker placed on a TujiaMap: its position, icon, title and z-order; remove() takes it off the map. */
public class MapMarker {
    public final TjLatLng position;
    private final int iconResId;
    private MarkerOptions overlayOption;
    private String title;
    private int zIndex;
    TujiaMap map;

    public MapMarker(TjLatLng position, int iconResId) {
        this.position = position;
        this.iconResId = iconResId;
    }

    public void setOverlayOption(MarkerOptions option) {
        this.overlayOption = option;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeMarker(this);
            map = null;
        }
    }
}
