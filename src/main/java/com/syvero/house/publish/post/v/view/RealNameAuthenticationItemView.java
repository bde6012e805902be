/*
 * Builds the operator credential section in code and passes its taps, focus changes and edits to
 * the click listener, and tells the page listener to refresh its save button after each edit.
 * showCredentialType is the bind step. It records the edit flag, picks which parts show for the
 * credential type, fills name and number without firing the watchers, and asks the listener to
 * load a picture that was already uploaded. Pictures come back through showPickedPhoto and
 * showPhoto, and showMissingHint checks the data for the first gap.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MerchantCredentialType;
import unnamed.QualificationCallbacks;
import unnamed.QualificationInfo;

/**
 * The operator's credential section of the new qualification page (实名认证): the credential type;
 * for an identity card the verification (photo of the card, then the face); for a business
 * licence or a passport the name, the number and a picture of it.
 * A canEdit of 2 means the credential is verified and read only.
 */
public class RealNameAuthenticationItemView extends LinearLayout {

    /** The page's handling of the section. */
    public interface OnRealNameAuthClickListener {
        /** The credential type row was tapped. */
        void onCredentialTypeClick();

        /** The name was edited. */
        void onCredentialNameChanged(String text);

        /** The number was edited. */
        void onCredentialNumberChanged(String text);

        /** Verify the identity card (camera). */
        void onVerifyIdCardClick();

        /** Pick the credential's picture from the album. */
        void onPickCredentialPhotoClick();

        /** Show the credential's uploaded picture. */
        void showCredentialPhoto(long photoId);

        /**
         * The name field gained focus; the listener receives that field.
         */
        void onAccountNameFocused(View v);

        /**
         * The number field gained focus; the listener receives that field.
         */
        void onAccountNumberFocused(View v);
    }

    private OnRealNameAuthClickListener clickListener;
    private QualificationCallbacks pageListener;
    private final TextView typeView;
    /**
     * Holds the name and number fields and the picture, so one visibility switch shows or hides
     * them together. The '去认证' button sits outside it.
     */
    private final LinearLayout credentialArea;
    private final EditText nameView;
    private final EditText numberView;
    private final ImageView photoView;
    private final TextView factAuthView;
    private final TextView hintView;
    /**
     * The operator credential's edit flag. A value of 2 locks the fields and the picture tap, and
     * showCredentialType then hides the verification button.
     */
    private int canEdit;
    /**
     * True while showCredentialType writes name and number, so the watchers do not report that
     * text as user edits.
     */
    private boolean binding;

    public RealNameAuthenticationItemView(Context context) {
        this(context, null);
    }

    public RealNameAuthenticationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(30, 20, 30, 20);
        addView(label("实名认证", 16, "#333333"));
        LinearLayout typeRow = new LinearLayout(context);
        typeRow.setGravity(Gravity.CENTER_VERTICAL);
        typeRow.addView(label("经营者证件", 14, "#666666"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        typeView = label("", 14, "#333333");
        typeView.setHint("请选择");
        typeView.setGravity(Gravity.END);
        typeRow.addView(typeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(typeRow);
        typeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onCredentialTypeClick();
            }
        });
        // credentialArea is created before edit() runs because edit() adds each field to it. The
        // picture is added after the two fields.
        credentialArea = new LinearLayout(context);
        credentialArea.setOrientation(VERTICAL);
        addView(credentialArea);
        nameView = edit("请输入证件名称");
        numberView = edit("请输入证件号");
        nameView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && clickListener != null) clickListener.onAccountNameFocused(v);
            }
        });
        numberView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && clickListener != null) clickListener.onAccountNumberFocused(v);
            }
        });
        watch(nameView, true);
        watch(numberView, false);
        photoView = new ImageView(context);
        photoView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setContentDescription("上传证件照片");
        // Full width with a fixed height of 300 px.
        credentialArea.addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A verified credential's picture cannot be replaced.
                if (canEdit != 2 && clickListener != null) clickListener.onPickCredentialPhotoClick();
            }
        });
        factAuthView = label("去认证", 15, "#FFFFFF");
        factAuthView.setBackgroundColor(Color.parseColor("#FF6600"));
        factAuthView.setGravity(Gravity.CENTER);
        addView(factAuthView);
        factAuthView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onVerifyIdCardClick();
            }
        });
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

    private EditText edit(String hint) {
        EditText view = new EditText(getContext());
        view.setHint(hint);
        view.setTextSize(14);
        credentialArea.addView(view);
        return view;
    }

    /**
     * One watcher class serves both fields, and name decides which callback gets the trimmed text.
     */
    private void watch(EditText view, final boolean name) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text written by showCredentialType.
                if (binding) return;
                if (clickListener != null) {
                    if (name) clickListener.onCredentialNameChanged(s.toString().trim());
                    else clickListener.onCredentialNumberChanged(s.toString().trim());
                }
                if (pageListener != null) pageListener.updateSaveButton();
            }
        });
    }

    public void setRealNameAuthClickListener(OnRealNameAuthClickListener listener) {
        this.clickListener = listener;
    }

    public void setQualificationPageChangeListener(QualificationCallbacks listener) {
        this.pageListener = listener;
    }

    /** Shows the section for the given credential type. */
    public void showCredentialType(int type, QualificationInfo data) {
        MerchantCredentialType credential = MerchantCredentialType.of(type);
        typeView.setText(credential != null ? credential.getDesc() : "");
        // Set first, because the visibility of the area and of the verification button below
        // depends on canEdit.
        setMerchantQualificationCanEdit(data.merchantQualificationCanEdit);
        boolean idCard = credential == MerchantCredentialType.IdCard;
        // An unknown type hides the area. An identity card not yet verified hides it and shows
        // '去认证' instead. A verified identity card shows name and number read-only with no picture.
        // Any other type shows name, number and picture.
        credentialArea.setVisibility(credential == null || (idCard && canEdit != 2) ? GONE : VISIBLE);
        photoView.setVisibility(idCard ? GONE : VISIBLE);
        setFactAuthVisible(idCard && canEdit != 2);
        // A business licence asks for the company name and registration number; other types ask
        // for the holder's name and number.
        nameView.setHint(credential == MerchantCredentialType.Licence ? "公司名称" : "证件姓名");
        numberView.setHint(credential == MerchantCredentialType.Licence ? "企业注册号" : "证件号");
        binding = true;
        nameView.setText(data.merchantCredentialName == null ? "" : data.merchantCredentialName);
        numberView.setText(data.merchantCredentialNumber == null ? "" : data.merchantCredentialNumber);
        binding = false;
        // Clears the previous picture. For a credential other than an identity card, with an
        // uploaded document (id above 0), the listener is asked to show it.
        photoView.setImageDrawable(null);
        hintView.setVisibility(GONE);
        if (!idCard && data.documentId > 0 && clickListener != null) {
            clickListener.showCredentialPhoto(data.documentId);
        }
    }

    /** The picked picture, shown while it uploads. */
    public void showPickedPhoto(Uri picture) {
        // Shows the local picture straight from its Uri.
        photoView.setImageURI(picture);
    }

    public void showPhoto(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }

    /** Points at the first credential item still missing. */
    public void showMissingHint(QualificationInfo data) {
        String missing = null;
        // Checks run in order and only the first gap is shown. An unknown type asks for a type. An
        // identity card needs only verification, and is hinted only when canEdit is 3. Other types
        // need name, number and an uploaded document; for example, a passport with name and number
        // but documentId 0 shows '请上传证件照片'.
        if (MerchantCredentialType.of(data.merchantQualificationType) == null) {
            missing = "请选择经营者证件";
        } else if (data.merchantQualificationType == MerchantCredentialType.IdCard.getValue()) {
            missing = data.merchantQualificationCanEdit == 3 ? "请完成实名认证" : null;
        } else if (TextUtils.isEmpty(data.merchantCredentialName)) {
            missing = "请输入证件名称";
        } else if (TextUtils.isEmpty(data.merchantCredentialNumber)) {
            missing = "请输入证件号";
        } else if (data.documentId <= 0) {
            missing = "请上传证件照片";
        }
        hintView.setText(missing == null ? "" : missing);
        hintView.setVisibility(missing == null ? GONE : VISIBLE);
    }

    /**
     * Also called by showCredentialType. Called on its own, it only locks or unlocks the two
     * fields and the picture tap, without changing which parts show.
     */
    public void setMerchantQualificationCanEdit(int canEdit) {
        this.canEdit = canEdit;
        nameView.setEnabled(canEdit != 2);
        numberView.setEnabled(canEdit != 2);
    }

    /**
     * Changes only the visibility of the '去认证' button; callers decide when verification is
     * offered.
     */
    public void setFactAuthVisible(boolean visible) {
        factAuthView.setVisibility(visible ? VISIBLE : GONE);
    }
}
