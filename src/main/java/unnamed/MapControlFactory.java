package unnamed;

import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;

/** Gives the camera controller of a map view. */
public class MapControlFactory {

    public static MapController create(SyveroMapView mapView) {
        return new MapController(mapView.getMap());
    }
}
