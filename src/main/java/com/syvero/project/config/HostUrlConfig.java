package com.syvero.project.config;

import unnamed.BaseHostConfig;

/**
 * Host lookup of the project libraries: see unnamed.BaseHostConfig.
 */
public class HostUrlConfig extends BaseHostConfig {
}
