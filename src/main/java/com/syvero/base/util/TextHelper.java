package com.syvero.base.util;

/** The StringUtils role under another name: see com.syvero.base.util.StringUtils. */
public class TextHelper extends com.syvero.base.util.StringUtils {
}
