package com.syvero.project.network;

import java.io.Serializable;

/**
 * The base of a request body of the merchant API; a body may name the API call it belongs to.
 */
public abstract class AbsRequestParams implements Serializable {
    static final long serialVersionUID = 1L;

    /** The API call of this body, or null when the caller names it. */
    public Enum<?> getRequestType() {
        return null;
    }
}
