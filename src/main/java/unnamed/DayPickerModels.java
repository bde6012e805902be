package unnamed;

import java.io.Serializable;
import java.util.Calendar;

/** The day picker's values: a day (year, 0-based month, day of month) and a range of two ends. */
public class DayPickerModels {

    public static class Day implements Serializable {
        private static final long serialVersionUID = 1L;

        public int year;
        public int month;
        public int day;

        public Day(long timeInMillis) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeInMillis);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        public Day(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /** The first day chosen and the one closing the range; either may be unset. */
    public static class Range<K> implements Serializable {
        private static final long serialVersionUID = 1L;

        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
