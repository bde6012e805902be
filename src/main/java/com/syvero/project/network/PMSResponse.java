package com.syvero.project.network;

import com.syvero.base.net.BaseResponse;

/** The envelope of a merchant (PMS) list reply: its content is a ListContent of T. */
public class PMSResponse<T> extends BaseResponse {

    public ListContent<T> content;

    @Override
    public ListContent<T> getContent() {
        return content;
    }
}
