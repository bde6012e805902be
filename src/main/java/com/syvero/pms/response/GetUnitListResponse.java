package com.syvero.pms.response;

import com.syvero.pms.model.PMSUnit;

import java.io.Serializable;
import java.util.List;

/** Answer of v1/getunitlist: the store's room types. */
public class GetUnitListResponse implements Serializable {
    static final long serialVersionUID = 1L;

    public List<PMSUnit> list;
}
