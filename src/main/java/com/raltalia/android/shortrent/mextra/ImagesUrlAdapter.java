/*
 * Backs a grid of photo thumbnails, where each LImageItem is either a local photo or the
 * add-picture tile. getView recycles cells through ViewHolder, sizes each thumbnail from the
 * screen width and binds the image from the item's local path. While the upload flag is on, it
 * passes the item's upload state to setState, which drives the status text, spinner, dark overlay
 * and delete button. Taps on a thumbnail or its delete button go to the registered
 * OnPhotoSelectedListener with the item and its position.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class ImagesUrlAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * The caller's list reference is kept, and getCount and getView read it live, so changes to it
     * need notifyDataSetChanged or updataAdapter to show.
     */
    ArrayList<LImageItem> listUrls;
    private Context mContext;
    /**
     * When true, getView applies each photo item's upload state through setState; when false,
     * photos show with the delete button enabled and no status.
     */
    private boolean upload = false;
    public OnPhotoSelectedListener onPhotoSelectedListener;
    /**
     * Values compared against LImageItem.getUploadState in setState; any other value only sets the
     * text colour and the stored state.
     */
    public static final int STATE_WAIT_UPLOAD = 1;
    public static final int STATE_UPLOADING = 2;
    public static final int STATE_UPLOAD_SUCCESS = 3;
    public static final int STATE_UPLOAD_FAILED = 4;
    /**
     * Display width in pixels, read once here; thumbnail height is derived from it, so later
     * display changes are not picked up by this instance.
     */
    private final int screenWidth;
    private int state;

    public ImagesUrlAdapter(Context context, ArrayList<LImageItem> list) {
        mContext = context;
        listUrls = list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Replaces the list reference and redraws; a null list makes getCount report zero cells.
     */
    public void updataAdapter(ArrayList<LImageItem> list) {
        listUrls = list;
        notifyDataSetChanged();
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean isUpload) {
        this.upload = isUpload;
    }

    @Override
    public int getCount() {
        return listUrls != null ? listUrls.size() : 0;
    }

    @Override
    public LImageItem getItem(int position) {
        return listUrls == null ? null : listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.comment_order_gridview_item, null);

            holder.iv_comment_room_image  = (RoundedImageView) convertView.findViewById(R.id.iv_comment_room_image);
            holder.iv_upload_loading = (ProgressBar) convertView.findViewById(R.id.iv_upload_loading);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_upload_status = (TextView) convertView.findViewById(R.id.tv_upload_status);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 计算好图片的大小
        ViewGroup.LayoutParams params = holder.iv_comment_room_image.getLayoutParams();
        //总宽度-边距-图片间的缝隙 ps: dip 10*4
        params.height = (screenWidth - Utils.dipToPixel(mContext, 40) - Utils.dipToPixel(mContext, 30)) / 4;
        // Only the height is set, to a quarter of the screen width less 70dp; e.g. 1080px wide at
        // density 3 gives (1080 - 120 - 90) / 4 = 217px after integer division.
        holder.iv_comment_room_image.setLayoutParams(params);

        // A null item skips all binding, so a recycled cell is returned showing whatever it last
        // displayed.
        final LImageItem item = listUrls.get(position);
        // Content and listeners are bound for every non-null item, after resetting recycled state.
        if (item != null) {
            holder.iv_comment_room_image.setVisibility(View.VISIBLE);
            setCoverFillter(false, holder.iv_comment_room_image);
            holder.tv_upload_status.setText("");

            if (!item.isAdd()) { // 显示的是照片
                // The path is turned into a file URI for ImageUtils; a null or empty path hides
                // both image and delete button, though the click listeners below are still bound.
                if (!TextUtils.isEmpty(item.getLocalPath())) { // 显示本地路径
                    ImageUtils.loadImage(MayiApplication.getContext(), "file:///" + item.getLocalPath(),
                            holder.iv_comment_room_image);
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    holder.iv_delete.setFocusable(true);
                    holder.iv_delete.setEnabled(true);
                } else {
                    holder.iv_comment_room_image.setVisibility(View.GONE);
                    holder.iv_delete.setVisibility(View.GONE);
                }

                // Runs after the delete button was enabled above, so setState can disable it again
                // while the photo is waiting or uploading.
                if(upload){ // 说明再上传
                    //设置上传的状态
                    setState(holder.iv_upload_loading,holder.tv_upload_status,
                            holder.iv_comment_room_image,holder.iv_delete,item.getUploadState());
                }
            } else {
                // The add tile gets no upload state and no delete button; its tap reaches
                // photoClick like a photo's, and item.isAdd() tells them apart.
                holder.iv_comment_room_image.setImageResource(R.drawable.add_comment_picture);
                holder.iv_delete.setVisibility(View.GONE);
            }

            // item and position are captured per bind, so a recycled cell's listeners are replaced
            // on every getView call; onPhotoSelectedListener must be set before any tap arrives.
            holder.iv_comment_room_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onPhotoSelectedListener.photoClick(item, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onPhotoSelectedListener.deletePhoto(item, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
        this.onPhotoSelectedListener = onPhotoSelectedListener;
    }

    /**
     * Maps one upload state to text, spinner, dim overlay and delete focusability. The delete
     * button is unfocusable and disabled only while waiting or uploading. An unknown state changes nothing
     * beyond the white text and the stored state.
     */
    @SuppressWarnings("deprecation")
    public void setState(ProgressBar loading,TextView uploadstatus,
            RoundedImageView roundedImageView,ImageView ivdelete,int state){
        this.state = state;
        uploadstatus.setTextColor(Color.WHITE);
        switch (state) {
            case STATE_WAIT_UPLOAD:
                uploadstatus.setText("等待上传");
                loading.setVisibility(View.GONE);
                setCoverFillter(true,roundedImageView);
                ivdelete.setFocusable(false); // 一律删除的按钮为不可点的状态
                ivdelete.setEnabled(false);
                break;
            case STATE_UPLOADING:
                uploadstatus.setText("上传中");
                loading.setVisibility(View.VISIBLE);
                setCoverFillter(true,roundedImageView);
                ivdelete.setFocusable(false);
                ivdelete.setEnabled(false);
                break;
            case STATE_UPLOAD_FAILED:
                // Failed keeps the overlay but re-enables delete, and the image tap still goes to
                // photoClick.
                uploadstatus.setText("上传失败\n点击重试");
                loading.setVisibility(View.GONE);
                setCoverFillter(true,roundedImageView);
                ivdelete.setFocusable(true);
                ivdelete.setEnabled(true);
                break;
            case STATE_UPLOAD_SUCCESS:
                uploadstatus.setText("");
                loading.setVisibility(View.GONE);
                setCoverFillter(false,roundedImageView);
                ivdelete.setFocusable(true);
                ivdelete.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Alpha 0x99 (153 of 255) black darkens the thumbnail; the fully transparent colour removes
     * that tint, which clears it from recycled cells.
     */
    private void setCoverFillter(boolean isShow,RoundedImageView roundedImageView){
        if(isShow){
            roundedImageView.setColorFilter(Color.parseColor("#99000000"));
        }else{
            roundedImageView.setColorFilter(Color.parseColor("#00000000"));
        }
    }
    /**
     * Caches the four child views of one inflated cell, kept as the cell's tag so recycled views
     * skip findViewById.
     */
    class ViewHolder {
        RoundedImageView iv_comment_room_image;
        ProgressBar iv_upload_loading;
        ImageView iv_delete;
        TextView tv_upload_status;
    }

    /**
     * Receives the item and its adapter index as they were at bind time.
     */
    public interface OnPhotoSelectedListener {

        void deletePhoto(LImageItem path, int position);

        void photoClick(LImageItem path, int position);
    }
}
