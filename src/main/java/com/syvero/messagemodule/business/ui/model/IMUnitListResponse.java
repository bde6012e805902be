package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

/** The merchant's houses for the IM unit picker. */
public class IMUnitListResponse implements Serializable {
    static final long serialVersionUID = 1L;
    public List<IMUnitDetail> list;
}
