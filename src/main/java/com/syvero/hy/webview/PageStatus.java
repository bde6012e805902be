package com.syvero.hy.webview;

/** A page listener of the older plugins (see HyPageStatus). */
public class PageStatus extends HyPageStatus {
}
