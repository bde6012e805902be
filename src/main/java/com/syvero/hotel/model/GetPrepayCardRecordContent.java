package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The use records of a prepay card (not read by the app).
 */
public class GetPrepayCardRecordContent implements Serializable {
    static final long serialVersionUID = 1L;
}
