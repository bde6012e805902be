/*
 * Story card that shows either a CardInfo or a LandlordStoryModel. setValue sets avatar, name,
 * divider and tip visibility from the story and card types before binding text, while
 * setLandlordStory hides the subtitle, divider and tags before binding the story. Both keep their
 * source, and onClick first notifies an optional OnStoryClickListener, then follows cardInfo's
 * navigateUrl or, failing that, opens the landlord story's article through H5Navigator.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.EnumDiscoveryCardType;
import com.syvero.hotel.business.product.model.EnumStoryType;
import com.syvero.hotel.business.product.model.LandlordStoryModel;

import unnamed.StringUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.CardInfo;
import unnamed.UrlNavigator;
import unnamed.H5Navigator;
import unnamed.ImageLoader;

public class Card32B001 extends BaseCard implements View.OnClickListener {

    /**
     * Gets the clicked view and the landlord story, which is null when only a CardInfo was bound,
     * before the card navigates.
     */
    public static interface OnStoryClickListener {
        void onStoryClick(View view, LandlordStoryModel data);
    }

    private ImageView pictureView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView summaryView;
    private TextView nameView;
    private TextView tipView;
    private TextView tagsView;
    private ImageView avatarView;
    private View storyDivider;
    private LandlordStoryModel landlordStory;
    private CardInfo cardInfo;
    private OnStoryClickListener listener;

    public Card32B001(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.card_32b001_layout, this, true);
        pictureView = (ImageView) findViewById(R.id.uikit_image_view);
        titleView = (TextView) findViewById(R.id.uikit_title_text_view);
        subtitleView = (TextView) findViewById(R.id.uikit_subtitle_text_view);
        summaryView = (TextView) findViewById(R.id.uikit_text_text_view);
        tagsView = (TextView) findViewById(R.id.uikit_tags_text_view);
        tipView = (TextView) findViewById(R.id.storyTip_text_view);
        nameView = (TextView) findViewById(R.id.uikit_name_text_view);
        avatarView = (ImageView) findViewById(R.id.uikit_avatar_image_view);
        storyDivider = findViewById(R.id.story_divider_view);

        setOnClickListener(this);

    }

    @Override
    public void setValue(final CardInfo data) {
        cardInfo = data;
        if (data.storyType == EnumStoryType.GuestExperience.value) {
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            storyDivider.setVisibility(View.VISIBLE);
            ImageLoader.load(data.customerAvatarUrl).placeholder(R.drawable.uikit_default_image_small_1x1_2x_bg).into(avatarView);
        } else {
            avatarView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            storyDivider.setVisibility(View.GONE);
        }

        // Tip visibility must be settled here because the tip is bound later with
        // bindTextIfVisible, which skips a hidden view.
        if (data.cardType == EnumDiscoveryCardType.Story.value) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

        // A non-empty subtitle is capped at 250 dp converted to pixels; an empty one gets no cap
        // and is hidden by bindText below.
        if (StringUtils2.isNotEmpty(data.subtitle)) {
            subtitleView.setMaxWidth(DensityUtil.dpToPx(subtitleView.getContext(), 250.0F));
        } else {
            subtitleView.setMaxWidth(Integer.MAX_VALUE);
        }

        // The picture URL is loaded only while the image view is visible; a hidden picture view
        // stays hidden.
        bindTextIfVisible(pictureView, data.pictureUrl);
        bindText(nameView, data.customerName);
        bindText(titleView, data.title);
        bindText(subtitleView, data.subtitle);
        bindText(summaryView, data.text);
        bindTextIfVisible(tipView, data.tip);

        // Each tag gets a leading #: [sea, quiet] gives "#sea   #quiet". With no tags the empty
        // string makes bindText hide tagsView.
        String tags = "";
        if (data.tags != null && data.tags.size() != 0) {
            tags = "#" + StringUtils.join(data.tags.toArray(new String[data.tags.size()]), "   #");
        }
        bindText(tagsView, tags);

    }

    public void setLandlordStory(LandlordStoryModel data) {
        this.landlordStory = data;

        // The story model has no values for these views, so they are hidden rather than left
        // showing values from an earlier setValue.
        subtitleView.setVisibility(View.GONE);
        storyDivider.setVisibility(View.GONE);
        tagsView.setVisibility(View.GONE);

        bindTextIfVisible(pictureView, data.getAbsoluteDefaultPicture());
        bindText(titleView, data.getTitle());
        bindText(summaryView, data.getSummary());
        // Plain bindText here, so the tip is shown with this fixed label even if an earlier
        // setValue hid it.
        bindText(tipView, "房东故事");
    }

    public void setTitleMaxLines(int maxLines) {
        titleView.setMaxLines(maxLines);
    }

    @Override
    public void onClick(final View v) {
        TASMDispatcher.dispatchVirtualMethod(Card32B001.this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (listener != null) {
            listener.onStoryClick(v, landlordStory);
        }

        // cardInfo comes first: after setLandlordStory, a CardInfo bound earlier with a
        // navigateUrl is still followed instead of the article.
        if (cardInfo != null && StringUtils2.isNotEmpty(cardInfo.navigateUrl)) {
            UrlNavigator.navigate(getContext(), cardInfo.navigateUrl);
        } else if (landlordStory != null && StringUtils2.isNotEmpty(landlordStory.getAbsoluteArticleUrl())) {
            H5Navigator.with(getContext()).setStartType(2).setShareSetting(landlordStory.getShareSetting()).open(landlordStory.getAbsoluteArticleUrl());
        }

    }

    @Override
    public CardInfo getValue() {
        return cardInfo;
    }

    /**
     * Overload of setOnClickListener; the card's View click listener stays this card, whose
     * onClick calls l.
     */
    public void setOnClickListener(OnStoryClickListener l) {
        listener = l;
    }

}
