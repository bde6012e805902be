/*
 * Supplies app configuration from two sources. Server URLs, the HTTP timeout and an analytics key
 * come from a config.properties asset that the constructor loads once into a Properties object.
 * Version name, version code, package name and channel are read from the platform package manager
 * and channel readers whenever they are asked for. Construction throws IOException if the asset
 * cannot be opened or read, and the stream is closed whether loading succeeds or not. Each string
 * property getter returns null when its key is absent.
 */
package com.raltalia.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raltalia.common.utils.Logger;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

    private Context context;
    private Properties properties;
    private static Logger logger = new Logger(AppConfig.class);
    private static String CHANNELID=null;

    public AppConfig(Context context) throws IOException {
        this.context = context;
        properties = new Properties();
        InputStream is = context.getAssets().open("config.properties");
        try {
            properties.load(is);
        } finally {
            is.close();
        }
    }

    /**
     * If the package lookup fails, the error is logged and a placeholder string is returned in
     * place of an exception.
     */
    public String getClientVersion() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.e("get client version failed:" + e);
            return "unknown version";
        }
        return pi.versionName;
    }

    /**
     * Returns the version code as text, for example 42 becomes "42". If the lookup throws, nothing
     * is appended and an empty string is returned.
     */
    public String getClientVersionCode() {
        StringBuilder ret = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            ret.append(pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public String getChannel() {
        return ChannelUtil.getChannel(context);
    }

    public String getClientName() {
        return context.getPackageName();
    }

    public String getApiBaseUrl() {
        return properties.getProperty("api_base_url");
    }

    public String getPushApiBaseUrl() {
        return properties.getProperty("push_base_url");
    }

    public String getUploadBaseUrl() {
        return properties.getProperty("upload_base_url");
    }

    public String getQuestionUrl() {
        return properties.getProperty("question_url");
    }
    public String getAlipaySuccessUrl(){return properties.getProperty("alipay_success_url");}

    /**
     * parseInt throws NumberFormatException when http_timeout is missing or not an integer, so
     * this key must be present in the asset.
     */
    public int getHttpTimeout() {
        return Integer.parseInt(properties.getProperty("http_timeout"));
    }

    public String getFlurryKey() {
        return properties.getProperty("flurry_key");
    }

    public String getAppIntroUrl() {
        return properties.getProperty("app_intro");
    }

    public boolean getIsChannelFirstPublish(){
        // Reads the isfp value through WalleChannelReader. Only the exact string "1" gives true,
        // so a missing value or any other text gives false.
        String metaData = WalleChannelReader.get(context,"isfp");
        if("1".equals(metaData)) {
            return true;
        }else {
            return false;
        }
    }

}
