package com.syvero.base.stats;

/**
 * An event of the app's own statistics that is posted on the event bus (type names what
 * happened, e.g. 61: the device identifier could not be read).
 */
public class StatsEvent {

    public final int type;

    public StatsEvent(int type) {
        this.type = type;
    }
}
