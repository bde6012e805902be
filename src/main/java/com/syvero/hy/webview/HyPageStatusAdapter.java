package com.syvero.hy.webview;

/** A page listener with every event ignored unless overridden (see HyPageStatus). */
public class HyPageStatusAdapter extends HyPageStatus {
}
