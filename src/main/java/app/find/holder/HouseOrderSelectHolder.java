/*
 * Binds one entry of the booking-selection list to a row. It first resets the line and shadow. A
 * location entry then shows just the line. A booking entry fills in title, description and
 * picture, then picks the line and shadow from its more text and last-item flag.
 */
package app.find.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.util.StringUtils;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.libs.view.base.BaseFragment;

import base.BaseHolder;
import com.syvero.base.util.DensityUtils;

/**
 * 房子预订Holder
 */
public class HouseOrderSelectHolder<T extends BaseHouseLocationModel> extends BaseHolder<BaseFragment, T> {

    private ImageView pictureView;
    private TextView titleView;
    private TextView descView;
    private View lineView;
    private View shadowView;

    public HouseOrderSelectHolder(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.item_find_publish_house_order_select);
        titleView = (TextView) findView(R.id.text_view_title);
        descView = (TextView) findView(R.id.text_view_desc);
        lineView = findView(com.syvero.tav.R.id.view_line);
        shadowView = findView(R.id.view_shadow);
        pictureView = (ImageView) findView(com.syvero.tav.R.id.image_house_picture);
    }

    @Override
    public void bindData() {
        // Same first-row rule as the draft list: 10dp of top padding at position 0 and zero
        // everywhere else.
        findView(R.id.layout_wrapper_view).setPadding(0, position == 0 ? DensityUtils.dp2px(10.0F) : 0, 0, 0);
        lineView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        // A location entry leaves title, description and picture unbound, so they keep whatever
        // the row last showed.
        if (data instanceof HouseLocationModel) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            bindHouseInfo();
            // More text only adds the line and shadow here; unlike HouseLocationHolder, this row
            // has no more link and no click handling.
            if (StringUtils.isNotEmpty(data.getShowMoreText())) {
                lineView.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the last booking gets the shadow and every earlier one gets a line.
                if (data.isLastHouseOrderItem()) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void bindHouseInfo() {
        titleView.setText(data.getShowTitle());
        if (StringUtils.isNotEmpty(data.getShowDesc())) {
            descView.setText(data.getShowDesc());
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        // Load errors are only printed, and no fallback image is set.
        try {
            ImageLoader.load(data.getShowPictureUrl()).placeholder(com.syvero.tav.R.drawable.base_view_pic_default_140px).build().into(pictureView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
