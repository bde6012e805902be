package com.raltalia.android.shortrent.pages.person.checkin.bean;

import java.io.Serializable;

/**
 * A guest as the booking page sends it to the insurance check: name, id paper type and number,
 * birthday. Gson writes it under these field names.
 */
public class UploadCheckinPerson implements Serializable {

    private String realname;
    private String idcard;
    private int idtype;
    private String birthday;

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdtype(int idtype) {
        this.idtype = idtype;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
