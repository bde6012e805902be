package com.syvero.hotel.ctrip.plugin.model;

import java.io.Serializable;

/**
 * The search of a CRN result list that asks for its map (SyveRoMapList showMapList), handed to the
 * map screen under "selections". The map screen reads none of its conditions yet.
 */
public class TJRNMapListBean implements Serializable {
    static final long serialVersionUID = 1L;
}
