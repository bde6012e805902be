package com.raltalia.common.model;

/**
 * Hears a Model's loading and the changes of its objects (of type T).
 */
public interface ModelListener<T> {

    void onModelDidStartLoad(Model model);

    void onModelDidFinishLoad(Model model);

    void onModelDidCancelLoad(Model model);

    void onModelDidFailedLoad(Model model, Exception error);

    void onModelDataDidChanged(Model model, T[] objects);

    void onModelDidUpdateObject(Model model, T object, int index);

    void onModelDidDeleteObject(Model model, T object, int index);

    void onModelDidInsertObject(Model model, T object, int index);

    void onModelDidAppendObjects(Model model, T[] objects);
}
