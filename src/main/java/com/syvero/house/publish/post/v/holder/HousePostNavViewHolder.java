/*
 * Drives the post navigation page: a pull-to-zoom header sized to half the screen width, a list of
 * house info sections, a bottom action button and an optional protocol agreement block. bindData
 * refreshes the list, button and header from the bound HouseViewContent. updateBottomButton sets
 * postStatus, which the primary button later sends to host.onActionSelected. The button's enabled
 * state combines draft or active status, localNeedSteps, the protocol checkbox and canClickable,
 * which setBriefInfo fills. The checkbox listener re-runs updateBottomButton, so ticking the box
 * takes effect at once.
 */
package com.syvero.house.publish.post.v.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.view.widget.BottomButtonView;
import com.syvero.project.view.FlowLayout;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.widget.PullZoomView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.H5Navigator;
import unnamed.HostConfig2;
import unnamed.HouseInfoAdapter;
import unnamed.HousePostNavHost;
import unnamed.ImageLoader;
import unnamed.BaseViewHolder;
import unnamed.PublishResources;
import unnamed.StringUtils;
import unnamed.StringUtils3;

public class HousePostNavViewHolder extends BaseViewHolder<HousePostNavHost, HouseViewContent> {

    @BindView(PublishResources.IdRes.header_bg)
    ImageView imageViewHeader;
    @BindView(PublishResources.IdRes.tv_pass_hint)
    TextView tv_pass_hint;
    @BindView(PublishResources.IdRes.textPicLessSix)
    TextView textPicLessSix;
    @BindView(PublishResources.IdRes.linear_add_prompt)
    View linear_add_prompt;
    @BindView(PublishResources.IdRes.rl_hint)
    View rl_hint;
    @BindView(PublishResources.IdRes.protocol_layout)
    View protocol_layout;
    @BindView(PublishResources.IdRes.ck_switch_hint)
    CheckBox ck_switch_hint;
    @BindView(PublishResources.IdRes.post_protocol)
    CheckBox post_protocol;
    @BindView(PublishResources.IdRes.post_nav_lv)
    ListView post_nav_lv;
    @BindView(PublishResources.IdRes.pzv)
    PullZoomView mPullZoomView;
    @BindView(PublishResources.IdRes.post_protocol_tag)
    FlowLayout post_protocol_tag;
    @BindView(PublishResources.IdRes.bottom_button_view)
    BottomButtonView bottom_button_view;

    private HouseInfoAdapter navAdapter;

    /**
     * This is the same list object passed to the adapter in initView; setListItems refills it in
     * place.
     */
    private List<BaseHouseInfo> houseInfos;
    /**
     * 1 for a draft, 3 for an active post, 2 otherwise. Only updateBottomButton sets it, and the
     * primary button click reads it.
     */
    private byte postStatus;
    private int headerWidth;
    private int headerHeight;
    /**
     * Decides enabling only for posts that are neither draft nor active. It stays false until
     * updateClickableState runs.
     */
    public boolean canClickable;

    /**
     * Both protocol links are built from HostConfig2 hosts when the class loads;
     * setProtocolVisible uses them.
     */
    public final static String createUnitUrl = HostConfig2.getHost("PWA") + "/h5/mob/protocol/guanjia/createunit";
    public final static String overseasServiceUrl = HostConfig2.getHost("CONTENT") + "/Clause/HaiWaiBusinessService";

    public HousePostNavViewHolder(HousePostNavHost host) {
        super(host);
    }

    @Override
    public void initView() {
        setLayout(PublishResources.LayoutRes.activity_post_navigation);
        ButterKnife.bind(this, getRootView());
        mPullZoomView.setIsParallax(false);
        mPullZoomView.setIsZoomEnable(true);
        mPullZoomView.setSensitive(1.5f);
        mPullZoomView.setZoomTime(500);
        headerWidth = DisplayUtils.getScreenWidth();
        // The header keeps a 2:1 ratio, so a 1080 px wide screen gives a 540 px header.
        headerHeight = headerWidth / 2;
        View rlHeaderContainer = findView(PublishResources.IdRes.rlHeaderContainer);
        ViewGroup.LayoutParams layoutParams = rlHeaderContainer.getLayoutParams();
        layoutParams.height = headerHeight;
        rlHeaderContainer.setLayoutParams(layoutParams);
        rlHeaderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                host.openUploadPhotos();
            }
        });

        bottom_button_view.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // postStatus is read at click time, so it reflects the last updateBottomButton
                // call.
                host.onActionSelected(postStatus);
            }
        });
        bottom_button_view.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The secondary button always reports status 0.
                host.onActionSelected((byte) 0);
            }
        });

        houseInfos = new ArrayList<>();
        navAdapter = new HouseInfoAdapter(host.getActivity(), houseInfos);
        post_nav_lv.setAdapter(navAdapter);
        // The host handles list clicks; getHouseInfo returns the item at a clicked position.
        post_nav_lv.setOnItemClickListener(host);
    }

    public BaseHouseInfo getHouseInfo(int index) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return houseInfos.get(index);
    }

    @Override
    public void bindData() {
        if (host == null) {
            return;
        }
        navAdapter.setDraft(data.isDraft());
        setListItems(data);
        updateBottomButton();
        refreshHeader();
    }

    private void refreshHeader() {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        if (StringUtils.isNotEmpty(data.localVarImagePromptColour)) {
            textPicLessSix.setTextColor(Color.parseColor(data.localVarImagePromptColour));
        }
        if (StringUtils.isNotEmpty(data.localVarImagePrompt)) {
            textPicLessSix.setText(data.localVarImagePrompt);
            textPicLessSix.setVisibility(View.VISIBLE);
        } else {
            textPicLessSix.setVisibility(View.GONE);
        }
        // With an image URL, the photo is loaded center-cropped to the header size and the
        // add-photo prompt is hidden. Without one, the default background shows along with the
        // prompt.
        if (StringUtils.isNotEmpty(data.localVarImageUrl)) {
            ImageLoader.load(data.localVarImageUrl).size(headerWidth, headerHeight).centerCrop().into(imageViewHeader);
            linear_add_prompt.setVisibility(View.GONE);
        } else {
            imageViewHeader.setImageResource(PublishResources.DrawableRes.post_navigation_header_bg);
            linear_add_prompt.setVisibility(View.VISIBLE);
        }
    }


    private void setListItems(HouseViewContent info) {
        houseInfos.clear();
        houseInfos.addAll(info.localListItems);
        navAdapter.notifyDataSetChanged();
    }

    /** Set by the page when it was opened without a HouseBrifeInfo (canClickable then stays false). */
    public boolean noBriefInfo;

    public void setBriefInfo(HouseBrifeInfo baseInfo) {
        // A null info is ignored, so canClickable keeps its previous value.
        if (baseInfo != null) {
            updateClickableState(baseInfo);
        }
    }

    /** A host whose first unit is not committed yet agrees to the protocol before publishing a draft. */
    public void setUnitNotCommitted(boolean unitNotCommitted) {
        // Shows the protocol block only for a draft whose unit is not committed. data must already
        // be bound, because setProtocolVisible reads its position.
        setProtocolVisible(unitNotCommitted && data != null && data.isDraft());
        updateBottomButton();
    }

    public void updateClickableState(HouseBrifeInfo baseInfo) {
        canClickable = baseInfo.isCanClickableByStatus();
    }

    public void updateBottomButton() {
        if (data == null || host == null) {
            return;
        }

        // A draft gets status 1, the confirm label and style 3. Other posts get style 2, a white
        // background, and a show or hide label chosen by isActive.
        if (data.isDraft()) {
            postStatus = 1;
            bottom_button_view.setPrimaryText(getString(PublishResources.StringRes.post_confirm));
            bottom_button_view.setStyle(3);
        } else {
            bottom_button_view.setStyle(2);

            if (data.isActive()) {
                postStatus = 3;
                bottom_button_view.setPrimaryTextRes(PublishResources.StringRes.post_not_to_display);
            } else {
                postStatus = 2;
                bottom_button_view.setPrimaryTextRes(PublishResources.StringRes.post_to_display);
            }

            bottom_button_view.setBackgroundResource(PublishResources.DrawableRes.publish_house_back_white_circle_12px);
            bottom_button_view.setPrimaryTextColor(host.getResources().getColorStateList(PublishResources.ColorRes.publish_house_button_text3));
        }

        // Active posts are always enabled, and other non-drafts follow canClickable. A draft is
        // enabled only with localNeedSteps == 0 and post_protocol checked, so one step left keeps
        // it disabled whatever the box says.
        if (data.isActive()) {
            bottom_button_view.setEnabled(true);
        } else if (data.isDraft()) {
            bottom_button_view.setEnabled(data.localNeedSteps == 0 && post_protocol.isChecked());
        } else {
            bottom_button_view.setEnabled(canClickable);
        }
    }

    public void refreshList() {
        if (navAdapter != null) {
            navAdapter.notifyDataSetChanged();
        }
    }

    public void setProtocolVisible(boolean visible) {
        if (visible) {
            protocol_layout.setVisibility(View.VISIBLE);
            // Each time the block is shown, a new listener replaces any earlier one.
            post_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                            "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                    updateBottomButton();
                }
            });
            List<ProtocolItem> protocolItems = new ArrayList<>();
            // The first item has an empty URL, so tapping it opens nothing; the second links to
            // the service terms.
            protocolItems.add(new ProtocolItem(getString(PublishResources.StringRes.agree_protocol), ""));
            // Overseas houses link to overseasServiceUrl and start with the box unchecked. Others
            // link to createUnitUrl and keep the current box state.
            if (data.getHousePositionVo().getIsOversea() == 1) {
                protocolItems.add(new ProtocolItem(getString(PublishResources.StringRes.syvero_bussiness_service_protocol), overseasServiceUrl));
                // The flow layout gets a copy, while clicks index protocolItems; both lists share
                // the same order.
                ArrayList lable = new ArrayList<>(protocolItems);
                post_protocol_tag.setFlowLayoutObject(lable, new FlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, String value) {
                        if (StringUtils3.isNotEmpty(protocolItems.get(index).url)) {
                            H5Navigator.from(host.getActivity()).open(protocolItems.get(index).url);
                        }
                    }
                });
                post_protocol.setChecked(false);
            } else {
                protocolItems.add(new ProtocolItem(getString(PublishResources.StringRes.syvero_bussiness_service_protocol), createUnitUrl));
                ArrayList lable = new ArrayList<>(protocolItems);
                post_protocol_tag.setFlowLayoutObject(lable, new FlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, String value) {
                        if (StringUtils3.isNotEmpty(protocolItems.get(index).url)) {
                            H5Navigator.from(host.getActivity()).open(protocolItems.get(index).url);
                        }
                    }

                });
            }
        } else {
            protocol_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing holder;
     * toString returns only the name.
     */
    class ProtocolItem implements Serializable {
        static final long serialVersionUID = 445050725283390865L;

        public String name;

        public String url;

        @Override
        public String toString() {
            return name;
        }

        ProtocolItem(String name, String url) {
            this.name = name;
            this.url = url;
        }

    }

}
