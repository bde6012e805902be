/*
 * Shows a two-pane filter screen: categories decoded from a JSON extra on the left, and the chosen
 * category's options, headed by a "no limit" row, on the right. The detail adapter reports each
 * selection through the FilterLabelListener callbacks, which store it in a map keyed by the
 * current category's label. So a category click must switch that label before further selections
 * are made. Confirming writes the de-duplicated option values and the whole map into an OK result
 * and passes them to any registered FilterResultCallback. The back button, the back key, a null
 * intent or an empty category list end the screen with RESULT_CANCELED.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.hotel.business.product.model.PhotoWallListItem.CategoryItem;
import com.syvero.hotel.business.product.model.PhotoWallListItem.ConditionItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CategoryFilterAdapter;
import unnamed.DetailFilterAdapter;
import unnamed.FilterResultCallback;
import unnamed.FilterResultManager;
import unnamed.ListUtils;
import unnamed.PageContainer;
import unnamed.StringUtils2;

public class PhotoWallFilterActivity extends BaseActivity implements
		OnClickListener, DetailFilterAdapter.FilterLabelListener {
	static final long serialVersionUID = -8250309088574071773L;
	private Button confirmBtn;
	private ImageButton backBtn;
	private TextView title;
	private ListView photoWallFilterCategoryListView;
	private ListView photoWallFilterDetailListView;
	private CategoryFilterAdapter categoryAdapter;
	private DetailFilterAdapter detailAdapter;
	/**
	 * Categories from the conditions extra; each item's label is a key of selectedFilterItemMap
	 * and its conditions fill the detail pane.
	 */
	private List<PhotoWallListItem.ConditionItem> list;
	private Intent intent;
	/**
	 * Synthetic first row of every detail list, built once in onCreate and shared by all
	 * categories.
	 */
	private PhotoWallListItem.CategoryItem noLimit;

	/**
	 * Label of the category shown on the right; all FilterLabelListener methods read and write the
	 * map entry under this key.
	 */
	private String currentCategoryLabel;
	/**
	 * Detail rows, cleared and refilled in place on each category click, so the same list object
	 * is the one the adapter was built with.
	 */
	private List<PhotoWallListItem.CategoryItem> currentDetailList = new ArrayList<PhotoWallListItem.CategoryItem>();

	/**
	 * Selected options per category label, replaced in onCreate by the decoded items extra and
	 * returned whole on confirm.
	 */
	private HashMap<String, List<CategoryItem>> selectedFilterItemMap = new HashMap<String, List<CategoryItem>>();

	/**
	 * Both launchers copy the caller's bundle into the intent, so it must carry the two JSON
	 * extras that onCreate reads.
	 */
	public static void startActivityForResult(PageContainer container,
			Bundle bundle, int requestCode) {
		Intent intent = new Intent(container.getActivity(),
				PhotoWallFilterActivity.class);
		intent.putExtras(bundle);
		container.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(PageContainer container, Bundle bundle) {
		Intent intent = new Intent(container.getActivity(),
				PhotoWallFilterActivity.class);
		intent.putExtras(bundle);
		container.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		isNeedStats = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_wall_filter);
		intent = getIntent();
		// Uses super.finish so the overridden finish cannot post an OK result.
		if (intent == null) {
			setResult(RESULT_CANCELED);
			super.finish();
			return;
		}
		Bundle bundle = intent.getExtras();
		Type type = new TypeToken<List<PhotoWallListItem.ConditionItem>>() {
		}.getType();
		list = (List<PhotoWallListItem.ConditionItem>) StringUtils2.fromJson(
				bundle.getString("extra_photo_wall_filter_conditions"), type);
		type = new TypeToken<HashMap<String, List<PhotoWallListItem.CategoryItem>>>() {
		}.getType();
		selectedFilterItemMap = (HashMap<String, List<CategoryItem>>) StringUtils2
				.fromJson(bundle.getString("extra_photo_wall_filter_items"),
						type);

		// init reads list.get(0), so an empty category list must end the screen first.
		if (ListUtils.isEmpty(list)) {
			setResult(RESULT_CANCELED);
			super.finish();
			return;
		}
		noLimit = new PhotoWallListItem.CategoryItem();
		noLimit.value = "";
		noLimit.label = "不限";
		this.init();
	}

	private void init() {
		backBtn = (ImageButton) this.findViewById(R.id.title_back);
		backBtn.setOnClickListener(this);

		confirmBtn = (Button) this.findViewById(R.id.title_confirm);
		confirmBtn.setOnClickListener(this);
		this.findViewById(R.id.title_function).setVisibility(View.GONE);

		title = (TextView) this.findViewById(R.id.title_text);
		title.setText(R.string.photo_wall_filter);

		photoWallFilterCategoryListView = (ListView) findViewById(R.id.photo_wall_filter_category);
		photoWallFilterCategoryListView.setVerticalFadingEdgeEnabled(false);
		photoWallFilterDetailListView = (ListView) findViewById(R.id.photo_wall_filter_detail);

		photoWallFilterCategoryListView
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TASMDispatcher.dispatchVirtualMethod(this, parent, view,
								Integer.valueOf(position), Long.valueOf(id),
								"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
						// Rebuilds the detail rows with noLimit first: a category with options A
						// and B becomes [noLimit, A, B].
						ConditionItem currentItem = list.get(position);
						currentDetailList.clear();
						currentDetailList.add(noLimit);
						currentDetailList.addAll(currentItem.conditions);
						detailAdapter.setData(currentDetailList);
						categoryAdapter.setSelectedPosition(position);
						// From here on, listener calls use this category's map entry; selections
						// already made in other categories stay in the map.
						currentCategoryLabel = currentItem.label;
					}
				});

		// Starts on the first category, setting the same label, rows and highlight that a click on
		// position 0 would.
		ConditionItem firstItem = list.get(0);

		currentDetailList.add(noLimit);
		currentDetailList.addAll(firstItem.conditions);
		detailAdapter = new DetailFilterAdapter(this, currentDetailList);
		currentCategoryLabel = firstItem.label;
		detailAdapter.setFilterLabelListener(this);
		photoWallFilterDetailListView.setAdapter(detailAdapter);

		categoryAdapter = new CategoryFilterAdapter(this, list);
		photoWallFilterCategoryListView.setAdapter(categoryAdapter);
		categoryAdapter.setSelectedPosition(0);
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		switch (v.getId()) {
		case R.id.title_back:
			// super.finish skips the overridden finish, so no selections are returned.
			setResult(RESULT_CANCELED);
			super.finish();
			break;
		case R.id.title_confirm:
			// The overridden finish builds the OK result.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Returns the flat value list and also the map, which the caller can send back as the
		// items extra to restore these selections.
		Intent intent = new Intent();
		intent.putExtra("extra_photo_wall_filter_values",
				StringUtils2.toJson(getAllFilterLabels()));
		intent.putExtra("extra_photo_wall_filter_items",
				StringUtils2.toJson(selectedFilterItemMap));
		setResult(RESULT_OK, intent);

		// The callback gets the same labels and map as the result intent.
		FilterResultCallback callback = FilterResultManager.getInstance()
				.getCallback();
		if (callback != null) {
			callback.onFilterResult(getAllFilterLabels(), selectedFilterItemMap);
		}

		super.finish();
	}

	/**
	 * Merges every category's items into one set, then collects their values into a second set. An
	 * option chosen under two categories, or two items with the same value, gives one entry:
	 * values x, y, x give two labels. Because HashSet order is unspecified, so is the order of the
	 * list.
	 */
	private ArrayList<String> getAllFilterLabels() {
		Set<CategoryItem> itemSet = new HashSet<CategoryItem>();
		for (List<CategoryItem> items : selectedFilterItemMap.values()) {
			itemSet.addAll(items);
		}
		Set<String> valueSet = new HashSet<String>();
		ArrayList<String> labels = new ArrayList<String>();
		for (CategoryItem item : itemSet) {
			valueSet.add(item.value);
		}
		labels.addAll(valueSet);
		return labels;
	}

	/**
	 * Creates the category's list on first use. It has no duplicate check, so adding one item
	 * twice keeps two copies, and a remove drops only one.
	 */
	@Override
	public void addFilterLabel(PhotoWallListItem.CategoryItem item) {
		List<CategoryItem> categoryItems = selectedFilterItemMap
				.get(currentCategoryLabel);
		if (categoryItems == null) {
			categoryItems = new ArrayList<CategoryItem>();
			selectedFilterItemMap.put(currentCategoryLabel, categoryItems);
		}
		categoryItems.add(item);
	}

	@Override
	public void removeFilterLabel(PhotoWallListItem.CategoryItem item) {
		List<CategoryItem> categoryItems = selectedFilterItemMap
				.get(currentCategoryLabel);
		// If nothing is selected for this category, there is nothing to remove or clear.
		if (ListUtils.isEmpty(categoryItems)) {
			return;
		}
		categoryItems.remove(item);
	}

	@Override
	public void clearFilterLabel() {
		List<CategoryItem> categoryItems = selectedFilterItemMap
				.get(currentCategoryLabel);
		if (ListUtils.isEmpty(categoryItems)) {
			return;
		}
		categoryItems.clear();
	}

	@Override
	public boolean containsFilterLabel(PhotoWallListItem.CategoryItem item) {
		List<CategoryItem> categoryItems = selectedFilterItemMap
				.get(currentCategoryLabel);
		if (ListUtils.isEmpty(categoryItems)) {
			return false;
		}
		return categoryItems.contains(item);
	}

	@Override
	public boolean isSelectedLabelsEmpty() {
		// A null entry and an empty entry both count as no selection, checked only for the current
		// category.
		if (selectedFilterItemMap.get(currentCategoryLabel) == null) {
			return true;
		} else {
			return selectedFilterItemMap.get(currentCategoryLabel).isEmpty();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key cancels like the title back button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			super.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
