package com.syvero.hy.browser.model;

import org.json.JSONObject;

import java.io.Serializable;

/** An event that a page sends to native listeners: its name and payload. */
public class HybridEvent implements Serializable {
    public String name;
    public transient JSONObject data;
}
