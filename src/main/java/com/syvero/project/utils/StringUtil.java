package com.syvero.project.utils;

/** The StringUtils role under another name: see com.syvero.base.util.StringUtils. */
public class StringUtil extends com.syvero.base.util.StringUtils {
}
