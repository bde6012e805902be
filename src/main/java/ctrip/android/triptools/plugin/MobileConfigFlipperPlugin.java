/*
 * Exposes the app's mobile configuration to a Flipper desktop plugin and lets the desktop read,
 * override, restore and refresh it. runBusiness registers one receiver per desktop method on the
 * given connection. Each receiver reads from or writes to CtripMobileConfigManager and answers
 * through its FlipperResponder. Every list reply is built by passing each config model through
 * combineMobileConfigModelToFlipperObject into an array. The refresh receiver is asynchronous: it
 * answers only when the manager's fetch callback fires. On success it clears local overrides and
 * then pushes the whole list to the desktop through appSendUpdateAllMobileConfig without being
 * asked.
 */
package ctrip.android.triptools.plugin;

import android.text.TextUtils;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.triptools.business.ITripToolsPlugin;

import java.util.List;

public final class MobileConfigFlipperPlugin extends ITripToolsPlugin {

    /**
     * Initialization-on-demand holder. The JVM builds INSTANCE the first time HOLDER is touched,
     * which is the first getInstance call. Class initialization guarantees it is built once, even
     * when calls run concurrently.
     */
    private static final class HOLDER {
        private static final MobileConfigFlipperPlugin INSTANCE = new MobileConfigFlipperPlugin();
    }

    /**
     * Returned by getId as this plugin's Flipper identifier.
     */
    public static final String PLUGIN_ID = "CTMobileConfigFlipperPlugin";

    /**
     * Every name here except the SEND constant is one the desktop calls on the app. The SEND name
     * is used only by appSendUpdateAllMobileConfig to push data from the app on its own.
     */
    public static final String PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG = "desktopSendRequestAllMobileConfig";
    public static final String PLUGIN_METHOD_NAME_SEND_UPDATE_ALL_MOBILE_CONFIG = "appSendUpdateAllMobileConfig";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_HIGH_PRIORITY_MOBILE_CONFIG = "requestAllHighPriorityMobileConfig";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_LOW_PRIORITY_MOBILE_CONFIG = "requestAllLowPriorityMobileConfig";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REMOVE_LOCAL_MOBILE_CONFIG_MODEL = "desktopSendRemoveLocalMobileConfigModel";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL = "desktopSendUpdateLocalMobileConfigModel";

    public static final String PLUGIN_METHOD_NAME_RECEIVE_REFRESH_ALL_MOBILE_CONFIG = "desktopSendRefreshAllMobileConfig";


    /**
     * Every caller gets the same instance, so all receivers registered by runBusiness belong to
     * this one object.
     */
    public static MobileConfigFlipperPlugin getInstance() {
        return HOLDER.INSTANCE;
    }


    /**
     * Registers six receivers. A null connection registers none, since each block repeats the null
     * check. The refresh receiver also captures connection so it can push an update later, after
     * its callback fires.
     */
    @Override
    public void runBusiness(FlipperConnection connection) {
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    // Full list, including local entries. An empty list produces an empty array
                    // reply. This handler replies through FlipperResponderKt.commonSuccess, while
                    // the two priority handlers below call success directly with the bare array.
                    List<CtripMobileConfigManager.CtripMobileConfigModel> mobileConfigListMixLocal = CtripMobileConfigManager.getMobileConfigListMixLocal();
                    FlipperArray.Builder builder = new FlipperArray.Builder();
                    for (CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel : mobileConfigListMixLocal) {
                        builder.put(combineMobileConfigModelToFlipperObject(ctripMobileConfigModel));
                    }
                    if (flipperResponder != null)
                        FlipperResponderKt.commonSuccess(flipperResponder, builder.build());
                }
            });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_HIGH_PRIORITY_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    // Same array shape as the full-list handler, but filled from the high-priority
                    // debug list and sent with flipperResponder.success rather than commonSuccess.
                    List<CtripMobileConfigManager.CtripMobileConfigModel> mobileConfigListMixLocal
                            = CtripMobileConfigManager.getHighPriorityMobileConfigListForDebug();
                    FlipperArray.Builder builder = new FlipperArray.Builder();
                    for (CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel : mobileConfigListMixLocal) {
                        builder.put(combineMobileConfigModelToFlipperObject(ctripMobileConfigModel));
                    }
                    if (flipperResponder != null)
                        flipperResponder.success(builder.build());
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_LOW_PRIORITY_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    // Mirror of the high-priority handler, filled from the low-priority debug
                    // list.
                    List<CtripMobileConfigManager.CtripMobileConfigModel> mobileConfigListMixLocal
                            = CtripMobileConfigManager.getLowPriorityMobileConfigListForDebug();
                    FlipperArray.Builder builder = new FlipperArray.Builder();
                    for (CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel : mobileConfigListMixLocal) {
                        builder.put(combineMobileConfigModelToFlipperObject(ctripMobileConfigModel));
                    }
                    if (flipperResponder != null)
                        flipperResponder.success(builder.build());
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REMOVE_LOCAL_MOBILE_CONFIG_MODEL, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    // If flipperObject is null, configCategory stays null. TextUtils.isEmpty
                    // treats null as empty, so such a request is rejected with an error instead of
                    // failing.
                    Object configCategoryObj = null;
                    if (flipperObject != null) {
                        configCategoryObj = flipperObject.get("configCategory");
                    }
                    String configCategory = (String) configCategoryObj;
                    if (TextUtils.isEmpty(configCategory)) {
                        if (flipperResponder != null) {
                            FlipperResponderKt.commonError(flipperResponder, "configCategory Cant be Empty!");
                        }
                        return;
                    }

                    // The category is handed to the manager as given. A success reply follows once
                    // the call returns; no result from it is checked here.
                    CtripMobileConfigManager.recoverLocalMobileConfig(configCategory);
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder);
                    }

                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) throws Exception {
                    Object configCategoryObj = null;
                    if (flipperObject != null) {
                        configCategoryObj = flipperObject.get("configCategory");
                    }
                    String configCategory = (String) configCategoryObj;
                    if (TextUtils.isEmpty(configCategory)) {
                        if (flipperResponder != null) {
                            FlipperResponderKt.commonError(flipperResponder, "configCategory Cant be Empty!");
                        }
                        return;
                    }

                    // No null check is needed on flipperObject here. A null flipperObject leaves
                    // configCategory null, and that case has already returned above.
                    Object newValueObj = flipperObject.get("newValue");

                    String newValue = (String) newValueObj;

                    // Both null and "" are rejected, so this path can never set a local override
                    // to an empty value.
                    if (TextUtils.isEmpty(newValue)) {
                        if (flipperResponder != null) {
                            FlipperResponderKt.commonError(flipperResponder, "data Cant be Empty!");
                        }
                        return;
                    }

                    // Only configContent is filled in. The category travels as a separate argument
                    // to setLocalMobileConfigForFlipper, and the model's other fields keep their
                    // defaults.
                    CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel = new CtripMobileConfigManager.CtripMobileConfigModel();

                    ctripMobileConfigModel.configContent = newValue;

                    CtripMobileConfigManager.setLocalMobileConfigForFlipper(configCategory, ctripMobileConfigModel);

                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder);
                    }

                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_RECEIVE_REFRESH_ALL_MOBILE_CONFIG, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject flipperObject, final FlipperResponder flipperResponder) {
                    // flipperResponder is final so the anonymous callback can use it. The desktop
                    // gets its reply only when sendGetMobileConfigs calls back, not when onReceive
                    // returns.
                    CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
                        @Override
                        public void mobileConfigCallback(boolean succss) {
                            if (succss) {
                                if (flipperResponder != null) {
                                    FlipperResponderKt.commonSuccess(flipperResponder);
                                }
                                // Order matters. The success reply goes out first. Local overrides
                                // are removed next, and only then is the list rebuilt and pushed,
                                // so the pushed array is read after the removal. On failure,
                                // overrides stay in place and nothing is pushed.
                                CtripMobileConfigManager.removeAllLocalMobileConfig();
                                appSendUpdateAllMobileConfig(connection);
                            } else {
                                if (flipperResponder != null) {
                                    FlipperResponderKt.commonError(flipperResponder, "Refresh Failed");
                                }

                            }
                        }
                    });
                }
            });
        }

    }

    public String getId() {
        return PLUGIN_ID;
    }

    /**
     * Builds the same array as the full-list receiver. It sends it as a new message under the
     * send-update name rather than as a reply, and drops it silently when connection is null.
     */
    private void appSendUpdateAllMobileConfig(FlipperConnection connection) {
        List<CtripMobileConfigManager.CtripMobileConfigModel> mobileConfigListMixLocal = CtripMobileConfigManager.getMobileConfigListMixLocal();
        FlipperArray.Builder builder = new FlipperArray.Builder();
        for (CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel : mobileConfigListMixLocal) {
            builder.put(combineMobileConfigModelToFlipperObject(ctripMobileConfigModel));
        }
        if (connection != null)
            connection.send(PLUGIN_METHOD_NAME_SEND_UPDATE_ALL_MOBILE_CONFIG, builder.build());
    }

    /**
     * Flattens one model into the three keys the desktop reads: configCategory, configContent and
     * fromLocal. Every list receiver and the push share this method, so renaming a key here
     * changes all of their output at once.
     */
    private FlipperObject combineMobileConfigModelToFlipperObject(CtripMobileConfigManager.CtripMobileConfigModel model) {
        FlipperObject flipperObject = new FlipperObject.Builder()
                .put("configCategory", model.configCategory)
                .put("configContent", model.configContent)
                .put("fromLocal", model.fromLocal).build();
        return flipperObject;
    }
}
