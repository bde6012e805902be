package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu overlay options (outside code, not served): what an overlay will be.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
