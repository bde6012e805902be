/*
 * Draws the qualification entries of a house as plain rows inside a scroll view, rebuilding one
 * block per entry on every bind. Each block holds a rooms row and a type row. Once a type is known
 * it also holds an explanation row, an expiry row for the rent type, one row per picture and an
 * add row. Every tap handler goes through row(), which checks editable when the tap happens, so a
 * change to editable takes effect even on rows already built. The picture long press checks it the
 * same way.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.util.List;

/**
 * The qualification entries of a house on the edit page, one block each: the rooms it covers
 * (tap to share it with other rooms), its type (tap to pick; a note explains each type), the
 * expiry date of a rent contract, and its pictures (tap a failed one to retry, hold one to delete,
 * add up to 10). Taps go to the page; nothing reacts while the page is not editable.
 */
public class HouseQualificationAdapter extends BaseViewHolder<HouseQualificationFragment, HouseQualificationInfo> {

    /**
     * With 9 pictures the add row still appears; with 10 it is left out.
     */
    private static final int MAX_PICTURES = 10;

    private LinearLayout list;
    private TextView houseName;
    private boolean editable = true;

    public HouseQualificationAdapter(HouseQualificationFragment page) {
        super(page);
    }

    @Override
    public void initView() {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        houseName = new TextView(getContext());
        houseName.setPadding(24, 12, 24, 12);
        content.addView(houseName);
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        content.addView(list);
        scroll.addView(content);
        // The scroll view is assigned to both the base class's rootView and its itemView.
        rootView = scroll;
        itemView = scroll;
    }

    public void setHouseInfo(HouseBrifeInfo houseInfo) {
        // A null house clears the name.
        houseName.setText(houseInfo == null ? null : houseInfo.name);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        refresh();
    }

    public void bindInfo(BaseHouseInfo info) {
        // Any other info type is ignored.
        if (info instanceof HouseQualificationInfo) {
            bind((HouseQualificationInfo) info);
        }
    }

    public void refresh() {
        updateView();
    }

    public void refreshAll() {
        updateView();
    }

    @Override
    public void bindData() {
        // Old blocks are cleared first, so binding twice does not duplicate entries; a null model
        // or entry list leaves the list empty.
        list.removeAllViews();
        List<HouseQInfo> entries = model == null ? null : model.getHouseQualificationVoList();
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            list.addView(entryView(i, entries.get(i)));
        }
    }

    private View entryView(final int position, final HouseQInfo entry) {
        LinearLayout block = new LinearLayout(getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setPadding(24, 24, 24, 24);

        StringBuilder rooms = new StringBuilder("房间：");
        if (entry.getRoomInfoList() != null) {
            for (int i = 0; i < entry.getRoomInfoList().size(); i++) {
                HouseQRoomInfo room = entry.getRoomInfoList().get(i);
                // The separator goes before every name but the first, so two rooms read as the
                // first name, the separator, then the second.
                rooms.append(i == 0 ? "" : "、").append(room.getRoomName());
            }
        }
        block.addView(row(rooms.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.selectRoomsForQualification(position);
            }
        }));

        // createEnum maps the entry's stored type; null means none was recognised, and the row
        // then shows the pick prompt.
        final HouseQualificationType type = HouseQualificationType.createEnum(entry.getQualificationType());
        block.addView(row("资质类型：" + (type == null ? "请选择" : type.getDesc()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.showHouseTypeSelector(position);
            }
        }));
        // Without a recognised type the block ends here, with no explanation, expiry or picture
        // rows, so pictures can be added only after a type is picked.
        if (type == null) {
            return block;
        }
        block.addView(row(type.getDesc() + "说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.showExplanation(position, type.getType());
            }
        }));
        // Only the rent type carries an expiry date row.
        if (type == HouseQualificationType.HouseRent) {
            String date = entry.getExpirationDate();
            block.addView(row("有效期至：" + (StringUtils.isEmpty(date) ? "请选择" : date), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page.pickExpirationDate(position);
                }
            }));
        }

        final List<HouseQImage> images = entry.getQualificationPictures();
        // count is fixed when the block is built and is passed to the page with each tap, along
        // with the tapped image.
        final int count = images == null ? 0 : images.size();
        for (int i = 0; i < count; i++) {
            final HouseQImage image = images.get(i);
            final int index = i;
            TextView picture = row(pictureText(image), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page.onPictureClick(position, count, image);
                }
            });
            picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (editable) {
                        page.deletePicture(position, index);
                    }
                    // Returning false when not editable leaves the long press unconsumed.
                    return editable;
                }
            });
            block.addView(picture);
        }
        if (count < MAX_PICTURES) {
            block.addView(row("+ 添加图片", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add row passes a null image where picture rows pass their own image.
                    page.onPictureClick(position, count, null);
                }
            }));
        }
        return block;
    }

    private static String pictureText(HouseQImage image) {
        // Status 2 shows the uploading text and -1 the failed text; any other status shows the
        // picture's url, or its local file path when the url is empty.
        switch (image.getLocalFileUploadStatus()) {
            case 2:
                return "图片上传中";
            case -1:
                return "图片上传失败，点击重试";
            default:
                return "图片 " + (StringUtils.isEmpty(image.getUrl()) ? image.getLocalFilePath() : image.getUrl());
        }
    }

    private TextView row(String text, final View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(0, 12, 0, 12);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editable is read at tap time, not when the row is built.
                if (editable) {
                    listener.onClick(v);
                }
            }
        });
        return view;
    }
}
