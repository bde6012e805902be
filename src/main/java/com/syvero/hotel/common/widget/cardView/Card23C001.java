/*
 * Clickable picture, title and text card whose initial content can come from XML attributes. The
 * two-argument constructor first runs the three-argument one, which reads the attributes into
 * cardInfo, then inflates the layout and binds that cardInfo.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;

import unnamed.R2;
import unnamed.StringUtils2;
import unnamed.CardInfo;
import unnamed.ImageLoader;

public class Card23C001 extends BaseCard {

    private ImageView pictureView;
    private TextView titleView;
    private TextView textView;
    /**
     * The initializer runs right after the super call in the three-argument constructor, so the
     * attribute values read there have an object to land in.
     */
    protected CardInfo cardInfo = new CardInfo();

    public Card23C001(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        setClickable(true);
        setFocusable(true);
        LayoutInflater.from(context).inflate(R.layout.card_23c001_layout, this, true);
        pictureView = (ImageView) findViewById(R.id.uikit_image_view);
        titleView = (TextView) findViewById(R.id.uikit_title_text_view);
        textView = (TextView) findViewById(R.id.uikit_text_text_view);
        // The views are looked up above, so the attribute values can be bound now.
        setValue(cardInfo);
    }

    public Card23C001(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.CardView, defStyle, 0);
        cardInfo.title = typedArray.getString(17);
        cardInfo.text = typedArray.getString(15);
        cardInfo.pictureRes = typedArray.getResourceId(13, 0);
        typedArray.recycle();
    }

    @Override
    public void setValue(final CardInfo data) {
        if (data == null) {
            return;
        }

        // A non-zero resource picture wins over a URL; with neither, the previous image stays.
        if (data.pictureRes != null && data.pictureRes != 0) {
            pictureView.setImageResource(data.pictureRes);
        } else if (StringUtils2.isNotEmpty(data.pictureUrl)) {
            ImageLoader.load(data.pictureUrl).placeholder(R.drawable.uikit_default_image_small_2x1_bg).into(pictureView);
        }

        bindText(titleView, data.title);
        bindText(textView, data.text);

    }
}
