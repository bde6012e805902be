/*
 * Search filter content: filter groups that nest through subGroup, plus geographic areas. Filter
 * values are shown as FilterForShow entries tagged with an EnumFilterType. Static helpers build
 * the "no limit" and default distance filters and remove an entry by value. A callback interface
 * reports selection changes.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.ArrayList;
import java.util.List;

public class GetSearchFilterContent {

	static final long serialVersionUID = 2655366064751218447L;
	public ArrayList<FilterGroup> filter;
	public ArrayList<FilterAreaModel> geo;
	

	public static interface FilterableModel  {
		static final long serialVersionUID = 8278402122171736510L;
	}

	/**
	 * label, list and subGroup start as empty values rather than null, so a group built in code
	 * can be iterated at once.
	 */
	public static class FilterGroup implements FilterableModel {
		static final long serialVersionUID = 6052695408928418281L;

		public String label = "";
		public int type;

		public int level;

		public int filterType;

		public ArrayList<Filter> list = new ArrayList<Filter>();

		public ArrayList<FilterGroup> subGroup = new ArrayList<FilterGroup>();

	}

	public static class Filter implements FilterableModel {
		static final long serialVersionUID = -8803219801180204313L;
		public String label = "";
		public String value = "";

		/**
		 * Builds a new "不限" filter with an empty value on each call.
		 */
		public static Filter getNoLimitFilter() {
			Filter empty = new Filter();
			empty.label = "不限";
			empty.value = "";
			return empty;
		}

		@Override
		public String toString() {
			return "Filter [label=" + label + ", value=" + value + "]";
		}

	}

	/**
	 * The type codes are not contiguous: Location uses 100.
	 */
	public enum EnumFilterType {
		None(0), Distance(1), Price(2),Location(100);

		public int type;

		private EnumFilterType(int type) {
			this.type = type;
		}
	}

	public static class FilterForShow extends Filter {
		static final long serialVersionUID = -5421867523634316569L;
		public EnumFilterType enumFilterType = EnumFilterType.None;
		public String mainLabel = "";
		public Object extraObj;

		@Override
		public String toString() {
			return "FilterForShow [enumFilterType=" + enumFilterType
					+ ", mainLabel=" + mainLabel + ", extraObj=" + extraObj
					+ ", label=" + label + ", value=" + value + "]";
		}

		/**
		 * Removes only the first element whose value equals the given filter's value; a null or
		 * empty list is left alone. Returning right after the removal keeps the cached size from
		 * running past the shortened list. For example, values [a, b, b] with b removed leave [a,
		 * b].
		 */
		public static void removeFilterForShow(
				List<? extends FilterForShow> list, FilterForShow filterForShow) {
			if (list == null || list.size() == 0) {
				return;
			}
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (list.get(i).value.equals(filterForShow.value)) {
					list.remove(i);
					return;
				}
			}
		}

		/**
		 * Returns a new Distance filter whose mainLabel is the given name, with a fixed label and
		 * value.
		 */
		public static FilterForShow getDefaultDistanceFilter(
				String filterName) {
			FilterForShow f = new FilterForShow();
			f.enumFilterType = EnumFilterType.Distance;
			f.mainLabel = filterName;
			f.label = "4公里以内";
			f.value = "ds4000";
			return f;
		}

	}

	public static class FilterForShowInfo {
		static final long serialVersionUID = 3855303623022993163L;
		public String[] labels;
		public int filterType;

	}

	/**
	 * Callbacks to add, remove or clear selections by type, and to ask whether a type has no
	 * selection in a given list.
	 */
	public static interface SelectedActionCallback{
		static final long serialVersionUID = 5478544659933397127L;
		public void addSelecedItem(SearchUnitSelection selection);

	    public void removeSelectedItem(SearchUnitSelection selection);
	    
	    public void clearSelectedItem(int type);
	    
	    public boolean isNoSelectedItem(int type,List<SearchUnitSelection> mChoosedList);
	}
}
