/*
 * Serializable holder for one question with its answer, a single lodge name and id, and a list of
 * ImLodgeunitBean entries; GetQuestionListResponse carries these in a list. Every accessor reads
 * or writes its field directly with no checks, so any field may be null or zero.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddQuestionBean implements Serializable{

   private String question ;
   private String answer;
   private String lodgeName ;
   private long lodgeId;
   private ArrayList<ImLodgeunitBean> lodges;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLodgeName() {
        return lodgeName;
    }

    public void setLodgeName(String lodgeName) {
        this.lodgeName = lodgeName;
    }

    public long getLodgeId() {
        return lodgeId;
    }

    public void setLodgeId(long lodgeId) {
        this.lodgeId = lodgeId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this bean.
     */
    public ArrayList<ImLodgeunitBean> getLodges() {
        return lodges;
    }

    public void setLodges(ArrayList<ImLodgeunitBean> lodges) {
        this.lodges = lodges;
    }

    @Override
    public String toString() {
        // Prints lodges through ArrayList.toString, which calls each ImLodgeunitBean's toString in
        // turn.
        return "AddQuestionBean{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", lodgeName='" + lodgeName + '\'' +
                ", lodgeId=" + lodgeId +
                ", lodges=" + lodges +
                '}';
    }
}
