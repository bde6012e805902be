package com.syvero.project.utils;

/** The CollectionUtils role under another name: see com.syvero.base.util.CollectionUtils. */
public class CollectionUtils extends com.syvero.base.util.CollectionUtils {
}
