package com.syvero.hotel.common.net.response;

/**
 * The envelope of a client-API reply whose content is of type T.
 */
public class SimpleResponse<T> extends AbsSyveRoResponse<T> {
    static final long serialVersionUID = 5523062271208000418L;

    public T content;

    @Override
    public T getContent() {
        return content;
    }
}
