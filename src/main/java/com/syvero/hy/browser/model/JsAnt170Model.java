package com.syvero.hy.browser.model;

import java.io.Serializable;

/** The page's call to the 170 hotline: the pattern of the number to show. */
public class JsAnt170Model implements Serializable {
    public String realTimeServiceHotlinePattern;
}
