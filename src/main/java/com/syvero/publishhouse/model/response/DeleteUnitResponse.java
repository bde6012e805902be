/*
 * Response carrying a version and a boolean result, whose getContent returns the response object
 * itself.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;

public class DeleteUnitResponse extends BaseResponse {
    static  final  long serialVersionUID = 4215196445466362332L;
    public String version;
    public boolean result;

    @Override
    public Object getContent() {
        return this;
    }
}
