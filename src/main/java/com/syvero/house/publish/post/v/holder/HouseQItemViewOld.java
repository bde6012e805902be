/*
 * Shows one qualification row in a list of house qualifications: the certificate type, an address
 * field, a grid of certificate images, an expiry date for one type, and a prompt to reuse the
 * qualification for other rooms. onInit inflates and binds the layout. onBind builds the image
 * list, its adapter and the address watcher. onRefresh fills the views from the row's HouseQInfo.
 * Clicks and edits go to the HouseQCallback host with the row index position - 1. When a
 * certificate type is set, onRefresh relies on onBind having run first, because it refills the
 * pictures list and notifies the adapter created there.
 */
package com.syvero.house.publish.post.v.holder;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseViewHolder;
import unnamed.EditTextUtils;
import unnamed.HouseQCallback;
import unnamed.HouseQImageAdapter;
import unnamed.HouseQualificationType;
import unnamed.PublishResources;
import unnamed.RecyclerAdapter;
import unnamed.RecyclerHolder;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;

/**
 * The holder takes a HouseQCallback host and an Object item, and it uses the item only when the
 * item is a HouseQInfo.
 */
public class HouseQItemViewOld extends BaseViewHolder<HouseQCallback, Object> {

    @BindView(PublishResources.id.group_certificate_info)
    View group_certificate_info;

    @BindView(PublishResources.id.group_certificate_date)
    View group_certificate_date;
    @BindView(PublishResources.id.text_certificate_date)
    TextView text_certificate_date;
    @BindView(PublishResources.id.edit_address_details)
    EditText edit_address_details;
    @BindView(PublishResources.id.text_address_header)
    TextView text_address_header;

    @BindView(PublishResources.id.text_certificate_image_header)
    TextView text_certificate_image_header;
    @BindView(PublishResources.id.text_select_room_similar)
    TextView text_select_room_similar;
    @BindView(PublishResources.id.image_arrow_up_q_address_help)
    View image_arrow_up_q_address_help;
    @BindView(PublishResources.id.text_q_address_help)
    View text_q_address_help;
    @BindView(PublishResources.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(PublishResources.id.text_room_index)
    TextView text_room_index;
    @BindView(PublishResources.id.text_certificate_type)
    TextView text_certificate_type;

    /**
     * When the qualification has no address, this address is shown and copied into the model; an
     * empty value turns that fallback off.
     */
    private String defaultAddress;
    /**
     * Text for the address header, applied on each refresh that has a known certificate type.
     */
    private String addressHeader;

    /**
     * The qualification currently shown. It is kept across refreshes, so an item that is not a
     * HouseQInfo leaves the previous one in place.
     */
    private HouseQInfo qualificationInfo;
    /**
     * Compared with 1 to decide whether the room index line is shown.
     */
    private int roomTotal;
    /**
     * The images listed in the grid: rebuilt in onBind and refilled from the model on each
     * refresh.
     */
    private List<HouseQImage> pictures;
    private HouseQImageAdapter adapter;
    /**
     * Attached to the address field, and detached while onRefresh replaces the field's text.
     */
    private View.OnFocusChangeListener focusChangeListener;

    /**
     * Toggles the help arrow and help text together, using the arrow's visibility as the state:
     * GONE means show, while VISIBLE or INVISIBLE means hide. The host is then told the new state.
     */
    @OnClick(PublishResources.id.image_help_address)
    void onImageHelpClick(View v) {
        boolean show = image_arrow_up_q_address_help.getVisibility() == View.GONE;
        if (show) {
            image_arrow_up_q_address_help.setVisibility(View.VISIBLE);
            text_q_address_help.setVisibility(View.VISIBLE);
        } else {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
        host.onImageHelpToggled(v, show);
    }

    @OnClick(PublishResources.id.text_certificate_date)
    void onCertificateDateSelectClick() {
        // The host gets the holder position minus one, so the row at position 3 reports index 2.
        // The other click handlers use the same offset.
        host.onCertificateDateClick(position - 1);
    }

    @OnClick(PublishResources.id.text_certificate_help_image_header)
    void onImageCertificateHelpClick() {
        // Nothing is reported before a qualification has been shown, because the help request
        // carries its type.
        if (qualificationInfo != null) {
            host.onShowCertificateHelp(position - 1, qualificationInfo.getQualificationType());
        }
    }

    @OnClick(PublishResources.id.text_certificate_type)
    void onCertificateHeaderClick() {
        host.onCertificateTypeClick(position - 1);
    }

    @OnClick(PublishResources.id.text_select_room_similar)
    void onTextSelectSimilarClick() {
        host.onSimilarRoomClick(position - 1);
    }

    @Override
    public void onInit() {
        setLayout(PublishResources.layout.house_publish_house_qualification_item);
        ButterKnife.bind(this, itemView);
        // Images are laid out four per grid row.
        recycler_view.setLayoutManager(new GridLayoutManager(host.getActivity(), 4));
    }

    @Override
    public void onBind() {
        super.onBind();

        // A new list and adapter are made on every bind, and onRefresh fills this list.
        pictures = new ArrayList<>();
        recycler_view.setAdapter(adapter = new HouseQImageAdapter(host, pictures) {
            @Override
            public void onDelete(int position) {
                // super handles the deletion first; the host then receives the row index and the
                // deleted image's position.
                super.onDelete(position);
                ((HouseQCallback) HouseQItemViewOld.this.host).onImageDelete(HouseQItemViewOld.this.position - 1, position);
            }
        });
        // Clicking an image asks the host to add one, passing the row index, the current image
        // count and the clicked item.
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerHolder holder, int position) {
                ((HouseQCallback) host).onImageAdd(HouseQItemViewOld.this.position - 1, pictures.size(), adapter.getItem(position));
            }
        });
        // Every text change is written into the shown qualification and reported. setText in
        // onRefresh also triggers this watcher, so refreshing a row with an address reports a
        // change too.
        edit_address_details.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                qualificationInfo.setQualificationAddress(s.toString());
                ((HouseQCallback)host).onAddressChanged();
            }
        });
        edit_address_details.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Collapses the help only when it is VISIBLE, so a refreshed row does not keep it open.
     */
    private void hideAddressHelp() {
        if (image_arrow_up_q_address_help.getVisibility() == View.VISIBLE) {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
        hideAddressHelp();

        // The row's item is the qualification it shows, and the address watcher writes into it.
        if (data instanceof HouseQInfo) {
            qualificationInfo = (HouseQInfo) data;
        }
        if (qualificationInfo == null) {
            return;
        }

        // The number of rooms the qualification already covers; it drives both the room index and
        // the reuse prompt.
        final int qRoomCount = qualificationInfo.getRoomInfoList().size();

        // With roomTotal 1 and two rooms, the index line shows. With roomTotal 1 and one room,
        // both the index and the prompt are hidden. With no rooms, the prompt stays visible.
        if (roomTotal > 1 || qRoomCount > 1) {
            text_room_index.setVisibility(View.VISIBLE);
            text_select_room_similar.setVisibility(View.VISIBLE);
            String qRoomName;

            // An empty room list makes get(0) throw, and the qualification's own name is shown
            // instead.
            try {
                qRoomName = qualificationInfo.getRoomInfoList().get(0).getRoomName();
            } catch (Exception e) {
                e.printStackTrace();
                qRoomName = qualificationInfo.getQualificationName();
            }
            // Uses position without the offset, so the row at position 2 is numbered 2.
            text_room_index.setText(String.format(Locale.getDefault(), "第%d套 %s", position, qRoomName));
        } else {
            text_room_index.setVisibility(View.GONE);

            if (qRoomCount == 1) {
                text_select_room_similar.setVisibility(View.GONE);
            } else {
                text_select_room_similar.setVisibility(View.VISIBLE);
            }
        }

        // A type code with no matching enum gives null. The type view then shows the prompt string
        // and the whole certificate section is hidden, while the room views keep what was set
        // above.
        HouseQualificationType certificate = HouseQualificationType.createEnum(qualificationInfo.getQualificationType());

        if (certificate == null) {
            text_certificate_type.setText("请选择");

            group_certificate_info.setVisibility(View.GONE);
        } else {
            group_certificate_info.setVisibility(View.VISIBLE);

            text_certificate_type.setText(certificate.getDesc());
            text_certificate_image_header.setText(certificate.getDesc());

            text_address_header.setText(addressHeader);

            String address = qualificationInfo.getQualificationAddress();
            // A missing address falls back to defaultAddress and is written into the model, so the
            // qualification carries it from then on.
            if (StringUtils.isEmpty(address) && StringUtils.isNotEmpty(defaultAddress)) {
                address = defaultAddress;
                qualificationInfo.setQualificationAddress(address);
            }
            if (StringUtils.isNotEmpty(address)) {
                // The focus listener is removed while the text is replaced and then put back. An
                // empty address skips this, leaving whatever text the field already held.
                edit_address_details.setOnFocusChangeListener(null);
                edit_address_details.setText(address);
                edit_address_details.setOnFocusChangeListener(focusChangeListener);
                EditTextUtils.moveCursorToEnd(edit_address_details);
            }

            // Refills the list handed to the adapter in onBind from the model; a null image list
            // leaves it empty. The adapter is then notified.
            pictures.clear();
            final List<HouseQImage> images = qualificationInfo.getQualificationPictures();
            if (images != null) {
                pictures.addAll(images);
            }
            adapter.notifyDataSetChanged();

            // Only the HouseRent type shows an expiry date, with the prompt string when none is
            // set.
            if (certificate == HouseQualificationType.HouseRent) {
                if (StringUtils.isEmpty(qualificationInfo.getExpirationDate())) {
                    text_certificate_date.setText("请选择");
                } else {
                    text_certificate_date.setText(qualificationInfo.getExpirationDate());
                }

                group_certificate_date.setVisibility(View.VISIBLE);
            } else {
                group_certificate_date.setVisibility(View.GONE);
            }

            // show use similar
            List<HouseQRoomInfo> selectedRoom = ((HouseQCallback) host).getSelectedRoomInfos();
            final int selectedRoomCount = selectedRoom.size();
            // The prompt shows when more than one room is selected, when the qualification covers
            // more than one room, or when rooms are selected and the qualification has no room or
            // its first room is not among them. One selected room that equals the only room hides
            // it. qRoomCount == 0 is tested first, so get(0) is never reached on an empty list.
            // This result overrides the visibility set earlier.
            if (selectedRoomCount > 1 || qRoomCount > 1
                    || (selectedRoomCount > 0 && (qRoomCount == 0 || !selectedRoom.contains(qualificationInfo.getRoomInfoList().get(0))))) {
                text_select_room_similar.setVisibility(View.VISIBLE);
                // With three covered rooms the count shown is 2, the rooms other than the first.
                if (qRoomCount > 1) {
                    text_select_room_similar.setText(Html.fromHtml(
                            String.format(
                                    Locale.getDefault(),
                                    "可使用此资质的其他房间(<font color=\"#333333\">%d</font>套)",
                                    qRoomCount - 1)));
                } else {
                    text_select_room_similar.setText("可使用此资质的其他房间");
                }
            } else {
                text_select_room_similar.setVisibility(View.GONE);
            }
        }
    }
}
