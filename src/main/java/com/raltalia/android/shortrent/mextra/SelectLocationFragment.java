/*
 * onCreateView builds three equal columns and calls loadLocations. Its response handler, or the
 * cache, hands one SelectLocationBean to showLocations, which fills the first column and picks its
 * starting row. Clicks go through onItemClick: the first column calls selectFirst, the second
 * either chooses or fills the third column, and the third column chooses. All of them share
 * locationBean, firstPosition and secondPosition. A click in the third column relies on the
 * secondPosition stored by the earlier click in the second column.
 */
package com.raltalia.android.shortrent.mextra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.SelectLocationBean;
import com.raltalia.android.shortrent.database.LocationDao;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The place picker of SelectLocationActivity: three columns, the kinds of place of the city
 * (districts, subway lines...), their places, and the places inside those. The city's places come
 * from roomAddrCondition with the version cached in the location table (database.LocationDao); the server
 * sends them again only when isChange is set. Choosing a place without inner places, or an inner
 * place, writes it into the search filter as QuickFindActivity reads the same result (the second
 * level's id as district, the third's as street, the coordinates of the deepest one that has
 * them), remembers the positions in the app's LocationResetData, and returns RESULT_OK with
 * "location_name", "location_info_second" and "location_info_third".
 */
@SuppressLint("ValidFragment")
public class SelectLocationFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Only the value "quickfind" is checked. With it, choose leaves the search filter untouched
	 * and only returns the result.
	 */
	private String from;
	private String cityPinyin;
	private String cityName;
	/**
	 * -1 means no preset. An index inside the first column's range overrides the remembered first
	 * position.
	 */
	private int category = -1;

	private ListView firstList;
	private ListView secondList;
	private ListView thirdList;
	/**
	 * Set only by showLocations, and only with a non-empty category list. The columns have no rows
	 * before that, so the click handlers never read it earlier.
	 */
	private SelectLocationBean locationBean;
	private int firstPosition = -1;
	/**
	 * Reset to -1 by selectFirst, so a third-column click always follows a second-column click
	 * under the current first row.
	 */
	private int secondPosition = -1;

	/**
	 * Leaves from null and category at -1, so the filter is written and the remembered position
	 * decides the first row.
	 */
	public SelectLocationFragment() {
	}

	public SelectLocationFragment(String from, String cityPinyin, String cityName, int category) {
		this.from = from;
		this.cityPinyin = cityPinyin;
		this.cityName = cityName;
		this.category = category;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		firstList = addColumn(root, 0xFFF2F2F2);
		secondList = addColumn(root, 0xFFF8F8F8);
		thirdList = addColumn(root, Color.WHITE);
		loadLocations();
		return root;
	}

	private ListView addColumn(LinearLayout root, int color) {
		ListView list = new ListView(getActivity());
		list.setBackgroundColor(color);
		// Single choice mode with the activated row layout keeps the checked row highlighted.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(this);
		// A width of 0 with weight 1 gives each of the three columns a third of the row.
		root.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return list;
	}

	/** The cache key of the city: its id when the city store knows the pinyin, else the pinyin. */
	private String cacheKey() {
		City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
		// For a known city with id 12 the key is "12". An unknown pinyin is used as the key
		// itself.
		return city != null ? String.valueOf(city.getCityId()) : cityPinyin;
	}

	private void loadLocations() {
		final LocationDao dao = new LocationDao(getActivity());
		final String key = cacheKey();
		// A null key skips the table. A missing or unreadable cache then sends version 0, asking
		// for the full data.
		final SelectLocationBean cached = parse(key == null ? null : dao.getLocationJson(key));
		int version = cached != null ? cached.getVersion() : 0;
		City city = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
		HttpRequest request = MayiRequestFactory.createSelectLocation(city != null ? String.valueOf(city.getCityId()) : null,
				cityPinyin, version);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				SelectLocationBean fresh = parse(content.toString());
				// The server data is used only when it parses, has categories, and either reports
				// a change or there is no cache. It is then stored under the key, updating an
				// existing row or inserting one. Otherwise the cache is shown. For example, with
				// cached version 3 and isChange false, the table is left as it was.
				if (fresh != null && (fresh.isChange() || cached == null) && fresh.getListCategory() != null) {
					if (key != null) {
						if (dao.checkCity(key)) {
							dao.updateLocationJson(key, content.toString());
						} else {
							dao.saveLocationInfo(key, content.toString());
						}
					}
					showLocations(fresh);
				} else {
					showLocations(cached);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// A failed request falls back to the cache, which shows the no-data toast when it
				// is null.
				showLocations(cached);
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * Empty text and malformed JSON both give null, and callers treat that as having no data.
	 */
	private static SelectLocationBean parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, SelectLocationBean.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	private void showLocations(SelectLocationBean bean) {
		// The response can arrive after the fragment has lost its activity, and the lists would
		// then have no context.
		if (getActivity() == null) {
			return;
		}
		if (bean == null || bean.getListCategory() == null || bean.getListCategory().isEmpty()) {
			ToastUtils.showShortToast(getActivity(), "暂无位置信息");
			return;
		}
		locationBean = bean;
		List<String> names = new ArrayList<String>();
		for (SelectLocationBean.LocationInfo info : bean.getListCategory()) {
			names.add(info.name);
		}
		firstList.setAdapter(adapter(names));
		LocationResetData reset = MayiApplication.getInstance().getLocationResetData();
		// The first row is the category preset if it is in range, else the remembered position if
		// a first name was remembered and the position is below the row count, else 0. For
		// example, category -1 with a remembered 2 of 4 rows gives 2, and a remembered 5 of 4 rows
		// gives 0.
		int first = category >= 0 && category < names.size() ? category
				: (reset.getFirstName() != null && reset.getFirstSelectPostion() < names.size()
						? reset.getFirstSelectPostion() : 0);
		selectFirst(first);
	}

	private ArrayAdapter<String> adapter(List<String> names) {
		return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, names);
	}

	private void selectFirst(int position) {
		firstPosition = position;
		secondPosition = -1;
		firstList.setItemChecked(position, true);
		List<String> names = new ArrayList<String>();
		List<SelectLocationBean.LocationInfo.SecondInfo> seconds = locationBean.getListCategory().get(position).listSubType;
		if (seconds != null) {
			for (SelectLocationBean.LocationInfo.SecondInfo info : seconds) {
				names.add(info.name);
			}
		}
		secondList.setAdapter(adapter(names));
		// The third column is emptied so no inner places from the previous first row stay visible.
		thirdList.setAdapter(adapter(new ArrayList<String>()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == firstList) {
			selectFirst(position);
		} else if (parent == secondList) {
			secondPosition = position;
			SelectLocationBean.LocationInfo.SecondInfo second = currentSecond();
			// A second-level place without inner places is chosen at once. Otherwise the third
			// column is filled and the choice waits for a click there.
			if (second.listSubType == null || second.listSubType.isEmpty()) {
				choose(second, null, -1);
			} else {
				List<String> names = new ArrayList<String>();
				for (SelectLocationBean.LocationInfo.SecondInfo.ThridInfo info : second.listSubType) {
					names.add(info.name);
				}
				thirdList.setAdapter(adapter(names));
			}
		} else if (parent == thirdList) {
			SelectLocationBean.LocationInfo.SecondInfo second = currentSecond();
			choose(second, second.listSubType.get(position), position);
		}
	}

	private SelectLocationBean.LocationInfo.SecondInfo currentSecond() {
		return locationBean.getListCategory().get(firstPosition).listSubType.get(secondPosition);
	}

	private void choose(SelectLocationBean.LocationInfo.SecondInfo second,
			SelectLocationBean.LocationInfo.SecondInfo.ThridInfo third, int thirdPosition) {
		String name = third != null ? third.name : second.name;
		// The coordinates fall back per field to the second-level place. For example, a third
		// place with an empty latitude uses the second place's latitude.
		String latitude = third != null && !TextUtils.isEmpty(third.latitude) ? third.latitude : second.latitude;
		String longitude = third != null && !TextUtils.isEmpty(third.longitude) ? third.longitude : second.longitude;

		LocationResetData reset = MayiApplication.getInstance().getLocationResetData();
		reset.setFirstName(locationBean.getListCategory().get(firstPosition).name);
		reset.setFirstSelectPostion(firstPosition);
		reset.setSecondPostion(secondPosition);
		reset.setSecondSelectPostion(secondPosition);
		reset.setSecondId(second.id);
		// With no third place, -1 is stored as position 0.
		reset.setThridPostion(Math.max(thirdPosition, 0));
		reset.setThridSelectPostion(Math.max(thirdPosition, 0));
		reset.setThridId(third != null ? third.id : null);

		if (!"quickfind".equals(from)) {
			RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
			// The other location criteria (distance, hot mark, station, suggestion text) are
			// reset, so only the chosen place narrows the search.
			filter.setDistance(RoomDistanceRange.getDefaultDistanceRange());
			filter.setHotmarkId(-1L);
			filter.setStationId(0L);
			filter.setDistrictId(parseId(second.id));
			// -1 when there is no third place or its id is not a whole number.
			filter.setStreetId(third != null ? parseId(third.id) : -1L);
			filter.setKeyword(name);
			filter.setS("");
			filter.setSuggest(false);
			// Both coordinates must be present. If either is empty, both are set to 0.
			if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
				filter.setLatitude(Double.parseDouble(latitude));
				filter.setLongitude(Double.parseDouble(longitude));
			} else {
				filter.setLatitude(0);
				filter.setLongitude(0);
			}
		}

		Activity activity = getActivity();
		Intent intent = new Intent();
		intent.putExtra("location_name", name);
		intent.putExtra("location_info_second", second);
		if (third != null) {
			intent.putExtra("location_info_third", third);
		}
		// The result is set before finish so the calling activity receives it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private static long parseId(String id) {
		try {
			// Long.parseLong throws NumberFormatException for null, empty or non-numeric text, and
			// each of these becomes -1.
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return -1L;
		}
	}
}
