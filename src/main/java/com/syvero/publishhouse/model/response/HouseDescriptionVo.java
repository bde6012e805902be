package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** The description part of a house in the publish flow (name and introductions); saved with updatehousedescription. */
public class HouseDescriptionVo extends BaseHouseInfo {
    static final long serialVersionUID = 2810342268150977002L;

    /** The house's name (2 to 20 characters) and introduction (30 to 1000). */
    public String name;
    public String introduction;
    /** Whether description templates are offered; the template row shows when there are some. */
    public boolean showTemplate;
    public boolean localShowFeature;
    public String locationIntroduction;
    public String surroundingIntroduction;
    /** Whether the location and the surrounding texts offer templates, and which ones. */
    public boolean localShowLocation;
    public boolean localShowSurrounding;
    public TemplateModel localTemplateModel;

    /** The description templates of a house, by the text they fill in. */
    public static class TemplateModel implements Serializable {
        static final long serialVersionUID = 1L;

        public ArrayList<HouseDescTemplate> locationList;
        public ArrayList<HouseDescTemplate> surroundingList;
        public ArrayList<HouseDescTemplate> featureList;
    }

    /** As the description step checks it: the name 2 to 20 characters, the introduction 30 to 1000 (trimmed). */
    @Override
    public boolean isComplete() {
        int nameLength = name == null ? 0 : name.trim().length();
        int introductionLength = introduction == null ? 0 : introduction.trim().length();
        return nameLength >= 2 && nameLength <= 20 && introductionLength >= 30 && introductionLength <= 1000;
    }
}
