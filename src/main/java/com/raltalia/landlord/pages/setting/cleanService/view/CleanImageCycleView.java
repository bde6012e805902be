package com.raltalia.landlord.pages.setting.cleanService.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.raltalia.android.shortrent.R;

/**
 * The cleaning service's banner: MineImageCycleView, whose page counter can be raised above the
 * tabs that overlap the banner's bottom.
 */
public class CleanImageCycleView extends MineImageCycleView {

	public CleanImageCycleView(Context context) {
		super(context);
	}

	public CleanImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The home page passes which banner this is as the last argument; one look serves all. */
	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageTitle,
			ImageCycleViewListener imageCycleViewListener, int from) {
		setImageResources(imageUrlList, imageTitle, imageCycleViewListener);
	}

	/** Puts the page counter bottomMargin pixels above the banner's bottom. */
	public void setPointLayoutParams(int bottomMargin) {
		View point = (View) findViewById(R.id.tv_index).getParent();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) point.getLayoutParams();
		params.bottomMargin = bottomMargin;
		point.setLayoutParams(params);
	}
}
