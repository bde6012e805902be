/*
 * Shows the names of every BedNumType constant, in enum order, as a selectable filter list with
 * one item focused. When the user picks an item, the index is mapped back to the enum constant at
 * that position and passed to the listener, if one is set.
 */
package com.raltalia.android.shortrent.pages.rooms.common;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.android.shortrent.beans.BedNumType;
import com.raltalia.android.shortrent.views.FilterListContentView_more;

import java.util.ArrayList;

public class MoreFilterContentView extends FilterListContentView_more
{
	private BedNumTypeFilterContentViewListener bedNumTypeListener;
	
	public MoreFilterContentView (Context context)
    {
        super(context);
    }
	
	public MoreFilterContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
	
	public interface BedNumTypeFilterContentViewListener
	{
		public void onSelectBedNumType(BedNumType type);
	}
	
	public BedNumTypeFilterContentViewListener getBedNumTypeListener()
	{
		return bedNumTypeListener;
	}

	public void setBedNumTypeListener(BedNumTypeFilterContentViewListener bedNumTypeListener)
	{
		this.bedNumTypeListener = bedNumTypeListener;
	}

	/**
	 * Focus falls back to index 0 when the given type is null or not found. For example, passing
	 * the third enum constant focuses index 2.
	 */
	public void initWithSelectedBedNumType(BedNumType bednumType)
	{
		BedNumType[] allTypes = BedNumType.values();
		ArrayList<String> values = new ArrayList<String>();
		int focusIndex = 0;
		for (int idx = 0; idx < allTypes.length; idx++)
		{
			BedNumType aType = allTypes[idx];
			values.add(aType.getName());
			if (aType == bednumType)
			{
				focusIndex = idx;
			}
		}
		// This differs from initWithSelectedBaseType only in loading the names through setValues2
		// instead of setValues.
		setValues2(values);
		setFocusItemAtIndex(focusIndex);
	}
	
	public void initWithSelectedBaseType(BedNumType bednumType)
	{
		BedNumType[] allTypes = BedNumType.values();
		ArrayList<String> values = new ArrayList<String>();
		int focusIndex = 0;
		for (int idx = 0; idx < allTypes.length; idx++)
		{
			BedNumType aType = allTypes[idx];
			values.add(aType.getName());
			if (aType == bednumType)
			{
				focusIndex = idx;
			}
		}
		setValues(values);
		setFocusItemAtIndex(focusIndex);
	}
	
	@Override
	protected void onSelectItemAtIndex(int index)
	{
		// The list index maps straight back to values(), which works because the names were added
		// in that same order. An index outside the enum's range throws.
		BedNumType theType = BedNumType.values()[index];
		if (getBedNumTypeListener() != null)
		{
			getBedNumTypeListener().onSelectBedNumType(theType);
		}
	}
}
