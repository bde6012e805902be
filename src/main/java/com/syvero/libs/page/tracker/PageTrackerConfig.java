package com.syvero.libs.page.tracker;

/**
 * The page monitor's settings: whether page starts and the app start are measured (both by
 * default).
 */
public class PageTrackerConfig {

    public boolean trackPages = true;
    public boolean trackAppStart = true;
}
