/*
 * Wraps a ViewPager whose adapter reads the banners list. setData replaces that list and tells the
 * adapter to redraw, getView returns the pager to place in a layout, and setHeight resizes it.
 * Each page is a new ImageView loaded from the banner's picture url. A tap calls the listener set
 * with setOnItemClickListener, if there is one, with that page's position and model.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.model.MobileNavigationModel;

import java.util.ArrayList;
import java.util.List;

/** A strip of advert pictures that the user swipes through; a tap on one goes to the listener. */
public class BannerView {

    public interface OnBannerItemClickListener {
        void onItemClick(int position, MobileNavigationModel bannerModel);
    }

    private final Context context;
    private final ViewPager pager;
    /**
     * Owned by this class: setData copies into it, so later changes to the caller's list do not
     * show.
     */
    private final List<MobileNavigationModel> banners = new ArrayList<>();
    private OnBannerItemClickListener listener;

    public BannerView(Context context) {
        this.context = context;
        this.pager = new ViewPager(context);
        // Layout params are set here so that setHeight has params to change even before the pager
        // is added to a parent.
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object returned by instantiateItem is the page view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(BannerView.this.context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final MobileNavigationModel banner = banners.get(position);
                ImageLoader.load(banner.getPictureUrl(), image);
                // The listener is read at tap time, so one set after the pages are built still
                // receives taps; the position and banner are fixed when the page is built.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, banner);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, so
                // new data always shows. Each rebuilt page calls ImageLoader.load again.
                return POSITION_NONE;
            }
        });
    }

    public View getView() {
        return pager;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = height;
        pager.setLayoutParams(params);
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MobileNavigationModel> data) {
        banners.clear();
        // A null list leaves the banner empty.
        if (data != null) {
            banners.addAll(data);
        }
        pager.getAdapter().notifyDataSetChanged();
    }
}
