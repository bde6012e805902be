/*
 * Binds one house or location entry to a row, for any model type derived from
 * BaseHouseLocationModel. bindData first hides every optional part, then shows only what the entry
 * needs. A location entry shows a line and its title in the location text. A booking entry shows
 * the booking card with type, title, description and picture. The compact flag, fixed at
 * construction, hides the section header and the whole booking card.
 */
package app.find.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.util.StringUtils;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.v.fragment.FindHouseLocFragment;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.libs.view.base.BaseFragment;

import base.BaseHolder;

/**
 * 房子和位置Holder
 */
public class HouseLocationHolder<T extends BaseHouseLocationModel> extends BaseHolder<BaseFragment, T> {

    private TextView headerView;
    private TextView locationView;
    private View orderLayout;
    private ImageView pictureView;
    private TextView titleView;
    private TextView descView;
    private TextView typeView;
    private View moreView;
    private View lineView;
    private View shadowView;
    private boolean compact;

    /**
     * 构造函数
     * compact 紧凑模式，为 true 时不显示标题和房子预订
     */
    public HouseLocationHolder(BaseFragment fragment, boolean compact) {
        super(fragment);
        this.compact = compact;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.item_find_publish_house_select);
        headerView = (TextView) findView(R.id.text_view_header);
        locationView = (TextView) findView(R.id.text_view_location);
        orderLayout = findView(R.id.layout_house_order);
        titleView = (TextView) findView(R.id.text_view_title);
        descView = (TextView) findView(R.id.text_view_desc);
        typeView = (TextView) findView(R.id.text_type);
        lineView = findView(com.syvero.tav.R.id.view_line);
        moreView = findView(R.id.text_more);
        shadowView = findView(R.id.view_shadow);
        pictureView = (ImageView) findView(com.syvero.tav.R.id.image_house_picture);
    }

    @Override
    public void bindData() {
        // Resetting these five views first means each branch below only turns parts on, and a
        // rebound row keeps nothing from its previous entry.
        moreView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        locationView.setVisibility(View.GONE);
        if (compact) {
            headerView.setVisibility(View.GONE);
        } else {
            String showHeader = data.getShowHeader();
            if (StringUtils.isNotEmpty(showHeader)) {
                headerView.setText(showHeader);
                headerView.setVisibility(View.VISIBLE);
                // 拦截标题点击，不做处理
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
        if (data instanceof HouseLocationModel) {
            lineView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(data.getShowTitle());
        } else {
            // In compact mode a booking entry leaves every optional part hidden, so only the bare
            // row remains.
            if (compact) {
                orderLayout.setVisibility(View.GONE);
            } else {
                orderLayout.setVisibility(View.VISIBLE);
                bindHouseInfo();
                // A non-empty more text ends the booking section, so the more link, the line and
                // the shadow are shown. Tapping the link opens the full booking page only when the
                // owner is a FindHouseLocFragment; with any other fragment the tap does nothing.
                if (StringUtils.isNotEmpty(data.getShowMoreText())) {
                    moreView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    shadowView.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fragment instanceof FindHouseLocFragment) {
                                ((FindHouseLocFragment) fragment).toMoreHouseOrderPage();
                            }
                        }
                    });
                } else {
                    // Without more text, the last booking gets the shadow and every other booking
                    // gets a line. For example, a middle booking in non-compact mode shows the
                    // card and a line but no shadow.
                    if (data.isLastHouseOrderItem()) {
                        shadowView.setVisibility(View.VISIBLE);
                    } else {
                        lineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void bindHouseInfo() {
        typeView.setText(data.getShowType());
        titleView.setText(data.getShowTitle());
        if (StringUtils.isNotEmpty(data.getShowDesc())) {
            descView.setText(data.getShowDesc());
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        // A failed image load is only printed, and no fallback image is set here.
        try {
            ImageLoader.load(data.getShowPictureUrl()).placeholder(com.syvero.tav.R.drawable.base_view_pic_default_140px).build().into(pictureView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
