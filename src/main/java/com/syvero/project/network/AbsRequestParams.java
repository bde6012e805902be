package com.syvero.project.network;

import java.io.Serializable;

/**
 * The body of a merchant (PMS) request: each subclass carries its own parameter and names the
 * merchant API it is sent to (its module's request-type enum).
 */
public abstract class AbsRequestParams implements Serializable {

    public abstract Enum<?> getRequestType();
}
