package com.syvero.project.utils;

/**
 * The app's folders: see com.syvero.base.core.StorageUtils.
 */
public class StorageUtils extends com.syvero.base.core.StorageUtils {
}
