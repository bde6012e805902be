/*
 * Shows a city picker. The list given to initData loses a leading non-city entry, is sorted by
 * pinyin, gets a synthetic "all cities" entry at the top, and is bound to a ListView. A SideBar
 * receives a matching set of index characters and titles for jumping between letter groups.
 * initData must run before onCreateView, because view setup reads the stored list, the selected
 * city ID and the listener. The inflated root is cached and reused across view recreations, and it
 * swallows every touch.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.common.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CityFilterAdapter;
import unnamed.CollectionUtils;
import unnamed.OnDataChangedListener;
import unnamed.OnFilterSelectedListener;

public class CityFilterFragment extends BaseFragment implements OnDataChangedListener {

	static final long serialVersionUID = -6717971084381670296L;

	private ListView cityLV;
	/**
	 * This is the same list object passed to initData. processCityList and initListViewByData
	 * reorder it and insert into it in place, so the caller sees those changes.
	 */
	private List<CityViewModel> cities;
	CityFilterAdapter cityFilterAdapter;
	/**
	 * The index list and the title list always have the same length, and entry i of each describes
	 * the same SideBar slot.
	 */
	private ArrayList<String> charIndexArrayList = new ArrayList<String>();// 存放用于导航栏右边的索引字符
	private ArrayList<String> charTittleArrayList = new ArrayList<String>();// 存放用于导航栏右边的字符title,即对应全部，A,B,C,D......
	View rootView;
	CityViewModel allcity;// 全部城市的对象
	private int currentCityId;
	private View contentLayout;
	private View noresultLayout;
	private TextView centerText;
	private SideBar sideBar;
	private OnFilterSelectedListener onFilterSlectedInterface;

	Context myContext;

	public CityFilterFragment() {
	}

	/**
	 * 初始化数据
	 * 
	 * @param cityViewModels 城市数据
	 * @param currentCityId  当前城市ID
	 * @param onFilterSelectedListener  监听
	 */
	public void initData(List<CityViewModel> cityViewModels, int currentCityId, OnFilterSelectedListener onFilterSelectedListener) {
		cities = cityViewModels;
		this.currentCityId = currentCityId;
		onFilterSlectedInterface = onFilterSelectedListener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root is inflated only once. On later calls it may still be attached to the previous
		// container, and Android rejects adding a view that already has a parent, so it is
		// detached first.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.htl_fragment_filtercity, container, false);
			initViews();
		} else {
			if (rootView.getParent() != null) {
				ViewGroup viewGroup = ((ViewGroup) rootView.getParent());
				viewGroup.removeView(rootView);
			}
		}

		// A fresh all-cities entry with cityId 0 and pinyin "!allcity" is built on every call. The
		// entry inserted by a previous call is removed again by processCityList, because its
		// cityId is not positive.
		initAllciTy();// 初始化全部城市对象

		if (CollectionUtils.isNotEmpty(cities)) {
			showContent();
			processCityList();// 去掉首条非城市数据并按拼音排序
			initCharIndex();// 为charIndexArrayList赋值，右侧导航条的索引字符
			sideBar.setIndexData(initCharryIndex(), initCharryTitle());
			initListViewByData();
		} else {
			showNoResult();
		}

		clearDispatchTouchToParentView(rootView);// 消耗触摸事件，防止穿透到下一层级

		return rootView;
	}

	private void initAllciTy() {
		allcity = new CityViewModel();
		allcity.cityId = 0;
		allcity.cityPinYin = "!allcity";
		allcity.cityName = "全部城市";
	}

	/**
	 * 设置触摸监听 消耗所有触摸事件 让底层的view不产生事件
	 */
	private void clearDispatchTouchToParentView(View rootView) {
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void initListViewByData() {// 定义一个方法来动态加载数据

		// 插入一条全部城市的数据
		if (cities.isEmpty() || cities.get(0).cityId > 0) {
			cities.add(0, allcity);
		}
		cityFilterAdapter = new CityFilterAdapter(myContext, cities, currentCityId, onFilterSlectedInterface);

		cityLV.setAdapter(cityFilterAdapter);
	}

	/**
	 * 去掉首条cityId<=0的数据，再按拼音排序
	 */
	private void processCityList() {
		// 去掉首条cityId<=0的数据
		if (cities.get(0).cityId <= 0) {
			// Only index 0 is inspected, so the list must be non-empty, which onCreateView checks
			// first. On a repeat call this removes the all-cities entry added last time, and any
			// non-city entries further down are sorted with the rest.
			cities.remove(0);
		}

		// 对源数据按拼音排序
		Collections.sort(cities, new CityPinYinComparator());
	}

	/**
	 * Orders cities by String.compareTo on cityPinYin, which is case-sensitive and compares UTF-16
	 * code units. A null pinyin on either side throws NullPointerException.
	 */
	class CityPinYinComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			return compareCityPinYin((CityViewModel) o1, (CityViewModel) o2);
		}

		public int compareCityPinYin(CityViewModel o1, CityViewModel o2) {
			String s1 = o1.cityPinYin;
			String s2 = o2.cityPinYin;

			return s1.compareTo(s2);
		}
	}

	private void initViews() {// 定义UI，赋值R.id
		cityLV = (ListView) rootView.findViewById(R.id.city_filter_listview);
		sideBar = (SideBar) rootView.findViewById(R.id.cityFilterSideBar);
		centerText = (TextView) rootView.findViewById(R.id.center_text);
		contentLayout = rootView.findViewById(R.id.content);
		noresultLayout = rootView.findViewById(R.id.no_result_page);

		// Connects the SideBar to the city list and to the centered TextView found above.
		sideBar.setListView(cityLV);
		sideBar.setTextView(centerText);
	}

	private void showNoResult() {
		noresultLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}

	private void showContent() {
		noresultLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	private void initCharIndex() {

		charIndexArrayList.clear();
		charTittleArrayList.clear();
		if (CollectionUtils.isNotEmpty(cities)) {
			int size = cities.size();

			char lastLetter = '!';// “全部”的索引字符为“!”
			charIndexArrayList.add("!");// 顶部插入
			charTittleArrayList.add("全部");// 顶部插入
			// After sorting, a new index entry is added only when the uppercased initial differs
			// from the previous one. Example: pinyins baoding, beijing, chengdu give index "!",
			// "B", "C" and titles "全部", "B", "C". An empty pinyin makes charAt throw.
			for (int i = 0; i < size; i++) {
				CityViewModel model = cities.get(i);
				char cityPinYin = model.cityPinYin.toUpperCase().charAt(0);
				if (cityPinYin != lastLetter) {
					charIndexArrayList.add("" + cityPinYin);
					charTittleArrayList.add("" + cityPinYin);
					lastLetter = cityPinYin;
				}
			}
		}
	}

	/**
	 * Copies the first character of each index string into an array for the SideBar. It returns
	 * null for an empty list, but in this flow the list always starts with "!".
	 */
	private char[] initCharryIndex() {

		char[] c = null;

		if (CollectionUtils.isNotEmpty(charIndexArrayList)) {
			int size = charIndexArrayList.size();
			c = new char[size];

			for (int i = 0, len = c.length; i < len; i++) {
				c[i] = charIndexArrayList.get(i).charAt(0);
			}
		}

		return c;
	}

	/**
	 * Copies the titles into an array in the same order as initCharryIndex, or returns null when
	 * there are none.
	 */
	private String[] initCharryTitle() {
		String[] s = null;

		if (CollectionUtils.isNotEmpty(charTittleArrayList)) {

			int size = charTittleArrayList.size();
			s = new String[size];

			for (int i = 0, len = s.length; i < len; i++) {
				s[i] = charTittleArrayList.get(i);

			}
		}

		return s;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Empty, so changes to the data show up only at the next onCreateView.
	 */
	@Override
	public void OnDataChanged() {
	}
}
