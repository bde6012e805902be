/*
 * Card for a saved theme. It inflates sticky_theme_card into itself, keeps the image, title and
 * subtitle views, and setData fills them from a FavoriteSpecialListVo. The class sets no click
 * listener of its own.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;
import com.syvero.hotel.common.view.EllipsizeTextView;

import unnamed.ImageLoader;

public class ThemeCardView extends RelativeLayout {
    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private EllipsizeTextView descView;

    public ThemeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sticky_theme_card, this, true);
        initViews();
        // Lets the card take presses even though no listener is set here.
        setClickable(true);
    }

    private void initViews() {
        this.iconView = (ImageView) findViewById(R.id.theme_image);
        this.titleView = (TextView) findViewById(R.id.theme_title);
        this.descView = (EllipsizeTextView) findViewById(R.id.theme_subtitle);
        // Caps the introduction at two lines; EllipsizeTextView handles anything longer.
        this.descView.setMaxLines(2);
    }

    /** Shows a kept theme: its picture, title and introduction. */
    public void setData(FavoriteSpecialListVo theme) {
        // Expects a non-null theme; each field goes straight into its view.
        ImageLoader.load(theme.specialImage, iconView);
        titleView.setText(theme.title);
        descView.setText(theme.introduction);
    }
}
