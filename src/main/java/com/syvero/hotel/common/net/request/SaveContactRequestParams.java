package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/** Saves a check-in person: a new one (contactId 0) or the changes to a saved one. */
public class SaveContactRequestParams extends AbsSyveRoRequestParams {

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.savecommoncontact;
    }

    /** A document of the person; modifyType marks the one changed in this edit. */
    public static class TypeInfo implements Serializable {
        public String idNumber;
        public String email;
        public boolean modifyType;
    }

    public static class IdTypeInfo extends TypeInfo {
    }

    public static class PassportTypeInfo extends TypeInfo {
    }

    public static class OfficerTypeInfo extends TypeInfo {
    }

    public static class Parameter implements Serializable {
        public int contactId;
        public String name;
        public String familyName;
        public String firstName;
        public String countryCode;
        public String mobile;
        public int sexType;
        public String birthDay;
        public int lastIdType;
        public long cityId;
        public IdTypeInfo idTypeInfo;
        public PassportTypeInfo passportTypeInfo;
        public OfficerTypeInfo officerTypeInfo;
    }
}
