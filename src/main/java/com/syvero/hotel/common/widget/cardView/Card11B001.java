/*
 * Card with one picture and a title, filled from a CardInfo.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;

import unnamed.CardInfo;
import unnamed.ImageLoader;

public class Card11B001 extends BaseCard {

    private ImageView pictureView;
    private TextView titleView;

    public Card11B001(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.card_11b001_layout, this, true);
        pictureView = (ImageView) findViewById(R.id.uikit_image_view);
        titleView = (TextView) findViewById(R.id.uikit_title_text_view);
    }

    @Override
    public void setValue(final CardInfo data) {
        // The picture URL is loaded with a placeholder whatever its value, while a blank title
        // hides the title view through bindText; data must not be null.
        ImageLoader.load(data.pictureUrl).placeholder(R.drawable.uikit_default_image_small_2x1_bg).into(pictureView);
        bindText(titleView, data.title);
    }

}
