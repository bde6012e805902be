/*
 * start always sends a load, while onResume sends one only when no config is held and none is in
 * flight, as the loading flag tracks. The request sends the held config's version and a flag that
 * is true when none is held, and is tagged with this presenter so destroy can cancel it. A
 * successful, non-null result that arrives while a view is attached goes into the model and its
 * parts are written to CacheUtil.
 */
package com.syvero.hotel.main;

import android.app.Activity;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.home.model.PortalConfig;
import com.syvero.hotel.common.net.request.PortalMenuConfigRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.project.utils.CacheUtil;

/**
 * Loads the home's portal config (GetPortalConfig) when the home starts, and again on resume
 * while it has none. The start popup of the config is stored for PromotionHelper, the tab bar for
 * the next start; the config itself stays in the model.
 */
public class HomePresenter {
    /**
     * The start popup is stored under this store and key pair; both are package-visible so other
     * code in this package can read the same entry.
     */
    static final String POPUP_STORE = "config_start_popup";
    static final String POPUP_KEY = "config_start_popup_view_model";

    private final Activity activity;
    private final HomeModel model = new HomeModel();
    /**
     * The view is only ever checked for null: after destroy, a late success is dropped.
     */
    private Activity view;
    /**
     * This flag stops onResume from stacking requests; both the success and the error callback
     * clear it.
     */
    private boolean loading;

    public static class HomeModel {
        private PortalConfig data;

        public PortalConfig getData() {
            return data;
        }
    }

    static class PortalConfigResponse extends response {
        /**
         * The request parses its reply into this type, and content carries the config.
         */
        public PortalConfig content;
    }

    public HomePresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(Activity view) {
        this.view = view;
    }

    public HomeModel getModel() {
        return model;
    }

    public void start() {
        loadPortalConfig();
    }

    public void onResume() {
        if (model.data == null && !loading) {
            loadPortalConfig();
        }
    }

    public void onPause() {
    }

    public void destroy() {
        // This cancels every request tagged with this presenter.
        RequestConfig.cancelAll(this);
        view = null;
    }

    private void loadPortalConfig() {
        loading = true;
        // On the first load no config is held, so "" and true are sent; after that, the held
        // config's version and false are sent.
        PortalConfig cached = model.data;
        new RequestConfig.Builder<PortalConfig>()
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetPortalConfig))
                .setParams(new PortalMenuConfigRequestParams(cached == null ? "" : cached.version, cached == null))
                .setResponseType(PortalConfigResponse.class)
                .setTag(this)
                .create(activity, new NetCallback<PortalConfig>() {
                    @Override
                    public void onNetSuccess(PortalConfig result, Object tag) {
                        loading = false;
                        // A null result or a detached view leaves the model empty, so the next
                        // onResume tries again.
                        if (view == null || result == null) {
                            return;
                        }
                        model.data = result;
                        // The popup is written on every stored success, but the tab bar only when
                        // present, so an earlier stored tab bar is kept when a config lacks one.
                        CacheUtil.saveObject(POPUP_STORE, POPUP_KEY, result.startPopup);
                        if (result.tabBar != null) {
                            CacheUtil.saveObject("config_tab_bar_type", "config_tab_bar_content", result.tabBar);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        loading = false;
                    }
                });
    }
}
