package com.raltalia.android.shortrent.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the upload tasks of a set of photos one after the other, on a thread of its own.
 */
public class ImageUploadUtil {

    private final List<Runnable> tasks;

    public ImageUploadUtil(List<Runnable> tasks) {
        this.tasks = new ArrayList<Runnable>(tasks);
    }

    public void doUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Runnable task : tasks) {
                    task.run();
                }
            }
        }, "ImageUploadUtil").start();
    }
}
