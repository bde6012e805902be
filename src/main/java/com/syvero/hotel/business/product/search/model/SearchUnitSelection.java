/*
 * Helpers keep at most one condition per kind by clearing that kind before appending the new one.
 * They read back the first value of a kind as text or as an int. A destination id or sort type is
 * stored as its decimal text and a date as yyyy-MM-dd. Reading gives 0 for a missing or unparsable
 * number and null for a missing date.
 */
package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One condition of a house search: its kind (type, see EnumSearchLabelType), the text shown
 * (label) and the value sent (value). The static helpers read and replace the condition of one
 * kind in a list of conditions; dates are kept as yyyy-MM-dd.
 */
public class SearchUnitSelection implements Serializable, FilterableItem {
    static final long serialVersionUID = -4181375538052926214L;

    public int type;
    public String label;
    public String value;
    public boolean isSelected;
    /** The kind of the filter group the item belongs to (EnumSearchFilterGroupType.type). */
    public int gType;
    public boolean isNew;

    /**
     * Returns a new list of the matching entries in their order. A null list gives an empty
     * result, and null entries are skipped.
     */
    public static List<SearchUnitSelection> getSelectionByType(List<SearchUnitSelection> list, int type) {
        List<SearchUnitSelection> result = new ArrayList<>();
        if (list != null) {
            for (SearchUnitSelection selection : list) {
                if (selection != null && selection.type == type) {
                    result.add(selection);
                }
            }
        }
        return result;
    }

    public static boolean hasSelectionByType(List<SearchUnitSelection> list, int type) {
        return !getSelectionByType(list, type).isEmpty();
    }

    public static void clearSelectionByType(List<SearchUnitSelection> list, int type) {
        if (list == null) {
            return;
        }
        // The iterator removes entries during the loop without a ConcurrentModificationException;
        // null entries are dropped along with those of the given type.
        Iterator<SearchUnitSelection> it = list.iterator();
        while (it.hasNext()) {
            SearchUnitSelection selection = it.next();
            if (selection == null || selection.type == type) {
                it.remove();
            }
        }
    }

    private static void replaceSelection(List<SearchUnitSelection> list, int type, String label, String value) {
        // The list must not be null: clearing returns quietly on null, but the add below would
        // throw. The new entry always goes to the end, marked selected.
        clearSelectionByType(list, type);
        SearchUnitSelection selection = new SearchUnitSelection();
        selection.type = type;
        selection.label = label;
        selection.value = value;
        selection.isSelected = true;
        list.add(selection);
    }

    private static String firstValue(List<SearchUnitSelection> list, int type) {
        List<SearchUnitSelection> found = getSelectionByType(list, type);
        return found.isEmpty() ? null : found.get(0).value;
    }

    private static int firstIntValue(List<SearchUnitSelection> list, int type) {
        try {
            String value = firstValue(list, type);
            // A missing condition or a value that is not an integer gives 0: "12" reads 12, "abc"
            // reads 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatDate(Date date) {
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared. The fixed locale keeps the text independent of the device's locale, while the
        // default time zone still decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static void addDesIdSelection(List<SearchUnitSelection> list, int desId) {
        // Label and value are both the id as text: 42 gives "42" for each.
        replaceSelection(list, EnumSearchLabelType.DESTINATION.type, String.valueOf(desId), String.valueOf(desId));
    }

    public static int getDesIdSelectionValue(List<SearchUnitSelection> list) {
        return firstIntValue(list, EnumSearchLabelType.DESTINATION.type);
    }

    public static void addCheckInDateSelection(List<SearchUnitSelection> list, Date date) {
        String value = formatDate(date);
        replaceSelection(list, EnumSearchLabelType.CHECKINDATE.type, value, value);
    }

    public static void addCheckOutDateSelection(List<SearchUnitSelection> list, Date date) {
        String value = formatDate(date);
        replaceSelection(list, EnumSearchLabelType.CHECKOUTDATE.type, value, value);
    }

    /** The check-in and check-out dates (yyyy-MM-dd), each null when not set. */
    public static String[] getDateSelectionValue(List<SearchUnitSelection> list) {
        return new String[]{firstValue(list, EnumSearchLabelType.CHECKINDATE.type),
                firstValue(list, EnumSearchLabelType.CHECKOUTDATE.type)};
    }

    public static void addSortTypeSelection(List<SearchUnitSelection> list, int sortType, String label) {
        // The sort type is stored as text, so ByDistanceAscending's 3 becomes "3" and reads back
        // as 3. With no sort condition the getter returns 0, the same number as
        // BySyveroRecommendedDescending.
        replaceSelection(list, EnumSearchLabelType.SORT.type, label, String.valueOf(sortType));
    }

    public static int getSortTypeSelectionValue(List<SearchUnitSelection> list) {
        return firstIntValue(list, EnumSearchLabelType.SORT.type);
    }

    public static SearchUnitSelection copyUnitSelection(SearchUnitSelection source) {
        // The copy takes type, label, value and isSelected; gType and isNew keep their defaults, 0
        // and false.
        SearchUnitSelection copy = new SearchUnitSelection();
        copy.type = source.type;
        copy.label = source.label;
        copy.value = source.value;
        copy.isSelected = source.isSelected;
        return copy;
    }
}
