/*
 * Holds the views of the unit detail's top section and keeps the current photo index across
 * rebinds. onCreateView must run first, since it finds every view and wires the photo and name
 * taps. The action listener is read at tap time, but the title bar indicator is read only in
 * onCreateView, so it must be set before that call to receive its fade distance. bindPreview and
 * bind both pass their picture lists through scrollToPhoto, which clamps the kept index to the new
 * list. release frees video players and drops the listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;
import com.syvero.hotel.business.product.unitdetail.UnitDetailTopPromotionLayout;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.unitBrief;

import java.util.Date;
import java.util.List;

/**
 * Views of the top section of the unit detail page: the photo header ("n/total", a tap opens the
 * photo list), the unit name, the stay dates and the promotion rows. The preview binds from the
 * list's unitBrief; bind() from the full detail replaces it and sets up the unit's video.
 */
public class UnitDetailTopViewHolder implements BaseUnitDetailFragment.ViewHolder {

    public interface UnitDetailTopActionListener {
        void onUnitDetailClick();

        void onPhotoClick();
    }

    private UnitDetailTopActionListener actionListener;
    private TitleBarIndicator titleBarIndicator;
    private BaseActivity activity;
    private TextView photoView;
    private TextView nameView;
    private TextView datesView;
    private UnitDetailTopPromotionLayout promotionLayout;
    private UnitDetailTopPromotionLayout.CountDownListener countDownListener;
    private List<String> pictures;
    /**
     * Index into pictures, kept between binds and clamped by scrollToPhoto; it is 0 when there are
     * no pictures.
     */
    private int photoPosition;
    private JZVideoPlayerStandard videoPlayer;

    public void setActionListener(UnitDetailTopActionListener listener) {
        actionListener = listener;
    }

    public void setTitleBarIndicator(TitleBarIndicator indicator) {
        titleBarIndicator = indicator;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateView(View root) {
        photoView = (TextView) root.findViewById(R.id.ud_top_photo);
        nameView = (TextView) root.findViewById(R.id.ud_top_name);
        datesView = (TextView) root.findViewById(R.id.ud_top_dates);
        promotionLayout = (UnitDetailTopPromotionLayout) root.findViewById(R.id.ud_top_promotion);
        videoPlayer = (JZVideoPlayerStandard) root.findViewById(R.id.ud_top_video);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPhotoClick();
                }
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onUnitDetailClick();
                }
            }
        });
        // The fade distance is the photo view's height taken from its layout params, read once
        // here.
        if (titleBarIndicator != null) {
            titleBarIndicator.setFadeDistance(photoView.getLayoutParams().height);
        }
    }

    public void bindPreview(Activity activity, unitBrief brief) {
        // Prefers the preloaded detail's pictures when the brief carries one.
        bindPhotos(brief.preloadDetail != null ? brief.preloadDetail.pictureList : brief.pictureList);
        nameView.setText(brief.unitName);
    }

    public void bind(Activity activity, UnitDetailModel model) {
        bindPhotos(model.getPictureList());
        nameView.setText(model.getUnitName());
        // A non-empty video URL shows and sets up the player; otherwise the player is hidden, so
        // rebinding a unit without video removes an earlier one.
        if (JsonUtils.isNotEmpty(model.getUnitVideoURL())) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(model.getUnitVideoURL(), 0);
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
    }

    private void bindPhotos(List<String> list) {
        pictures = list;
        // Re-applies the kept index to the new list. For example, index 7 from a ten-picture
        // preview against a five-picture detail becomes 4 and shows 5/5.
        scrollToPhoto(photoPosition);
    }

    public void setDates(Date checkIn, Date checkOut) {
        // With either date null, the previous text stays.
        if (checkIn != null && checkOut != null) {
            datesView.setText(DateUtil.format(checkIn, "MM-dd") + " - " + DateUtil.format(checkOut, "MM-dd"));
        }
    }

    public void setCountDownTimerListener(UnitDetailTopPromotionLayout.CountDownListener listener) {
        countDownListener = listener;
        // Stored and forwarded at once, so promotionLayout must already exist, meaning
        // onCreateView has run.
        promotionLayout.setCountDownTimerListener(listener);
    }

    public void setPromotionLinks(List<HyperLinkViewMode> links, long unitId, boolean isDetailPurePrice) {
        // isDetailPurePrice picks 3 or 0 for the layout, and the last argument is always true.
        promotionLayout.setPromotion(links, unitId, isDetailPurePrice ? 3 : 0, true);
    }

    public int getCurrentPhotoPosition() {
        return photoPosition;
    }

    public void scrollToPhoto(int position) {
        int count = pictures == null ? 0 : pictures.size();
        // Clamps into 0..count-1. For example, position 3 with 10 pictures shows 4/10, -2 shows
        // 1/10, and an empty list gives index 0 with blank text.
        photoPosition = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        photoView.setText(count == 0 ? "" : (photoPosition + 1) + "/" + count);
    }

    public boolean isVideoPlaying() {
        return videoPlayer.getCurrentState() == JZVideoPlayer.STATE_PLAYING;
    }

    public void pauseVideo() {
        videoPlayer.pauseVideo();
    }

    public void resumeVideo() {
        videoPlayer.resumeVideo();
    }

    public void release() {
        // releaseAllVideos is a static call and is not limited to this holder's player. Clearing
        // the listener makes later photo and name taps do nothing.
        JZVideoPlayer.releaseAllVideos();
        actionListener = null;
    }
}
