/*
 * Lets the user edit two free texts for a house (a bright spot and an introduction) and its
 * characteristic labels, then save them to the server. It starts from a HouseCharacteristicVo in
 * the intent, or an empty one, and fills the two text views from it. Once the label config has
 * loaded, it matches the saved label values against the config labels and builds both label
 * adapters. Each text is edited in HouseAdditionalInfoEditActivity and comes back through
 * onActivityResult. Labels are picked in a LabelPickerDialog, opened by a tap over the label area.
 * The header's save button writes texts and labels into the object and sends it; on success the
 * object is returned as the activity result.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseCharacteristicVo;
import com.syvero.publishhouse.view.NoScrollGridViewManager;
import com.syvero.publishhouse.view.WrapHeightGridLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.EditRequestProvider;
import unnamed.HostConfig2;
import unnamed.HouseConfigLoader;
import unnamed.ItemSpacingDecoration;
import unnamed.KeyboardUtils;
import unnamed.LabelGridAdapter;
import unnamed.LabelItem;
import unnamed.LabelPickerDialog;
import unnamed.PublishResources.DrawableRes;
import unnamed.PublishResources.IdRes;
import unnamed.PublishResources.LayoutRes;
import unnamed.PublishResources.StringRes;
import unnamed.SelectedLabelAdapter;

/**
 * NetCallback receives the outcome of the save request sent in submitCharacteristic.
 * EditRequestProvider is answered by getUid, getApiName and getAction.
 */
public class HouseFascinationActivity extends BaseActivity implements View.OnClickListener, NetCallback, EditRequestProvider {
    TJCommonHeader header;
    TextView fancyTip;
    TextView labelTip;
    RecyclerView labelGrid;
    List<LabelItem> allLabels;
    private LinearLayout mainContainer;
    private RelativeLayout fancyLayout;
    private RelativeLayout specialLayout;
    private RelativeLayout labelLayout;
    private TextView fancyText;
    private TextView specialText;
    private RecyclerView choosedLabelView;
    private SelectedLabelAdapter choosedAdapter;
    private LabelGridAdapter labelAdapter;
    /**
     * The object being edited and later returned. initData makes sure it is never null, even when
     * no "data" extra was passed.
     */
    private HouseCharacteristicVo houseCharacteristic;
    private Bundle extras;
    /**
     * Label groups from the config; each group's children are the labels the user can select.
     */
    private List<LabelItem> characteristicList;
    private String brightSpotKey;
    private String introductionKey;
    private String uid;
    /**
     * Request codes that onActivityResult compares against to tell which text editor returned.
     */
    private final int fancyRequestCode = 27;
    private final int specialRequestCode = 28;
    private final int labelRequestCode = 29;
    private boolean isFirstLoad = true;
    private int maxFancyLength = 500;
    private int maxSpecialLength = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_house_fascination);
        mNeedLogin = false;
        initData();
        bindViews();
        // The config loads asynchronously. Until onLoaded runs, choosedAdapter is null, so
        // dispatchTouchEvent does not open the picker and the three rows have no click listeners
        // yet.
        HouseConfigLoader.load(new HouseConfigLoader.Callback() {
            @Override
            public void onLoaded(HouseConfigLoader config) {
                characteristicList = config.parseLabels(HouseConfigLoader.buildKey(new String[]{"houseCharacteristic", "houseLables"}));

                setupLabels(characteristicList);
                bindClickListeners();
            }
        });
        // A label picker kept open across a turn of the screen answers to this screen now
        LabelPickerDialog picker = (LabelPickerDialog) getFragmentManager().findFragmentByTag("LabelPickerDialog");
        if (picker != null) {
            picker.setCallback(labelPicked);
        }
    }

    /**
     * Falls back to an empty object with an empty label list when there are no extras or no "data"
     * extra, so setupLabels and submitCharacteristic can still run. uid is read only when extras
     * exist.
     */
    private void initData() {
        extras = getIntent().getExtras();
        if (extras == null || extras.getSerializable("data") == null) {
            houseCharacteristic = new HouseCharacteristicVo();
            ArrayList<Integer> houseLabels = new ArrayList<Integer>();
            houseCharacteristic.houseLables = houseLabels;
        } else {
            houseCharacteristic = (HouseCharacteristicVo) extras.getSerializable("data");
        }
        uid = extras != null ? extras.getString("uid") : null;
        brightSpotKey = HouseConfigLoader.buildKey(new String[]{"houseCharacteristic", "brightSpot"});
        introductionKey = HouseConfigLoader.buildKey(new String[]{"houseCharacteristic", "introduction"});
    }

    private void bindViews() {
        header = (TJCommonHeader) findViewById(IdRes.house_fascination_header);
        mainContainer = (LinearLayout) findViewById(IdRes.lly_main_container);
        fancyLayout = (RelativeLayout) findViewById(IdRes.rl_house_fancy);
        specialLayout = (RelativeLayout) findViewById(IdRes.rl_house_special);
        labelLayout = (RelativeLayout) findViewById(IdRes.rl_house_label);
        fancyText = (TextView) findViewById(IdRes.tv_house_fancy_description);
        specialText = (TextView) findViewById(IdRes.tv_house_special_description);
        fancyTip = (TextView) findViewById(IdRes.house_fancy_tip);
        choosedLabelView = (RecyclerView) findViewById(IdRes.gv_house_choosed_label);
        labelTip = (TextView) findViewById(IdRes.house_label_tip);
        labelGrid = (RecyclerView) findViewById(IdRes.grid_house_lable);
    }

    /**
     * Flattens the label groups, finds the labels that were already saved, and builds both
     * adapters from them. It also sets up the header and the two text views from the current
     * object.
     */
    private void setupLabels(List<LabelItem> lableGroups) {
        KeyboardUtils.hideSoftInput(this);
        WrapHeightGridLayoutManager manager = new WrapHeightGridLayoutManager(getContext(), 4);
        choosedLabelView.setLayoutManager(manager);
        allLabels = new ArrayList<LabelItem>();
        List<LabelItem> defaultSelected = new ArrayList<LabelItem>();
        // Every group's children go into one flat list. Both the matching below and the picker
        // work on this flat list.
        for (int i = 0, count = lableGroups.size(); i < count; ++i) {
            allLabels.addAll(lableGroups.get(i).children);
        }
        // Match the saved label values against all available labels
        if (houseCharacteristic.houseLables != null) {
            // For each saved integer, the first label whose string value equals it is selected.
            // For example, a saved 12 selects the label with value "12". A saved value with no
            // matching label is dropped, and a value saved twice selects its label twice.
            for (int j = 0, count2 = houseCharacteristic.houseLables.size(); j < count2; ++j) {
                for (int i = 0, count = allLabels.size(); i < count; ++i) {
                    if (allLabels.get(i).value.equals(String.valueOf(houseCharacteristic.houseLables.get(j)))) {
                        defaultSelected.add(allLabels.get(i));
                        break;
                    }
                }
            }
        }
        NoScrollGridViewManager gridViewManager = new NoScrollGridViewManager(this, 2);
        gridViewManager.setMaxRows(4);
        labelGrid.setLayoutManager(gridViewManager);
        // The same defaultSelected list is handed to both the grid adapter and the selected-label
        // adapter.
        labelAdapter = new LabelGridAdapter(this, defaultSelected);

        labelGrid.addItemDecoration(new ItemSpacingDecoration(20));
        labelGrid.setAdapter(labelAdapter);

        choosedAdapter = new SelectedLabelAdapter(this);
        choosedAdapter.setMultiSelect(true);
        choosedAdapter.setSelected(defaultSelected);
        choosedLabelView.setAdapter(choosedAdapter);
        // The back button runs onBackPressed without saving. The save button runs
        // submitCharacteristic.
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
                                submitCharacteristic();
                            }
                        }, getString(StringRes.house_fancy_title));
        // The "00" alpha makes the header background fully transparent.
        header.setHeaderBgColor(Color.parseColor("#00ffffff"));
        header.setTransparentStyle(true);
        if (!TextUtils.isEmpty(houseCharacteristic.getBrightSpot())) {
            fancyTip.setVisibility(View.GONE);
            fancyText.setVisibility(View.VISIBLE);
            // Carriage returns are stripped so that "\r\n" line ends show as single line breaks.
            String fancy = houseCharacteristic.getBrightSpot().replaceAll("\r", "");
            fancyText.setText(fancy);
        } else {
            fancyTip.setVisibility(View.VISIBLE);
        }
        // Unlike the bright spot, the introduction has no tip view to swap in; its text view is
        // simply hidden when empty.
        if (!TextUtils.isEmpty(houseCharacteristic.getIntroduction())) {
            specialText.setVisibility(View.VISIBLE);
            String special = houseCharacteristic.getIntroduction().replaceAll("\r", "");
            specialText.setText(special);
        } else {
            specialText.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        fancyLayout.setOnClickListener(this);
        specialLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
    }

    /**
     * Copies the current screen state into houseCharacteristic and posts it to the CRM host. The
     * outcome arrives in onNetSuccess or onNetError.
     */
    private void submitCharacteristic() {
        houseCharacteristic.setBrightSpot(fancyText.getText().toString());
        houseCharacteristic.setIntroduction(specialText.getText().toString());
        // Labels come from choosedAdapter, whose selected list labelPicked refills in place.
        houseCharacteristic.setHouseLables(choosedAdapter.getValues());
        // The anonymous TypeToken subclass keeps the generic SimpleResponse<Object> type, which
        // the request uses to parse the response.
        Type typeInstance = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init().setParams(houseCharacteristic).setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.updatehousecharacteristic)
                .setResponseType(typeInstance).setCallBack(this).setContext(this).send();
    }

    /**
     * Returns the edited object under "result" with RESULT_OK and closes the screen.
     */
    private void finishWithResult() {
        KeyboardUtils.onEditFinished(this);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", houseCharacteristic);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Both branches open the text editor with a tip, the current text (or "" when empty), a
        // config key and a title. The edited text comes back under "result" with the matching
        // request code.
        if (v.equals(fancyLayout)) {
            if (fancyText.getText() == null || TextUtils.isEmpty(fancyText.getText().toString())) {
                HouseAdditionalInfoEditActivity.start(this, getString(StringRes.fancy_tip), "", brightSpotKey, getString(StringRes.house_fancy),
                        fancyRequestCode);
            } else {
                HouseAdditionalInfoEditActivity.start(this, getString(StringRes.fancy_tip), fancyText.getText().toString(), brightSpotKey,
                        getString(StringRes.house_fancy), fancyRequestCode);
            }
        } else if (v.equals(specialLayout)) {
            if (specialText.getText() == null || TextUtils.isEmpty(specialText.getText().toString())) {
                HouseAdditionalInfoEditActivity.start(this, getString(StringRes.special_tip), "", introductionKey,
                        getString(StringRes.post_nav_item_feature), specialRequestCode);
            } else {
                HouseAdditionalInfoEditActivity.start(this, getString(StringRes.special_tip), specialText.getText().toString(), introductionKey,
                        getString(StringRes.post_nav_item_feature), specialRequestCode);
            }
        }
    }

    /**
     * Replaces the selection with the items picked in the dialog and refreshes both adapters. It
     * is a field so the same instance can be re-attached to a dialog that survives recreation in
     * onCreate.
     */
    private final LabelPickerDialog.Callback<LabelItem> labelPicked = new LabelPickerDialog.Callback<LabelItem>() {
        @Override
        public void onPicked(List<LabelItem> items) {
            // The list returned by getSelected is cleared and refilled in place instead of being
            // replaced.
            choosedAdapter.getSelected().clear();
            choosedAdapter.getSelected().addAll(items);
            choosedAdapter.notifyDataSetChanged();
            labelAdapter.setData(items);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap released inside the label area opens the label picker
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Fires only after setupLabels has run, and only when the release point's y lies
            // strictly between the label layout's top and bottom. Returning true consumes the
            // event, so the views under it never see this release.
            if (choosedAdapter != null && ev.getY() > labelLayout.getTop() && ev.getY() < labelLayout.getBottom()) {
                LabelPickerDialog.create(getString(StringRes.txt_please_select), allLabels, choosedAdapter.getSelected(), labelPicked).show(getFragmentManager());
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getUid() {
        return uid;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled editor leaves the texts as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == fancyRequestCode) {
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    fancyTip.setVisibility(View.INVISIBLE);
                    fancyText.setVisibility(View.VISIBLE);
                } else {
                    fancyTip.setVisibility(View.VISIBLE);
                    fancyText.setVisibility(View.GONE);
                }
                // The text is set even when it is empty. Clearing it in the editor therefore
                // clears it here too, and the next save sends "".
                fancyText.setText(data.getStringExtra("result"));
            } else if (requestCode == specialRequestCode) {
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    specialText.setVisibility(View.VISIBLE);
                } else {
                    specialText.setVisibility(View.GONE);
                }
                specialText.setText(data.getStringExtra("result"));
            }
        }
    }

    @Override
    public void onNetSuccess(Object response, Object requestBody) {
        // Status is set to 0 on the returned object before the screen closes.
        houseCharacteristic.setStatus(0);
        finishWithResult();
    }

    @Override
    public void onNetError(TJError error, Object requestBody) {

        // On failure the screen stays open with its edits, so the user can tap save again.
        Toast.makeText(getContext(), getString(StringRes.house_fancy_save_tip), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fixed values reported through EditRequestProvider for this edit request.
     */
    @Override
    public String getApiName() {
        return "edithousecharacteristic";
    }

    @Override
    public String getAction() {
        return "edit";
    }

}
