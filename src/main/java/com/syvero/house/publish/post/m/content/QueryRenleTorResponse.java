/*
 * Wraps a list of HouseWay entries as a BaseResponse and exposes it through an overridden
 * getContent that, like other accessors, defers to the static $flashChange hook when it is set.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

import unnamed.HouseWay;

public class QueryRenleTorResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -865647853942902880L;

    public List<HouseWay> content;

    @Override
    public List<HouseWay> getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<HouseWay>) flashChange._access$dispatch("getContent.()Ljava/util/List;", this);
        }
        // Returns the public field as it is, so the result is null if content was never assigned.
        return content;
    }

}
