/*
 * Binds a list of HouseImages into HousePhotoAdapter's PhotoHolder, and a tap flips a photo's
 * isChecked flag on the object itself. The caller then reads those same objects to learn which
 * photos to delete. setPhotos swaps in a new list and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.model.response.HouseImages;

import java.util.ArrayList;

/**
 * The row of photos about to be deleted on the house photos screen. Each is checked at first; a
 * tap unchecks it (it then stays) or checks it again.
 */
public class DeletedPhotoAdapter extends RecyclerView.Adapter<HousePhotoAdapter.PhotoHolder> {

    private final Context context;
    /**
     * The list is held by reference, so each toggle changes the caller's own objects.
     */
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
    public HousePhotoAdapter.PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same fixed holder arguments. viewType is ignored because there is
        // only one kind of row.
        return new HousePhotoAdapter.PhotoHolder(context, 72, 72, "#cc4a90e2", 20);
    }

    @Override
    public void onBindViewHolder(final HousePhotoAdapter.PhotoHolder holder, int position) {
        final HouseImages photo = photos.get(position);
        holder.showPhoto(photo);
        // An unchecked photo shows an empty mark rather than hiding the check view.
        holder.check.setText(photo.isChecked ? "✓" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo.isChecked = !photo.isChecked;
                // Uses the holder's current position rather than the bound one, which can change
                // after moves. getAdapterPosition returns NO_POSITION (-1) while the row is being
                // removed.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }
}
