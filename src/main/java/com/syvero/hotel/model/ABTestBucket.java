package com.syvero.hotel.model;

import java.io.Serializable;

/** An A/B test bucket as the RN pages read it: v is the bucket, s whether it is the default. */
public class ABTestBucket implements Serializable {
    public String v;
    public boolean s;
}
