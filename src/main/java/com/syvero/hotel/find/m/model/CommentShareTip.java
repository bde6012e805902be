package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tip that asks a guest who just commented to share it as an article: a title and its lines.
 */
public class CommentShareTip implements Serializable {
    static final long serialVersionUID = 3838933963268800819L;
    public String title;
    public List<String> contents;
}
