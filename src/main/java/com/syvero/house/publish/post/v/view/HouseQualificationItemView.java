/*
 * Builds the house credential section in code and passes taps and edits to two listeners: the
 * click listener handles type, date, address and example, and the page listener refreshes its save
 * button after address edits. The page fills the section through showHouseType. It records the
 * house type, hides the whole section for a business licence operator and the date row for a title
 * deed, and locks the fields once the credential is verified (canEdit 2). showMissingHint reads
 * the house type recorded there, so showHouseType must run first.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.adapter.HouseQualificationPhotoAdapter;

import java.util.List;

import unnamed.HouseQualificationType;
import unnamed.MerchantCredentialType;
import unnamed.QualificationCallbacks;
import unnamed.QualificationInfo;

/**
 * The house credential section of the new qualification page: its type (房产证, 租赁合同 ...), the
 * contract's expiry date (not for a title deed), the house address, the example link and the
 * pictures. An operator with a business licence gives no house credential: the section hides.
 */
public class HouseQualificationItemView extends LinearLayout {

    /** The page's handling of the section. */
    public interface OnQualificationClickListener {
        /** The credential type row was tapped. */
        void onHouseTypeClick();

        /** The expiry date row was tapped. */
        void onExpirationDateClick();

        /** The address was edited. */
        void onAddressChanged(String text);

        /** The example of the credential type was asked for. */
        void onShowExampleClick(int qualificationType);
    }

    private OnQualificationClickListener clickListener;
    private QualificationCallbacks pageListener;
    private final TextView typeView;
    private final LinearLayout dateRow;
    private final TextView dateView;
    private final EditText addressView;
    private final TextView exampleView;
    private final TextView hintView;
    private final HouseQualificationPhotoAdapter photoAdapter;
    /**
     * House type from the last showHouseType call, used by the example link and by
     * showMissingHint.
     */
    private int houseType;
    /**
     * True while showHouseType writes the address, so the watcher does not report it as a user
     * edit.
     */
    private boolean binding;

    public HouseQualificationItemView(Context context) {
        this(context, null);
    }

    public HouseQualificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(30, 20, 30, 20);
        // Children are added in display order: heading, type row, date row, address label and
        // field, example link, photo grid, and last the hint.
        addView(label("房源资质", 16, "#333333"));
        typeView = value(row("房源证件"));
        typeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onHouseTypeClick();
            }
        });
        // Kept in a field so showHouseType can hide it. row() adds it to the section and returns
        // it so the value view can go in.
        dateRow = new LinearLayout(context);
        dateView = value(row(dateRow, "合同有效期至"));
        dateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onExpirationDateClick();
            }
        });
        addressView = new EditText(context);
        addressView.setHint("请输入房源地址");
        addressView.setTextSize(14);
        addView(label("房源地址", 14, "#666666"));
        addView(addressView);
        addressView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text written by showHouseType, so only user edits reach the listeners.
                if (binding) return;
                // The page receives the trimmed address and then re-checks its save button.
                if (clickListener != null) clickListener.onAddressChanged(s.toString().trim());
                if (pageListener != null) pageListener.updateSaveButton();
            }
        });
        exampleView = label("查看示例", 13, "#1E88E5");
        exampleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the house type last shown, which is 0 before any showHouseType call.
                if (clickListener != null) clickListener.onShowExampleClick(houseType);
            }
        });
        addView(exampleView);
        RecyclerView photos = new RecyclerView(context);
        photos.setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is turned off for the grid, which lays out three pictures per row.
        photos.setNestedScrollingEnabled(false);
        // The adapter is given a quarter of the screen width, for example 270 on a screen 1080 px
        // wide.
        photoAdapter = new HouseQualificationPhotoAdapter(getResources().getDisplayMetrics().widthPixels / 4);
        photos.setAdapter(photoAdapter);
        addView(photos, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until showMissingHint finds a missing item.
        hintView = label("", 12, "#E53935");
        hintView.setVisibility(GONE);
        addView(hintView);
    }

    private TextView label(String text, int size, String color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(0, 12, 0, 12);
        return view;
    }

    private LinearLayout row(String title) {
        return row(new LinearLayout(getContext()), title);
    }

    /**
     * Adds the row to this section. The title gets weight 1 at width 0, and the value view from
     * value() gets the same, so the two split the row evenly.
     */
    private LinearLayout row(LinearLayout row, String title) {
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = label(title, 14, "#666666");
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
        return row;
    }

    /**
     * A right-aligned value with a '请选择' hint, added to the given row with the same weight as its
     * title.
     */
    private TextView value(LinearLayout row) {
        TextView value = label("", 14, "#333333");
        value.setHint("请选择");
        value.setGravity(Gravity.END);
        row.addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return value;
    }

    public void setQualificationClickListener(OnQualificationClickListener listener) {
        this.clickListener = listener;
    }

    public void setQualificationPhotoClickListener(HouseQualificationPhotoAdapter.OnPhotoClickListener listener) {
        photoAdapter.setListener(listener);
    }

    public void setQualificationPageChangeListener(QualificationCallbacks listener) {
        this.pageListener = listener;
    }

    /** Shows the section for the operator's credential type and the house's credential type. */
    public void showHouseType(int merchantType, int houseType, QualificationInfo data) {
        this.houseType = houseType;
        // An operator with a business licence gives no house credential, so the whole section
        // hides.
        setVisibility(merchantType == MerchantCredentialType.Licence.getValue() ? GONE : VISIBLE);
        HouseQualificationType type = HouseQualificationType.createEnum(houseType);
        // An unknown house type gets empty text, which leaves the '请选择' hint showing.
        typeView.setText(type != null ? type.getDesc() : "");
        // A title deed (HouseSelf) has no expiry date, so its date row hides.
        dateRow.setVisibility(houseType == HouseQualificationType.HouseSelf.getType() ? GONE : VISIBLE);
        setExpirationDateStr(data.expirationDateString);
        // binding brackets setText so the address watcher ignores this change.
        binding = true;
        addressView.setText(data.houseQualificationAddress == null ? "" : data.houseQualificationAddress);
        binding = false;
        // canEdit 2 marks a verified credential, so type, date and address stop taking taps and
        // input. The photo grid is not changed here.
        boolean editable = data.houseCredentialCanEdit != 2;
        typeView.setEnabled(editable);
        dateView.setEnabled(editable);
        addressView.setEnabled(editable);
        // A fresh bind clears any earlier missing-item hint.
        hintView.setVisibility(GONE);
        showPictures(data.qualificationPictures);
    }

    public void showPictures(List<HouseQImage> pictures) {
        photoAdapter.setPhotos(pictures);
    }

    public void setExpirationDateStr(String date) {
        dateView.setText(date == null ? "" : date);
    }

    /** Points at the first house credential item still missing. */
    public void showMissingHint(QualificationInfo data) {
        String missing = null;
        // Checks run in order and only the first missing item is shown: the date (skipped for a
        // title deed), then the address, then the pictures. For example, a contract with a date
        // but an empty address shows '请输入房源地址' even if pictures are missing too.
        if (houseType != HouseQualificationType.HouseSelf.getType() && TextUtils.isEmpty(data.expirationDateString)) {
            missing = "请选择合同有效期";
        } else if (TextUtils.isEmpty(data.houseQualificationAddress)) {
            missing = "请输入房源地址";
        } else if (data.qualificationPictures == null || data.qualificationPictures.isEmpty()) {
            missing = "请上传房源证件照片";
        }
        hintView.setText(missing == null ? "" : missing);
        // With nothing missing the hint hides again.
        hintView.setVisibility(missing == null ? GONE : VISIBLE);
    }
}
