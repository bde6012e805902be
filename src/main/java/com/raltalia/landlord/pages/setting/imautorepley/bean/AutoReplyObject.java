package com.raltalia.landlord.pages.setting.imautorepley.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room's IM auto-reply: the welcome message (greeting) and the questions with their answers
 * (at most 8). getQuestions is never null.
 */
public class AutoReplyObject implements Serializable {
	private String greeting;
	private ArrayList<AutoReplyQuestion> questions;

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public ArrayList<AutoReplyQuestion> getQuestions() {
		if (questions == null) {
			questions = new ArrayList<AutoReplyQuestion>();
		}
		return questions;
	}

	/** One question of the guest and the landlord's answer; ids above 0 are the server's. */
	public class AutoReplyQuestion implements Serializable {
		private int questionId;
		private String question;
		private String answer;

		public int getQuestionId() {
			return questionId;
		}

		public void setQuestionId(int questionId) {
			this.questionId = questionId;
		}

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
	}
}
