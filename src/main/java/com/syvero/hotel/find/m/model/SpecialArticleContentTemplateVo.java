package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class SpecialArticleContentTemplateVo implements Serializable {
    static final long serialVersionUID = 2987920547212220854L;
}
