/*
 * Serializable wrapper holding one GetDetail under data, with version 1; data stays null until
 * setData is called.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

public class GetDetailData implements Serializable {
	private static final long serialVersionUID = 1L;
	private GetDetail data;

    public GetDetail getData() {
        return data;
    }

    public void setData(GetDetail data) {
        this.data = data;
    }


}
