package unnamed;

import android.view.View;

import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a SyveroMapView: its overlays and markers, its camera (centre, zoom), its listeners and the
 * info window. The map SDK draws no tiles here, so the info window is the one thing it shows and no marker
 * or map is ever tapped (the click listeners are kept, never told).
 */
public class TujiaMap {
    private final SyveroMapView mapView;
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private final List<MapMarker> markers = new ArrayList<>();
    private MapStatus status = new MapStatus(new MapLatLng(0, 0), 12);
    private boolean myLocationEnabled;
    private boolean loaded;
    private MarkerClickListener markerClickListener;
    private MapClickListener mapClickListener;
    private MapLoadedListener mapLoadedListener;
    private MapStatusChangeListener statusChangeListener;

    public TujiaMap(SyveroMapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(MapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLoadedListener(MapLoadedListener listener) {
        this.mapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    public void setOnMapStatusChangeListener(MapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void addOverlay(MarkerOptions option) {
        overlays.add(option);
    }

    public void clearOverlays() {
        overlays.clear();
    }

    public void addMarker(MapMarker marker) {
        marker.map = this;
        markers.add(marker);
    }

    public void addMarkers(List<MapMarker> list, boolean zoomToSpan) {
        for (MapMarker marker : list) {
            if (!markers.contains(marker)) {
                addMarker(marker);
            }
        }
    }

    void removeMarker(MapMarker marker) {
        markers.remove(marker);
    }

    public void showInfoWindow(View view, MapLatLng position, int yOffset) {
        mapView.showInfoWindow(view, yOffset);
    }

    public void hideInfoWindow() {
        mapView.hideInfoWindow();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves the camera and tells the status listener that the change started and finished. */
    void setMapStatus(MapStatus newStatus) {
        MapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(newStatus);
        }
        status = newStatus;
        if (listener != null) {
            listener.onMapStatusChange(newStatus);
            listener.onMapStatusChangeFinish(newStatus);
        }
    }

    /** The map view has loaded (it is laid out). */
    public void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }
}
