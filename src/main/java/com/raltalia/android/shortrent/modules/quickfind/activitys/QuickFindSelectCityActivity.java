/*
 * Loads the saved city data from the app's files directory and shows it as one scrollable list
 * with a letter index at the side; tapping any city returns it to the caller as a result.
 * initCityData parses the data into recommended, hot and overseas lists, merges the grouped
 * recommended cities into one list and derives the index letters from it. It must run before
 * initViews, because the adapter and letter bar read those fields. Each click listener maps the
 * tapped position or item back to a city and passes it to cityClick or recommendClick, which set
 * the result and finish the activity.
 */
package com.raltalia.android.shortrent.modules.quickfind.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.android.shortrent.modules.city.adapter.SCityNewListAdapter2;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.views.SNavigationBar;
import com.raltalia.common.views.SideLetterBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 搜索界面选择城市
 */
public class QuickFindSelectCityActivity extends BaseActivity implements
		SNavigationBar.SNavigaionBarListener {

	private SNavigationBar navigationBar;

	private SideLetterBar mLetterBar;
	private LinearLayout ll_history;
	private LinearLayout layout_nearby;
	private ListView listView;
	private SCityNewListAdapter2 listAdapter;

	/**
	 * Every recommended entry. The hot and non-hot grid listeners each filter this list again to
	 * turn a grid position into an item.
	 */
	private ArrayList<RecommendItem> listRecommend;
	private ArrayList<RecommendItem> listValidRecommendCity;
	private ArrayList<ArrayList<RecommendItem>> simpleRecommendCity;
	private ArrayList<SValidCityItem> hotCityList;
	private ArrayList<ArrayList<SValidCityItem>> simpleCity;

	/**
	 * The per-letter groups of simpleRecommendCity joined in order into one list. It is the source
	 * of the side index letters.
	 */
	private ArrayList<RecommendItem> newSimpleRecommendCity;

	private ArrayList<RecommendItem> listOverseasCity; // 所有的海外城市


	private String[] sideLetters = { "热门", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	/**
	 * Distinct first letters of newSimpleRecommendCity's abbreviations, in list order. It stays
	 * null when no city data could be parsed.
	 */
	private ArrayList<String> letters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page1);

		initCityData();
		initViews();
	}

	private void initViews() {
		navigationBar = (SNavigationBar) findViewById(R.id.list_snavigaiont_bar);
		navigationBar.setVisibility(View.VISIBLE);
		navigationBar.setTitle("选择城市");
		navigationBar.setLeftLayoutVisibile(View.GONE);
		navigationBar.setListener(this);
		navigationBar.setLeftLayout(R.drawable.icon_back, null);
		navigationBar.setRightLayoutVisibile(View.GONE);

		listView = (ListView) findViewById(R.id.subListView);
		listView.setFocusable(false);

		// The adapter is built only once. It gets the recommended, merged and overseas lists by
		// reference, and its other data slots are passed as null. When parsing failed, those lists
		// are null as well.
		if (listAdapter == null) {
			OnCityGridItemClickListener hotRecListener = new HotCityGridItemClickListener();
			OnCityGridItemClickListener listener = new CityGridItemClickListener();
			OnCityItemClickListener cityItemClickListener = new CityItemClickListener();
			OnCityGridItemClickListener overseasListener = new OverseasGridItemClickListener();
			listAdapter = new SCityNewListAdapter2(this, null,
					listRecommend, newSimpleRecommendCity, listOverseasCity,
					null, null, hotRecListener, listener, cityItemClickListener, overseasListener, null);
			listAdapter.setLocationShow(false);
		}
		listView.setAdapter(listAdapter);

		mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
		// The index bar gets "热门" first, then the derived letters, then "海外" only when overseas
		// cities exist. For example, letters [A, B] give ["热门", "A", "B"] without overseas cities
		// and ["热门", "A", "B", "海外"] with them. When letters is null, setB is not called.
		if(letters != null){
			if (listOverseasCity == null) {  //没有海外城市的时候
				String[] letterBarItems1 = new String[letters.size() + 1];
				letterBarItems1[0] = "热门";
				
				for(int i = 0;i < letters.size();i++){
					letterBarItems1[i + 1] = letters.get(i);
				}
				mLetterBar.setB(letterBarItems1);
			} else {
				String[] letterBarItems = new String[letters.size() + 2];
				letterBarItems[0] = "热门";
				for(int i = 0;i < letters.size();i++){
					letterBarItems[i + 1] = letters.get(i);
				}
				letterBarItems[letters.size() + 1] = "海外";
				mLetterBar.setB(letterBarItems);
			}
		}

		mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// The adapter turns the touched label into a row index, and the list jumps to that
				// row.
				int position2 = listAdapter.getLetterPosition(letter);
				listView.setSelection(position2);
			}
		});
		
	}

	protected void initCityData() {

		// The stored object is read back as a String from filesDir plus
		// HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY and then parsed. If parsing gives null,
		// every list field stays null.
		String content = (String) StreamUtil.deserializeObject(MayiApplication
				.getInstance().getFilesDir().getPath()
				+ File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);
		SValidCity validCity = SValidCityUtil.parseValidCityData(content);
		if (validCity != null) {
			listRecommend = validCity.getListRecommend();
			listValidRecommendCity = validCity.getListValidRecommendCity();
			simpleRecommendCity = SValidCityUtil
					.initSimpleValidCity2(listValidRecommendCity);
			simpleCity = SValidCityUtil.initSimpleValidCity(validCity
					.getListValidCity());
			hotCityList = validCity.getListHotCity();
			listOverseasCity = validCity.getListOverseasCity();

			// This must run before the letter loop, which reads newSimpleRecommendCity.
			initNewSimpleCity();  

			//init letters
			letters = new ArrayList<String>();
			// A letter is added only when it differs from the previous item's letter. So the
			// merged list is expected to be grouped by letter. For example, abbreviations "aba,
			// anshan, beijing" give [A, B].
			for(int i = 0;i < newSimpleRecommendCity.size();i++){
				String one = getFirstLetter(newSimpleRecommendCity.get(i).getAbbreviation());
				String before;
				if(i >= 1){
					before = getFirstLetter(newSimpleRecommendCity.get(i -1).getAbbreviation());
				}else{
					before = "";
				}
				if(!TextUtils.equals(one, before)){
					letters.add(one);
				}
			}
			
		}
	}

	private void initNewSimpleCity() {  //把所有城市放到一起的那个数组
		if (simpleRecommendCity != null) {
			newSimpleRecommendCity = new ArrayList<RecommendItem>();
			for (int i = 0; i < simpleRecommendCity.size(); i++) {
				newSimpleRecommendCity.addAll(simpleRecommendCity.get(i));
			}
		}
	}

	/**
	 * 取字符串的首字母
	 */
	private String getFirstLetter(String pinyin){
		// Expects a non-empty string. For example, "beijing" gives "B".
		return pinyin.substring(0, 1).toUpperCase();
	}
	
	/**
	 * 选择城市后的跳转
	 * @param item
	 */
	public void cityClick(SValidCityItem item) {
		// The result holds the SValidCityItem under "cityItem" with RESULT_OK, and then the screen
		// closes.
		Intent data = new Intent();
		data.putExtra("cityItem", item);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * 选择城市后的跳转
	 * @param item
	 */
	private void recommendClick(RecommendItem item) {
		// Uses the same "cityItem" key as cityClick, but the value here is a RecommendItem.
		Intent data = new Intent();
		data.putExtra("cityItem", item);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart matches the one passed to onPageEnd in onPause, so
		// the analytics library can pair the two calls.
		MobclickAgent.onPageStart("QuickFindSelectCityActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QuickFindSelectCityActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLeftImageClick() {
		finish();
	}

	@Override
	public void onLeftTextClick() {
		
	}

	@Override
	public void onRightImageClick() {
		
	}

	@Override
	public void onRightTextClick() {
		
	}

	@Override
	public void onDropDownClilck() {
		
	}
	
	class HotCityGridItemClickListener implements OnCityGridItemClickListener {

		@Override
		public void onCityGridItemClick(int position) {
			// Position counts only entries with a non-empty hot icon, in listRecommend order. For
			// example, for [A(icon), B, C(icon)], position 1 selects C.
			if (listRecommend != null) {
				ArrayList<RecommendItem> hotRecommendList = new ArrayList<RecommendItem>();
				for (RecommendItem item : listRecommend) {
					String hotRecIcon = item.getHotRecIcon();
					if (!TextUtils.isEmpty(hotRecIcon)) {
						hotRecommendList.add(item);
					}
				}
				RecommendItem recommendItem = hotRecommendList.get(position);
				recommendClick(recommendItem);
			}
		}

	}

	class CityGridItemClickListener implements OnCityGridItemClickListener {

		@Override
		public void onCityGridItemClick(int position) {
			// This is the complement of the hot grid: position counts only entries without a hot
			// icon. For example, for [A(icon), B, C(icon)], position 0 selects B.
			if (listRecommend != null) {
				ArrayList<RecommendItem> list = new ArrayList<RecommendItem>();
				for (RecommendItem item : listRecommend) {
					String hotRecIcon = item.getHotRecIcon();
					if (TextUtils.isEmpty(hotRecIcon)) {
						list.add(item);
					}
				}
				RecommendItem recommendItem = list.get(position);
				recommendClick(recommendItem);
			}
		}

	}

	class CityItemClickListener implements OnCityItemClickListener {

		@Override
		public void onCityItemClick(SValidCityItem item) {
			cityClick(item);
		}

		@Override
		public void onRecommendCityItemClick(RecommendItem item) {
			recommendClick(item);
		}
		
	}

	// 海外城市列表点击
	class OverseasGridItemClickListener implements OnCityGridItemClickListener {

		@Override
		public void onCityGridItemClick(int position) {
			if (listOverseasCity != null) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// The position indexes listOverseasCity directly, without any filtering.
				RecommendItem recommendItem = listOverseasCity.get(position);
				recommendClick(recommendItem);
			}
		}

	}
}
