/*
 * Collects text messages for a language-detection request. Callers pass id/message pairs to
 * parameter.add, which wraps each pair and appends it to a list. getEnumType reports
 * languagedetect.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

public class LanguageDetectRequestParams extends AbsSyveRoRequestParams {
	public LanguageDetectRequestParams() {
	}

	public static class LanguageDetectRequestMessage {
		public String messageID;
		public String message;
		static final long serialVersionUID = -6769941713861907016L;
	}

	public class Parameter {
		public List<LanguageDetectRequestMessage> messages;

		public Parameter() {
			messages = new ArrayList<LanguageDetectRequestMessage>();
		}

		/**
		 * Ids are not checked for duplicates: each call appends a new entry, so the list keeps the
		 * order of the calls.
		 */
		public void add(String id, String message) {
			LanguageDetectRequestMessage lm = new LanguageDetectRequestMessage();
			lm.messageID = id;
			lm.message = message;
			messages.add(lm);
		}

		static final long serialVersionUID = 8209055441518860620L;
	}

	public Parameter parameter = new Parameter();

	static final long serialVersionUID = 3317696038932485261L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.languagedetect;
	}

}
