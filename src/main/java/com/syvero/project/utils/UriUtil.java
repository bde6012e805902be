package com.syvero.project.utils;

/** UriUtils under the name that the H5 video plugin uses (UriUtil.getPath is UriUtils.getPath). */
public class UriUtil extends UriUtils {
}
