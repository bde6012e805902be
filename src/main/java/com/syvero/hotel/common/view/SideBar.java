package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The letter index beside a city list: a touch on a letter shows it in the centre text and scrolls the
 * list to the first entry of that letter (the list's adapter is a SectionIndexer keyed by the letter).
 * The letters are A to Z, or those given with their titles; "!" stands for the "all" entry on top.
 */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private char[] index = LETTERS.toCharArray();
    private String[] titles = split(LETTERS);
    private ListView listView;
    private TextView textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        textView.setVisibility(GONE);
    }

    /** The letters and the titles shown for them (entry i of each belong together); null keeps A to Z. */
    public void setIndexData(char[] index, String[] titles) {
        if (index != null && titles != null && index.length == titles.length) {
            this.index = index;
            this.titles = titles;
            invalidate();
        }
    }

    /** Puts the "all" entry ("!") on top of A to Z. */
    public void setHasLocationItem(boolean hasAllItem, boolean keepLetters) {
        if (hasAllItem) {
            index = ("!" + LETTERS).toCharArray();
            titles = split("!" + LETTERS);
            titles[0] = "全部";
            invalidate();
        }
    }

    private static String[] split(String letters) {
        String[] result = new String[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            result[i] = String.valueOf(letters.charAt(i));
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) index.length;
        for (int i = 0; i < index.length; i++) {
            canvas.drawText(titles[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getY() / getHeight() * index.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(GONE);
            }
            return true;
        }
        if (i >= 0 && i < index.length) {
            selectLetter(i);
        }
        return true;
    }

    private void selectLetter(int i) {
        if (textView != null) {
            textView.setText(titles[i]);
            textView.setVisibility(VISIBLE);
        }
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            int position = ((SectionIndexer) adapter).getPositionForSection(index[i]);
            if (position >= 0) {
                listView.setSelection(position);
            }
        }
    }
}
