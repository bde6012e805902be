/*
 * Empty Serializable type whose only member is its serialization version id.
 */
package com.syvero.hotel.dal;

import java.io.Serializable;

public class DataEntity implements Serializable {

    static final long serialVersionUID = 2506217985599865021L;
}
