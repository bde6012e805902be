/*
 * Holds the app's server environments and which one is current, as one lazily created process-wide
 * instance. init must run first: for release builds it picks an IConfigProvider by app type, then
 * loads that provider's environments into a synchronized list and selects the current one by name,
 * falling back to the first. getHost then resolves a tag against the current environment.
 * saveEnvironment, setCurrentEnvironment and setConfigProvider change this state later, and the
 * persistence calls go straight to the provider. Every method first defers to the static
 * $flashChange hook when it is set.
 */
package com.syvero.libs.base.config;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.syvero.project.AppIDEnum;

public class EnvironmentProvider {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7103795924547443416L;

    // 当前环境
    private Environment currentEnvironment;

    /**
     * Wrapped so that single add and remove calls are serialized; getEnvironments hands out this
     * same list object.
     */
    private List<Environment> environments = Collections
        .synchronizedList(new ArrayList<Environment>());

    // 环境配置的获取
    private IConfigProvider configProvider = new ReleaseConfigProvider();


    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and exactly once under the JVM's class-initialization locking.
     */
    public static class SingletonHolder {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 131669343119552676L;
        private static EnvironmentProvider instance = new EnvironmentProvider();

        private SingletonHolder() {}
    }

    /**
     * While the holder is being initialized, instance is still null, so the first construction
     * passes; any later construction, such as through reflection, finds it set and throws.
     */
    private EnvironmentProvider() {
        if (SingletonHolder.instance != null) {
            throw new RuntimeException("have exist one instance!");
        }
    }

    public static EnvironmentProvider getInstance() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (EnvironmentProvider) localIncrementalChange._access$dispatch("getInstance.()Lcom/syvero/libs/base/config/EnvironmentProvider;");
        } else {

            return SingletonHolder.instance;
        }
    }

    private List<Environment> obtainEnvironments() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (java.util.List<com.syvero.libs.base.config.Environment>) localIncrementalChange._access$dispatch("obtainEnvironments.()Ljava/util/List;", this);
        } else {

            return configProvider.obtainEnvironments();
        }
    }

    /**
     * 初始化环境配置
     * @param isRelease
     * @param environmentName
     */
    public void init(boolean isRelease, String environmentName) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("init.(ZLjava/lang/String;)V", this, new Boolean(isRelease), environmentName);
        } else {

            // When isRelease is false the current provider is kept, whether that is the default or
            // one given through setConfigProvider.
            if (isRelease) {
                if (configProvider == null
                        || !(configProvider instanceof ReleaseConfigProvider)) {
                    configProvider = new ReleaseConfigProvider();
                }

                // Whatever the block above chose is overwritten here for the Mayi app or an
                // isolated merchant app; Mayi is checked first, so it wins if both conditions
                // hold.
                if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
                    configProvider = new ReleaseMayiConfigProvider();
                } else if (AppInsntance.getInstance().isIsolatedMerchantApp()) {
                    configProvider = new ReleaseMerchantConfigProvider();
                }
            }

            // This local list shadows the field. The field is cleared before addAll, so each call
            // to init replaces its entries.
            List<Environment> environments = obtainEnvironments();
            // Having no environments at all is treated as fatal, because getHost needs at least
            // one to fall back on.
            if (environments == null || environments.isEmpty()) {
                throw new RuntimeException("cannot found any environment");
            }
            this.environments.clear();
            this.environments.addAll(environments);
            // Names match without regard to case, so "rtw" finds "RTW"; a null, empty or unknown
            // name falls back to the first entry.
            currentEnvironment = getEnvironmentByName(environmentName, this.environments);
            if (currentEnvironment == null) {
                currentEnvironment = this.environments.get(0);
            }

        }
    }

    public Environment getEnvironmentByName(String environmentName, List<Environment> environmentList) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (Environment) localIncrementalChange._access$dispatch("getEnvironmentByName.(Ljava/lang/String;Ljava/util/List;)Lcom/syvero/libs/base/config/Environment;", this, environmentName, environmentList);
        } else {

            // Returns null for an empty list or an empty name as well as for no match, so callers
            // can't tell these cases apart.
            if (environmentList == null || environmentList.isEmpty()) {
                return null;
            }
            if (TextUtils.isEmpty(environmentName)) {
                return null;
            }
            // The first match wins when several entries share a name that differs only in case.
            for (Environment environment : environmentList) {
                if (environmentName.equalsIgnoreCase(environment.name)) {
                    return environment;
                }
            }
            return null;
        }
    }

    public List<Environment> getEnvironments() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (java.util.List<com.syvero.libs.base.config.Environment>) localIncrementalChange._access$dispatch("getEnvironments.()Ljava/util/List;", this);
        } else {

            // Returns the live field, so changes made by callers change this provider's state.
            return environments;
        }
    }


    /**
     * 保存环境
     * @param environment
     * @return
     */
    public boolean saveEnvironment(Environment environment) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (Boolean) localIncrementalChange._access$dispatch("saveEnvironment.(Lcom/syvero/libs/base/config/Environment;)Z", this, environment);
        } else {

            if (environment == null) {
                return false;
            }
            String environmentName = environment.name;
            if (TextUtils.isEmpty(environmentName)) {
                return false;
            }
            // Every entry with the same name, ignoring case, is removed before the new one is
            // appended, so saving "rtw" while "RTW" is present replaces it. The saved entry ends
            // up last and becomes current; null or nameless input returns false and leaves
            // everything unchanged.
            Iterator<Environment> iterator = environments.iterator();
            while (iterator.hasNext()) {
                Environment item = iterator.next();
                if (environmentName.equalsIgnoreCase(item.name)) {
                    iterator.remove();
                }
            }
            environments.add(environment);
            setCurrentEnvironment(environment);
            return true;
        }
    }


    public void saveEnironmentToSP() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("saveEnironmentToSP.()V", this);
        } else {

            // Delegated entirely; with ReleaseConfigProvider this does nothing.
            configProvider.saveEnironmentToSP(environments, currentEnvironment);
        }
    }

    public void setCurrentEnvironment(Environment currentEnvironment) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setCurrentEnvironment.(Lcom/syvero/libs/base/config/Environment;)V", this, currentEnvironment);
        } else {

            this.currentEnvironment = currentEnvironment;
        }
    }

    public String obtainCurrentEnvironmentNameFromSP() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (String) localIncrementalChange._access$dispatch("obtainCurrentEnvironmentNameFromSP.()Ljava/lang/String;", this);
        } else {

            // ReleaseConfigProvider returns null here.
            return configProvider.obtainCurrentEnvironmentNameFromSP();
        }
    }

    public Environment getCurrentEnvironment() {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (Environment) localIncrementalChange._access$dispatch("getCurrentEnvironment.()Lcom/syvero/libs/base/config/Environment;", this);
        } else {

            return currentEnvironment;
        }
    }

    public String getHost(String tag) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return (String) localIncrementalChange._access$dispatch("getHost.(Ljava/lang/String;)Ljava/lang/String;", this, tag);
        } else {

            // Falls back to the first environment when there is no current one or it has no
            // values. The assignment keeps that fallback for later calls, and it throws only when
            // the list is empty.
            if (currentEnvironment == null || currentEnvironment.value == null) {
                if (environments == null || environments.isEmpty()) {
                    throw new RuntimeException("currentEnvironment is null or currentEnvironment.values is null");
                }
                currentEnvironment = environments.get(0);
            }
            // tag is a key such as "PAY" or "PASSPORT" from the environment JSON; an unknown tag
            // yields whatever value returns for a missing key.
            return currentEnvironment.value.get(tag);
        }
    }


    public void setConfigProvider(IConfigProvider configProvider) {
        final FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setConfigProvider.(Lcom/syvero/libs/base/config/IConfigProvider;)V", this, configProvider);
        } else {

            // Takes effect for later calls, but a later init with isRelease true replaces it
            // again.
            this.configProvider = configProvider;
        }
    }

}
