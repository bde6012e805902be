package com.syvero.tav.trigger;

/** The behaviour log triggers under their other name (see LogTrigger). */
public class TJTrigger extends LogTrigger {

    protected TJTrigger(String kind) {
        super(kind);
    }
}
