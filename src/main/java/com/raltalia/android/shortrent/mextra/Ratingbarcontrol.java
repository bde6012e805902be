/*
 * Looks up one percentage label and five pairs of star bar plus score label in the given
 * activity's current layout. It then offers one setter per pair that writes the same score to both
 * views. The constructor has to run after the activity's content view is set, since every later
 * setter uses the views it found.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Activity;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class Ratingbarcontrol {
	private TextView tv_haopinglv;// 好评率
	private RatingBar rb_weisheng;// 卫生
	private TextView tv_weisheng;// 卫生评分
	private RatingBar rb_xingjiabi;// 性价比
	private TextView tv_xingjiabi;// 性价比评分
	private RatingBar rb_huanjing;// 租客评价
	private TextView tv_huanjing;// 租客评分分
	private RatingBar rb_jiaotong;// 设施
	private TextView tv_jiaotong;// 设施评分
	private RatingBar rb_fuwu;// 房东服务
	private TextView tv_fuwu;// 房东服务评分
	
	/**
	 * findViewById returns null for an id missing from the current layout, which would surface as
	 * a NullPointerException in the matching setter.
	 */
	public Ratingbarcontrol(Activity context) {
		tv_haopinglv = (TextView) context.findViewById(R.id.tv_haopinglv);
		/**
		 * 卫生
		 */
		rb_weisheng = (RatingBar) context.findViewById(R.id.rb_weisheng);
		tv_weisheng = (TextView) context.findViewById(R.id.tv_weisheng);

		/**
		 * 性价比
		 */

		rb_xingjiabi = (RatingBar) context.findViewById(R.id.rb_xingjiabi);
		tv_xingjiabi = (TextView) context.findViewById(R.id.tv_xingjiabi);
		/**
		 * 租客
		 */

		rb_huanjing = (RatingBar) context.findViewById(R.id.rb_huanjing);
		tv_huanjing = (TextView) context.findViewById(R.id.tv_huanjing);
		/**
		 * 设施
		 */
		rb_jiaotong = (RatingBar) context.findViewById(R.id.rb_jiaotong);
		tv_jiaotong = (TextView) context.findViewById(R.id.tv_jiaotong);

		/**
		 * 房东服务
		 */
		rb_fuwu = (RatingBar) context.findViewById(R.id.rb_fuwu);
		tv_fuwu = (TextView) context.findViewById(R.id.tv_fuwu);
	}
	
	/**
	 * 设置好评率
	 * 
	 * @param starCount
	 */
	public void setTotalCommentRatingProgress(int starCount) {
		// An int such as 85 is rendered as "85%".
		tv_haopinglv.setText(String.format("%s", starCount)+"%");
	}

	/**
	 * 卫生进度条
	 * 
	 * @param starCount
	 */
	public void setWeiShengRatingProgress(float starCount) {
		rb_weisheng.setStar(starCount);
		// %s on a float prints Java's default form, so 4.5 shows as "4.5" and 4 shows as "4.0".
		tv_weisheng.setText(String.format("%s", starCount));
	}

	/**
	 * 性价比进度条
	 * 
	 * @param starCount
	 */
	public void setXjbRatingProgress(float starCount) {
		// Same pattern as the hygiene score with the text and stars set in the opposite order; the
		// order does not change the result.
		tv_xingjiabi.setText(String.format("%s", starCount));
		rb_xingjiabi.setStar(starCount);
	}

	/**
	 * 租客进度条
	 * 
	 * @param starCount
	 */
	public void setEntRatingProgress(float starCount) {
		tv_huanjing.setText(String.format("%s", starCount));
		rb_huanjing.setStar(starCount);
	}

	/**
	 * 设施
	 * 
	 * @param starCount
	 */
	public void setTrafficRatingProgress(float starCount) {
		tv_jiaotong.setText(String.format("%s", starCount));
		rb_jiaotong.setStar(starCount);
	}

	/**
	 * 房东服务进度条
	 * 
	 * @param starCount
	 */
	public void setServiceRatingProgress(float starCount) {
		tv_fuwu.setText(String.format("%s", starCount));
		rb_fuwu.setStar(starCount);
	}
}
