/*
 * Serializable value object gathering device fingerprint signals: identifiers, hardware and
 * storage sizes, OS and accessibility settings, locales, app lists, sensors, codecs, cameras and
 * CPU details. Several of them are typed with fingerprintjs info-provider classes, and every field
 * is public and filled from outside.
 */
package com.syvero.fingerprint.model;

import com.fingerprintjs.android.fingerprint.info_providers.SensorInfo;
import com.fingerprintjs.android.fingerprint.info_providers.CameraInfo;
import com.fingerprintjs.android.fingerprint.info_providers.CpuInfoV2;
import com.fingerprintjs.android.fingerprint.info_providers.InputDeviceInfo;
import com.fingerprintjs.android.fingerprint.info_providers.CodecInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class TJFingerPrintVo implements Serializable {
    public String androidId;
    public String gsfId;
    public String abiType;
    public int coresCout;
    public String fontScale;
    public String defaultLanguage;
    public String modelName;
    public String fingerprint;
    public String timezone;
    public String manufacturerName;
    public String screenOffTimeout;
    public long totalInternalStorageSpace;
    public String sdkVersion;
    public String osVersion;
    public List<InputDeviceInfo> inputDevices;
    /**
     * Setting flags such as this one are held as strings, unlike isPinSecurityEnabled, which is a
     * boolean.
     */
    public String adbEnable;
    public long totalRam;
    public String kernelVersion;
    public String httpProxy;
    public boolean isPinSecurityEnabled;
    public String rttCallingMode;
    public String dataRoamingEanabled;
    public String time12Or24;
    public String windowAnimationScale;
    /**
     * Each entry is a kotlin.Pair of two strings, and the Kotlin standard library declares Pair
     * Serializable.
     */
    public List<Pair<String, String>> securityProviders;
    public String dataFormat;
    public String accessibilityEnable;
    public String touchExplorationEnabled;
    public String alarmAlertPath;
    public String ringtoneSource;
    public String endButtonBehaviour;
    /**
     * Locales are kept as plain strings rather than Locale objects.
     */
    public List<String> avaiableLocales;
    public String developmentSettingsEnabled;
    public String regionCountry;
    public String batteryFullCapacity;
    public String batteryHealth;
    public String encryptionStatus;
    public String fingerprintSensorStatus;
    /**
     * Installed and system application lists are kept as two separate string lists.
     */
    public List<String> appList;
    public List<String> systemApplicationsList;
    public List<SensorInfo> sensors; // 传感器
    public List<CodecInfo> codecList; // 设备编解码器信息
    public List<CameraInfo> cameraList;
    /**
     * CPU data is carried in two forms: a flat string map here and the structured CpuInfoV2 in the
     * next field.
     */
    public Map<String, String> procCpuInfo;
    public CpuInfoV2 procCpuInfoV2;
    public String textAutoReplaceEnabled;
    public String textAutoPunctuate;
    public String mediaDrmId;
    public String glesVersion;
    public String inpurMethod;
    public String transitionAnimationScale;
}
