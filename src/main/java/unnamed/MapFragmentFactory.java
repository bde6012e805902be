/*
 * Builds a fragment that puts one marker at a unit's coordinates, centres the map on it at zoom 17
 * and shows an info window with the unit's name and address. create stores the caller's arguments
 * plus the abroad flag, and onCreateView reads the values back from them when the view is made.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

/**
 * Makes the map page of a unit (UnitMapActivity): the unit's place (latitude, longitude) marked on the
 * map, its name and address in the info window. The values come from the arguments, or from their
 * "data" bundle as the order pages nest them.
 */
public class MapFragmentFactory {

    public static Fragment create(boolean abroad, Bundle args) {
        UnitPositionFragment fragment = new UnitPositionFragment();
        // The arguments are copied, so the caller's bundle does not gain the fromAbroad key; a
        // null argument gives an empty bundle.
        Bundle arguments = args == null ? new Bundle() : new Bundle(args);
        arguments.putBoolean("fromAbroad", abroad);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static class UnitPositionFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            // Values nested under "data" take precedence over the top-level ones. A missing
            // coordinate reads as 0.0, and a missing or null name or address reads as "", so the
            // isEmpty checks below never see null.
            Bundle data = args.getBundle("data") != null ? args.getBundle("data") : args;
            double lat = data.getDouble("latitude");
            double lon = data.getDouble("longitude");
            String name = data.getString("unitname", "");
            String address = data.getString("unitaddress", "");

            SyveroMapView mapView = new SyveroMapView(inflater.getContext());
            MapMarker marker = new MapMarker(new TjLatLng(lat, lon), R.drawable.syvero_map_icon_position_default);
            // The marker title joins name and address with an underscore, for example "Lake
            // House_12 Shore Rd".
            marker.setTitle(name + "_" + address);
            mapView.getMap().addMarker(marker);
            MapControlFactory.create(mapView).setCenterAndZoom(new MapLatLng(lat, lon), 17, false, 0);

            // The map is passed as parent only to get layout params; with attachToRoot false,
            // showInfoWindow is what places the view.
            View pop = inflater.inflate(R.layout.house_detail_map_amp_position_view, mapView, false);
            pop.findViewById(R.id.layout_pop_icon).setVisibility(View.GONE);
            TextView title = (TextView) pop.findViewById(R.id.title);
            TextView subtitle = (TextView) pop.findViewById(R.id.subtitle);
            title.setText(name);
            title.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);
            subtitle.setText(address);
            subtitle.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
            mapView.getMap().showInfoWindow(pop, new MapLatLng(lat, lon), 0);
            return mapView;
        }
    }
}
