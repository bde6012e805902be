package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class FindMyArticleListResponse implements Serializable {
    static final long serialVersionUID = 79415906752143913L;
}
