package com.syvero.base.net;

import java.io.Serializable;

/**
 * The envelope of a syvero reply: errorCode (0 when it worked), errorMessage and the content, which
 * each reply type declares with its own type.
 */
public abstract class BaseResponse implements Serializable {
    public int errorCode;
    public String errorMessage;

    public abstract Object getContent();
}
