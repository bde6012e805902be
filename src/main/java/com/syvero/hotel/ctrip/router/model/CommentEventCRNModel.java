/*
 * Serializable photo entry with an image path, an id, a width and a height, plus a nested holder
 * that groups such entries in a list.
 */
package com.syvero.hotel.ctrip.router.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentEventCRNModel implements Serializable{
    public String imagePath;
    public String id;
    public int width;
    public int height;
    static final long serialVersionUID = -8112740150160950528L;

    public static class CommentModelFromStorage implements Serializable{

        static final long serialVersionUID = 4645268377347592255L;
        /**
         * Starts as an empty list, so a new holder has no photos rather than a null field.
         */
        public List<CommentEventCRNModel> photo = new ArrayList<>();
    }
}
