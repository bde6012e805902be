/*
 * Request parameters for saving a published article: the PublishParams payload travels in
 * parameter, and the request type is reported as discoverSaveArticle unless the FlashChange hook
 * is set.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import unnamed.PublishParams;

/**
 * 发布文章保存提交
 */
public class FindPublishRequest extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5770420841447033308L;
    public PublishParams parameter = new PublishParams();

    @Override
    public EnumRequestType getEnumType() {
        // The volatile hook is read once into a local, so the null check and the dispatch use the
        // same instance.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.discoverSaveArticle;
    }
}
