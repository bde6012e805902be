package com.syvero.libs.base.config;

import android.content.Context;

import com.syvero.project.modle.AppInsntance;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The release environments of the syvero half as hosted in the mayi app. Its servers are named by
 * one setting, syvero_base_url in assets/config.properties: every host tag of the release list
 * resolves to that base (the tags that hold names, not URLs, keep their values). Without the
 * setting, the release list stands as it is.
 */
public class ReleaseMayiConfigProvider extends ReleaseConfigProvider {

    static final String SETTINGS = "config.properties";
    static final String BASE_URL_KEY = "syvero_base_url";

    @Override
    public List<Environment> obtainEnvironments() {
        List<Environment> release = super.obtainEnvironments();
        String base = readBaseUrl(AppInsntance.getInstance().getApplication());
        if (base == null || base.length() == 0 || release == null) {
            return release;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        List<Environment> environments = new ArrayList<>();
        for (Environment environment : release) {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : environment.value.entrySet()) {
                String url = entry.getValue();
                boolean isUrl = url != null && (url.startsWith("http://") || url.startsWith("https://"));
                values.put(entry.getKey(), isUrl ? base : url);
            }
            environments.add(new Environment(environment.name, values));
        }
        return environments;
    }

    static String readBaseUrl(Context context) {
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(SETTINGS);
            try {
                Properties properties = new Properties();
                properties.load(in);
                return properties.getProperty(BASE_URL_KEY);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
