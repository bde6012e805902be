package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class ArticleContentTemplateVo implements Serializable {
    static final long serialVersionUID = 2481092654195748948L;
}
