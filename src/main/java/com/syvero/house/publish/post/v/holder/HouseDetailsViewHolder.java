/*
 * Runs the house-details part of the post-house form. It binds the layout's views, fills them from
 * the HouseDetail model, writes user edits back to that model and recomputes form validity after
 * each change. bindData must run before anything that touches the bed adapter, because bindData
 * creates it. bindData also stores the house type and scenic feature that onHouseTypeChanged and
 * onScenicFeatureChanged later compare against. Clicks on the four selector rows go to the
 * PostHouseView, and two of them are blocked once the model forbids edits. The plus and minus
 * handlers keep the recommended-guest counter between 1 and the model's local maximum.
 */
package com.syvero.house.publish.post.v.holder;

import android.graphics.Rect;
import android.text.InputType;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.BaseViewHolder;
import unnamed.BedTypeAdapter;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.FocusHintListener;
import unnamed.HouseTypeEnum;
import unnamed.LimitedTextWatcher;
import unnamed.PostHouseView;
import unnamed.ProjectNavigator;
import unnamed.PublishResources.ColorRes;
import unnamed.PublishResources.IdRes;
import unnamed.PublishResources.LayoutRes;
import unnamed.PublishResources.StringRes;
import unnamed.StringUtils;
import unnamed.TrackedPage;

public class HouseDetailsViewHolder extends BaseViewHolder<PostHouseView, HouseDetail> {

    @BindView(IdRes.post_house_rent_style)
    ListTextView post_house_rent_style;
    @BindView(IdRes.post_house_unit_num_let)
    ListEditText houseNumberEditView;
    @BindView(IdRes.post_house_area_edt)
    ListEditText houseAreaEditView;
    @BindView(IdRes.post_house_type_ltv)
    ListTextView houseTypeTextView;
    @BindView(IdRes.post_house_model_type_ltv)
    ListTextView houseRoomTypeTextView;
    @BindView(IdRes.post_house_scenic_feature_ltv)
    ListTextView houseFeatureTextView;
    @BindView(IdRes.textEmptyHouseArea)
    TextView textEmptyHouseArea;
    @BindView(IdRes.textEmptyHouseNumber)
    TextView textEmptyHouseNumber;
    @BindView(IdRes.img_suggest_live_num_minus)
    View imgMinusLiveNum;
    @BindView(IdRes.img_suggest_live_num_plus)
    View imgPlusLiveNum;
    @BindView(IdRes.tv_suggest_live_num)
    TextView textSuitNumber;
    @BindView(IdRes.textPromptTop)
    TextView textPromptTop;
    @BindView(IdRes.textEmptyHouseType)
    View textEmptyHouseType;
    @BindView(IdRes.lly_with_landlord)
    View vWithLandlord;
    @BindView(IdRes.post_house_bed_type_lv)
    NoScrollListView postHouseBedTypeLv;
    @BindView(IdRes.radioGroupTogether)
    RadioGroup radioGroupTogether;
    /**
     * Created in bindData and null until then; checkFormValid allows for null, but addBedInfo and
     * updateFeatureAndBeds need it set.
     */
    private BedTypeAdapter adapter;
    /**
     * Enum house type recorded at the end of bindData and never updated afterwards, so
     * onHouseTypeChanged always compares against the bound value.
     */
    private int houseType;
    /**
     * Scenic feature recorded at the end of bindData; onScenicFeatureChanged compares the current
     * model value with it.
     */
    private int scenicFeature;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Visible window height from the last counted layout pass; 0 means no height has been recorded
     * yet.
     */
    private int lastWindowHeight;
    /**
     * Set by onHouseTypeChanged and read by showImagePrompt; null hides the prompt.
     */
    private String imageRequirementName;
    private String featureName;

    public HouseDetailsViewHolder(PostHouseView view) {
        super(view);
    }

    @Override
    public void initViews() {
        // The layout must be set before binding so the bound ids can be found inside rootView.
        setLayout(LayoutRes.activity_house_detail);
        ButterKnife.bind(this, rootView);
        houseAreaEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseAreaEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        final EditText editText = houseAreaEditView.getTxvItemValue();
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setPadding(0, 0, 20, 0);
        editText.setOnFocusChangeListener(new FocusHintListener(this.textEmptyHouseArea));
        // Each number the watcher reports from the area field is written to the model as gross
        // area, and the form is then rechecked, so validity follows typing without a separate
        // save.
        final LimitedTextWatcher watcher = new LimitedTextWatcher(editText, textEmptyHouseArea,
                9999) {
            @Override
            public void onNumberChanged(int length) {
                super.onNumberChanged(length);
                model.setGrossArea(length);
                checkFormValid();
            }
        };
        editText.addTextChangedListener(watcher);
        houseNumberEditView.getTxvItemValue().setImeOptions(EditorInfo.IME_ACTION_DONE);
        houseNumberEditView.setInPutType(InputType.TYPE_CLASS_NUMBER);
        final EditText countEditText = houseNumberEditView.getTxvItemValue();
        countEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        countEditText.setPadding(0, 0, 20, 0);
        countEditText.setOnFocusChangeListener(new FocusHintListener(this.textEmptyHouseNumber));
        // Same pattern for the unit-count field, writing the instance count to the model.
        final LimitedTextWatcher countWatcher = new LimitedTextWatcher(countEditText, textEmptyHouseNumber,
                999) {
            @Override
            public void onNumberChanged(int count) {
                super.onNumberChanged(count);
                model.setInstanceCount(count);
                checkFormValid();
            }
        };
        countEditText.addTextChangedListener(countWatcher);
        radioGroupTogether.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId),
                        "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
                // Checking the landlord button stores 2 and any other button stores 1; bindData
                // checks this button only when the value is 2, which fires this listener and
                // stores 2 again.
                if (checkedId == IdRes.rdb_live_with_landlord) model.hostTogether = 2;
                else model.hostTogether = 1;
            }
        });
        // Detects the soft keyboard showing or hiding from changes of the visible window height
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int windowHeight = r.height();
                System.out.println("" + windowHeight);
                // The first pass only records a baseline height to compare against.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = windowHeight;
                    return;
                }
                if (lastWindowHeight == windowHeight) {
                    return;
                }
                // Only jumps of more than 200 pixels count. For example, last 1800 and now 1000
                // gives 800, which is logged as the keyboard showing and becomes the new baseline.
                // A 150-pixel change matches neither branch and leaves the baseline unchanged.
                if (lastWindowHeight - windowHeight > 200) {
                    AppLogger.debug("LogU", "键盘显示了");
                    lastWindowHeight = windowHeight;
                    // Asks for a new layout pass so the form reflows to the new visible height.
                    rootView.requestLayout();
                } else if (windowHeight - lastWindowHeight > 200) {
                    AppLogger.debug("LogU", "键盘隐藏了");
                    lastWindowHeight = windowHeight;
                    rootView.requestLayout();
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    /**
     * A value of 2 selects the separate-room wording: bedroom area capped at 2 characters,
     * room-count labels and the live-with-landlord row shown. Any other value selects the
     * whole-unit wording, with the area capped at 4 characters and the landlord row gone.
     */
    public void updateHouseTypeViews(int roomResource) {
        final boolean isPartlyRent = roomResource == 2;
        vWithLandlord.setVisibility(isPartlyRent ? View.VISIBLE : View.GONE);
        textEmptyHouseNumber.setText(isPartlyRent ? "同类房间数量不能为空" : "同类房屋数量不能为空");
        houseAreaEditView.setMaxLength(isPartlyRent ? 2 : 4);
        houseAreaEditView.setTitle(isPartlyRent ? "出租卧室面积" : "房屋面积");
        houseAreaEditView.getTxvItemValue().setHint(isPartlyRent ? StringRes.post_house_area_hint_partly :
                StringRes.post_house_area_hint_entire);
        houseRoomTypeTextView.setTitle(isPartlyRent ? "整套户型" : "房屋户型");
        houseNumberEditView.setTitle(isPartlyRent ? "同类房间数量" : "同类房屋数量");
        houseNumberEditView.getTxvItemValue().setHint(isPartlyRent ? StringRes.post_house_unit_num_hint_partly : StringRes.post_house_unit_num_hint_entire);
        post_house_rent_style.setText(isPartlyRent ? "独立房间" : "整套出租");
    }

    /**
     * Clears focus from both fields, empties them and hides both empty-value hints.
     */
    public void clearInputs() {
        houseAreaEditView.clearFocus();
        houseNumberEditView.clearFocus();
        houseAreaEditView.setText("");
        houseNumberEditView.setText("");
        textEmptyHouseArea.setVisibility(View.GONE);
        textEmptyHouseNumber.setVisibility(View.GONE);
    }

    public void setRoomTypeText(String s) {
        houseRoomTypeTextView.setText(s);
    }

    @Override
    public void bindData() {
        super.bindData();
        // A house resource of 0 is shown with the whole-unit layout, the same as 1.
        int houseResource = model.getHouseResource();
        if (houseResource == 0) updateHouseTypeViews(1);
        else updateHouseTypeViews(houseResource);
        // Once approved, the rent style, room type and unit count are greyed out and the count
        // field is disabled. Tapping the cover view then shows a toast saying the value can no
        // longer be changed.
        if (model.isDisableModifyInstanceCount()) {
            post_house_rent_style.setValueTvColor(ColorRes.grey_9);
            houseRoomTypeTextView.setValueTvColor(ColorRes.grey_9);
            houseNumberEditView.setValueTextColor(getColor(ColorRes.grey_9));
            houseNumberEditView.setEnable(false);
            findViewById(IdRes.post_house_unit_num_let_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseDetailsViewHolder.this.view.showToast("已审核通过，不可修改");
                }
            });
        }
        // Formats the guest count with the default locale's digits.
        textSuitNumber.setText(String.format(Locale.getDefault(), "%d", model.recommendedGuests));
        updateRoomTypeText();
        if (model.hostTogether == 2) radioGroupTogether.check(IdRes.rdb_live_with_landlord);
        // The adapter must exist before updateFeatureAndBeds fills it and before checkFormValid
        // counts its beds.
        adapter = new BedTypeAdapter(view.getActivity());
        adapter.setPostHouseView(view);
        postHouseBedTypeLv.setAdapter(adapter);
        // Zero counts as unset, so the fields stay empty instead of showing 0.
        if (model.getGrossArea() > 0) houseAreaEditView.setText("" + model.getGrossArea());
        if (model.getInstanceCount() > 0) houseNumberEditView.setText("" + model.getInstanceCount());
        this.updateFeatureAndBeds();
        updateSuitNumberButtons();
        checkFormValid();
        // Recorded last, as the baselines for later change checks.
        scenicFeature = model.getEnumScenicFeature();
        houseType = model.getEnumHouseType();
    }

    /**
     * Parses both field texts with StringUtils.toInteger and stores them in the model.
     */
    public void saveCounts() {
        model.setInstanceCount(StringUtils.toInteger(houseNumberEditView.getText()));
        model.setGrossArea(StringUtils.toInteger(houseAreaEditView.getText()));
    }

    /**
     * All conditions must hold. The non-short-circuit & evaluates every operand, while the &&
     * inside the parentheses still guard get(0) and getData().size() against null or empty values.
     * For example, an area of 0 or an empty bed list makes the form invalid.
     */
    public void checkFormValid() {
        boolean isValid = model.getEnumHouseType() > 0
                & StringUtils.toInteger(houseAreaEditView.getText()) > 0
                & (model.getHouseTypeEnumGroup() != null && model.getHouseTypeEnumGroup().size() > 0
                && model.getHouseTypeEnumGroup().get(0).enumValue > 0)
                & model.getEnumHouseType() > 0
                & (adapter != null && adapter.getData() != null && adapter.getData().size() > 0)
                & model.recommendedGuests > 0
                & StringUtils.toInteger(houseNumberEditView.getText()) > 0;
        setFormValid(isValid);
    }

    /**
     * Updates the text and rechecks validity only when the group is non-empty; otherwise the
     * previous text stays.
     */
    public void updateRoomTypeText() {
        if (CollectionUtils.isNotEmpty(model.getHouseTypeEnumGroup())) {
            houseRoomTypeTextView.setText(HouseTypeEnum.getString(view.getActivity(), model.getHouseTypeEnumGroup()));
            checkFormValid();
        }
    }

    /**
     * Local feature and type names are shown in grey_3 only when non-empty. A null bed list is
     * replaced with a new empty list stored in the model, so the adapter never gets null.
     */
    public void updateFeatureAndBeds() {
        if (StringUtils.isNotEmpty(model.getLocalHouseFeatureName())) {
            houseFeatureTextView.setText(model.getLocalHouseFeatureName());
            houseFeatureTextView.setValueTvColor(ColorRes.grey_3);
        }
        if (StringUtils.isNotEmpty(model.getLocalHouseTypeName())) {
            houseTypeTextView.setText(model.getLocalHouseTypeName());
            houseTypeTextView.setValueTvColor(ColorRes.grey_3);
        }
        if (model.getHouseBedInfos() == null) model.setHouseBedInfos(new ArrayList<HouseBedInfoViewModel>());
        adapter.setData(model.getHouseBedInfos());
        checkFormValid();
    }

    /**
     * Requires bindData to have created the adapter.
     */
    public void addBedInfo(HouseBedInfoViewModel info) {
        adapter.addData(info);
    }

    /**
     * With hasError false it returns true without any checks. Otherwise it checks area, then beds,
     * then unit count, and the first zero shows only its own hint and returns false. For example,
     * area 0 with no beds shows just the area hint.
     */
    public boolean validateInputs(boolean hasError) {
        if (hasError) {
            if (model.getGrossArea() == 0) {
                textEmptyHouseArea.setVisibility(View.VISIBLE);
                return false;
            }
            if (CollectionUtils2.size(model.getHouseBedInfos()) == 0) {
                textEmptyHouseType.setVisibility(View.VISIBLE);
                return false;
            }
            if (model.getInstanceCount() == 0) {
                textEmptyHouseNumber.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the local suit number into recommendedGuests, then refreshes the buttons (which also
     * rechecks validity) and the label. The bed hint stays visible while there are no beds.
     */
    public void onSuitNumberChanged() {
        int newValue = model.getLocalHouseSuitNumber();
        model.recommendedGuests = newValue;
        updateSuitNumberButtons();
        textSuitNumber.setText(String.format(Locale.getDefault(), "%d", newValue));
        if (CollectionUtils2.size(model.getHouseBedInfos()) == 0) textEmptyHouseType.setVisibility(View.VISIBLE);
        else textEmptyHouseType.setVisibility(View.GONE);
    }

    /**
     * Plus is enabled below the local maximum and minus above 1; for example, 1 guest with a
     * maximum of 4 disables only minus.
     */
    public void updateSuitNumberButtons() {
        imgPlusLiveNum.setEnabled(model.recommendedGuests < model.getLocalHouseMaxNumber());
        imgMinusLiveNum.setEnabled(model.recommendedGuests > 1);
        checkFormValid();
    }

    /**
     * The prompt name is reset on every call. It is set only when the type differs from the
     * bind-time value: 3 asks for stair photos and 7 for exterior photos. Any other case hides the
     * prompt.
     */
    public void onHouseTypeChanged() {
        final int typeOld = houseType;
        final int typeNew = model.getEnumHouseType();
        imageRequirementName = null;
        if (typeOld != typeNew) {
            if (typeNew == 3) {
                imageRequirementName = "房屋楼梯";
            } else if (typeNew == 7) {
                imageRequirementName = "房屋外观";
            }
        }
        showImagePrompt();
    }

    /**
     * featureName becomes the local feature name only when the feature differs from the bind-time
     * value and is non-zero; otherwise it stays null.
     */
    public void onScenicFeatureChanged() {
        final int typeOld = scenicFeature;
        final Integer typeNew = model.getEnumScenicFeature();
        featureName = null;
        if (typeOld != typeNew && typeNew != 0) {
            featureName = model.getLocalHouseFeatureName();
        }
    }

    /**
     * Does nothing while hidden. The line count is known only after layout, so a listener waits
     * for a non-null Layout, removes itself, and then left-aligns a wrapped prompt or centres a
     * single line.
     */
    private void showImagePrompt() {
        if (hidden) return;
        String name = imageRequirementName;
        if (name == null) {
            textPromptTop.setVisibility(View.GONE);
        } else {
            textPromptTop.setVisibility(View.VISIBLE);
            textPromptTop.setText(String.format("请上传%s的图片，否则房屋审核不会通过哦", name));
        }
        textPromptTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textPromptTop.getLayout();
                if (layout != null) {
                    textPromptTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int count = layout.getLineCount();
                    if (count > 1) {
                        textPromptTop.setGravity(Gravity.LEFT);
                    } else {
                        textPromptTop.setGravity(Gravity.CENTER);
                    }
                }
            }
        });
    }

    /**
     * Increments and clamps to the local maximum; for example, 4 guests with a maximum of 4 stays
     * at 4. The value is stored with setLocalHouseSuitNumber because onSuitNumberChanged reads it
     * back from there.
     */
    @OnClick(IdRes.img_suggest_live_num_plus)
    void onPlus() {
        ProjectNavigator.logClick((TrackedPage) view, "5", "宜住人数加");
        int num = model.recommendedGuests;
        num++;
        if (num > model.getLocalHouseMaxNumber()) num = model.getLocalHouseMaxNumber();
        model.setLocalHouseSuitNumber(num);
        onSuitNumberChanged();
    }

    /**
     * Decrements with a floor of 1, so 1 stays at 1.
     */
    @OnClick(IdRes.img_suggest_live_num_minus)
    void onMinus() {
        ProjectNavigator.logClick((TrackedPage) view, "4", "宜住人数减");
        int num = model.recommendedGuests;
        num--;
        if (num < 1) num = 1;
        model.setLocalHouseSuitNumber(num);
        onSuitNumberChanged();
    }

    @OnClick(IdRes.post_house_type_ltv)
    void onClickHouseTypeSelect() {
        view.loadHouseTypes();
    }

    /**
     * Refused with the same toast as the cover view once the model forbids edits.
     */
    @OnClick(IdRes.post_house_model_type_ltv)
    void onClickModelTypeSelect() {
        if (model.isDisableModifyInstanceCount()) {
            view.showToast("已审核通过，不可修改");
        } else
            view.chooseHouseResource();
    }

    @OnClick(IdRes.post_house_scenic_feature_ltv)
    void onClickHouseFeatureSelect() {
        view.selectHouseFeature();
    }

    /**
     * Same lock as the room-type row before the rent prompt loads.
     */
    @OnClick(IdRes.post_house_rent_style)
    void onClickHouseRentStyle() {
        if (model.isDisableModifyInstanceCount()) {
            view.showToast("已审核通过，不可修改");
        } else
            view.loadRentPrompt();
    }
}
