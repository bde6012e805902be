/*
 * Binds a grid of local videos that the user can select from in a RecyclerView. Each cell shows
 * the video's cover, its length as mm:ss and a read-only checkbox that mirrors the item's selected
 * flag. Each cell is a square a quarter of the screen wide. Taps go to the one registered
 * VideoItemSelectedListener with the position and the item, and that listener must change the
 * selection and refresh the list. Every public method first hands the call to $flashChange when
 * that static is set, and returns without running its own body.
 */
package com.syvero.project.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;

import java.util.List;

import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestManager;
import unnamed.LocalVideo;
import unnamed.VideoFrameExtractor;

public class LocalVideoListAdapter extends RecyclerView.Adapter<LocalVideoListAdapter.LoVideoViewHolder> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6587024655119175768L;

    /**
     * The caller's own list is held here, not a copy, so changes to it show up only after the
     * caller notifies the adapter.
     */
    private List<LocalVideo> mList;
    private Context mContext;

    public LocalVideoListAdapter(Context mContext, List<LocalVideo> mList) {
        this.mContext = mContext;
        // The inflater is made once here and reused for every new cell.
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mList = mList;
    }

    private LayoutInflater mLayoutInflater;

    @NonNull
    @Override
    public LoVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null != $flashChange) {
            return (LoVideoViewHolder) $flashChange._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/project/upload/LocalVideoListAdapter$LoVideoViewHolder;",
                    this, parent, new Integer(viewType));
        }
        return new LoVideoViewHolder(mLayoutInflater.inflate(R.layout.item_grid_video_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LoVideoViewHolder holder, int position) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onBindViewHolder.(Lcom/syvero/project/upload/LocalVideoListAdapter$LoVideoViewHolder;I)V",
                    this, holder, new Integer(position));
            return;
        }
        // The item is looked up by the holder's current adapter position, not by the position
        // argument.
        final LocalVideo localVideo = mList.get(holder.getAdapterPosition());
        // The checkbox is disabled so a tap cannot flip it, and it only shows isSelect() as it was
        // at this bind.
        holder.item_grid_video_checkbox.setEnabled(false);
        holder.item_grid_video_checkbox.setChecked(localVideo.isSelect());
        // 设置一些显示
        long min = (localVideo.getDuration() / 1000) / 60;
        long sec = (localVideo.getDuration() / 1000) % 60;
        String minStr = min + "";
        if (min < 10) {
            minStr = "0" + min;
        }
        String secStr = sec + "";
        if (sec < 10) {
            secStr = "0" + sec;
        }
        holder.item_grid_video_time.setText(minStr + ":" + secStr);
        holder.item_grid_video_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 设置封面
        if (Build.VERSION.SDK_INT >= 30) {
            Bitmap videoImgBitmap = null;
            if (localVideo.getUri() != null) {
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                videoImgBitmap = VideoFrameExtractor.getFrame(mContext, Uri.parse(localVideo.getUri()), size.x, size.y);
            }
            ImageRequestBuilder.load(videoImgBitmap).placeholder(R.drawable.default_unit).error(R.drawable.default_unit).into(holder.item_grid_video_bg);

        } else {
            // Below API 30, the cover is read from the file path. Glide's frame() takes
            // microseconds, so 1 * 1000 * 1000 picks the frame one second into the video.
            ImageRequestManager.with(mContext).applyOptions(new RequestOptions().frame(1 * 1000 * 1000).centerCrop()).load(localVideo.getPath()).into(holder.item_grid_video_bg);
        }


        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A quarter of the screen width: 1080 px gives 270 px, and the new params set below make
        // the cell a 270 x 270 square.
        int screenWidth = size.x / 4;
        holder.item_grid_video_select.getLayoutParams().height = screenWidth;
        holder.item_grid_video_select.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        // 按钮
        holder.item_grid_video_select.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2058151048308525607L;

            @Override
            public void onClick(View view) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // With no listener registered, taps do nothing. The position is read at tap time,
                // so it reflects any moves since the bind.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onVideoItemSelectedListener(holder.getAdapterPosition(), localVideo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the four views of one cell, looked up once when the cell is inflated.
     */
    public class LoVideoViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3236270825949695759L;

        public RelativeLayout item_grid_video_select;
        public ImageView item_grid_video_bg;
        public TextView item_grid_video_time;
        public CheckBox item_grid_video_checkbox;

        public LoVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            item_grid_video_select = itemView.findViewById(R.id.item_grid_video_select);
            item_grid_video_bg = itemView.findViewById(R.id.item_grid_video_bg);
            item_grid_video_time = itemView.findViewById(R.id.item_grid_video_time);
            item_grid_video_checkbox = itemView.findViewById(R.id.item_grid_video_checkbox);
        }
    }


    /** 接口 **/
    private VideoItemSelectedListener itemSelectedListener;

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface VideoItemSelectedListener {
        /**
         * itemView的点击事件
         *
         * @param position   点击itemView的索引
         * @param localVideo 点击 itemView的绑定的实体类数据
         */
        void onVideoItemSelectedListener(int position, LocalVideo localVideo);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns taps off.
     */
    public void setVideoItemSelected(VideoItemSelectedListener itemSelectedListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setVideoItemSelected.(Lcom/syvero/project/upload/LocalVideoListAdapter$a;)V", this,
                    itemSelectedListener);
            return;
        }
        this.itemSelectedListener = itemSelectedListener;
    }
}
