/*
 * Location request callbacks with every hook empty by default, so subclasses override only the
 * events they need.
 */
package com.raltalia.android.shortrent.location;

public abstract class LocationListener {
    public void onLocationSuccess(LocationInfo location) {
    }

    public void onLocationFail() {

    }

    public void onLocationStart() {

    }

    public void onLocationCancel() {

    }

}
