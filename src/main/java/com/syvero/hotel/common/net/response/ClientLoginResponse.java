/*
 * Reply of the client login, whose getContent returns the ClientLoginContent field, which is null
 * until it is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.ClientLoginContent;

/**
 * The reply of the client login.
 */
public class ClientLoginResponse extends AbsSyveRoResponse<ClientLoginContent> {

    public ClientLoginContent content;

    @Override
    public ClientLoginContent getContent() {
        return content;
    }
}
