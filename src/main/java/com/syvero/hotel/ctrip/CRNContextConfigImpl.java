package com.syvero.hotel.ctrip;

import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNLocationPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNCalendarPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNHomePopUpPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNMapListPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderCommentPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderNavigationPluginV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * The app's CRN set-up: the native plugins that its CRN pages may call. Screens that finish a
 * plugin's work (a permission answer, a picked date) look the plugin up here by its name.
 */
public class CRNContextConfigImpl {

    public static final CRNContextConfigImpl INSTANCE = new CRNContextConfigImpl();

    private final List<CRNPlugin> extCRNPlugins;

    private CRNContextConfigImpl() {
        List<CRNPlugin> plugins = new ArrayList<>();
        plugins.add(new SyveRoRNLocationPlugin());
        plugins.add(new SyveroRNHomePopUpPlugin());
        plugins.add(new SyveroRNMapListPlugin());
        plugins.add(new SyveroRNOrderCommentPlugin());
        plugins.add(new SyveroRNOrderNavigationPluginV2());
        plugins.add(new SyveroRNCalendarPlugin());
        extCRNPlugins = Collections.unmodifiableList(plugins);
    }

    public List<CRNPlugin> getExtCRNPlugins() {
        return extCRNPlugins;
    }
}
