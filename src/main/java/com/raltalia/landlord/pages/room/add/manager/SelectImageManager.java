/*
 * Relays photo selections to the one registered listener. Callers register a
 * PhotoSelectedListener, then onPhotoSelect and onPhotoSelectMap forward either the list or the
 * index-keyed map to it. Both calls do nothing while no listener is set.
 */
package com.raltalia.landlord.pages.room.add.manager;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * @Description:房源图片选择  管理器
 *
 */
public class SelectImageManager {
    public interface PhotoSelectedListener {
        public void photoSelect(ArrayList<String> imgs);
        public void photoSelectMap(TreeMap<Integer,String> imgs);
    }

    public void addListener(PhotoSelectedListener l) {
        // only a single listener is kept, held by a strong reference
        lis=l;
    }

    /**
     * Clears the stored listener whatever argument is passed.
     */
    public void removeListener(PhotoSelectedListener l) {
        lis=null;
    }

    public void onPhotoSelect(ArrayList<String> imgs) {
        if (lis != null) {
            lis.photoSelect(imgs);
        }
    }

    public void onPhotoSelectMap(TreeMap<Integer,String> imgs) {
        if (lis != null) {
            lis.photoSelectMap(imgs);
        }
    }


    private PhotoSelectedListener lis;
    private WeakHashMap<PhotoSelectedListener, Void> listeners = new WeakHashMap<SelectImageManager.PhotoSelectedListener, Void>();
}
