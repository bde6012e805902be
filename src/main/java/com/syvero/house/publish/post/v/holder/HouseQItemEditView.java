/*
 * Edit form for one qualification entry in a list, driven by a HouseQualificationFragment host.
 * Clicks on the certificate type, date, help and similar-room views, as well as image deletions
 * and image taps, go to the host with the entry index itemPosition minus indexOffset. indexOffset
 * is 1 here, so list position 1 maps to entry 0. Address edits are written straight into the bound
 * HouseQInfo and reported to the host. refreshView sets the similar-room link first, then defers
 * to the base class, which calls the showAddress, refreshImages and refreshRoomHint overrides here
 * once the certificate type is known.
 */
package com.syvero.house.publish.post.v.holder;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.EditTextUtils;
import unnamed.HouseQualificationFragment;
import unnamed.PublishResources;
import unnamed.QualificationImageAdapter;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;

public class HouseQItemEditView extends HouseQItemView<HouseQualificationFragment> {
    @BindView(PublishResources.id.edit_address_details)
    EditText edit_address_details;
    @BindView(PublishResources.id.text_select_room_similar)
    TextView text_select_room_similar;
    @BindView(PublishResources.id.image_arrow_up_q_address_help)
    View image_arrow_up_q_address_help;
    @BindView(PublishResources.id.text_q_address_help)
    View text_q_address_help;

    private QualificationImageAdapter adapter;
    private List<HouseQImage> images;

    /**
     * When the arrow is hidden, both the arrow and the help text are shown; otherwise both are
     * hidden. The host is then told the new expanded state.
     */
    @OnClick(PublishResources.id.image_help_address)
    void onImageHelpClick(View view) {
        boolean expand = image_arrow_up_q_address_help.getVisibility() == View.GONE;
        if (expand) {
            image_arrow_up_q_address_help.setVisibility(View.VISIBLE);
            text_q_address_help.setVisibility(View.VISIBLE);
        } else {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
        host.onAddressHelpClick(view, expand);
    }

    @OnClick(PublishResources.id.text_certificate_date)
    void onCertificateDateSelectClick() {
        host.selectCertificateDate(itemPosition - indexOffset);
    }

    @OnClick(PublishResources.id.text_certificate_help_image_header)
    void onImageCertificateHelpClick() {
        // Skips the call when no entry is bound, since the certificate type comes from that entry.
        if (null != qualificationInfo) {
            host.showCertificateHelp(itemPosition - indexOffset, qualificationInfo.getQualificationType());
        }
    }

    @OnClick(PublishResources.id.text_certificate_type)
    void onCertificateHeaderClick() {
        host.selectCertificateType(itemPosition - indexOffset);
    }

    @OnClick(PublishResources.id.text_select_room_similar)
    void onTextSelectSimilarClick() {
        host.selectSimilarRooms(itemPosition - indexOffset);
    }

    /**
     * Checks the detailed address only when the field loses focus. A length below 3 or above 100,
     * for example a 2-character text, shows a toast, but the text is kept.
     */
    private View.OnFocusChangeListener addressFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String address = edit_address_details.getText().toString();
                if (address.length() < 3 || address.length() > 100) {
                    host.showToast("详细地址需在3-100个字符间");
                }
            }
        }
    };

    public HouseQItemEditView(HouseQualificationFragment presenter) {
        super(presenter);
        // Set after the base constructor so every index passed to the host is shifted down by one.
        indexOffset = 1;
    }

    @Override
    public void onCreateView() {
        // The layout is set before binding because the view fields are looked up inside rootView.
        setContentView(PublishResources.layout.house_publish_house_qualification_item);
        ButterKnife.bind(this, rootView);
        super.onCreateView();
        // Runs after the base setup, with recycler_view already bound, and lays the images out
        // four per row.
        recycler_view.setLayoutManager(new GridLayoutManager(host.getActivity(), 4));
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // This list instance is handed to the adapter and later refilled in place by
        // refreshImages.
        images = new ArrayList<>();
        recycler_view.setAdapter(adapter = new QualificationImageAdapter(host, images) {
            @Override
            public void deleteImage(int position) {
                // The adapter removes the image first; the host then learns which entry and which
                // image position changed.
                super.deleteImage(position);
                host.onImageDeleted(itemPosition - indexOffset, position);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int position) {
                // Passes the current image count along with the tapped image.
                host.onImageClick(itemPosition - indexOffset, images.size(), adapter.getItem(position));
            }
        });
        edit_address_details.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Every text change, including those caused by setText in showAddress, is written
                // into the bound entry and reported to the host.
                qualificationInfo.setQualificationAddress(s.toString());
                host.onQualificationChanged();
            }
        });
    }

    /**
     * Collapses the address help if it is open, so a refreshed row starts with the help closed.
     */
    private void hideAddressHelp() {
        if (image_arrow_up_q_address_help.getVisibility() == View.VISIBLE) {
            image_arrow_up_q_address_help.setVisibility(View.GONE);
            text_q_address_help.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {
        hideAddressHelp();
        if (qualificationInfo != null) {
            int roomSize = qualificationInfo.getRoomInfoList().size();
            // The link is shown when the list has more than one entry or the entry has more than
            // one room. With a single entry, it is hidden for exactly one room and shown for none;
            // for example, itemCount 1 with one room hides it. refreshRoomHint may later override
            // this choice.
            if (itemCount > indexOffset || roomSize > 1) {
                text_select_room_similar.setVisibility(View.VISIBLE);
            } else {
                if (roomSize == 1) {
                    text_select_room_similar.setVisibility(View.GONE);
                } else {
                    text_select_room_similar.setVisibility(View.VISIBLE);
                }
            }
        }
        super.refreshView();
    }

    @Override
    protected void refreshRoomHint() {
        int roomSize = qualificationInfo.getRoomInfoList().size();
        List<HouseQRoomInfo> roomInfoList = host.getSelectedRoomInfoList();
        // A null selection from the host counts as zero selected rooms.
        int similarSize = roomInfoList == null ? 0 : roomInfoList.size();

        // Shown when several rooms are selected or attached, or when some are selected and this
        // entry has no room or its first room is not among them. get(0) is only reached when
        // roomSize is nonzero. With one attached room that is also the single selected room, the
        // link is hidden.
        if (similarSize > 1 || roomSize > 1 || (similarSize > 0 && (roomSize == 0 || !roomInfoList.contains(qualificationInfo.getRoomInfoList().get(0))))) {
            text_select_room_similar.setVisibility(View.VISIBLE);
            if (roomSize > 1) {
                // The count leaves out the entry's own first room; for example, 3 rooms shows 2.
                text_select_room_similar.setText(Html.fromHtml(String.format(Locale.getDefault(), "可使用此资质的其他房间(<font color=\"#333333\">%d</font>套)", roomSize - 1)));
            } else {
                text_select_room_similar.setText("可使用此资质的其他房间");
            }
        } else {
            text_select_room_similar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshImages() {
        // A null picture list leaves the grid empty.
        images.clear();
        List<HouseQImage> urls = qualificationInfo.getQualificationPictures();
        if (urls != null) {
            images.addAll(urls);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showAddress() {
        text_address_header.setText(addressHeader);
        String address = qualificationInfo.getQualificationAddress();
        // An empty address takes the default, and the default is also stored in the entry.
        if (StringUtils.isEmpty(address) && StringUtils.isNotEmpty(addressDefault)) {
            address = addressDefault;
            qualificationInfo.setQualificationAddress(address);
        }
        if (StringUtils.isNotEmpty(address)) {
            // The length-check listener is attached only here, so it becomes active only after a
            // non-empty address has been shown.
            edit_address_details.setOnFocusChangeListener(null);
            edit_address_details.setText(address);
            edit_address_details.setOnFocusChangeListener(addressFocusListener);

            // Keeps a focused field's cursor at the end after its text is replaced.
            if (edit_address_details.hasFocus()) {
                EditTextUtils.setSelectionToEnd(edit_address_details);
            }
        } else if (edit_address_details.length() > 0) {
            edit_address_details.setText("");
        }

    }
}
