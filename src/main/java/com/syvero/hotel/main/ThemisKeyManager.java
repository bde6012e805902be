/*
 * Prepares and refreshes the keys and settings used for Themis secure messages. init applies an
 * optional gray-release key from ConfigStore, calls initKeys on ThemisKeyStore and then
 * fetchCodecKey, which sends the client public key to the codec key endpoint. A complete reply
 * stores the server public key and cipher and fills ThemisConfig with key id, mode and path lists;
 * an incomplete reply, a failure while applying it, or a network error turns ThemisConfig off. The
 * requesting flag keeps one request in flight per instance, and applyDebugSetting lets a debug
 * bundle switch the key id to its debug form.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cossacklabs.themis.SecureMessageWrapException;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.PrivacyUtils;
import com.syvero.base.util.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.TJCodecKeyRequestModel;
import com.syvero.hotel.model.TJCodecKeyResponseModel;

import common.ConfigStore;
import common.RequestHeaders;
import common.StringUtils;

import crypto.CipherStore;
import crypto.ThemisConfig;
import crypto.ThemisKeyStore;

import org.acra.SilentReporter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ThemisKeyManager {
    public static transient volatile FlashChange $flashChange;
    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static ThemisKeyManager instance;
    public static final long serialVersionUID = -7358567046676545331L;
    /**
     * 1 while a codec key request is in flight, 0 otherwise; each network callback resets it
     * before anything else, so any reply, good or bad, allows the next request.
     */
    public int requesting;
    public final int version;

    public ThemisKeyManager() {
        this.version = 1;
        this.requesting = 0;
    }

    public static ThemisKeyManager getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ThemisKeyManager) flashChange._access$dispatch("a.()Lcom/syvero/hotel/main/i;", new Object[0]);
        }
        if (instance == null) {
            instance = new ThemisKeyManager();
        }
        return instance;
    }

    /**
     * Runs setup in order: gray settings, local keys, then the key request, which sends the client
     * public key that initKeys prepares. An UnsupportedEncodingException from these steps is
     * reported through SilentReporter with its message instead of propagating.
     */
    public void init(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        try {
            // Gray mode is enabled only when the switch is on and a non-empty key is stored;
            // otherwise PrivacyUtils is left as it was.
            if (ConfigStore.getBoolean("PREF_TYPE_NETWORK", "NET_GRAY_SWITCH_ENABLE", false)) {
                String gray = ConfigStore.getString("PREF_TYPE_NETWORK", "NET_GRAY_KEY", "");
                if (!TextUtils.isEmpty(gray)) {
                    PrivacyUtils.setGrayEnabled(true);
                    PrivacyUtils.setGrayKey(gray);
                }
            }
            ThemisKeyStore.getInstance().initKeys();
            fetchCodecKey(context);
        } catch (UnsupportedEncodingException e) {
            SilentReporter.getInstance().report("syvero_themis_EC_key_empty", e.getMessage());
        }
    }

    /**
     * Synchronized and guarded by the requesting flag, so a call while a request is pending
     * returns without sending another. A null context disables ThemisConfig and returns before the
     * flag is set.
     */
    public synchronized void fetchCodecKey(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Context;)V", this, context);
        } else if (this.requesting != 1) {
            if (context == null) {
                ThemisConfig.getInstance().setEnabled(false);
                return;
            }
            this.requesting = 1;
            TJCodecKeyRequestModel requestModel = new TJCodecKeyRequestModel();
            requestModel.parameter.cpk = ThemisKeyStore.getInstance().getClientPublicKey();
            // The Gson TypeToken captures TJCodecKeyResponseModel as the type the response is
            // parsed into.
            Type type = new TypeToken<TJCodecKeyResponseModel>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2938537039909104268L;
            }.getType();
            new RequestConfig.Builder().addHeader(RequestHeaders.build(context)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.codecKey)).setParams(requestModel).setResponseType(type).setContext(context).create(new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5187348694084838713L;

                @Override // com.syvero.base.net.NetCallback
                public void onNetSuccess(Object rs, Object tag) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, rs, tag);
                        return;
                    }
                    ThemisKeyManager.this.requesting = 0;
                    // Only a CodecKeyContent result is processed; any other result object leaves
                    // ThemisConfig unchanged, with only the flag cleared.
                    if (rs instanceof TJCodecKeyResponseModel.CodecKeyContent) {
                        TJCodecKeyResponseModel.CodecKeyContent codecKeyModel = (TJCodecKeyResponseModel.CodecKeyContent) rs;
                        // The required parts are checked in turn, cipher, spk, spkId, then path,
                        // and the first one missing throws with a fixed message, so nothing is
                        // stored unless all four are present.
                        try {
                            if (codecKeyModel == null) {
                                throw new RuntimeException("Server response content error");
                            } else if (StringUtils.isEmpty((CharSequence) codecKeyModel.cipher)) {
                                throw new RuntimeException("Server response cipher error");
                            } else if (StringUtils.isEmpty((CharSequence) codecKeyModel.spk)) {
                                throw new RuntimeException("Server response spk error");
                            } else if (StringUtils.isEmpty((CharSequence) codecKeyModel.spkId)) {
                                throw new RuntimeException("Server response spkId error");
                            } else if (codecKeyModel.path != null) {
                                // The server key and cipher are stored before Themis is switched
                                // on, so it is enabled only with both in place.
                                ThemisKeyStore.getInstance().setServerPublicKey(codecKeyModel.spk);
                                CipherStore.setCipher(codecKeyModel.cipher);
                                ThemisConfig.getInstance().setEnabled(true);
                                // In debug mode the key id is prefixed so the server skips decryption
                                if (ConfigStore.getBoolean("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", false)) {
                                    ThemisConfig.getInstance().setKeyId("app_debug_" + codecKeyModel.spkId);
                                } else {
                                    ThemisConfig.getInstance().setKeyId(codecKeyModel.spkId);
                                }
                                // The EQ and PREFIX lists are replaced only when non-empty; a null
                                // or empty array calls no setter and leaves ThemisConfig's lists
                                // as they were.
                                ThemisConfig.getInstance().setMode(codecKeyModel.path.mode);
                                String[] eq = codecKeyModel.path.EQ;
                                String[] prefix = codecKeyModel.path.PREFIX;
                                if (eq != null && eq.length > 0) {
                                    ThemisConfig.getInstance().setEqPaths(Arrays.asList(eq));
                                }
                                if (prefix != null && prefix.length > 0) {
                                    ThemisConfig.getInstance().setPrefixPaths(Arrays.asList(prefix));
                                }
                            } else {
                                throw new RuntimeException("Server response path error");
                            }
                        } catch (Throwable throwable) {
                            // Any throwable raised while applying the reply, including one from
                            // the setters above, turns Themis off.
                            ThemisConfig.getInstance().setEnabled(false);
                            String tip = throwable.getMessage();
                            String taskName = "";
                            // A RuntimeException with no message stops here without a report;
                            // otherwise the message selects a report name, and a report with a
                            // TJ_Themis_Key: prefix goes out only when a name was picked.
                            if (throwable instanceof RuntimeException) {
                                if (!TextUtils.isEmpty(tip)) {
                                    if ("Server response content error".equals(tip)) {
                                        taskName = "";
                                    } else if ("Server response spk error".equals(tip)) {
                                        taskName = "";
                                    } else if ("Server response spkId error".equals(tip)) {
                                        taskName = "";
                                    } else if ("Server response cipher error".equals(tip)) {
                                        taskName = "";
                                    } else if ("Local secure key error".equals(tip)) {
                                        taskName = "";
                                    }
                                } else {
                                    return;
                                }
                            } else if (throwable instanceof SecureMessageWrapException) {
                                taskName = "";
                            }
                            if (!TextUtils.isEmpty(taskName)) {
                                SilentReporter.getInstance().report(taskName, "TJ_Themis_Key:" + tip);
                            }
                        }
                    }
                }

                @Override // com.syvero.base.net.NetCallback
                public void onNetError(TJError error, Object tag) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                        return;
                    }
                    // A network failure also clears the flag and turns Themis off until a later
                    // fetch succeeds.
                    ThemisKeyManager.this.requesting = 0;
                    ThemisConfig.getInstance().setEnabled(false);
                }
            });
        }
    }

    /**
     * Static and synchronized on the class, so it does not share the instance lock used by
     * fetchCodecKey. A bundle whose disable value is 1 stores the debug flag and prefixes the
     * current key id, e.g. k7 becomes app_debug_k7; any other value stores false and keeps the key
     * id as it is. The stored flag also makes the next successful fetch prefix its new key id, and
     * a null or empty bundle changes nothing.
     */
    public static synchronized void applyDebugSetting(Context context, Bundle args) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", context, args);
        } else if (args != null && !args.isEmpty()) {
            boolean disable = args.getInt("disable", 0) == 1;
            ConfigStore.putBoolean("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", disable);
            String spkId = ThemisConfig.getInstance().getKeyId();
            ThemisConfig.getInstance().setKeyId(disable ? "app_debug_" + spkId : spkId);
            ToastUtils.show(context, new StringBuilder().append("").append(disable ? "" : "").toString());
        }
    }
}
