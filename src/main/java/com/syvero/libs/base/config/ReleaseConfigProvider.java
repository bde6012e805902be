/*
 * Supplies the built-in release environment list by parsing an embedded JSON string each time it
 * is asked. Without the $flashChange hook, the persistence methods do nothing: the stored
 * environment name is null, saving the list is a no-op and saveEnvironment reports false.
 * EnvironmentProvider uses it as its default provider and puts it back whenever init is called for
 * a release build.
 */
package com.syvero.libs.base.config;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

import unnamed.JsonUtils;

public class ReleaseConfigProvider implements IConfigProvider {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2848084306320245113L;

    /**
     * A JSON array holding one environment named "RTW". Its value object maps tags such as
     * PASSPORT, PAY and IM to base URLs, and the IRIS_IM_NAME tag holds a plain name rather than a
     * URL.
     */
    public static final String releseEnvironmentValues =
        "[\n    {\n        \"name\": \"RTW\",\n        \"value\": {\n            \"NAME\": \"PROD\",\n            \"PASSPORT\": \"https://passport-api.homestay.example\",\n            \"PAY\": \"https://pay.homestay.example\",\n            \"IM\": \"https://im.homestay.example\",\n            \"UPLOAD\": \"https://upload.homestay.example\",\n            \"PIC\": \"https://pic.homestay.example\",\n            \"IOT\": \"https://iot.homestay.example\",\n            \"SERVER_LOG\": \"https://api.homestay.example\",\n            \"TRACE_LOG\": \"https://client.homestay.example\",\n            \"CLIENT\": \"https://client.homestay.example\",\n            \"CONTENT\": \"https://content.homestay.example\",\n            \"WWW\": \"https://www.homestay.example\",\n            \"MMAP\": \"https://mmap.homestay.example\",\n            \"APP\": \"https://client.homestay.example\",\n            \"APPW\": \"https://client.homestay.example\",\n            \"M\": \"https://m.homestay.example\",\n            \"TRAVEL\": \"https://travel.homestay.example\",\n            \"GO\": \"https://go.homestay.example\",\n            \"P\": \"https://p.homestay.example\",\n            \"CSC\": \"https://cscmerchant.homestay.example\",\n            \"MPMS\": \"https://mpms.homestay.example\",\n            \"VIP\": \"https://vip.homestay.example\",\n            \"PMS\": \"https://bapi.homestay.example\",\n            \"CRM\": \"https://merchantcrm.homestay.example\",\n            \"BOOKING\": \"https://booking.homestay.example\",\n            \"NMS\": \"https://nmstatic.homestay.example\",\n            \"PWA\": \"https://pwa.homestay.example\",\n            \"CHAT_BOT\": \"https://chatbot.homestay.example\",\n            \"NOVA_HOST\": \"https://novahost.homestay.example\",\n            \"AB_TEST\": \"https://abtest.homestay.example\",\n            \"IRIS_IM_NAME\": \"IRIS-IM\",\n            \"PUSH\": \"https://push.homestay.example\",\n            \"IRIS\": \"https://iris.homestay.example\",\n            \"WHITEBASE\": \"https://whitebase.homestay.example\"\n        }\n    }\n]";

    @Override
    public List<Environment> obtainEnvironments() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (java.util.List<com.syvero.libs.base.config.Environment>) localIncrementalChange._access$dispatch("obtainEnvironments.()Ljava/util/List;", this);
        } else {

            // Parsed on every call, so each caller gets a newly built list. The anonymous
            // TypeToken subclass keeps the full List<Environment> type, which erasure would
            // otherwise lose, and getType() passes it to JsonUtils.
            List<Environment> environments = JsonUtils.fromJson(
                releseEnvironmentValues, new TypeToken<List<Environment>>() {
                    public static transient volatile FlashChange $flashChange;

                    public static final long serialVersionUID = 3657965049019915191L;
                }.getType());
            return environments;
        }
    }

    @Override
    public String obtainCurrentEnvironmentNameFromSP() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (String) localIncrementalChange._access$dispatch("obtainCurrentEnvironmentNameFromSP.()Ljava/lang/String;", this);
        } else {

            // With no stored name, EnvironmentProvider relies on the name handed to init and on
            // its first-entry fallback.
            return null;
        }
    }

    @Override
    public void saveEnironmentToSP(List<Environment> environments, Environment currentEnvironment) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("saveEnironmentToSP.(Ljava/util/List;Lcom/syvero/libs/base/config/Environment;)V", this, environments, currentEnvironment);
        }
    }

    @Override
    public boolean saveEnvironment(Environment environment) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (Boolean) localIncrementalChange._access$dispatch("saveEnvironment.(Lcom/syvero/libs/base/config/Environment;)Z", this, environment);
        } else {

            // EnvironmentProvider.saveEnvironment keeps its own list and never calls this method,
            // so this false does not affect it.
            return false;
        }
    }
}
