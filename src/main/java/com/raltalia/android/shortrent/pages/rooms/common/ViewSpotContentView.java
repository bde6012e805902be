/*
 * Lists the short names of the given view spots and, when one is picked, records an "around_spot"
 * analytics event and opens the view spot screen with that spot's id and short name.
 */
package com.raltalia.android.shortrent.pages.rooms.common;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.beans.ViewSpotInfo;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.FilterListContentView_ViewSpot;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ViewSpotContentView extends FilterListContentView_ViewSpot {
	
	private ViewSpotInfo[] viewSpot;
	private Context mContext;
	
	public ViewSpotContentView (Context context)
    {
        super(context);
        mContext = context;
    }
	
	public ViewSpotContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }
	
	/**
	 * The array is kept so selection can map an index back to a spot; a null array, or null
	 * elements, throws here.
	 */
	public void initWithSelectedViewSpot(ViewSpotInfo[] viewSpot) {
		this.viewSpot = viewSpot;
		ArrayList<String> values = new ArrayList<String>();
		for (int idx = 0; idx < viewSpot.length; idx++)
		{
			ViewSpotInfo aType = viewSpot[idx];
			values.add(aType.getShortname());
		}
		setValues(values);
	}
	
	@Override
	protected void onSelectItemAtIndex(int index) {
		MobclickAgent.onEvent(mContext, "around_spot");
		// The index is taken from the array passed to the most recent initWithSelectedViewSpot, so
		// that call must come first.
		ViewSpotInfo theType = viewSpot[index];
		IntentUtils.showViewSpotActivity(mContext, theType.getId(),theType.getShortname());
	}
}
