/*
 * Shows a house's photos in a RecyclerView whose adapter positions are shifted by one from the
 * photo list, because a header sits before it and a footer after it. Taps and long presses are
 * resolved at event time against the live position, so a cell moved by dragging still maps to its
 * photo. The page drives drag-to-reorder: a long press hands the holder to the contract's
 * onStartDrag, and moveItem then reorders the same list object that was passed in. Edit mode and
 * the set of checked photos are shared by every cell; changing the mode or the data rebinds all
 * cells.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.DensityUtil;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photo grid of the house photo upload page: the photo rules as a header (position 0), one
 * cell per photo (the first is the cover), and the ordering hint as a footer (last position). A
 * tap on a photo opens it, or, in edit mode, checks it for deletion; a long press outside edit
 * mode starts dragging it. Positions handed to the listener index the photo list (header left out).
 * Each photo cell carries its HouseImageModel as tag, and two progress views that the page fills
 * while the photo uploads (upload_photo_larger_loading_view over the picture,
 * upload_photo_min_loading_view as a strip at its foot).
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPhotoItemListener {
        void onItemChecked(boolean isSelected, int position);

        void onItemClick(int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final PhotoUploadContract contract;
    private List<HouseImageModel> data;
    /**
     * Photos checked in edit mode, matched by equals; setData keeps only those still in the new
     * list, and setEditMode empties it.
     */
    private final List<HouseImageModel> checked = new ArrayList<>();
    private boolean editMode;
    private String ruleContent;
    private OnPhotoItemListener listener;

    public PhotoAdapter(Context context, List<HouseImageModel> data, PhotoUploadContract contract) {
        this.context = context;
        // A null list becomes an empty one so counting and indexing still work; otherwise the
        // caller's list itself is kept, so moveItem reorders it in place.
        this.data = data == null ? new ArrayList<HouseImageModel>() : data;
        this.contract = contract;
    }

    public void setData(List<HouseImageModel> data) {
        this.data = data == null ? new ArrayList<HouseImageModel>() : data;
        checked.retainAll(this.data);
        notifyDataSetChanged();
    }

    public List<HouseImageModel> getData() {
        return data;
    }

    /** Entering or leaving edit mode drops the checks. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        checked.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
        // The header is always adapter position 0; binding it hides it when the rule text is
        // empty.
        notifyItemChanged(0);
    }

    public void setOnPhotoItemListener(OnPhotoItemListener listener) {
        this.listener = listener;
    }

    /** True for the adapter positions that hold a photo. */
    public boolean isPhotoPosition(int position) {
        // With 3 photos the count is 5: 0 is the header, 1 to 3 are photos, and 4 is the footer.
        return position >= 1 && position <= data.size();
    }

    /** Moves a photo between two photo positions (adapter positions). */
    public boolean moveItem(int from, int to) {
        if (!isPhotoPosition(from) || !isPhotoPosition(to)) {
            return false;
        }
        // Adjacent swaps carry the photo one step at a time, keeping the others in order. Moving
        // from 1 to 3 swaps list indices (0,1), then (1,2), so the first photo ends third and the
        // next two move up.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i - 1, i);
            }
        } else {
            // Moving from 3 to 1 swaps list indices (2,1), then (1,0), which brings the third
            // photo to the front.
            for (int i = from; i > to; i--) {
                Collections.swap(data, i - 1, i - 2);
            }
        }
        notifyItemMoved(from, to);
        // The cover label is only drawn at position 1, so a move touching it rebinds position 1
        // and the cell that lost the cover: position to when the cover moved away, or position 2
        // when a photo was moved onto the cover.
        if (from == 1 || to == 1) {
            notifyItemChanged(1, "cover");
            notifyItemChanged(from == 1 ? to : 2, "cover");
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, so an empty list still shows both, giving a count
        // of 2.
        return data.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PHOTO) {
            return new PhotoHolder(context);
        }
        // Header and footer are both plain text rows; the footer text is fixed here, while the
        // header's text comes at bind time from ruleContent.
        TextView text = new TextView(context);
        int pad = DensityUtil.dp2px(context, 8);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.DKGRAY);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_FOOTER) {
            text.setText("长按照片可拖动排序，第一张为封面");
        }
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ((TextView) holder.itemView).setText(ruleContent == null ? "" : ruleContent);
            holder.itemView.setVisibility(TextUtils.isEmpty(ruleContent) ? View.GONE : View.VISIBLE);
            return;
        }
        if (type == TYPE_FOOTER) {
            return;
        }
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        // Subtract one for the header to get the photo list index.
        final HouseImageModel photo = data.get(position - 1);
        photoHolder.itemView.setTag(photo);
        // A local file that still exists is shown first; otherwise the small picture URL, then the
        // full one, with a relative URL prefixed by the PIC host.
        if (!TextUtils.isEmpty(photo.pictureLocalUrl) && new File(photo.pictureLocalUrl).exists()) {
            ImageLoader.load(new File(photo.pictureLocalUrl)).into(photoHolder.image);
        } else {
            String url = !TextUtils.isEmpty(photo.smallPicURL) ? photo.smallPicURL : photo.pictureURL;
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.load(url.startsWith("http") ? url : HostConfig2.getHost("PIC") + url).into(photoHolder.image);
            }
        }
        // Upload progress as a fraction; a zero total gives 0 rather than dividing by zero, and
        // 512 of 2048 gives 0.25.
        float rate = photo.localTotal == 0 ? 0 : photo.localProgress * 1.0f / photo.localTotal;
        photoHolder.largerProgress.setProgressRate(rate);
        photoHolder.minProgress.setProgressRate(rate);
        photoHolder.largerProgress.setVisibility(photo.isUploading ? View.VISIBLE : View.GONE);
        photoHolder.minProgress.setVisibility(photo.isUploading ? View.VISIBLE : View.GONE);
        // A failed upload's label takes precedence over the cover label at position 1.
        if (photo.isError) {
            photoHolder.label.setText("上传失败");
            photoHolder.label.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            photoHolder.label.setText("封面");
            photoHolder.label.setVisibility(View.VISIBLE);
        } else {
            photoHolder.label.setVisibility(View.GONE);
        }
        // Clearing the listener before setChecked keeps a recycled cell's earlier listener from
        // firing. With clicks turned off, a tap reaches the item view, whose handler toggles the
        // check.
        photoHolder.check.setOnCheckedChangeListener(null);
        photoHolder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        photoHolder.check.setChecked(checked.contains(photo));
        photoHolder.check.setClickable(false);
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, since a drag may have moved the cell without
                // rebinding it; NO_POSITION (-1) fails isPhotoPosition and the tap is ignored.
                int pos = photoHolder.getAdapterPosition();
                if (!isPhotoPosition(pos)) {
                    return;
                }
                HouseImageModel picked = data.get(pos - 1);
                if (editMode) {
                    // remove returns true when the photo was checked, so the result is the new
                    // state: a checked photo becomes unchecked, and an unchecked one is added.
                    boolean nowChecked = !checked.remove(picked);
                    if (nowChecked) {
                        checked.add(picked);
                    }
                    photoHolder.check.setChecked(nowChecked);
                    if (listener != null) {
                        listener.onItemChecked(nowChecked, pos - 1);
                    }
                } else if (listener != null) {
                    listener.onItemClick(pos - 1);
                }
            }
        });
        photoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false in edit mode or without a contract leaves the long press
                // unhandled, so no drag starts.
                if (editMode || contract == null) {
                    return false;
                }
                contract.onStartDrag(photoHolder);
                return true;
            }
        });
    }

    /** One photo: the picture, its upload progress, a label (cover, failed) and the edit-mode check. */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageUploadProgressView largerProgress;
        final ImageUploadProgressView minProgress;
        final TextView label;
        final CheckBox check;

        PhotoHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            float density = context.getResources().getDisplayMetrics().density;
            // Each cell fills the width and is 120dp tall, scaled by the screen density.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * density)));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#dddddd"));
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            largerProgress = new ImageUploadProgressView(context);
            largerProgress.setId(PublishResources.IdRes.upload_photo_larger_loading_view);
            frame.addView(largerProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            minProgress = new ImageUploadProgressView(context);
            minProgress.setId(PublishResources.IdRes.upload_photo_min_loading_view);
            // The small progress view is a 20dp strip at the foot of the cell, under the full-size
            // one that covers the picture.
            frame.addView(minProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (20 * density), Gravity.BOTTOM));
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.parseColor("#cc333333"));
            frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            check = new CheckBox(context);
            frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
