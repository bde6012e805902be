/*
 * Sends the ids of system notices to mark as read under the ReadNotice request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

/** Marks the system notices of noticeIdList as read. */
public class ReadNoticeParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ReadNotice;
    }

    /**
     * An inner, non-static class, so each Parameter belongs to the ReadNoticeParams that created
     * it.
     */
    public class Parameter {
        /**
         * Starts as an empty list, so callers add ids directly rather than building a list first.
         */
        public List<Integer> noticeIdList = new ArrayList<>();
    }
}
