/*
 * Turns a ComponentLanguageModel into display text in up to three steps. It first asks
 * ComponentApiProvideUtil for the key. Only if that yields nothing and the app's package name
 * matches the one in isOAapp does it call a localization class through reflection. Finally it
 * falls back to the model's default value. An empty result at any step moves on to the next, so
 * when both lookups fail a caller gets getDefaultValue().
 */
package ctrip.base.commoncomponent.language;

import android.text.TextUtils;

import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.foundation.FoundationContextHolder;

import java.lang.reflect.Method;

public class ComponentLanguageManager {
    /**
     * A null model gives an empty string rather than an exception.
     */
    public static String getLanguageText(ComponentLanguageModel componentLanguageModel) {
        if(componentLanguageModel == null){
            return "";
        }
        String languageText = ComponentApiProvideUtil.getSharkStringWithAppid(componentLanguageModel.getAppid(),componentLanguageModel.getSharkKey());
        // Because && short-circuits, the package check and the reflective call run only after the
        // first lookup comes back empty.
        if (TextUtils.isEmpty(languageText) && isOAapp()) {
            languageText = getLanguageText2(componentLanguageModel);
        }
        if(TextUtils.isEmpty(languageText)){
            return componentLanguageModel.getDefaultValue();
        }
        return languageText;
    }
    private static boolean isOAapp() {
        // The comparison ignores case; FoundationContextHolder.context must already be set when
        // this runs.
        return "com.ctripframework.OAapp".equalsIgnoreCase(FoundationContextHolder.context.getPackageName());
    }
    /**
     * The class is found by name at run time, so no compile-time link to it is needed. Any
     * failure, such as a missing class, a missing method or an invocation error, is caught and
     * printed, and the default is returned instead.
     */
    private static String getLanguageText2(ComponentLanguageModel componentLanguageModel) {
        if(componentLanguageModel == null){
            return "";
        }
        String languageText = null;
        try {
            //1.获取Class
            Class cls = Class.forName("com.ctrip.ibu.localization.Shark");
            Method resMethod = null;
            Object obj = null;
            if (cls != null) {
                //2.获取Method getStringWithAppid
                resMethod = cls.getDeclaredMethod("getStringWithAppid", String.class, String.class, Object[].class);
                if (resMethod != null) {
                    //3.执行method
                    obj = resMethod.invoke(null, componentLanguageModel.getAppid(), componentLanguageModel.getSharkKey(), new String[]{});
                }
            }
            // A null or non-String result leaves languageText null, and the default is returned.
            if (obj instanceof String) {
                languageText = (String) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(languageText)){
            return componentLanguageModel.getDefaultValue();
        }
        return languageText;
    }
}
