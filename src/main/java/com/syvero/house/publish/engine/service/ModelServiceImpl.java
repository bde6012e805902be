/*
 * Keeps step-page drafts of a house in a static map for the life of the process, and sends a
 * description to the sensitive-word check. cacheInfo stores the object's Java-serialized bytes
 * under a key made of the house id and the object's runtime class. getCachedInfo deserializes a
 * fresh copy on each call, and clearCachedInfo drops the entry. The map is shared by every
 * instance; only the request tag belongs to one instance.
 */
package com.syvero.house.publish.engine.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.engine.model.TJRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.RequestHandle;
import unnamed.RequestSender;
import unnamed.ResponseCallback;

/**
 * ModelService in memory for the app's run: each draft is kept as a copy (serialized), so later
 * edits of the page's object don't change it. A house without an id yet keeps its drafts under "".
 */
public class ModelServiceImpl implements ModelService {

    /**
     * ConcurrentHashMap lets pages on different threads read and write drafts. It lives as long as
     * the process.
     */
    private static final Map<String, byte[]> DRAFTS = new ConcurrentHashMap<>();

    private final Object pageRequestTagImpl;

    public ModelServiceImpl(Object tag) {
        this.pageRequestTagImpl = tag;
    }

    private static String key(String houseUnitId, Class<?> type) {
        // For example, house "42" and a class a.b.Desc give "42|a.b.Desc", and a null id gives
        // "|a.b.Desc".
        return (houseUnitId == null ? "" : houseUnitId) + "|" + type.getName();
    }

    @Override
    public <T extends BaseHouseInfo> T getCachedInfo(String houseUnitId, Class<T> type) {
        byte[] bytes = DRAFTS.get(key(houseUnitId, type));
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // Each call returns a new object, so the caller can change it without touching the
            // stored draft. A mismatching type or broken bytes end in the catch and give null.
            return type.cast(in.readObject());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void cacheInfo(String houseUnitId, BaseHouseInfo info) {
        if (info == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(info);
            }
            // Keyed by the runtime class, so a draft saved from a subclass is found only when it
            // is asked for with that subclass.
            DRAFTS.put(key(houseUnitId, info.getClass()), bytes.toByteArray());
        } catch (Exception e) {
            // A field that can't be serialized makes writeObject throw. The draft is then not
            // stored, and any older one for the same key stays.
            e.printStackTrace();
        }
    }

    @Override
    public void clearCachedInfo(String houseUnitId, Class<? extends BaseHouseInfo> type) {
        DRAFTS.remove(key(houseUnitId, type));
    }

    /** The check goes to the merchant host ("CRM") with the house's fields as its parameters. */
    @Override
    @SuppressWarnings("unchecked")
    public RequestHandle checkWord4Description(BaseHouseInfo info, TypeToken<?> resultType, ResponseCallback callback) {
        TJRequest request = new TJRequest(HostConfig.getHost("CRM") + "/merchant-web/bcunit/checksensitivewordfordescription");
        // Each top-level field of the object becomes one parameter. Gson leaves out null fields by
        // default, so they are not sent.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(info).getAsJsonObject().entrySet()) {
            request.addParams(field.getKey(), field.getValue());
        }
        request.setTypeToken(resultType);
        // The page's tag goes with the request, and the reply is read with the caller's type.
        return new RequestSender<>(callback).send(request, pageRequestTagImpl);
    }
}
