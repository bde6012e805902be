/*
 * A photo wall list entry holding units, categories and conditions, with nested types for
 * categories, nested conditions and units. toString prints every field, including the lists.
 */
package com.syvero.hotel.business.product.model;

import java.util.List;

public class PhotoWallListItem {

	static final long serialVersionUID = 3318781708093716697L;

	public List<Unit> hotUnits;
	public List<Unit> units;
	public List<CategoryItem> categories;
	public int categoryId;
	public String code;
	public List<ConditionItem> conditions;
	public List<String> subCategories;

	@Override
	public String toString() {
		return "PhotoWallListItem [categories=" + categories + ", categoryId=" + categoryId + ", code=" + code + ", conditions="
				+ conditions + ", hotUnits=" + hotUnits + ", units=" + units + ", subCategories=" + subCategories + "]";
	}

	public static class CategoryItem {
		public String label;
		public String value;
		public String param;
		public String pinyin;
		public boolean isSelected;
		static final long serialVersionUID = -734782320376549715L;

		/**
		 * Compares label and value only, so items that differ in param, pinyin or isSelected are
		 * still equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			else if (o instanceof CategoryItem) {
				CategoryItem item = (CategoryItem) o;
				if (label.equals(item.label) && value.equals(item.value)) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		/**
		 * Uses the same two fields as equals, so equal items hash alike; for example, a null label
		 * and a null value give 0.
		 */
		@Override
		public int hashCode() {
			int result = label == null ? 0 : label.hashCode();
			return 31 * result + (value == null ? 0 : value.hashCode());
		}
	}

	public static class ConditionItem {
		static final long serialVersionUID = 4251351813980961245L;
		public int id;
		public String label;
		public int value;
		public List<CategoryItem> conditions;
		public List<ConditionItem> childGroups;
	}

	public static class Unit {
		static final long serialVersionUID = 2278629492434989295L;
		public long unitId;
		public String unitName;
		public float price;
		public String defaultPicture;
		public String description;
		public String highlight;
		public String housetype;
		public List<String> pictures;
		public String cityName;
		public int cityId;
		public String cityPinyin;
	}

}
