/*
 * Lets the user page through a house's photos and, for each one, edit a caption and pick a
 * category, then return the edited list to the caller. The caller opens it with start, passing a
 * HouseImageContent and the index that was tapped. Categories arrive asynchronously from the
 * config and become radio buttons. The caption EditText and the RadioGroup show one photo at a
 * time; their values reach the HouseImages list only when savePhotoInfo runs. That happens on a
 * page change and on save, and showPhotoInfo then loads the next photo's values into the same
 * controls.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.project.BaseActivity;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.response.HouseImageContent;
import com.syvero.publishhouse.model.response.HouseImages;
import com.syvero.publishhouse.view.TJLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.HouseConfigLoader;
import unnamed.LabelItem;
import unnamed.PhotoPagerAdapter;
import unnamed.PublishResources.DrawableRes;
import unnamed.PublishResources.IdRes;
import unnamed.PublishResources.LayoutRes;
import unnamed.PublishResources.StringRes;

public class HousePhotoEditActivity extends BaseActivity {

    /**
     * Puts the content under "photoList" and the index under "clickPosition". finishWithResult
     * returns the edited content under the same "photoList" key.
     */
    public static void start(Activity activity, HouseImageContent content, int index, int requestCode) {
        Intent i = new Intent();
        i.setClass(activity, HousePhotoEditActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("photoList", content);
        b.putInt("clickPosition", index);
        i.putExtras(b);
        activity.startActivityForResult(i, requestCode);
    }

    ScrollView scrollContainer;

    TJCommonHeader header;
    TJLoopViewPager photoPager;
    RadioGroup labelGroup;
    HorizontalScrollView labelScroll;
    EditText photoInfoEdit;
    List<LabelItem> photoCategories;
    private Bundle extras;
    private HouseImageContent imageContent;
    private List<HouseImages> houseImages;
    private PhotoPagerAdapter photoAdapter;
    /**
     * Index into houseImages of the photo whose values the controls currently show. -1 means none,
     * and both savePhotoInfo and showPhotoInfo ignore it.
     */
    private int currentPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.setContentView(LayoutRes.activity_house_photo_edit);
        bindViews();
        // Runs after bindViews because it needs scrollContainer.
        super.FixScrollOnTransparentHeader(scrollContainer);
        photoInfoEdit.clearFocus();
        mNeedLogin = false;
        loadPhotos();
        setupHeader();
    }

    private void bindViews() {
        scrollContainer = (ScrollView) findViewById(IdRes.container);
        header = (TJCommonHeader) findViewById(IdRes.house_photo_edit_header);
        photoPager = (TJLoopViewPager) findViewById(IdRes.vp_house_photo);
        labelGroup = (RadioGroup) findViewById(IdRes.photo_label_group);
        labelScroll = (HorizontalScrollView) findViewById(IdRes.photo_scroll);
        photoInfoEdit = (EditText) findViewById(IdRes.photo_info_edit);
    }

    private void setupHeader() {
        header
                .initHeader(DrawableRes.selector_btn_back, new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  TASMDispatcher.dispatchVirtualMethod(this, v,
                                          "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                  onBackPressed();
                              }
                          }, getString(StringRes.btn_save),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // The visible photo's edits are written back before finishing;
                                // otherwise only photos left by paging would keep their changes.
                                savePhotoInfo(currentPosition);
                                finishWithResult();
                            }
                        }, getString(StringRes.house_photo_title));
        header.setTransparentStyle(true);
        header.setHeaderBgColor(Color.parseColor("#22242c"));
    }

    private void loadPhotos() {
        extras = getIntent().getExtras();
        if (extras == null) {
            houseImages = new ArrayList<HouseImages>();
        }
        // Each category becomes a radio button in list order, so a button's child index equals its
        // category's index in photoCategories. savePhotoInfo and checkCategory both rely on this.
        HouseConfigLoader.load(new HouseConfigLoader.Callback() {
            @Override
            public void onLoaded(HouseConfigLoader config) {
                photoCategories = config.parseLabels(HouseConfigLoader.buildKey(new String[]{"houseImages", "houseImages.enumPictureCategory"}));
                if (photoCategories != null) {
                    for (int i = 0, size = photoCategories.size(); i < size; i++) {
                        RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(LayoutRes.rb_house_photo_label, null);
                        button.setText(photoCategories.get(i).display);
                        button.setGravity(Gravity.CENTER);
                        // Each button is 85 by 30 dp with a 15 dp right margin, converted to
                        // pixels for the current screen.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dpToPx(getContext(), 85.0F), DisplayUtils.dpToPx(getContext(), 30.0F));
                        params.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 15.0F), 0);
                        labelGroup.addView(button, params);
                    }
                }
            }
        });
        currentPosition = extras.getInt("clickPosition");
        imageContent = (HouseImageContent) extras.getSerializable("photoList");
        houseImages = imageContent.houseImages;
        if (houseImages != null && houseImages.size() > 0) {
            photoAdapter = new PhotoPagerAdapter(this, houseImages, true);
            photoPager.setAdapter(photoAdapter);
            // For example, clickPosition 2 with 5 real photos gives item 3, and clickPosition 4
            // gives item 0.
            final int startItem = (extras.getInt("clickPosition") + 1) % photoAdapter.getRealCount();
            photoPager.setCurrentItem(startItem);
            showPhotoInfo(currentPosition);
            photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The previous photo is saved before the new one is shown, because both share
                    // the same controls. currentPosition is updated last so the save uses the old
                    // index.
                    savePhotoInfo(currentPosition);
                    showPhotoInfo(position);
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Copies the caption and the checked category from the controls into the photo at position.
     */
    private void savePhotoInfo(int position) {
        if (position >= houseImages.size() || position <= -1) {
            return;
        }
        // An empty caption is stored as "" rather than left at its earlier value.
        if (photoInfoEdit.getText() != null && !TextUtils.isEmpty(photoInfoEdit.getText().toString())) {
            houseImages.get(position).pictureExplain = photoInfoEdit.getText().toString();
        } else {
            houseImages.get(position).pictureExplain = "";
        }
        // The checked button's position maps to the category at the same index
        for (int i = 0, size = labelGroup.getChildCount(); i < size; i++) {
            // When no button is checked, no child id matches, so the photo keeps its previous
            // category.
            if (labelGroup.getChildAt(i).getId() == labelGroup.getCheckedRadioButtonId()) {
                houseImages.get(position).enumPictureCategory = Integer.parseInt(photoCategories.get(i).value);
            }
        }
    }

    /**
     * Loads a photo's caption and category into the shared controls.
     */
    private void showPhotoInfo(int position) {
        if (position >= houseImages.size() || position <= -1) {
            return;
        }
        if (!TextUtils.isEmpty(houseImages.get(position).pictureExplain)) {
            photoInfoEdit.setText(houseImages.get(position).pictureExplain);
        } else {
            photoInfoEdit.setText("");
        }
        // The check is cleared first, so a photo with no matching category shows none instead of
        // the previous photo's choice.
        labelGroup.clearCheck();
        checkCategory(position);
    }

    /**
     * Returns early while the categories have not loaded, so the first photo may show no category.
     * Otherwise it checks the first category whose parsed value equals the photo's and scrolls the
     * label strip to that button.
     */
    private void checkCategory(int position) {
        if (photoCategories == null || photoCategories.size() == 0) {
            return;
        }
        for (int i = 0, size = photoCategories.size(); i < size; i++) {
            if (Integer.parseInt(photoCategories.get(i).value) == houseImages.get(position).enumPictureCategory) {
                labelGroup.check(labelGroup.getChildAt(i).getId());
                labelScroll.scrollTo((int) labelGroup.getChildAt(i).getX(), 0);
                return;
            }
        }
    }


    /**
     * Writes the edited list back into imageContent and returns it with RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        imageContent.houseImages = houseImages;
        bundle.putSerializable("photoList", imageContent);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
