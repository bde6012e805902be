package com.syvero.hotel.dal;

import java.io.Serializable;
import java.util.List;

/**
 * A config item's content (GetConfigInfo): the items of type T and the version they have.
 */
public class getConfigContent<T> implements Serializable {
    static final long serialVersionUID = 1779126314075448328L;
    public String version;
    public List<T> list;
}
