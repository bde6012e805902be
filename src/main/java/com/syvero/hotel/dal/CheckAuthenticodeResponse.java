/*
 * Response type extending response whose content field holds a CheckAuthenticodeContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.CheckAuthenticodeContent;

class CheckAuthenticodeResponse extends response {

    static final long serialVersionUID = 2784582771571893559L;
    public CheckAuthenticodeContent content;
}
