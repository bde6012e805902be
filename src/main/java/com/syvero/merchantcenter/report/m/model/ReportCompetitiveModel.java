package com.syvero.merchantcenter.report.m.model;

import java.util.List;

/**
 * A house's competitiveness (queryhoursecompertitiondata): this week's and last week's score, a
 * help link, and one card per dimension with its score (0-100), its reading and its detail lines.
 */
public class ReportCompetitiveModel {

    public float score;
    public float lastScore;
    public String helpUrl;
    public List<CardListItem> cardList;

    public static class CardListItem {
        public double score;
        public String dimension;
        public String text;
        public List<String> detailList;
    }
}
