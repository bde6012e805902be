/*
 * Shows one place on a map: it puts a marker at the given coordinates, centres the map there and
 * opens an info window with the name and address. Coordinates may arrive as numbers or as text
 * under a long or a short key, and number() turns either form into a double.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import unnamed.MapControlFactory;
import unnamed.MapLatLng;
import unnamed.MapMarker;

/**
 * A place on the map (route jumpShowMap): a marker at latitude/longitude (or lat/lon) with its name and
 * address in the info window, as the unit detail's map shows a unit. The route gives the values as text.
 */
public class UnitLocationMapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyveroMapView mapView = new SyveroMapView(this);
        setContentView(mapView);
        // Without this empty-Bundle fallback, an intent with no extras would fail on the lookups
        // below. With it, every value falls back to its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        double lat = number(extras, "latitude", "lat");
        double lon = number(extras, "longitude", "lon");
        // The name comes from "name", then from "title", and is "" when both are absent.
        String name = extras.getString("name", extras.getString("title", ""));
        String address = extras.getString("address", "");

        MapMarker marker = new MapMarker(new TjLatLng(lat, lon), R.drawable.syvero_map_icon_position_default);
        // The title joins the name and the address with an underscore, e.g. "Inn" and "Main St"
        // give "Inn_Main St".
        marker.setTitle(name + "_" + address);
        mapView.getMap().addMarker(marker);
        MapControlFactory.create(mapView).setCenterAndZoom(new MapLatLng(lat, lon), 17, false, 0);

        // The pop view is inflated with no parent because it is handed to showInfoWindow and is
        // not added to a layout here.
        View pop = LayoutInflater.from(this).inflate(R.layout.house_detail_map_amp_position_view, null);
        TextView title = (TextView) pop.findViewById(R.id.title);
        TextView subtitle = (TextView) pop.findViewById(R.id.subtitle);
        pop.findViewById(R.id.layout_pop_icon).setVisibility(View.GONE);
        title.setText(name);
        // An empty name or address hides its line, so the window never shows a blank row.
        title.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);
        subtitle.setText(address);
        subtitle.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
        mapView.getMap().showInfoWindow(pop, new MapLatLng(lat, lon), 0);
    }

    private static double number(Bundle extras, String key, String shortKey) {
        // The long key wins whenever it holds a non-null value. A Double or Integer extra is used
        // directly, text such as "31.23" is parsed to 31.23, and a missing value or text such as
        // "abc" gives 0.
        Object value = extras.get(key) != null ? extras.get(key) : extras.get(shortKey);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
