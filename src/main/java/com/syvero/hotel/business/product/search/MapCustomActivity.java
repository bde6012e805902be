/*
 * Shows one check-in route on a map. onCreate builds the screen in code, stacking a title, the map
 * and a text list, then loads the route whose id comes from the wayId extra. The house-way list is
 * requested from the CRM host and searched for the entry with that id. When it is found, showRoute
 * fills the title, numbers each node in the text list, marks every node that has a position and
 * zooms the map to those points.
 */
package com.syvero.hotel.business.product.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.path.m.model.RenleTorNode;
import com.syvero.house.publish.post.m.content.QueryRenleTorResponse;
import com.syvero.house.publish.post.m.model.request.QueryRenleTorRequest;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapControlFactory;
import unnamed.MapLatLng;
import unnamed.MapMarker;

/**
 * A house's check-in route on a map (route mapcustom, extra wayId): the route named by wayId, fetched
 * from the house-way list, with one marker per node that has a position and its nodes listed in order.
 */
public class MapCustomActivity extends BaseActivity {
    private TextView titleView;
    private TextView nodesView;
    private SyveroMapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        // Padding is in pixels and text size in sp, the defaults of these setters.
        titleView.setPadding(30, 30, 30, 20);
        titleView.setTextSize(18);
        mapView = new SyveroMapView(this);
        nodesView = new TextView(this);
        nodesView.setPadding(30, 20, 30, 30);
        root.addView(titleView);
        // A height of 0 with weight 1 lets the map take whatever height the title and the node
        // list leave.
        root.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(nodesView);
        setContentView(root);
        // A missing extra gives wayId 0, which is still sent in the request.
        loadRoute(getIntent().getLongExtra("wayId", 0));
    }

    private void loadRoute(final long wayId) {
        QueryRenleTorRequest request = new QueryRenleTorRequest();
        request.wayId = wayId;
        new RequestConfig.Builder<>().setParams(RequestParams.getRequestParams(request))
                .setResponseType(new TypeToken<QueryRenleTorResponse>() {
                }.getType())
                .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/queryhousewaylist")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object tag) {
                        // Only a List response is searched, and the first way with the wanted id
                        // is shown. Any other outcome clears the node list.
                        if (o instanceof List) {
                            for (Object way : (List<?>) o) {
                                if (way instanceof RenleTorContent && ((RenleTorContent) way).wayId == wayId) {
                                    showRoute((RenleTorContent) way);
                                    return;
                                }
                            }
                        }
                        nodesView.setText("");
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Shows the server's message, or an empty text when no error object
                        // arrives.
                        nodesView.setText(error == null ? "" : error.errorMessage);
                    }
                });
    }

    private void showRoute(RenleTorContent way) {
        titleView.setText(way.wayName);
        StringBuilder text = new StringBuilder();
        List<MapMarker> markers = new ArrayList<>();
        List<MapLatLng> points = new ArrayList<>();
        int index = 0;
        for (RenleTorNode node : way.nodes) {
            index++;
            // Each node gives one line, numbered from 1, with empty text when it has no
            // description.
            text.append(index).append(". ").append(TextUtils.isEmpty(node.description) ? "" : node.description).append('\n');
            // Double.MAX_VALUE marks a node that was given no position
            if (node.getLatitude() != Double.MAX_VALUE && node.getLongitude() != Double.MAX_VALUE) {
                MapMarker marker = new MapMarker(new TjLatLng(node.getLatitude(), node.getLongitude()), 0);
                marker.setTitle(String.valueOf(index));
                markers.add(marker);
                points.add(new MapLatLng(node.getLatitude(), node.getLongitude()));
            }
        }
        // trim drops the newline left after the last node.
        nodesView.setText(text.toString().trim());
        mapView.getMap().addMarkers(markers, true);
        // The camera is fitted to the placed points using the map view's current width and height.
        MapControlFactory.create(mapView).zoomToSpan(points, mapView.getWidth(), mapView.getHeight(), false);
    }
}
