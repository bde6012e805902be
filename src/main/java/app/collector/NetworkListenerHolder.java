package app.collector;

import app.tracker.NetworkTracker;

/** The listener of the network tracker started last, for the collectors that OkHttp creates. */
public class NetworkListenerHolder {

    public static volatile NetworkTracker.NetworkEventListener listener;
}
