package unnamed;

import com.syvero.libs.base.config.EnvironmentProvider;

/**
 * Host lookup of the syvero half: the base URL of a host tag ("PMS", "CRM", "PAY" ...) in the
 * current environment of EnvironmentProvider. HostConfig, HostConfig2, ApiHostProvider, HostUtils
 * and com.syvero.project.config.HostUrlConfig are this same lookup under the names their callers use.
 */
public class BaseHostConfig {
    public static String getHost(String tag) {
        return EnvironmentProvider.getInstance().getHost(tag);
    }
}
