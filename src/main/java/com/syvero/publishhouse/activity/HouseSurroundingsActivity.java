/*
 * Edits the location (traffic) and surroundings introductions of a HouseTransportation passed in
 * the "data" extra, showing a live character count for each and the configured minimum length. On
 * save, unchanged text just closes the page. Changed text is checked against min/max rules loaded
 * through TranslationLoader, and valid text is copied into the model and sent as an
 * updatehousetran request. A successful response resets the model's status to 0 and returns it to
 * the caller as "result". The page stays registered with PageRegistry as an EditablePage from
 * initHeader until it finishes or is destroyed, and a scroll listener fades in the header
 * background.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.SearchTransformationHeader;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseTransportation;

import java.lang.reflect.Type;

import unnamed.EditablePage;
import unnamed.HostConfig2;
import unnamed.IntroductionValidator;
import unnamed.PageRegistry;
import unnamed.PublishResources;
import unnamed.TransportInfoDialog;
import unnamed.TranslationLoader;
import unnamed.WindowHelper;

public class HouseSurroundingsActivity extends BaseActivity implements View.OnClickListener, NetCallback,EditablePage {


    SearchTransformationHeader searchHeader;
    TJCommonHeader header;
    ScrollView scrollView;
    EditText trafficEdit;
    EditText surroundingsEdit;
    TextView trafficLengthView;
    TextView surroundingsLengthView;
    TextView trafficLengthHint;
    TextView surroundingsLengthHint;
    ImageView trafficDoubtIcon;
    ImageView surroundingsDoubtIcon;
    private Bundle extras;
    /**
     * Model being edited; readArguments never leaves it null, creating an empty one when no "data"
     * extra is present.
     */
    private HouseTransportation transportation;
    /**
     * Taken from the "uid" extra; null when the intent has no extras.
     */
    private String houseUnitId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the page opens, even though the page starts on edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(PublishResources.LayoutRes.activity_house_surroundings);
        WindowHelper.setup(this);
        mNeedLogin = false;
        // Views are bound before anything else, and arguments are read before initHeader, because
        // initHeader fills the fields from the model.
        bindViews();
        readArguments();
        bindTextWatchers();
        initHeader();
        super.FixScrollOnTransparentHeader(scrollView);
    }

    private void bindViews() {
        searchHeader = findViewById(PublishResources.IdRes.house_surroundings_header_container);
        header = findViewById(PublishResources.IdRes.house_surroundings_header);
        scrollView = findViewById(PublishResources.IdRes.sv_house_surroundings);
        trafficEdit = findViewById(PublishResources.IdRes.et_house_traffic_edit);
        surroundingsEdit = findViewById(PublishResources.IdRes.et_house_surroundings_edit);
        trafficLengthView = findViewById(PublishResources.IdRes.traffic_input_length);
        surroundingsLengthView = findViewById(PublishResources.IdRes.surrounding_input_length);
        trafficLengthHint = findViewById(PublishResources.IdRes.traffic_input_length_listener);
        surroundingsLengthHint = findViewById(PublishResources.IdRes.surrounding_input_length_listener);
        trafficDoubtIcon = findViewById(PublishResources.IdRes.traffic_doubt);
        surroundingsDoubtIcon = findViewById(PublishResources.IdRes.surrounding_doubt);
    }

    private void readArguments() {
        extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("data") != null) {
            transportation = (HouseTransportation) extras.getSerializable("data");
        } else {
            transportation = new HouseTransportation();
        }
        houseUnitId = extras != null ? extras.getString("uid") : null;
    }

    private void bindTextWatchers() {
        trafficDoubtIcon.setOnClickListener(this);
        surroundingsDoubtIcon.setOnClickListener(this);
        trafficEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter always uses a fixed 500 denominator, so 12 characters display as
                    // 12/500, whatever maxLength validation later applies.
                    trafficLengthHint.setText(s.length() + "/500");
                }
            }
        });
        surroundingsEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Same fixed 500 counter for the surroundings field.
                    surroundingsLengthHint.setText(s.length() + "/500");
                }
            }
        });
    }

    private void initHeader() {
        // Registered here; unregistered in finishWithResult and again in onDestroy.
        PageRegistry.register(this);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // Header opacity follows scroll progress over the header height, with scrollY
                // clamped to [0, height]. With height 200 and scrollY 50 the scale is 0.25 and
                // alpha is 63; at 200 or more it is fully opaque. Before layout the height is 0,
                // scrollY clamps to 0, 0f/0 is NaN and the int cast gives alpha 0.
                int scrollY = scrollView.getScrollY();
                int scrollHeight = searchHeader.getHeight();
                scrollY = Math.max(scrollY, 0);
                scrollY = Math.min(scrollY, scrollHeight);
                float scale = (float) scrollY / scrollHeight;
                int alpha = (int) (255 * scale);
                searchHeader.setBackgroundAlpha(alpha);

            }
        });

        header.setup(PublishResources.DrawableRes.selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, getString(PublishResources.StringRes.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                save();
            }
        }, getString(PublishResources.StringRes.post_nav_item_surrounding));
        // The header starts fully transparent; the scroll listener supplies its background
        // opacity.
        header.setHeaderBgColor(Color.parseColor("#00000000"));
        header.setTransparent(true);

        // Moving focus forward from the traffic field goes to the surroundings field.
        trafficEdit.setNextFocusForwardId(surroundingsEdit.getId());
        if (!TextUtils.isEmpty(transportation.locationIntroduction)) {
            // Carriage returns are stripped before display and the cursor is placed at the end.
            // Because hasChanges compares the field with the stored value, stored text containing
            // \r counts as changed even if the user never touches it.
            String locationIntroduction = transportation.locationIntroduction.replaceAll("\r", "");
            trafficEdit.setText(locationIntroduction);
            trafficEdit.setSelection(trafficEdit.getText().toString().length());
        }
        if (!TextUtils.isEmpty(transportation.surroundingIntroduction)) {
            String surroundingIntroduction = transportation.surroundingIntroduction.replaceAll("\r", "");
            surroundingsEdit.setText(surroundingIntroduction);
            surroundingsEdit.setSelection(surroundingsEdit.getText().toString().length());
        }
        TranslationLoader.load(new TranslationLoader.Callback() {
            @Override
            public void onLoaded(TranslationLoader loader) {
                // minLength is held as a string in the config map and parsed here; a missing or
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                int minLength1 = Integer.parseInt((String) loader.getMap(TranslationLoader.keyPath(new String[]{"houseTranslation", "locationIntroduction"})).get("minLength"));
                int minLength2 = Integer.parseInt((String) loader.getMap(TranslationLoader.keyPath(new String[]{"houseTranslation", "surroundingIntroduction"})).get("minLength"));
                trafficLengthView.setText(String.format(getString(PublishResources.StringRes.length_min_limit), minLength1));
                surroundingsLengthView.setText(String.format(getString(PublishResources.StringRes.length_min_limit), minLength2));
            }
        });
    }

    private void save() {
        // With no changes the page just finishes, so the caller receives no result.
        if (hasChanges()) {
            TranslationLoader.load(new TranslationLoader.Callback() {
                @Override
                public void onLoaded(TranslationLoader loader) {
                    String key0 = TranslationLoader.keyPath(new String[]{"houseTranslation", "locationIntroduction"});
                    // Both fields are always validated, so both labels can turn red at once; a
                    // non-empty message from IntroductionValidator.check means that field failed.
                    String err1 = IntroductionValidator.check(getString(PublishResources.StringRes.house_traffic_label), trafficEdit.getText(), loader.getMap(key0));
                    String key1 = TranslationLoader.keyPath(new String[]{"houseTranslation", "surroundingIntroduction"});
                    String err2 = IntroductionValidator.check(getString(PublishResources.StringRes.house_surrounding_label), surroundingsEdit.getText(), loader.getMap(key1));
                    if (TextUtils.isEmpty(err1) && TextUtils.isEmpty(err2)) {
                        // A null Editable is saved as an empty string.
                        if (trafficEdit.getText() == null) {
                            transportation.locationIntroduction = "";
                        } else {
                            transportation.locationIntroduction = trafficEdit.getText().toString();
                        }

                        if (surroundingsEdit.getText() == null) {
                            transportation.surroundingIntroduction = "";
                        } else {
                            transportation.surroundingIntroduction = surroundingsEdit.getText().toString();
                        }

                        Type type = new TypeToken<SimpleResponse<Object>>() {
                        }.getType();
                        // The response is handled in onNetSuccess, which finishes the page with
                        // the updated model.
                        NetAgentBuilder.init().setParams(transportation).setHostName(HostConfig2.getHost("CRM"))
                                .setControlerName("merchant-web/pmsunit")
                                .setApiEnum(EnumMerchantRequestType.updatehousetran).setResponseType(type)
                                .setCallBack(HouseSurroundingsActivity.this).setContext(HouseSurroundingsActivity.this).send();
                    } else {
                        // A failing field's label shows the configured min–max range in red; a
                        // field that passes keeps its previous label.
                        if (!TextUtils.isEmpty(err1)) {
                            String maxStr = (String) loader.getMap(key0).get("maxLength");
                            int maxLength = Integer.parseInt(maxStr);
                            String minStr = (String) loader.getMap(key0).get("minLength");
                            int minLength = Integer.parseInt(minStr);
                            trafficLengthView.setTextColor(Color.RED);
                            trafficLengthView.setText(String.format(getString(PublishResources.StringRes.length_limit), minLength, maxLength));
                        }
                        if (!TextUtils.isEmpty(err2)) {
                            String maxStr = (String) loader.getMap(key1).get("maxLength");
                            int maxLength = Integer.parseInt(maxStr);
                            String minStr = (String) loader.getMap(key1).get("minLength");
                            int minLength = Integer.parseInt(minStr);
                            surroundingsLengthView.setTextColor(Color.RED);
                            surroundingsLengthView.setText(String.format(getString(PublishResources.StringRes.length_limit), minLength, maxLength));
                        }
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void finishWithResult() {
        // Unregisters before finishing; onDestroy unregisters again.
        PageRegistry.unregister(this);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The caller reads the edited model from the "result" extra.
        b.putSerializable("result", transportation);
        intent.putExtras(b);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Compares each field with its stored value, surroundings first. A non-null field against a
     * null stored value counts as a change: an empty field on a model without surroundings text
     * gives "".equals(null) == false, so save validates and sends even when nothing was typed.
     */
    private boolean hasChanges() {
        if (surroundingsEdit.getText() == null && transportation.surroundingIntroduction != null) {
            return true;
        } else if (trafficEdit.getText() == null && transportation.locationIntroduction != null) {
            return true;
        } else if (surroundingsEdit.getText() != null && !surroundingsEdit.getText().toString().equals(transportation.surroundingIntroduction)) {
            return true;
        } else if (trafficEdit.getText() != null && !trafficEdit.getText().toString().equals(transportation.locationIntroduction)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // However the page closes, it no longer counts as open.
        PageRegistry.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each help icon loads its own tooltip text from the translation config and shows it in a
        // dialog; clicks on other views do nothing.
        if (v.equals(trafficDoubtIcon)) {
            TranslationLoader.load(new TranslationLoader.Callback() {
                @Override
                public void onLoaded(TranslationLoader loader) {
                    String text = loader.getJson(TranslationLoader.keyPath(new String[]{"toolText", "transportInfo"}));

                    TransportInfoDialog dialog = new TransportInfoDialog(getContext(), text);
                    dialog.show();
                }
            });
        } else if (v.equals(surroundingsDoubtIcon)) {
            TranslationLoader.load(new TranslationLoader.Callback() {
                @Override
                public void onLoaded(TranslationLoader loader) {
                    String text = loader.getJson(TranslationLoader.keyPath(new String[]{"toolText", "introductionCircum"}));

                    TransportInfoDialog dialog = new TransportInfoDialog(getContext(), text);
                    dialog.show();
                }
            });
        }
    }


    @Override
    public void onNetSuccess(Object response, Object tag) {
        // Every success, whatever its tag, resets status to 0 before the model is returned.
        transportation.status = 0;
        finishWithResult();
    }

    @Override
    public void onNetError(TJError error, Object tag) {

    }

    /**
     * Values this page exposes as an EditablePage: fixed api and action names, plus the unit id,
     * which may be null.
     */
    @Override
    public String getApiName() {
        return "edithousetran";
    }

    @Override
    public String getActionName() {
        return "edit";
    }


    @Override
    public String getHouseUnitId() {
        return houseUnitId;
    }
}
