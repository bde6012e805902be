/*
 * Shows a list of pictures, each as a vertical item built in code with a center-cropped image
 * above its title. getItemViewType marks the first item as type 1 unless overseas is set, and
 * onCreateViewHolder gives type 1 a taller image. onBindViewHolder then fills in the title and
 * loads the picture's URL into the image.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.model.Picture;

import java.util.List;

/**
 * The photos of the photo list: each picture with its title under it. Outside overseas mode the
 * first photo is shown large (it spans the row).
 */
public class PhotoListWWAdapter extends RecyclerView.Adapter<PhotoListWWAdapter.Holder> {

    private final Context context;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * list as it is now.
     */
    private final List<Picture> photos;
    private final boolean overseas;

    public PhotoListWWAdapter(Context context, List<Picture> photos, boolean overseas) {
        this.context = context;
        this.photos = photos;
        this.overseas = overseas;
    }

    /**
     * Keeps the image and title views made in onCreateViewHolder so binding needs no view lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(LinearLayout item, ImageView image, TextView title) {
            super(item);
            this.image = image;
            this.title = title;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so this gap is not scaled by the screen density.
        item.setPadding(4, 4, 4, 4);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float density = context.getResources().getDisplayMetrics().density;
        // The height is in dp scaled to pixels. At density 2.0 a type 1 image is 440 px tall and a
        // type 0 image 240 px, and the int cast drops any fraction.
        item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((viewType == 1 ? 220 : 120) * density)));
        TextView title = new TextView(context);
        item.addView(title);
        return new Holder(item, image, title);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be type 1, and only outside overseas mode; in overseas mode every
        // item is type 0.
        return position == 0 && !overseas ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Picture picture = photos.get(position);
        // A null title is set as empty text so a reused holder does not keep the previous item's
        // title.
        holder.title.setText(picture.title == null ? "" : picture.title);
        ImageLoader.load(picture.url, holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
