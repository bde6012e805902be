/*
 * Clickable card with a picture, title and text that remembers the last CardInfo it was given and
 * opens that info's navigateUrl when tapped. setValue stores the value before its null check, so
 * getValue and onClick always see the latest call, even a null one.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

import unnamed.StringUtils2;
import unnamed.CardInfo;
import unnamed.UrlNavigator;
import unnamed.ImageLoader;

public class Card21B001 extends BaseCard implements View.OnClickListener {

    private ImageView pictureView;
    private TextView titleView;
    private TextView textView;
    private CardInfo value;
    protected CardInfo cardInfo;

    public Card21B001(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        setFocusable(true);
        LayoutInflater.from(context).inflate(R.layout.card_21b001_layout,
                this, true);
        pictureView = (ImageView) findViewById(R.id.uikit_image_view);
        titleView = (TextView) findViewById(R.id.uikit_title_text_view);
        textView = (TextView) findViewById(R.id.uikit_text_text_view);

        // cardInfo has not been assigned at this point, so this call only sets value to null and
        // returns; the card stays blank until a caller binds data.
        setValue(cardInfo);
        setOnClickListener(this);

    }

    @Override
    public void setValue(final CardInfo data) {
        value = data;
        if (data == null) {
            return;
        }

        // A non-zero resource picture takes precedence over a URL; with neither, the image view
        // keeps whatever it showed before.
        if (data.pictureRes != null && data.pictureRes != 0) {
            pictureView.setImageResource(data.pictureRes);
        } else if (StringUtils2.isNotEmpty(data.pictureUrl)) {
            ImageLoader.load(data.pictureUrl).placeholder(R.drawable.uikit_default_image_small_2x1_bg).into(pictureView);
        }

        bindText(titleView, data.title);
        bindText(textView, data.text);

    }

    @Override
    public void onClick(final View v) {
        TASMDispatcher.dispatchVirtualMethod(Card21B001.this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Tapping does nothing when no value is bound or its navigateUrl is empty.
        if (value != null && StringUtils2.isNotEmpty(value.navigateUrl)) {
            UrlNavigator.navigate(getContext(), value.navigateUrl);
        }
    }

    @Override
    public CardInfo getValue() {
        return value;
    }

}
