/*
 * A host-configuration type that only inherits BaseHostConfig and adds the static $flashChange
 * hook field.
 */
package com.syvero.libs.base.config;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.BaseHostConfig;

/**
 * <b>后台服务接口HOST地址配置</b>
 */
public class HostConfig extends BaseHostConfig {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4392613977565566721L;
}
