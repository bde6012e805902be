package com.syvero.project.modle;

import java.io.Serializable;

public class HouseStatusCalendarModel implements Serializable {
    static final long serialVersionUID = 2397231713330667878L;
}
