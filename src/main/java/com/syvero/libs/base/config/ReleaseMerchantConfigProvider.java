package com.syvero.libs.base.config;

/**
 * The release environments of the isolated merchant app: the same hosts as the mayi app's, from
 * the syvero_base_url setting.
 */
public class ReleaseMerchantConfigProvider extends ReleaseMayiConfigProvider {
}
