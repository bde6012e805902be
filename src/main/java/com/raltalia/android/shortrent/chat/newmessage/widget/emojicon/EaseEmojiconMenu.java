/*
 * Builds the panel in init from the groups it is given. All emojis are flattened into one list,
 * their texts become the labels of a seven-column grid, and one more cell for delete goes at the
 * end. A tap is mapped back by position, either to the emoji at the same index or, for the last
 * cell, to delete, and passed to the listener held by the base class.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojicon;
import com.raltalia.android.shortrent.chat.newmessage.bean.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of the input bar: a grid of the emojis of all groups, then a delete key.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    private static final int COLUMNS = 7;
    private static final String DELETE_KEY = "\u232B";

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        final List<EaseEmojicon> emojicons = new ArrayList<EaseEmojicon>();
        // Groups keep their order, and their emojis follow one another in this one list; keys is
        // built in the same order, so a grid position is an index into emojicons.
        for (EaseEmojiconGroupEntity group : groupEntities) {
            emojicons.addAll(group.getEmojiconList());
        }
        List<String> keys = new ArrayList<String>();
        for (EaseEmojicon emojicon : emojicons) {
            keys.add(emojicon.getEmojiText());
        }
        // The delete cell always comes last, at index emojicons.size().
        keys.add(DELETE_KEY);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (listener == null) {
                    return;
                }
                // With 20 emojis, for example, positions 0 to 19 send an emoji and position 20
                // sends delete.
                if (position < emojicons.size()) {
                    listener.onExpressionClicked(emojicons.get(position));
                } else {
                    listener.onDeleteImageClicked();
                }
            }
        });
        // Clearing first lets init be called again to replace the grid instead of stacking a
        // second one.
        removeAllViews();
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
