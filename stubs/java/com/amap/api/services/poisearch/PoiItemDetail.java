package com.amap.api.services.poisearch;

/**
 * Stand-in for the AMap place detail (outside code): never delivered here.
 */
public class PoiItemDetail {
}
