/*
 * Callback contract with one no-argument success notification and one no-argument failure
 * notification.
 */
package com.raltalia.pushlib.socket.model;

public interface ISocketHostCallback {
    public void onSuccess();
    public void onFailed();
}
