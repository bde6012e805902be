package com.syvero.project.utils;

/** The JsonUtils role under another name: see com.syvero.base.util.JsonUtils. */
public class GsonUtils extends com.syvero.base.util.JsonUtils {
}
