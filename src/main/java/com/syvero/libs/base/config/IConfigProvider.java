package com.syvero.libs.base.config;

import java.util.List;

/**
 * Where EnvironmentProvider gets its environments from, and where it keeps the chosen one.
 */
public interface IConfigProvider {
    List<Environment> obtainEnvironments();

    String obtainCurrentEnvironmentNameFromSP();

    void saveEnironmentToSP(List<Environment> environments, Environment currentEnvironment);

    boolean saveEnvironment(Environment environment);
}
