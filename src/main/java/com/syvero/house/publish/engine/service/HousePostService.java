package com.syvero.house.publish.engine.service;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.IHttpRequest;

import java.io.File;

import callback.ImageUploadCallback;

/**
 * The publish flow's calls that are not plain JSON posts; the screens get it from
 * ServiceLocator.get(tag, HousePostService.class), which builds HousePostServiceImpl.
 */
public interface HousePostService {

    /** Uploads a photo under the given file name; the reply, read as the type, goes to the callback. */
    <T> IHttpRequest uploadImage(String fileName, File file, TypeToken<T> typeToken, ImageUploadCallback<T> callback);
}
