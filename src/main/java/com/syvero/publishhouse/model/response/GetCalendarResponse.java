/*
 * Holidays arrive as Content.list. Holiday has only getters, so no code here writes its date, name
 * or tip.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.List;

/** The holiday calendar: each holiday's date (yyyy-MM-dd), name and tip. */
public class GetCalendarResponse {

    public static class Content {
        public List<Holiday> list;
    }

    public static class Holiday implements Serializable {
        static final long serialVersionUID = 1L;
        private String date;
        private String name;
        private String tip;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getTip() {
            return tip;
        }
    }
}
