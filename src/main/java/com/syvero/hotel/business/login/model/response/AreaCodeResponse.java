/*
 * Response model for an area code lookup: getContent hands back an AreaCodeContent whose items
 * list carries one AreaCodeBean per entry, each holding an id, a name, a code and a pingYin
 * string.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class AreaCodeResponse extends AbsSyveRoResponse<AreaCodeResponse.AreaCodeContent> {
    static final long serialVersionUID = 6631257057791076410L;

    @Override
    public AreaCodeContent getContent() {
        return content;
    }

    private AreaCodeContent content;

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * AreaCodeResponse.
     */
    public class AreaCodeContent implements Serializable {
        static final long serialVersionUID = 1054043523044021810L;
        public List<AreaCodeBean> items;
    }

    public static class AreaCodeBean implements Serializable {
        static final long serialVersionUID = 7327127200028217223L;

        public int id;
        public String name;
        public String code;
        public String pingYin;

    }
}
