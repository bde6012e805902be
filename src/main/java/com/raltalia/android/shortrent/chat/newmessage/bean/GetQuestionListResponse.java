/*
 * Serializable wrapper around a list of AddQuestionBean, stored and handed back as the same
 * reference.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetQuestionListResponse implements Serializable{

   private ArrayList<AddQuestionBean> questions;

    public ArrayList<AddQuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<AddQuestionBean> questions) {
        this.questions = questions;
    }

    /**
     * Prints the list through ArrayList.toString, which in turn calls each AddQuestionBean's
     * toString.
     */
    @Override
    public String toString() {
        return "GetQuestionListResponse{" +
                "questions=" + questions +
                '}';
    }
}
