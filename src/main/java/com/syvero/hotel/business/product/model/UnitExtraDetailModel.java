/*
 * Serializable extra details for a unit: brief introductions, a safety description, a picture URL,
 * a real-photo flag, and qualification data as a link, picture groups and a text model.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.HyperLinkViewMode;

import java.io.Serializable;
import java.util.List;

public class UnitExtraDetailModel implements Serializable {
    static final long serialVersionUID = -1569202045538509500L;
    public BriefIntroductionModel houseBrief;
    public String houseSafeDescription;
    public String maxPicUrl;
    public HyperLinkViewMode qualificationUrl;
    public boolean realPhoto;
    public List<BriefIntroductionModel> baseBrief;
    public List<QualificationPicModel> qualificationPicList;
    public QualificationVoModel qualification;
}
