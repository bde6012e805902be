package com.syvero.hotel.find.v.activity;

/**
 * The topic page as route FindTagDetailPullZoom opens it: the same page and extras as
 * FindTagListActivity (route FindTagDetail).
 */
public class FindTagListPullZoomActivity extends FindTagListActivity {
}
