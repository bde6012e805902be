package com.raltalia.android.shortrent.pages.addr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SCitySortInfo;
import com.raltalia.common.utils.SViewHolder;

import java.util.List;

/**
 * The city list of the address picker, sorted into sections (current city, hot cities, then one
 * per initial). The first row of a section shows its header; the side bar jumps to a section by
 * its letter. It highlights at most one row, the one at selectionIndex.
 */
public class SCityAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	private List<SCitySortInfo> list;
	private int selectionIndex = -1;

	public SCityAdapter(Context mContext, List<SCitySortInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void updateListView(List<SCitySortInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_city_sub_item, null);
		}
		TextView catalogView = (TextView) SViewHolder.get(convertView, R.id.catalog);
		TextView tvTitle = (TextView) SViewHolder.get(convertView, R.id.title);

		SCitySortInfo mContent = list.get(position);
		String letters = mContent.getSortLetters();
		boolean first = position == 0 || letters == null
				|| !letters.equals(list.get(position - 1).getSortLetters());
		if (first && letters != null) {
			catalogView.setVisibility(View.VISIBLE);
			catalogView.setText(letters);
		} else {
			catalogView.setVisibility(View.GONE);
		}
		tvTitle.setText(mContent.getName());
		if (position == selectionIndex) {
			tvTitle.setBackgroundResource(R.color.color_city_list_item_selected);
		} else {
			tvTitle.setBackgroundResource(R.drawable.selector_city_sub_tv_bg);
		}
		return convertView;
	}

	public void setSelectionIndex(int selectionIndex) {
		this.selectionIndex = selectionIndex;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The first row whose section letter starts with the given character, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0
					&& letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String letters = list.get(position).getSortLetters();
		return letters == null || letters.length() == 0 ? -1 : letters.charAt(0);
	}
}
