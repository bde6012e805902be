package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.model.response.HouseImages;

import java.io.File;
import java.util.ArrayList;

/**
 * The row of photos about to be deleted on the house photos screen. Each is checked at first; a
 * tap unchecks it (it then stays) or checks it again.
 */
public class DeletedPhotoAdapter extends RecyclerView.Adapter<DeletedPhotoAdapter.Holder> {

    private final Context context;
    private ArrayList<HouseImages> photos;

    public DeletedPhotoAdapter(Context context, ArrayList<HouseImages> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setPhotos(ArrayList<HouseImages> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HouseImages photo = photos.get(position);
        if (!TextUtils.isEmpty(photo.smallPicURL)) {
            ImageLoader.load(HostConfig2.getHost("PIC") + photo.smallPicURL).into(holder.image);
        } else if (!TextUtils.isEmpty(photo.pictureLocalUrl)) {
            ImageLoader.load(new File(photo.pictureLocalUrl)).into(holder.image);
        }
        holder.check.setText(photo.isChecked ? "✓" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo.isChecked = !photo.isChecked;
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        Holder(Context context) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            int size = (int) (context.getResources().getDisplayMetrics().density * 72);
            frame.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            frame.setPadding(4, 4, 4, 4);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#dddddd"));
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new TextView(context);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            check.setBackgroundColor(Color.parseColor("#cc4a90e2"));
            int box = (int) (context.getResources().getDisplayMetrics().density * 20);
            frame.addView(check, new FrameLayout.LayoutParams(box, box, Gravity.TOP | Gravity.END));
        }
    }
}
