/*
 * Lists the landlord's cleaning plans, one card per plan with room title, purchase time, service
 * period and remaining count. Each optional field hides its whole label row when empty, and the
 * clean-record button with its divider appears only when the plan has a record URL, opening that
 * URL in a web view on click. A tips text is shown only beneath the last row. refresh swaps both
 * the list and the tips and redraws; list and context come from MayiAdapter.
 */
package com.raltalia.landlord.pages.setting.cleanService.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.landlord.pages.setting.cleanService.bean.MayiCleanPlanListResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MayiCleanPlanListAdapter extends MayiAdapter<MayiCleanPlanListResponse.CleanPlanObj> {
	private LayoutInflater mInflater;
	private String tips;

	public MayiCleanPlanListAdapter(Context context, List<MayiCleanPlanListResponse.CleanPlanObj> list, String tips) {
		super(context, list);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tips = tips;
	}

	public void refresh(List<MayiCleanPlanListResponse.CleanPlanObj> list, String tips) {
		this.list = list;
		this.tips = tips;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = mInflater.inflate(R.layout.mayi_clean_plan_list_item, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(com.raltalia.pushlib.R.id.tv_title);// 标题
			holder.ll_buying_time = (LinearLayout) convertView.findViewById(R.id.ll_buying_time);//购买时间
			holder.ll_service_time_limit = (LinearLayout) convertView.findViewById(R.id.ll_service_time_limit);//服务期限
			holder.ll_left_count = (LinearLayout) convertView.findViewById(R.id.ll_left_count);//剩余清洁次数
			holder.tv_buying_time = (TextView) convertView.findViewById(R.id.tv_buying_time);// 购买时间
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 服务期限
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);// 剩余次数
			holder.btn_line = convertView.findViewById(R.id.btn_line);
			holder.btnCleanRecord = (Button) convertView.findViewById(R.id.btnCleanRecord);//查看清洁记录
			holder.tv_tips = (TextView) convertView.findViewById(R.id.tv_tips);// 提示
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The entry is read after the holder is ready so a null entry still returns a valid view,
		// though one left as it was last bound.
		final MayiCleanPlanListResponse.CleanPlanObj cleanPlanObj = list.get(position);
		if (cleanPlanObj == null) {
			return convertView;
		}

		cleanPlanObj.getId();
		String roomTitle = cleanPlanObj.getRoomTitle();
		String buyTime = cleanPlanObj.getBuyTime();
		String timeLimit = cleanPlanObj.getTimeLimit();
		String residueCount = cleanPlanObj.getResidueCount();
		// Declared final because the click listener below captures it.
		final String recordUrl = cleanPlanObj.getRecordUrl();

		if (!TextUtils.isEmpty(roomTitle)) {
			holder.tv_title.setText(roomTitle);
		} else {
			holder.tv_title.setText("");
		}

		// Each optional field clears its text and hides its label row when empty, so recycled rows
		// carry no stale values.
		if (!TextUtils.isEmpty(buyTime)) {
			holder.tv_buying_time.setText(buyTime);
			holder.ll_buying_time.setVisibility(View.VISIBLE);
		} else {
			holder.tv_buying_time.setText("");
			holder.ll_buying_time.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(timeLimit)) {
			holder.tv_time.setText(timeLimit);
			holder.ll_service_time_limit.setVisibility(View.VISIBLE);
		} else {
			holder.tv_time.setText("");
			holder.ll_service_time_limit.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(residueCount)) {
			holder.tv_count.setText(residueCount);
			holder.ll_left_count.setVisibility(View.VISIBLE);
		} else {
			holder.tv_count.setText("");
			holder.ll_left_count.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(recordUrl)) {
			holder.btn_line.setVisibility(View.VISIBLE);
			holder.btnCleanRecord.setVisibility(View.VISIBLE);
		} else {
			holder.btn_line.setVisibility(View.GONE);
			holder.btnCleanRecord.setVisibility(View.GONE);
		}

		// Only the last row shows the tips: with three plans, position 2 shows a non-empty tips
		// text while positions 0 and 1 clear and hide it.
		if (position == list.size() - 1 && !TextUtils.isEmpty(tips)) {
			holder.tv_tips.setText(tips);
			holder.tv_tips.setVisibility(View.VISIBLE);
		} else {
			holder.tv_tips.setText("");
			holder.tv_tips.setVisibility(View.GONE);
		}

		// A new listener is set on every bind, replacing the one from the view's previous row, so
		// a click always uses this row's URL.
		holder.btnCleanRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tracing enter and exit calls bracket the click body; exit runs whether or
				// not a page is opened.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Guards the open even though the button is hidden when the URL is empty.
				if (!TextUtils.isEmpty(recordUrl)) {
					IntentUtilsLandlord.showWebViewActivity(context, "", recordUrl, true);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_buying_time, tv_time, tv_count, tv_tips;
		LinearLayout ll_buying_time, ll_service_time_limit, ll_left_count;
		View btn_line;
		Button btnCleanRecord;
	}
}
