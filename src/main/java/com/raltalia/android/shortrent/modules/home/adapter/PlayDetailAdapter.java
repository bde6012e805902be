/*
 * Builds the pages of a swipeable detail view for one play from a PlayDetailResponse: an optional
 * home page followed by one page per inner page entry. instantiateItem maps the pager position to
 * a page number, inflates the home or inner layout, fills it, adds it to the container and
 * registers it with the JazzyViewPager under that position. destroyItem later asks the same pager
 * for the view registered at that position, so both calls depend on the same position numbering.
 * Pages are not reused; each instantiateItem call inflates a fresh layout.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.PlayDetailResponse;
import com.raltalia.android.shortrent.modules.home.ui.JazzyViewPager;
import com.raltalia.android.shortrent.modules.home.ui.OutlineContainer;
import com.raltalia.android.shortrent.views.CenterImageSpan;
import com.raltalia.common.utils.image.ImageUtils;

/**
 * Pager for one play. Position 0 uses the home layout when the play has a home page, and position n
 * from 1 upward shows inner page n-1 of listInnerpage. Without a home page, position n shows inner
 * page n.
 */
public class PlayDetailAdapter extends PagerAdapter {

	private LayoutInflater inflater;

	private Context mContext;
	/**
	 * Recomputed from the response on every getCount call.
	 */
	private int count = 0;
	private PlayDetailResponse playDetailResponse;
	/**
	 * Receives each page by position from instantiateItem; destroyItem looks the page up here
	 * again to remove it.
	 */
	private JazzyViewPager jazzy_pager;
	private long playId;

	/**
	 * Loaded once from the app's assets in the constructor and applied to the page number on each
	 * inner page.
	 */
	private Typeface tf;

	/**
	 * Written by setHomePage from the home page data each time the home page is built.
	 */
	private String cityName;

	public PlayDetailAdapter(Context context,
			PlayDetailResponse playDetailResponse, JazzyViewPager playPage,long playId) {
		this.mContext = context;
		this.playDetailResponse = playDetailResponse;
		this.jazzy_pager = playPage;
		this.playId = playId;
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/DIN Alternate Bold.ttf");
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup parent;
		// Without a home page, position 0 already shows the first inner page.
		int page = playDetailResponse.getPlayHomePage() == null ? position + 1 : position;
		if (page == 0) {
			parent = (ViewGroup) inflater.inflate(
					R.layout.home_page_play_home_layout, null);
		} else {
			parent = (ViewGroup) inflater.inflate(
					R.layout.home_page_play_inner_layout, null);
		}

		// The home page is passed its position, which is 0 here; inner pages are passed the page
		// number, which setOtherPage turns into a list index.
		if (page == 0) {
			setHomePage(parent, position);
		} else {
			setOtherPage(parent, page);
		}
		// The page is added at full size and then registered under its pager position, the key
		// destroyItem uses.
		container.addView(parent, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		jazzy_pager.setObjectForPosition(parent, position);
		// The inflated view is itself the key object that isViewFromObject compares against.
		return parent;
	}

	/**
	 * Removes the view the JazzyViewPager holds for this position instead of the object argument,
	 * so the page must have been registered by instantiateItem first.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(jazzy_pager.findViewFromObject(position));
	}

	/**
	 * One page for a home page plus one per inner page: a home page and 3 inner pages give 4,
	 * positions 0 to 3, and position 3 shows inner index 2. Without a home page, 3 inner pages
	 * give 3 and position 2 also shows index 2.
	 */
	@Override
	public int getCount() {
		count = 0;
		if (playDetailResponse != null) {
			if (playDetailResponse.getPlayHomePage() != null) {
				count++;
			}
			if (playDetailResponse.getListInnerpage() != null) {
				count = count + playDetailResponse.getListInnerpage().size();
			}
		}

		Log.i("0303", "count::" + count);
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view may be an OutlineContainer wrapping the page, in which case its first child is
		// compared with the object; otherwise the view must be the page itself.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	/**
	 * Fills the home layout from the home page data; each text or image is set only when its value
	 * is non-empty, so empty values leave the layout's defaults in place. pos is only logged.
	 */
	private void setHomePage(ViewGroup parent, final int pos) {
		Log.i("0303", "setHomePage pos:" + pos);
		ImageView iv_bg = (ImageView) parent.findViewById(R.id.iv_bg);
		ImageView iv_arrow = (ImageView) parent.findViewById(R.id.arrow_view);
		ImageView iv_bg_lump = (ImageView) parent.findViewById(R.id.iv_bg_lump);
		TextView tv_title = (TextView) parent.findViewById(R.id.tv_title);
		TextView tv_city_name = (TextView) parent
				.findViewById(R.id.tv_city_name);
		TextView tv_desc = (TextView) parent.findViewById(R.id.tv_desc);
		TextView tv_play_desc = (TextView) parent
				.findViewById(R.id.tv_play_desc);

		if (playDetailResponse != null) {
			if (playDetailResponse.getPlayHomePage() != null) {
				String imgurl = playDetailResponse.getPlayHomePage()
						.getCoverUrl();
				String imgColorLump = playDetailResponse.getPlayHomePage()
						.getColorLumpUrl();
				String title = playDetailResponse.getPlayHomePage().getTitle();
				cityName = playDetailResponse.getPlayHomePage().getCityName();
				String desc = playDetailResponse.getPlayHomePage()
						.getDescribes();
				String big_desc = playDetailResponse.getPlayHomePage()
						.getDescMore();

				if (!TextUtils.isEmpty(imgurl)) {
					ImageUtils
							.loadImage(MayiApplication.getContext(), imgurl,
									iv_bg);
				}
				if (!TextUtils.isEmpty(imgColorLump)) {
					ImageUtils.loadImage(MayiApplication.getContext(),
							imgColorLump, iv_bg_lump);
				}
				// The arrow drawable goes through Glide with no disk cache, and only when a
				// context was given.
				if (null != mContext) {
					Glide.with(mContext).load(Integer.valueOf(R.drawable.play_home_arrow))
							.centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.into(iv_arrow);
				}
				if (!TextUtils.isEmpty(title)) {
					tv_title.setText(title);
				}
				if (!TextUtils.isEmpty(cityName)) {
					tv_city_name.setText(cityName);
				}
				if (!TextUtils.isEmpty(desc)) {
					tv_desc.setText(desc);
				}

				// The first two characters of the prefix are covered by a centered icon span, and
				// the two spaces separate the icon from the text.
				if (!TextUtils.isEmpty(big_desc)) {
					Spannable spanString = new SpannableStringBuilder(
							"ic  " + big_desc);
					CenterImageSpan span = new CenterImageSpan(mContext,
							R.drawable.icon_symbol_experience, 1);
					spanString.setSpan(span, 0, 2,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tv_play_desc.setText(spanString);
				}

			}

		}
	}

	private void setOtherPage(ViewGroup parent, final int position) {
		// Converts the page number to a list index: page 1 becomes index 0. Out-of-range
		// indexes leave the page unbound.
		final int pos = position - 1;
		Log.i("0303", "setOtherPage pos:" + pos + "  position:" + position);
		if (playDetailResponse != null) {
			if (playDetailResponse.getListInnerpage() != null) {
				ImageView iv_bg = (ImageView) parent.findViewById(R.id.iv_bg);
				TextView tv_play_pos = (TextView) parent
						.findViewById(R.id.tv_play_pos);
				TextView tv_play_viewspot_name = (TextView) parent
						.findViewById(R.id.tv_play_viewspot_name);
				TextView tv_play_desc = (TextView) parent
						.findViewById(R.id.tv_play_desc);
				TextView tv_play_buess = (TextView) parent
						.findViewById(R.id.tv_play_buess);

				if (pos >= 0 && pos < playDetailResponse.getListInnerpage().size()) {
					PlayDetailResponse.PlayInnerPage playInnerPage = playDetailResponse
							.getListInnerpage().get(pos);

					if (playInnerPage != null) {
						String imgUrl = playInnerPage.getCoverUrl();
						String name = playInnerPage.getViewSpotName();
						String desc = playInnerPage.getDescribes();
						String buess = playInnerPage.getBusinessHours();
						playInnerPage.getId();

						if (!TextUtils.isEmpty(imgUrl)) {
							ImageUtils.loadImage(MayiApplication.getContext(),
									imgUrl, iv_bg);
						}
						// Each inner page is freshly inflated, so the typeface is set on every
						// bind.
						tv_play_pos.setTypeface(tf);
						// The number shown is the page number, so the first inner page reads
						// "1".
						tv_play_pos.setText(position+"");
						if (!TextUtils.isEmpty(name)) {
							tv_play_viewspot_name.setText(name);
						}
						// Same icon prefix as on the home page: the span replaces the first two
						// characters.
						if (!TextUtils.isEmpty(desc)) {

							Spannable spanString = new SpannableStringBuilder(
									"ic  " + desc);
							CenterImageSpan span = new CenterImageSpan(
									mContext, R.drawable.icon_symbol_experience,
									1);
							spanString.setSpan(span, 0, 2,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							tv_play_desc.setText(spanString);
						}
						// Business hours are shown only when present; otherwise the view is
						// removed from the layout with GONE.
						if (!TextUtils.isEmpty(buess)) {
							tv_play_buess.setText(buess);
							tv_play_buess.setVisibility(View.VISIBLE);
						} else {
							tv_play_buess.setVisibility(View.GONE);
						}

					}
				}
			}
		}
	}

}
