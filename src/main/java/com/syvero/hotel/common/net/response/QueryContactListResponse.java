package com.syvero.hotel.common.net.response;

import java.io.Serializable;
import java.util.List;

/** The user's saved check-in persons (querycommoncontact), with the texts shown around the list. */
public class QueryContactListResponse extends AbsSyveRoResponse<QueryContactListResponse.QueryContactListContent> {

    public QueryContactListContent content;

    @Override
    public QueryContactListContent getContent() {
        return content;
    }

    public static class QueryContactListContent implements Serializable {
        static final long serialVersionUID = 1L;

        public List<ContactDetailData> data;
        /** When on, a person is chosen only when the document named by lastIdType may be booked with. */
        public boolean whiteListSwitch;
        public String topContent;
        public String bottomContent;
    }

    /** One document of a person: its number (also masked), its e-mail (passport) and its flags. */
    public static class TypeInfo implements Serializable {
        static final long serialVersionUID = 1L;

        public String idNumber;
        public String idNumberSecret;
        public String email;
        /** The document was changed in this edit. */
        public boolean modifyType;
        /** The document can't be changed any more. */
        public boolean noEdit;
        /** The document may be used on an order form. */
        public boolean orderFormFlag;
    }

    /** A saved check-in person. */
    public static class ContactDetailData implements Serializable {
        static final long serialVersionUID = 1L;

        public int contactId;
        public String name;
        public String familyName;
        public String firstName;
        public String countryCode;
        public String mobile;
        /** 0 male, 1 female. */
        public int sexType;
        public String birthDay;
        /** The EnumIDType value of the document used last (0: none). */
        public int lastIdType;
        public TypeInfo idTypeInfo;
        public TypeInfo passportTypeInfo;
        public TypeInfo officerTypeInfo;

        public ContactDetailData() {
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}
