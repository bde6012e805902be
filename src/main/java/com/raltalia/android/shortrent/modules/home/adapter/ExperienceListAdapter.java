/*
 * Fills list rows for experience entries, each showing a landlord avatar and name, a
 * profession-or-city line, a description, a view count and a cover image sized from the screen
 * width. getView reuses recycled rows through a ViewHolder kept in the row's tag and rebinds every
 * field on each call. Tapping the avatar records a statistics event and opens the landlord's home
 * page with that entry's landlordId.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.LandlordHomePageActivity;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.modules.home.bean.ExperienceModel.ExperienceBean;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ExperienceListAdapter extends MayiAdapter<ExperienceBean> {
	private boolean isTitleShow;
	private LayoutInflater mInflater;
	/**
	 * Display width in pixels, read once in the constructor and used to size every cover image.
	 */
	private int screenWidth;

	public ExperienceListAdapter(Context context, List<ExperienceBean> data,
                                 boolean isTitleShow) {
		super(context, data);
		this.isTitleShow = isTitleShow;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their views looked up once, then cached in the tag; recycled
		// rows take the holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.experience_list_item1,
					parent, false);
			holder = new ViewHolder();
			holder.iv_touxiang = (CircleImageView) convertView.findViewById(R.id.iv_touxiang);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_idot = (TextView) convertView.findViewById(R.id.tv_idot);
			holder.tv_address_and_profession = (TextView) convertView
					.findViewById(R.id.tv_address_and_profession);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_browse_times = (TextView) convertView
					.findViewById(R.id.tv_browse_times);
			holder.iv_picture = (ImageView) convertView
					.findViewById(R.id.iv_picture);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the item from the list inherited from MayiAdapter; a null item leaves the row's
		// recycled contents unchanged.
		ExperienceBean experienceBean = list.get(position);
		Log.i("pos", "===position====="+position);
		if (experienceBean != null) {
			final long landlordId=experienceBean.getLandlordId();
			String landlordIcon = experienceBean.getLandlordIcon();
			String landlordName = experienceBean.getLandlordName();
			String cityName = experienceBean.getCityName();
			String profession = experienceBean.getProfession();
			String desc = experienceBean.getDesc();
			String expUrl = experienceBean.getExpUrl();
			int viewcount = experienceBean.getViewcount();

			// A count from 1 to 999998 is shown in full; 999999 and above is divided by 10000 in
			// integers, so 1234567 shows as 123 with the ten-thousand suffix; zero or less hides
			// the label.
			if (viewcount > 0) {
				holder.tv_browse_times.setVisibility(View.VISIBLE);
				if (viewcount < 999999) {
					holder.tv_browse_times.setText(viewcount + "浏览");
				} else {
					int num = viewcount / 10000;
					holder.tv_browse_times.setText(num + "万浏览");
				}
			} else {
				holder.tv_browse_times.setVisibility(View.GONE);
			}
			// title

			if (position == 0) {

				String city = list.get(position).getTitleCity();

			} else {
				String pre = list.get(position - 1).getTitleCity();
				String current = list.get(position).getTitleCity();
				if (TextUtils.equals(pre, current)) {
					

				} else {

				}

			}
			ImageUtils.loadCacheImage(context, landlordIcon, holder.iv_touxiang);
			holder.tv_name.setText(landlordName);

			// The subtitle prefers the profession and falls back to the city name.
			if (!TextUtils.isEmpty(profession)) {
				holder.tv_address_and_profession.setText(profession);
			} else {
				holder.tv_address_and_profession.setText(cityName);
			}

			// The separator dot shows only when the profession is non-empty and the view count is
			// positive.
			if (TextUtils.isEmpty(profession) || viewcount <= 0) {
				holder.tv_idot.setVisibility(View.GONE);
			} else {
				holder.tv_idot.setVisibility(View.VISIBLE);
			}

			
			if (!TextUtils.isEmpty(desc)) {
				holder.tv_desc.setText(desc);
			} else {
				// An explicit empty string clears any description left over from a recycled row.
				holder.tv_desc.setText("");
			}
			ViewGroup.LayoutParams params = holder.iv_picture.getLayoutParams();
			// Height is 63/113 of the screen width in integer math; for example, 1080 gives 68040
			// / 113 = 602 pixels.
			params.height = screenWidth * 63 / 113;
			holder.iv_picture.setLayoutParams(params);

			ImageUtils.loadCacheImage(context, expUrl, holder.iv_picture);

			// The listener is set again on every bind, so a recycled avatar opens the landlord of
			// the current item through the captured final landlordId.
			holder.iv_touxiang.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Logs the statistics event before starting the landlord page.
					PageStatisticsUtils.onUmengEvent(context, "CH-0109-1");
					Intent intent = new Intent(context,
							LandlordHomePageActivity.class);
					intent.putExtra("landlordId", landlordId);
					context.startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			
		}

		return convertView;
	}

	class ViewHolder {
		CircleImageView iv_touxiang;
		TextView tv_name;
		TextView tv_idot;
		TextView tv_address_and_profession;
		TextView tv_desc;
		TextView tv_browse_times;
		ImageView iv_picture;
		TextView city_line;

	}

}
