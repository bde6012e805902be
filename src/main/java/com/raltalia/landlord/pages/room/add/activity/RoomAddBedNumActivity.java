/*
 * Lets the user set how many beds of each of twelve bed types a room has, and returns the non-zero
 * counts to the caller. bedMap keeps the count for every type id from 1 to 12: it is filled with
 * zeros, then overwritten with the counts passed in the "listbed" extra. The list first shows
 * types 1 to 5 plus a "more" row, and tapping that row appends types 6 to 12. Each row's counter
 * writes straight into bedMap. Saving turns bedMap back into LBedType objects, keeps those with a
 * count, and returns them with result code 2.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.bean.LBedType;
import com.raltalia.landlord.pages.room.add.view.SubAndAddView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择床类型界面
 */
public class RoomAddBedNumActivity extends BaseActivity implements
		View.OnClickListener {
	private Button butnBack, butnRight;
	private TextView tvMainTitle, tvBackLeft, tvButnRight;
	private ListView lv_bed_type;
	private RoomAddSelectBedListAdapter bedAdapter;
	/**
	 * Becomes true once the "more" row is tapped and is never reset here, so types 6 to 12 are
	 * appended to allList only once.
	 */
	private boolean isMoreShow = false;
	LBedType[] lbedtype;
	/**
	 * Holds bed types 6 to 12 until the "more" row is tapped.
	 */
	private ArrayList<LBedType> beds = new ArrayList<LBedType>();
	private ArrayList<LBedType> hotBeds = new ArrayList<LBedType>();
	/**
	 * Collects the types with a non-zero count when saving; this is the list put in the result
	 * intent.
	 */
	private ArrayList<LBedType> listbed = new ArrayList<LBedType>();
	/**
	 * Holds the rows the adapter shows, in display order, starting with types 1 to 5.
	 */
	public ArrayList<LBedType> allList = new ArrayList<LBedType>();
	/**
	 * Maps each bed type id to its count. Every id from 1 to 12 has an entry, so the adapter's
	 * lookup for these ids always finds a value to unbox.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Integer> bedMap = new HashMap<Integer, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_bed_activity_zs);
		// init must run before initParam so the incoming counts replace the zeros instead of being
		// overwritten by them. initNewCreate must run before initView so the adapter already has
		// its rows.
		init();
		initTitle();
		initNewCreate();
		initParam();
		initView();
	}

	private void init() {
		for (int i = 1; i <= 12; i++) {
			bedMap.put(i, 0);
		}
	}

	private void initParam() {
		Intent intent = getIntent();
		if (intent != null) {
			ArrayList<LBedType> listbed = (ArrayList<LBedType>) intent
					.getSerializableExtra("listbed");
			// Only ids found in the extra change; every other type keeps its zero count. For
			// example, an extra holding id 4 with 2 beds gives bedMap 4 -> 2 and 0 for all other
			// ids.
			if (listbed != null) {
				for (int i = 0; i < listbed.size(); i++) {
					bedMap.put(listbed.get(i).getId(), listbed.get(i)
							.getBedNum());
				}
			}
		}
	}

	private void initNewCreate() {
		// 加载床类型
		int[] types = { 6, 7, 8, 9, 10, 11, 12 };
		for (int i = 0; i < types.length; i++) {
			LBedType lBedType = new LBedType();
			lBedType.setId(types[i]);
			beds.add(lBedType);
		}

		int[] types1 = { 1, 2, 3, 4, 5 };
		for (int i = 0; i < types1.length; i++) {
			LBedType lBedType = new LBedType();
			lBedType.setId(types1[i]);
			allList.add(lBedType);
		}
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_select_bed_num_title));
	}

	private void initView() {
		lv_bed_type = (ListView) findViewById(R.id.lv_bed_type);
		bedAdapter = new RoomAddSelectBedListAdapter();
		lv_bed_type.setAdapter(bedAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddBedNumActivity");
		MobclickAgent.onPageStart("RoomAddBedNumActivity");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddBedNumActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == tvButnRight) {
			// The list is built from bedMap, so it includes counts passed in for types 6 to 12
			// even if the "more" row was never opened.
			List<LBedType> list = getKeyByValue(bedMap);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getBedNum() != 0) {
					listbed.add(list.get(i));
				}
			}
			// If every count is zero, nothing is returned and the screen stays open.
			if (listbed.size() <= 0) {
				Toast.makeText(this, "请选择床数", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("listbed", listbed);
				// Only this path sets a result; the back button finishes without one.
				setResult(2, intent);
				finish();
			}
		}
	}

	/**
	 * Builds one LBedType per bedMap entry, with the id as key and the count as bedNum; the order
	 * follows the HashMap's iteration.
	 */
	public List<LBedType> getKeyByValue(Map<Integer, Integer> map) {
		List<LBedType> list = new ArrayList<LBedType>();
		for (Integer key : bedMap.keySet()) {
			LBedType bedType = new LBedType();
			Integer value = bedMap.get(key);
			bedType.setId(key);
			bedType.setBedNum(value);
			list.add(bedType);
		}
		return list;
	}

	/**
	 * 选择床类型adapter
	 */
	class RoomAddSelectBedListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// While collapsed, one extra row after the bed types holds the "more" button. With 5
			// types the count is 6, and position 5 is that row. After expanding, allList holds 12
			// types and the count is 12.
			return isMoreShow ? allList.size() : allList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh view and ignores convertView, so every row gets a new
			// counter bound to its own type.
			View itemView = null;
			// 添加更多选择显示
			if (!isMoreShow && position == (allList.size())) {
				itemView = View.inflate(RoomAddBedNumActivity.this,
						R.layout.add_room_type_more_zs, null);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is set before notifying so that getCount drops the extra row
						// and position 5 onward renders as bed types.
						isMoreShow = true;
						allList.addAll(beds);
						bedAdapter.notifyDataSetChanged();
					}
				});
			} else {// 显示选择个数
				itemView = View.inflate(RoomAddBedNumActivity.this,
						R.layout.room_add_bed_item_zs, null);
				TextView tv_bed_type = (TextView) itemView
						.findViewById(R.id.tv_bed_type);
				LinearLayout ll_bed_num = (LinearLayout) itemView
						.findViewById(R.id.ll_bed_num);
				final LBedType lBedType = allList.get(position);
				// Maps the type id to its label; an id outside 1 to 12 leaves the layout's default
				// text.
				switch (lBedType.getId()) {
				case 1:
					tv_bed_type.setText("双人床（大，宽2m左右）");
					break;
				case 2:
					tv_bed_type.setText("双人床（中，宽1.8m左右）");
					break;
				case 3:
					tv_bed_type.setText("双人床（小，宽1.5m左右）");
					break;
				case 4:
					tv_bed_type.setText("单人床");
					break;
				case 5:
					tv_bed_type.setText("双层床");
					break;
				case 6:
					tv_bed_type.setText("单人沙发床");
					break;
				case 7:
					tv_bed_type.setText("双人沙发床");
					break;
				case 8:
					tv_bed_type.setText("儿童床");
					break;
				case 9:
					tv_bed_type.setText("婴儿床");
					break;
				case 10:
					tv_bed_type.setText("榻榻米");
					break;
				case 11:
					tv_bed_type.setText("圆床");
					break;
				case 12:
					tv_bed_type.setText("气垫床");
					break;
				}
				SubAndAddView subAndAddView = new SubAndAddView(
						RoomAddBedNumActivity.this);
				// Caps each type's count at 9.
				subAndAddView.setMaxNum(9);
				subAndAddView
						.setOnNumChangeListener(new SubAndAddView.OnNumChangeListener() {
							@Override
							public void onNumChange(View mSubAndAddView, int num) {
								// The new count goes into bedMap at once, so it survives when the
								// row is scrolled away and inflated again.
								bedMap.put(lBedType.getId(), num);
							}
						});
				// Restores the stored count, so rows recreated by scrolling or by expanding the
				// list show the current value.
				subAndAddView.setNum(bedMap.get(allList.get(position).getId()));
				ll_bed_num.addView(subAndAddView);

			}
			return itemView;
		}

		public void notifyDataSetChanged(ArrayList<LBedType> allList) {

		};

	}

}
