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

import com.syvero.publishhouse.model.response.HouseImageContent;
import com.syvero.publishhouse.model.response.HouseImages;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grid of the house photos screen. The first photo is the cover. A tap opens a photo, or,
 * while the selection is shown, picks it for deletion; a long press starts a drag (not while
 * uploading or editing) and a drag reorders the photos. Deleting runs in three steps: the picked
 * photos are marked (prepareDelete), the screen may cancel (cancelDelete), and finishEdit removes
 * the marked photos that are still checked and leaves edit mode.
 */
public class HousePhotoAdapter extends RecyclerView.Adapter<HousePhotoAdapter.PhotoHolder> {

    /** Told when a long press asks to drag a photo. */
    public interface DragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /** Told of taps, picks and changes of the list. */
    public interface PhotoListener {
        void onSelectionChanged();

        void onPhotoClick(int position);

        void onCoverChanged();

        void onPhotoCountChanged();
    }

    private final Context context;
    private final DragListener dragListener;
    private final PhotoListener photoListener;
    private List<HouseImages> photos;
    private final List<HouseImages> selected = new ArrayList<>();
    private boolean editMode;
    private boolean showSelection;
    /** True while picked photos are still being uploaded. */
    public boolean uploading;

    public HousePhotoAdapter(Context context, HouseImageContent content, DragListener dragListener, PhotoListener photoListener) {
        this.context = context;
        this.dragListener = dragListener;
        this.photoListener = photoListener;
        this.photos = new ArrayList<>(content.houseImages);
    }

    public List<HouseImages> getPhotos() {
        return photos;
    }

    public void setPhotos(List<HouseImages> photos) {
        this.photos = photos;
        selected.retainAll(photos);
    }

    /** The photos to save, in the order shown. */
    public List<HouseImages> getResultPhotos() {
        return new ArrayList<>(photos);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The photos that a deletion now would remove: the picked ones. */
    public int getDeleteCount() {
        return selected.size();
    }

    public void clearSelection() {
        selected.clear();
        for (HouseImages photo : photos) {
            photo.isChecked = false;
            photo.isQualified = false;
        }
    }

    /** Marks the picked photos for deletion. */
    public void prepareDelete() {
        for (HouseImages photo : selected) {
            photo.isQualified = true;
        }
    }

    /** Unmarks them; the pick stays. */
    public void cancelDelete() {
        for (HouseImages photo : photos) {
            photo.isQualified = false;
            photo.isChecked = false;
        }
    }

    /** Removes the marked photos that are still checked and leaves edit mode. */
    public void finishEdit() {
        List<HouseImages> kept = new ArrayList<>();
        for (HouseImages photo : photos) {
            if (!(photo.isQualified && photo.isChecked)) {
                kept.add(photo);
            }
        }
        boolean removed = kept.size() != photos.size();
        photos = kept;
        clearSelection();
        editMode = false;
        showSelection = false;
        notifyDataSetChanged();
        if (removed) {
            photoListener.onPhotoCountChanged();
        }
    }

    /** Moves a photo while it is dragged; a move to or from the first place changes the cover. */
    public boolean movePhoto(int from, int to) {
        if (from < 0 || to < 0 || from >= photos.size() || to >= photos.size()) {
            return false;
        }
        photos.add(to, photos.remove(from));
        notifyItemMoved(from, to);
        if (from == 0 || to == 0) {
            photoListener.onCoverChanged();
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(context);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        HouseImages photo = photos.get(position);
        holder.showPhoto(photo);
        holder.check.setVisibility(showSelection ? View.VISIBLE : View.GONE);
        holder.check.setText(selected.contains(photo) ? "✓" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= photos.size()) {
                    return;
                }
                if (showSelection) {
                    HouseImages picked = photos.get(pos);
                    if (!selected.remove(picked)) {
                        selected.add(picked);
                    }
                    notifyItemChanged(pos);
                    photoListener.onSelectionChanged();
                } else {
                    photoListener.onPhotoClick(pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (uploading || editMode) {
                    return false;
                }
                dragListener.onStartDrag(holder);
                return true;
            }
        });
    }

    /** One photo: the picture and, while picking, a check box in its corner. */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        PhotoHolder(Context context) {
            this(context, ViewGroup.LayoutParams.MATCH_PARENT, 110, "#99000000", 24);
        }

        /** heightDp and checkDp in dp; widthDp in dp, or a ViewGroup.LayoutParams size such as MATCH_PARENT. */
        PhotoHolder(Context context, int widthDp, int heightDp, String checkColor, int checkDp) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            float density = context.getResources().getDisplayMetrics().density;
            int width = widthDp < 0 ? widthDp : (int) (density * widthDp);
            frame.setLayoutParams(new RecyclerView.LayoutParams(width, (int) (density * heightDp)));
            frame.setPadding(4, 4, 4, 4);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#dddddd"));
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new TextView(context);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            check.setBackgroundColor(Color.parseColor(checkColor));
            int box = (int) (density * checkDp);
            frame.addView(check, new FrameLayout.LayoutParams(box, box, Gravity.TOP | Gravity.END));
        }

        /** The uploaded small picture, or the local file of a photo not uploaded yet. */
        void showPhoto(HouseImages photo) {
            if (!TextUtils.isEmpty(photo.smallPicURL)) {
                ImageLoader.load(HostConfig2.getHost("PIC") + photo.smallPicURL).into(image);
            } else if (!TextUtils.isEmpty(photo.pictureLocalUrl)) {
                ImageLoader.load(new File(photo.pictureLocalUrl)).into(image);
            }
        }
    }
}
