package com.syvero.hotel.ctrip.plugin.model;

import java.io.Serializable;

public class TJRNCalenderBean implements Serializable {
    static final long serialVersionUID = 3309021201937481056L;
}
