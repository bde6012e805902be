package com.syvero.hotel.ctrip;

import android.net.Uri;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;

import ctrip.android.reactnative.CRNBaseActivity;

/**
 * The screen of the "crn" route (syvero://crn?page=...&module=...): it hosts the CRN page that
 * the route names. The page's bundle is /<module>/main.js (rn_syvero when the route names no
 * module), its initial page is the route's page, and the route's other parameters go with it.
 */
public class SyveroRNBaseActivity extends CRNBaseActivity {

    /** The CRN URL of the page that this screen shows: the one that its route names. */
    @Override
    protected String crnUrl() {
        return crnUrl(getIntent().getStringExtra(Routers.KEY_RAW_URL));
    }

    /**
     * The CRN URL of a fixed module and page, for the screens that bridge a native route to a CRN
     * page: the parameters of the route that opened the screen go with it.
     */
    protected String crnUrl(String module, String page) {
        Uri route = Uri.parse(String.valueOf(getIntent().getStringExtra(Routers.KEY_RAW_URL)));
        Uri.Builder crn = new Uri.Builder().scheme("syvero").authority("crn")
                .appendQueryParameter("module", module).appendQueryParameter("page", page);
        if (route.isHierarchical()) {
            for (String name : route.getQueryParameterNames()) {
                crn.appendQueryParameter(name, route.getQueryParameter(name));
            }
        }
        return crnUrl(crn.build().toString());
    }

    static String crnUrl(String route) {
        Uri uri = Uri.parse(route == null ? "" : route);
        String module = uri.getQueryParameter("module");
        StringBuilder url = new StringBuilder("/")
                .append(TextUtils.isEmpty(module) ? "rn_syvero" : module)
                .append("/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=")
                .append(uri.getQueryParameter("page") == null ? "" : uri.getQueryParameter("page"));
        for (String name : uri.getQueryParameterNames()) {
            if (!"page".equals(name) && !"module".equals(name)) {
                url.append('&').append(Uri.encode(name)).append('=')
                        .append(Uri.encode(uri.getQueryParameter(name)));
            }
        }
        return url.toString();
    }
}
