/*
 * Builds the option trees that wheel filters show, for location, rent type, room type and area.
 * Each builder turns strings into WheelListItem nodes whose tag is their position. It then marks
 * the chosen path as highlighted and wraps the list in a WheelFilterDataSource tagged with the
 * filter type. The location tree has two levels: one header item per sort character, whose
 * children are the city names for that character. The other trees are flat lists.
 */
package com.raltalia.android.shortrent.wheelview;

import com.raltalia.android.shortrent.manager.DBManager;

import java.util.ArrayList;

public class WheelFilterDataFactory {

	/**
	 * selection is an index path into the tree: selection[0] picks a top-level item, selection[1]
	 * picks one of its children, and so on. Each index must be in range for its level, or get
	 * throws.
	 */
	public static WheelFilterDataSource createCityFilterItems(int cityId,
			Integer[] selection) {
		ArrayList<WheelListItem> items = new ArrayList<WheelListItem>();
		String[] sortCharacters = CityCharacterDataSource.getSortCharacter();
		int skipCharacterCount = 0;
		for (int i = 0; i < sortCharacters.length; i++) {
			String character = sortCharacters[i];
			WheelListItem characterItem = new WheelListItem();
			ArrayList<String> cities = null;
			// The entry at position 1 takes its cities from the hot-city list rather than from a
			// database lookup by first character.
			if (i == 1) {
				cities = CityCharacterDataSource.getHotCityNames();
			} else {
				cities = (ArrayList<String>) DBManager.getCityNameByPinYinStartChar(character);
			}
			if (cities != null && cities.size() > 0) {
				// Characters with no cities are dropped, and the tag subtracts the number already
				// skipped so tags stay consecutive. For example, if A, B and C are the characters
				// and B has no cities, A gets tag 0 and C gets tag 1.
				characterItem.setTag(i - skipCharacterCount);
				characterItem.setName(character);
				ArrayList<WheelListItem> cityItems = stringListToList(cities);
				characterItem.setChildren(cityItems);
				items.add(characterItem);
			} else {
				skipCharacterCount++;
			}
		}
		ArrayList<WheelListItem> children = items;
		// Walks down the highlighted path one level at a time and stops early when an item has no
		// children. For example, selection {2, 0} highlights items[2] and then its first child.
		for (int i = 0; children != null && selection != null
				&& i < selection.length; i++) {
			WheelListItem childItem = children.get(selection[i]);
			childItem.setHighlighted(true);
			children = childItem.getChildren();
		}
		return new WheelFilterDataSource(cityId,
				WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_LOCATION, items);
	}

	public static WheelFilterDataSource createRentTypeFilterItems(int cityId,
			Integer[] selection) {
		ArrayList<WheelListItem> items = new ArrayList<WheelListItem>();
		DBManager.getCityFilterContentByCityName(String
				.valueOf(cityId));
		// The order of this array defines the indexes that selection[0] and WheelFilterResult's
		// rent-type lookup use, so both lists must keep the same order.
		String[] rentTypes = { "不限", "整租", "单间出租", "床位出租" };
		for (int i = 0; i < rentTypes.length; i++) {
			WheelListItem characterItem = new WheelListItem();
			characterItem.setName(rentTypes[i]);
			characterItem.setTag(i);
			items.add(characterItem);
		}
		ArrayList<WheelListItem> children = items;
		for (int i = 0; children != null && selection != null
				&& i < selection.length; i++) {
			WheelListItem childItem = children.get(selection[i]);
			childItem.setHighlighted(true);
			children = childItem.getChildren();
		}
		return new WheelFilterDataSource(cityId,
				WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_RENT, items);
	}

	public static WheelFilterDataSource createRoomTypeFilterItems(int cityId,
			Integer[] selection) {
		ArrayList<WheelListItem> items = new ArrayList<WheelListItem>();
		// The order must match the room-type array in WheelFilterResult, which turns a selected
		// index back into this name.
		String[] roomTypes = { "不限", "公寓", "民居", "旅馆", "客栈", "独栋别墅",
				"集体宿舍", "豪宅" };
		for (int i = 0; i < roomTypes.length; i++) {
			WheelListItem characterItem = new WheelListItem();
			characterItem.setName(roomTypes[i]);
			characterItem.setTag(i);
			items.add(characterItem);
		}
		ArrayList<WheelListItem> children = items;
		for (int i = 0; children != null && selection != null
				&& i < selection.length; i++) {
			WheelListItem childItem = children.get(selection[i]);
			childItem.setHighlighted(true);
			children = childItem.getChildren();
		}
		return new WheelFilterDataSource(cityId,
				WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_ROOM, items);
	}

	public static WheelFilterDataSource createAreaTypeFilterItems(int cityId,
			Integer[] selection) {
		ArrayList<WheelListItem> items = new ArrayList<WheelListItem>();
		// WheelFilterResult reads the same areas again by index, so both calls must return them in
		// the same order.
		String[] areas = DBManager.getCityAreaById(String.valueOf(cityId));
		for (int i = 0; i < areas.length; i++) {
			WheelListItem characterItem = new WheelListItem();
			characterItem.setName(areas[i]);
			characterItem.setTag(i);
			items.add(characterItem);
		}
		ArrayList<WheelListItem> children = items;
		for (int i = 0; children != null && selection != null
				&& i < selection.length; i++) {
			WheelListItem childItem = children.get(selection[i]);
			childItem.setHighlighted(true);
			children = childItem.getChildren();
		}
		return new WheelFilterDataSource(cityId,
				WheelFilterDataSource.WHEEL_FILTER_DATA_TYPE_AREA, items);
	}

	/**
	 * The tag of each item is its array position. If the array is null, the length access throws,
	 * the exception is caught, and an empty list is returned.
	 */
	public static ArrayList<WheelListItem> stringArraysToList(
			String[] stringArrays) {
		ArrayList<WheelListItem> items = new ArrayList<WheelListItem>();
		WheelListItem item;
		try {
			for (int i = 0; i < stringArrays.length; i++) {
				item = new WheelListItem();
				item.setName(stringArrays[i]);
				item.setTag(i);
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * This is the list counterpart of stringArraysToList. A null list gives an empty result. A
	 * failure partway through still returns the items built up to that point.
	 */
	public static ArrayList<WheelListItem> stringListToList(
			ArrayList<String> stringList) {
		ArrayList<WheelListItem> items = new ArrayList<WheelListItem>();
		WheelListItem item;
		try {
			for (int i = 0; i < stringList.size(); i++) {
				item = new WheelListItem();
				item.setName(stringList.get(i));
				item.setTag(i);
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

}
