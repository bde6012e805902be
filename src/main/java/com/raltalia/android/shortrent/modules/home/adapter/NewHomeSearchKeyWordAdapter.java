/*
 * Binds search-suggestion rows for a keyword search from a list of RecommendItem, with a
 * ViewHolder kept in each row's tag so recycled rows skip the view lookups. getView picks a row
 * shape by item type: type -1 becomes a single button that opens the keyword room list for the
 * current cityid and keyword, type -3 adds a panel of location, price, room count and score, and
 * other types show a group icon, a group header and the item name. Every match of the keyword in
 * the shown name is colored and bolded by partHighLight. notifyData swaps the list, while the
 * keyword stays the one given to the constructor.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.ui.HomeSearchWordNavigationView;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHomeSearchKeyWordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing rows; may be null, in which case getCount reports 0 and the list asks for no views.
	 */
	ArrayList<RecommendItem> infos;

	HomeSearchWordNavigationView.ItemClickListener itemClickListener;
	/**
	 * Starts empty and setCityid never stores null, so the TextUtils.isEmpty check in getView
	 * alone decides whether the no-city view is shown.
	 */
	private String cityid = "";
	/**
	 * Fixed at construction; used both for highlighting and as the search term sent when a type -1
	 * button is clicked.
	 */
	private String keyWords;

	public NewHomeSearchKeyWordAdapter(String keyWord,
			ArrayList<RecommendItem> infos, Context context) {
	    this.keyWords = keyWord;
		this.infos = infos;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference and redraws; the keyword and cityid keep their current values.
	 */
	public void notifyData(ArrayList<RecommendItem> infos) {
		this.infos = infos;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null argument is ignored, so the previous city id is kept rather than cleared.
	 */
	public void setCityid(String cityid) {
		if (cityid != null) {
			this.cityid = cityid;
		}
	}

	public void setItemClickListener(
			HomeSearchWordNavigationView.ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		// A new row inflates the layout and looks up each child once into the holder; a recycled
		// row gets the holder back from its tag.
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = inflater
					.inflate(R.layout.layout_home_search_word_list_item_new,
							null);
			holder.tv_type = (TextView) arg1.findViewById(R.id.tv_type);
			holder.tv_place_name = (TextView) arg1
					.findViewById(R.id.tv_place_name);
			holder.iv_type_icon = (ImageView) arg1
					.findViewById(R.id.iv_type_icon);
			holder.ll_type_line = (LinearLayout) arg1
					.findViewById(R.id.ll_type_line);
			holder.tv_place_name_desc = (TextView) arg1
					.findViewById(R.id.tv_place_name_desc);
			holder.rl_content = (RelativeLayout) arg1
					.findViewById(R.id.rl_content);

			// 下面是静态民宿的信息
			holder.ll_house_info = (LinearLayout) arg1
					.findViewById(R.id.ll_house_info);
			holder.tv_location = (TextView) arg1
					.findViewById(R.id.tv_location);
			holder.tv_price = (TextView) arg1.findViewById(R.id.tv_price);
			holder.tv_jushi = (TextView) arg1.findViewById(R.id.tv_jushi);
			holder.tv_score = (TextView) arg1.findViewById(R.id.tv_score);
			holder.line_price = (TextView) arg1.findViewById(R.id.tv_price_line);
			holder.line_jushi = (TextView) arg1.findViewById(R.id.tv_jushi_line);
			holder.line_score = (TextView) arg1.findViewById(R.id.tv_score_line);
			holder.tv_btn = (TextView) arg1.findViewById(R.id.btn_more);
			holder.tv_no_cityid = (TextView) arg1.findViewById(R.id.tv_no_cityid_more);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		// Rows are recycled, so the house panel is hidden first and shown again below only for
		// type -3 items.
		holder.ll_house_info.setVisibility(View.GONE);

		final RecommendItem info = infos.get(position);
		// Only the last row, and only while no city id is set, shows the no-city view; every other
		// row hides it, which also clears it from a recycled row.
		if (position == (infos.size()-1) && TextUtils.isEmpty(cityid)) {
			holder.tv_no_cityid.setVisibility(View.VISIBLE);
			holder.tv_no_cityid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					NBSEventTraceEngine.onClickEventEnter(arg0, this);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}else{
				holder.tv_no_cityid.setVisibility(View.GONE);
		}

		if (info != null) {

			// The button is labelled with the item name, and its click reads cityid and keyWords
			// from the fields at click time, not at bind time.
			if (info.getType() == -1) {
				holder.tv_btn.setVisibility(View.VISIBLE);
				holder.ll_type_line.setVisibility(View.GONE);

				holder.tv_btn.setText(info.getName());
				holder.tv_place_name.setVisibility(View.GONE);
				holder.tv_place_name_desc.setVisibility(View.GONE);

				holder.tv_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						NBSEventTraceEngine.onClickEventEnter(arg0, this);
						IntentUtils.showSearchKeyWordRoomListActivity(context,
								cityid, keyWords);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			} else {
				holder.tv_btn.setVisibility(View.GONE);
				holder.tv_place_name.setVisibility(View.VISIBLE);
				holder.tv_place_name_desc.setVisibility(View.VISIBLE);
				String iconurl = info.getGroupIcon();
				String groupTitle = info.getGroupTitle();
				String name = info.getName();
				String cityName = info.getCityName();
				String desc = info.getSearchViewDesc();

				// The group header is shown only on the first row of a run of equal group titles:
				// for titles A, A, B the headers are A, none, B. Setting null clears a header left
				// on a recycled row.
				String text = null;
				if (position == 0) {
					text = infos.get(position).getGroupTitle();
				} else {
					String currentGroupName = infos.get((position - 1))
							.getGroupTitle();
					String nextGroupName = infos.get(position).getGroupTitle();
					if (TextUtils.equals(currentGroupName, nextGroupName)) {
						text = null;
					} else {
						text = nextGroupName;
					}
				}
				holder.tv_type.setText(text);
				ImageUtils.loadImage(MayiApplication.getContext(), iconurl,
						R.drawable.thumbnails_home_channel_item,
						holder.iv_type_icon);
				holder.ll_type_line.setVisibility(View.GONE);
				// With a keyword, the highlighted text is the name plus desc, or the name alone
				// when desc is empty. With no keyword the plain text falls back to name plus desc,
				// or name plus city name when desc is empty.
				if(null != partHighLight(TextUtils.isEmpty(desc) ? name :
						name + "，" + desc)){
					holder.tv_place_name.setText(partHighLight(TextUtils.isEmpty(desc) ? name :
						name + "，" + desc));
				}else if (!TextUtils.isEmpty(desc)) {
					holder.tv_place_name.setText(name + "，" + desc);
				} else {
					holder.tv_place_name.setText(name + "，" + cityName);
				}

				// An empty group title makes the description INVISIBLE rather than GONE, so the
				// view still takes its place in the layout.
				if (TextUtils.isEmpty(groupTitle)) {
					holder.tv_place_name_desc.setVisibility(View.INVISIBLE);
				} else {
					holder.tv_place_name_desc.setVisibility(View.VISIBLE);
					holder.tv_place_name_desc.setText(groupTitle);
				}
				// Type -3 rows replace the text set above with the highlighted name alone and fill
				// the house panel; each separator's visibility follows the field before it
				// (location, room count, score).
				if (info.getType() == -3) {
					holder.tv_place_name.setText(partHighLight(name));
					holder.ll_house_info.setVisibility(View.VISIBLE);

					if (!TextUtils.isEmpty(info.getCityName())) {
						holder.tv_location.setText(info.getCityName());
						holder.line_price.setVisibility(View.VISIBLE);
					} else {
						holder.tv_location.setText("");
						holder.line_price.setVisibility(View.GONE);
					}

					holder.tv_price.setText("￥"
							+ AppUtil.priceOfValue(info.getPrice()));

					if (info.getRoomNum() > 0) {
						holder.tv_jushi
								.setText(info.getRoomNum() + "居");
						holder.line_jushi.setVisibility(View.VISIBLE);
					} else {
						holder.tv_jushi.setText("");
						holder.line_jushi.setVisibility(View.GONE);
					}
					// A praise of exactly 0.0 hides both the score and its separator; any other
					// value is shown with the score suffix.
					if (info.getPraise() == 0.0F) {
						holder.tv_score.setVisibility(View.GONE);
						holder.line_score.setVisibility(View.GONE);
					} else {
						holder.tv_score.setVisibility(View.VISIBLE);
						holder.tv_score.setText(info.getPraise() + "分");
						holder.line_score.setVisibility(View.VISIBLE);
					}

				}
			}
		}
		return arg1;
	}

	/**
	 * Returns null when there is no keyword, which getView treats as no highlight. Otherwise each
	 * match gets a color span and a bold span over the same range: keyword sea in "seaside, sea
	 * view" marks 0 to 3 and 9 to 12.
	 */
	private SpannableStringBuilder partHighLight(String content) {
		if(TextUtils.isEmpty(keyWords)){
			return null;
		}
		// the keyword is matched literally, not as a regular expression
		Pattern pattern = Pattern.compile(Pattern.quote(keyWords));
		Matcher m = pattern.matcher(content);
		
		SpannableStringBuilder strb = new SpannableStringBuilder(content);
		while (m.find()) {
			Log.i("14", m.group() + " start:" + m.start() + " end:" + m.end());
			int start = m.start();
			int end = m.end();
			strb.setSpan(
					new ForegroundColorSpan(
							Color.parseColor("#17BD88")),
					start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			strb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return strb;
	}

	/**
	 * Views looked up once per inflated row, so a recycled row is rebound without findViewById.
	 */
	class ViewHolder {
		TextView tv_type, tv_price, tv_jushi, tv_score, tv_location,
				tv_place_name, tv_place_name_desc, tv_no_cityid;
		TextView line_price, line_jushi, line_score, tv_btn;
		ImageView iv_type_icon;
		LinearLayout ll_type_line, ll_house_info;
		RelativeLayout rl_content;

	}

}
