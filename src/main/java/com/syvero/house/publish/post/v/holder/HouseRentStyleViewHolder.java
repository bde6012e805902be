/*
 * Shows a two-choice rent style selector, entire or room, with a hint line. Tapping either layout
 * tells the PostHouseView host the choice as 1 or 2. onRefresh marks the choice held in data by
 * colouring its header orange, greying the other header and showing only the chosen check view.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.BaseViewHolder;
import unnamed.PostHouseView;
import unnamed.PublishResources;

public class HouseRentStyleViewHolder extends BaseViewHolder<PostHouseView, Integer> {

    @BindView(PublishResources.id.text_entire_header)
    TextView text_entire_header;

    @BindView(PublishResources.id.text_room_header)
    TextView text_room_header;

    @BindView(PublishResources.id.tv_rent_style_hint)
    TextView tv_rent_style_hint;

    @BindView(PublishResources.id.image_check_entire)
    View image_check_entire;

    @BindView(PublishResources.id.image_check_room)
    View image_check_room;

    @OnClick(PublishResources.id.layout_entire)
    public void onEntireClick() {
        // Entire reports 1 and room reports 2; onRefresh reads the same values back.
        host.onHouseResourceSelected(1);
    }

    @OnClick(PublishResources.id.layout_room)
    public void onRoomClick() {
        host.onHouseResourceSelected(2);
    }

    public HouseRentStyleViewHolder(PostHouseView host) {
        super(host);
    }

    @Override
    public void onInit() {
        setLayout(PublishResources.layout.publish_house_layout_rent_style);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onRefresh() {
        // Only 2 selects the room style; 1 or any other value highlights entire.
        if (data == 2) {
            text_entire_header.setTextColor(getColor(PublishResources.color.grey_3));
            text_room_header.setTextColor(getColor(PublishResources.color.orange));
            image_check_room.setVisibility(View.VISIBLE);
            image_check_entire.setVisibility(View.GONE);
        } else {
            text_room_header.setTextColor(getColor(PublishResources.color.grey_3));
            text_entire_header.setTextColor(getColor(PublishResources.color.orange));
            image_check_entire.setVisibility(View.VISIBLE);
            image_check_room.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the hint line directly, outside onRefresh, so it must be called after onInit has bound
     * the views.
     */
    public void setHintText(String tips){
        tv_rent_style_hint.setText(tips);
    }
}
