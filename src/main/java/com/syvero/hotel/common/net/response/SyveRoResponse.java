package com.syvero.hotel.common.net.response;

/**
 * The envelope of a client-API reply whose content is of type T.
 */
public class SyveRoResponse<T> extends AbsSyveRoResponse<T> {

    public T content;

    @Override
    public T getContent() {
        return content;
    }
}
