package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.publishhouse.model.response.HouseImages;
import com.syvero.publishhouse.view.TJLoopViewPager;

import java.util.List;

/**
 * The photos of a house as pager pages, each the large picture from the image host ("PIC"), or
 * the local file while it is not uploaded yet. With loop set, the pages go round in a
 * TJLoopViewPager: a copy of the last photo comes first and a copy of the first comes last.
 */
public class PhotoPagerAdapter extends PagerAdapter implements TJLoopViewPager.LoopAdapter {

    private final Context context;
    private final List<HouseImages> photos;
    private final boolean loop;

    public PhotoPagerAdapter(Context context, List<HouseImages> photos, boolean loop) {
        this.context = context;
        this.photos = photos;
        this.loop = loop;
    }

    @Override
    public int getRealCount() {
        return photos.size();
    }

    @Override
    public int getCount() {
        return loop && !photos.isEmpty() ? photos.size() + 2 : photos.size();
    }

    private HouseImages photoAt(int item) {
        int n = photos.size();
        return photos.get(loop ? ((item - 1) % n + n) % n : item);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int item) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HouseImages photo = photoAt(item);
        if (!TextUtils.isEmpty(photo.largePicURL)) {
            ImageLoader.load(HostConfig2.getHost("PIC") + photo.largePicURL, view);
        } else if (!TextUtils.isEmpty(photo.pictureLocalUrl)) {
            ImageLoader.load("file://" + photo.pictureLocalUrl, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int item, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
