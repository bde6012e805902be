package com.syvero.pms.response;

import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnitInstance;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of v1/getroomstatus for the days from beginDate on: the rooms of the asked room types, each
 * with its inventory (open / closed, price) of those days, and the orders that occupy them.
 */
public class GetRoomStatusResponse implements Serializable {
    static final long serialVersionUID = 1L;

    public List<PMSUnitInstance> unitInstances;
    public List<PMSOrderUnitInstance> orderUnitInstances;
}
