/*
 * Response with a version, a boolean result and a HousePosition field; getContent returns the
 * whole response rather than that field.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;

public class RefreshUnitPositionResponse extends BaseResponse {

    static  final  long serialVersionUID = -4992599008869709330L;
    public String version;
    public boolean result;
    public HousePosition content;

    @Override
    public Object getContent() {
        return this;
    }
}
