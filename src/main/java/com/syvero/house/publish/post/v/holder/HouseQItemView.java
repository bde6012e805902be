/*
 * Base for qualification list rows. It holds the bound HouseQInfo, the row count and the room
 * index offset, and it renders the room title and the certificate section. bindItem records the
 * count and the item, then hands off to setData. refreshView titles the row and, when the
 * qualification type maps to a CertificateType, shows the certificate fields and calls the
 * showAddress, refreshImages and refreshRoomHint hooks in that order. The hooks are empty here;
 * subclasses supply them.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;

import java.util.List;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.BaseItemView;
import unnamed.CertificateType;
import unnamed.PublishResources;
import unnamed.StringUtils;

public class HouseQItemView<TP> extends BaseItemView<TP, Object> {
    @BindView(PublishResources.id.text_address_header)
    protected TextView text_address_header;
    @BindView(PublishResources.id.recycler_view)
    protected RecyclerView recycler_view;
    @BindView(PublishResources.id.group_certificate_date)
    View group_certificate_date;
    @BindView(PublishResources.id.text_room_index)
    TextView text_room_index;
    @BindView(PublishResources.id.group_certificate_info)
    View group_certificate_info;
    @BindView(PublishResources.id.text_certificate_type)
    TextView text_certificate_type;
    @BindView(PublishResources.id.text_certificate_date)
    TextView text_certificate_date;
    @BindView(PublishResources.id.text_certificate_image_header)
    TextView text_certificate_image_header;

    /**
     * Label text that subclasses' showAddress applies to the address header.
     */
    protected String addressHeader;

    public void setAddressHeader(String addressHeader) {
        this.addressHeader = addressHeader;
    }

    /**
     * Used when the entry has no address of its own.
     */
    protected String addressDefault;

    public void setAddressDefault(String addressDefault) {
        this.addressDefault = addressDefault;
    }

    protected HouseQInfo qualificationInfo;

    int indexOffset = 0;    // 房间 index 偏移

    /**
     * Row total reported at the last bindItem; compared with indexOffset to tell whether the list
     * holds a single entry.
     */
    int itemCount;

    public HouseQItemView(TP tp) {
        super(tp);
    }

    @Override
    public void onCreateView() {
        ButterKnife.bind(this, rootView);
        // Stops the image grid from taking focus on touch.
        recycler_view.setFocusableInTouchMode(false);
    }

    public void bindItem(Object item, int position, int itemCount) {
        this.itemCount = itemCount;
        // An item that is not a HouseQInfo leaves the previous qualificationInfo in place.
        if (item instanceof HouseQInfo) {
            qualificationInfo = (HouseQInfo) item;
        }
        setData(item, position);
    }

    @Override
    public void refreshView() {
        if (null != qualificationInfo) {
            List<HouseQRoomInfo> ris = qualificationInfo.getRoomInfoList();

            // Hidden only for a lone entry with exactly one room, for example indexOffset 1,
            // itemCount 1 and one room.
            boolean hideTitle = itemCount <= indexOffset && ris != null && ris.size() == 1;
            showRoomIndex(ris, hideTitle);

            updateCertificateInfo();
        }
    }

    protected void showRoomIndex(List<HouseQRoomInfo> ris, boolean hideTitle) {
        if (hideTitle) {
            text_room_index.setVisibility(View.GONE);
        } else {
            text_room_index.setVisibility(View.VISIBLE);
            String title = qualificationInfo.getQualificationName();
            // Falls back to the first room's name. A null or empty room list throws inside the
            // try, the error is logged, and the title keeps its earlier value.
            if (StringUtils.isEmpty(title)) {
                try {
                    title = ris.get(0).getRoomName();
                } catch (Exception e) {
                    AppLogger.error("LogU", e.getLocalizedMessage());
                }
            }
            // Numbering starts at 1 after the offset; for example, position 1 with offset 1 reads
            // as the first set.
            text_room_index.setText(String.format(Locale.getDefault(), "第%d套 %s", itemPosition + 1 - indexOffset, title));
        }
    }

    private void updateCertificateInfo() {
        CertificateType certificateType = CertificateType.createEnum(qualificationInfo.getQualificationType());
        // An unknown type shows the select prompt, hides the certificate details and skips the
        // three hooks below.
        if (null == certificateType) {
            text_certificate_type.setText("请选择");
            group_certificate_info.setVisibility(View.GONE);
        } else {
            group_certificate_info.setVisibility(View.VISIBLE);
            text_certificate_type.setText(certificateType.getDesc());
            text_certificate_image_header.setText(String.format("%s：", certificateType.getDesc()));

            if (certificateType.isNeedDate()) {
                if (StringUtils.isEmpty(qualificationInfo.getExpirationDate())) {
                    // Only the edit view prompts for a missing date.
                    if (this instanceof HouseQItemEditView) {
                        text_certificate_date.setText("请选择");
                    } else {
                        group_certificate_date.setVisibility(View.GONE);
                    }
                } else {
                    text_certificate_date.setText(qualificationInfo.getExpirationDate());
                }
                group_certificate_date.setVisibility(View.VISIBLE);
            } else {
                group_certificate_date.setVisibility(View.GONE);
            }

            // The hooks run only for a recognized certificate type, after the type and date fields
            // are set.
            showAddress();
            refreshImages();
            refreshRoomHint();
        }
    }

    protected void showAddress() {
    }

    protected void refreshRoomHint() {
    }

    protected void refreshImages() {

    }
}
