/*
 * Abstract serializable base type with no members beyond its serialization id.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;

public abstract class BaseJsResponse implements Serializable {
    static final long serialVersionUID = -7049139631389521172L;
}
