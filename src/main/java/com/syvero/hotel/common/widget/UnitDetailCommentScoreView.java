/*
 * Shows a unit's review block: an overall score with five stars and a comment count, plus one
 * featured comment. The featured comment has an avatar, name, check-in date, text, small stars and
 * up to four thumbnails. The constructor inflates the layout once and caches its child views in
 * fields. setCommentSummary fills the score row and, when comments exist, makes the whole view
 * open the full comment list. setCommentList fills the featured comment from the first list
 * element, or hides the view when the list is empty. The two setters write different views;
 * setCommentList also reads the unit's summary to get the score title.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.CommentList;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.unitCommentSummary;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.UnitEventTracker;
import unnamed.ImageLoader;

public class UnitDetailCommentScoreView extends LinearLayout {
    /**
     * This and the fields below are looked up once in initViews and are reused by every later bind
     * call.
     */
    private TextView overallScoreText;
    private TextView commentCountText;
    private ViewGroup commentContainer;
    private CircleImageView avatarImage;
    private TextView userNameText;
    private TextView checkInDateText;
    private TextView commentDetailText;
    private LinearLayout thumbnailsLayout;
    private ViewGroup scoreContainer;
    private ViewGroup summaryStars;
    private TextView scoreTitleText;
    private TextView ratingLabel;
    private TextView averageScoreText;
    private LinearLayout averageStars;

    public UnitDetailCommentScoreView(Context context) {
        // Chains with null attributes to the three-argument constructor, where the layout is
        // inflated.
        this(context, null);
    }

    public UnitDetailCommentScoreView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Inflation happens here, so every cached view field is set before any public setter runs.
     */
    public UnitDetailCommentScoreView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        setOrientation(VERTICAL);
        initViews();
    }

    /**
     * Forwards to bindSummary. summary must be non-null, because its fields are read directly.
     */
    public void setCommentSummary(long unitId, boolean isLandlord, unitCommentSummary summary, int priceType) {
        bindSummary(unitId, isLandlord, summary, priceType);
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // lookups below search them.
        LayoutInflater.from(getContext()).inflate(2131494556, this, true);

        overallScoreText = findViewById(2131303022);
        userNameText = findViewById(2131303032);
        avatarImage = findViewById(2131303026);
        checkInDateText = findViewById(2131303029);
        commentContainer = findViewById(2131303031);
        commentDetailText = findViewById(2131303028);
        thumbnailsLayout = findViewById(2131303030);
        scoreContainer = findViewById(2131303021);
        commentCountText = findViewById(2131303019);
        summaryStars = findViewById(2131302904);
        scoreTitleText = findViewById(2131303023);
        ratingLabel = findViewById(2131303020);
        // Thumbnails start hidden; only setCommentList shows them, and only when the featured
        // comment has images.
        thumbnailsLayout.setVisibility(GONE);
        averageScoreText = findViewById(2131302972);
        averageStars = findViewById(2131302971);
    }

    /**
     * Writes the score and the count as decimal strings and redraws the large stars. The click
     * listener is installed only when totalCount is positive. A zero count sets no listener, but
     * it does not remove one that an earlier call installed.
     */
    private void bindSummary(final long unitId, final boolean isLandlord, final unitCommentSummary summary, final int priceType) {
        overallScoreText.setText(String.valueOf(summary.overall));
        commentCountText.setText(String.valueOf(summary.totalCount));
        // fillStars replaces the container's children with five new star views on every call.
        fillStars(summaryStars, summary.overall, false);
        if (summary.totalCount > 0) {
            setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Both tracking calls cast the context to BaseActivity without a check, so the
                    // host must be a BaseActivity.
                    UnitEventTracker.trackCommentSummaryClick((BaseActivity) getContext());
                    UnitEventTracker.trackCommentListOpen((BaseActivity) getContext(), unitId, priceType == 3);
                    Intent intent = new Intent(getContext(), CommentList.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("unitid", unitId);
                    bundle.putBoolean("isLandlord", isLandlord);
                    // The comment list screen receives the unit id under "unitid", the landlord
                    // flag and the whole summary serialised to JSON under "unit".
                    bundle.putString("unit", StringUtils2.toJson(summary));
                    intent.putExtras(bundle);
                    // SINGLE_TOP reuses the comment list activity when it is already on top of the
                    // task instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Only the first comment is shown. A null or empty list hides the whole view and the rating
     * label. A null first element returns after the view has already been made visible, so the
     * views keep whatever an earlier call put there.
     */
    public void setCommentList(UnitDetailModel unit, List<CommentView> commentList) {
        if (ListUtils.isNotEmpty(commentList)) {
            setVisibility(VISIBLE);
            commentContainer.setVisibility(VISIBLE);
            final CommentView commentView = commentList.get(0);
            if (commentView == null) {
                return;
            }
            // An empty picture URL is replaced with a fixed non-empty string before loading, and
            // the replacement is written back into the comment model itself.
            if (StringUtils2.isEmpty(commentView.userPicture)) {
                commentView.userPicture = "asdasd";
            }
            ImageLoader.load(commentView.userPicture, avatarImage, 2131231596);
            userNameText.setText(commentView.userName);
            // Formats the check-in date with the application's shared dateFormat and appends 入住.
            checkInDateText.setText(String.format("%s入住", SyveRoApplication.dateFormat.format(commentView.checkInDate)));
            commentDetailText.setText(commentView.commentDetail);
            averageScoreText.setText(String.valueOf(commentView.averageScore));
            fillStars(averageStars, (float) commentView.averageScore, true);
            List<String> list = null;
            // At most four thumbnails are passed on, while the full count goes along separately.
            // For example, seven images give subList(0, 4) with a total of 7, so the fourth cell
            // can show 7.
            if (ListUtils.isNotEmpty(commentView.thumbnails) && commentView.thumbnails.size() > 4) {
                list = commentView.thumbnails.subList(0, 4);
            } else {
                list = commentView.thumbnails;
            }
            if (ListUtils.isNotEmpty(list)) {
                addThumbnails(getContext(), thumbnailsLayout, list, commentView.thumbnails.size());
                thumbnailsLayout.setVisibility(VISIBLE);
            } else {
                thumbnailsLayout.setVisibility(GONE);
            }
            ratingLabel.setVisibility(VISIBLE);
            // The score title comes from the unit's summary, not from the comment; it is hidden
            // when the summary or its title is missing or empty. unit must be non-null.
            if (unit.getUnitCommentSummary() != null && StringUtils2.isNotEmpty(unit.getUnitCommentSummary().scoreTitle)) {
                scoreTitleText.setText(unit.getUnitCommentSummary().scoreTitle);
                scoreTitleText.setVisibility(VISIBLE);
            } else {
                scoreTitleText.setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
            ratingLabel.setVisibility(GONE);
        }
    }

    /**
     * Clears the container and adds exactly five star ImageViews. Small mode uses 8 dp stars and
     * the other mode 12 dp, with 4 dp gaps and a 1 px margin after the last star. Because the old
     * children are removed first, repeated calls never accumulate stars.
     */
    private void fillStars(ViewGroup container, float rating, boolean typeSmall) {
        container.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView sIV = new ImageView(getContext());
            LayoutParams parms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            parms.gravity = Gravity.CENTER_VERTICAL;
            if (i != 5) {
                parms.rightMargin = DisplayUtils.dpToPx(4);
            } else {
                parms.rightMargin = 1;
            }
            if (typeSmall) {
                parms.width = DisplayUtils.dpToPx(8);
                parms.height = DisplayUtils.dpToPx(8);
            } else {
                parms.width = DisplayUtils.dpToPx(12);
                parms.height = DisplayUtils.dpToPx(12);
            }
            sIV.setLayoutParams(parms);
            // full star, partial star (within 0.9 of the rating), or empty star
            if (rating >= ((float) i)) {
                sIV.setImageResource(2131233804);
            } else if (rating + 0.9f >= ((float) i)) {
                sIV.setImageResource(2131233803);
            } else {
                sIV.setImageResource(2131233802);
            }
            container.addView(sIV);
        }
    }

    /**
     * Clears the container and adds one square cell per thumbnail, up to four. Each cell's side is
     * (screen width − 60 dp) / 4; for example, a 1080 px screen at density 3 gives (1080 − 180) /
     * 4 = 225 px. The first three cells get a 10 dp right margin.
     */
    private void addThumbnails(Context context, LinearLayout container, List<String> thumbnails, int totalCount) {
        container.removeAllViews();
        for (int index = 0; index < thumbnails.size() && index < 4; index++) {
            String thumbnail = thumbnails.get(index);
            View childView = LayoutInflater.from(context).inflate(2131494503, container, false);
            RoundedImageView source = childView.findViewById(2131298570);
            TextView thumbnailsCount = childView.findViewById(2131298572);
            // the last visible thumbnail shows the total count when more images exist
            if (index < 3 || thumbnails.size() >= totalCount) {
                thumbnailsCount.setVisibility(View.GONE);
            } else {
                // Example: with 4 thumbnails shown out of 9, the cell at index 3 shows "9". With 4
                // out of 4, thumbnails.size() >= totalCount, so the count stays hidden.
                thumbnailsCount.setText(String.valueOf(totalCount));
                thumbnailsCount.setVisibility(View.VISIBLE);
            }
            // An empty URL leaves the cell's image unloaded, but the cell is still added and
            // sized.
            if (StringUtils2.isNotEmpty(thumbnail)) {
                ImageLoader.load(thumbnail, source, 2131099684);
            }
            int perWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(60)) / 4;
            LayoutParams childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            childParams.width = perWidth;
            childParams.height = perWidth;
            if (index < 3) {
                childParams.rightMargin = DisplayUtils.dpToPx(10);
            }
            childView.setLayoutParams(childParams);
            container.addView(childView);
        }
    }
}
