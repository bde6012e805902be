package com.syvero.project.utils;

/** The StringUtils role under another name: see com.syvero.base.util.StringUtils. */
public class StringUtils extends com.syvero.base.util.StringUtils {
}
