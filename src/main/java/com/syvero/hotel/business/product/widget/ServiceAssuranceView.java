/*
 * Service-assurance item declared in XML. init inflates an icon, title and subtitle layout into
 * this LinearLayout. When attributes are given, it fills those views from the ServiceAssuranceView
 * styleable. The title and subtitle read from XML are kept so that the getters can return them. A
 * URL can be stored with setUrl and read back with getUrl; this class only holds it.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R2;
import unnamed.StringUtils2;

/**
 * 服务保障
 */

public class ServiceAssuranceView extends LinearLayout {

    private LayoutInflater inflater;

    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private String title;
    String subTitle;
    private Context context;
    private String url;

    /**
     * No single-argument constructor is declared, so code that creates this view must pass an
     * AttributeSet, which may be null.
     */
    public ServiceAssuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ServiceAssuranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(2131493809, this);
        iconView = contentView.findViewById(2131296514);
        titleView = contentView.findViewById(2131296519);
        subTitleView = contentView.findViewById(2131296518);
        // Without attributes, the inflated layout's defaults stay in place and title and subTitle
        // remain null.
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R2.styleable.ServiceAssuranceView);
            // Index 0 is read as the icon, 2 as the title and 1 as the subtitle. A default of 0
            // means no icon was given, and the layout's image is then left alone.
            int iconResId = styledAttrs.getResourceId(0, 0);
            title = styledAttrs.getString(2);
            subTitle = styledAttrs.getString(1);

            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
            }

            // An empty or missing string leaves the layout's own text in place instead of blanking
            // it.
            if (StringUtils2.isNotEmpty((CharSequence) title)) {
                titleView.setText(title);
            }

            if (StringUtils2.isNotEmpty((CharSequence) subTitle)) {
                subTitleView.setText(subTitle);
            }

            // Returns the TypedArray for reuse, so this call must come after the last read from
            // it.
            styledAttrs.recycle();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns an empty string instead of null when no title attribute was given; getSubTitle does
     * the same.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }
}
