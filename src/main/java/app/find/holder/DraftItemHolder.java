/*
 * Binds one draft to a list row, showing its text or a placeholder, a video play icon, an
 * audit-state flag, its create time and a cover image. The views are looked up once in initViews
 * and filled on each bindData call from the holder's data and position. Tapping the delete icon
 * hands the draft and its position to the owning draft fragment. The fragment can also hide the
 * row's divider through setLineVisible.
 */
package app.find.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.util.StringUtils;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.v.fragment.FindDraftFragment;
import com.syvero.libs.imageEngine.ImageLoader;

import base.BaseHolder;
import com.syvero.base.util.DensityUtils;

/**
 * 草稿列表item项
 */
public class DraftItemHolder extends BaseHolder<FindDraftFragment, ArticleDraft> {

    private ImageView pictureView;
    private TextView titleView;
    private TextView descView;
    private TextView flagView;
    private View deleteView;
    private View lineView;
    private ImageView playView;

    public DraftItemHolder(FindDraftFragment fragment) {
        super(fragment);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.item_find_draft_view_layout);
        pictureView = (ImageView) findView(com.syvero.tav.R.id.image_house_picture);
        playView = (ImageView) findView(R.id.find_draft_video_iv_play);
        deleteView = findView(R.id.image_delete);
        titleView = (TextView) findView(R.id.text_view_title);
        descView = (TextView) findView(R.id.text_view_desc);
        flagView = (TextView) findView(R.id.text_cover_flag);
        lineView = findView(com.syvero.tav.R.id.view_line);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads data and position at click time, so the fragment gets whatever the row is
                // bound to when it is tapped.
                fragment.onItemDeleteClick(data, position);
            }
        });
    }

    @Override
    public void bindData() {
        // Only the first row gets 10dp of top padding, and every other row is reset to zero, so a
        // row rebound at another position loses it.
        findView(R.id.layout_wrapper_view).setPadding(0, position == 0 ? DensityUtils.dp2px(10.0F) : 0, 0, 0);
        String content = data.content;
        // Empty content shows a placeholder text in grey_9. Both branches set the colour, so a
        // rebound row never keeps the other branch's colour.
        if (StringUtils.isEmpty(content)) {
            titleView.setText("暂无内容");
            titleView.setTextColor(getColor(com.syvero.tav.R.color.grey_9));
        } else {
            titleView.setTextColor(getColor(com.syvero.tav.R.color.grey_3));
            titleView.setText(content);
        }
        playView.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        // The audit flag appears only when the state description is non-empty.
        if (StringUtils.isEmpty(data.auditStateDesc)) {
            flagView.setVisibility(View.GONE);
        } else {
            flagView.setVisibility(View.VISIBLE);
            flagView.setText(data.auditStateDesc);
        }
        descView.setText(data.getCreateTime());
        // Any exception while loading the cover is caught and printed, including one from a null
        // articleImage. The image view then shows the default picture.
        try {
            ImageLoader.load(data.articleImage.getUrl()).placeholder(com.syvero.tav.R.drawable.base_view_pic_default_140px).build().into(pictureView);
        } catch (Exception e) {
            e.printStackTrace();
            pictureView.setImageResource(com.syvero.tav.R.drawable.base_view_pic_default_140px);
        }
    }

    /**
     * hideLine 为 true 时隐藏分割线
     */
    public void setLineVisible(boolean hideLine) {
        // lineView is null until initViews has run, so a call made before then does nothing.
        if (lineView != null) {
            lineView.setVisibility(hideLine ? View.GONE : View.VISIBLE);
        }
    }
}
