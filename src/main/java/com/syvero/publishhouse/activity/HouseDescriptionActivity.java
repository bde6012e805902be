/*
 * Drives the house-description step of a listing editor, where the user edits a house name and
 * introduction and can open sub-screens for location and surroundings. The description comes from
 * a serialized intent extra or, given only a unit id, is fetched from the server; fillForm then
 * pushes it into the views. Edits are checked live by validateInputs through the shared text
 * watcher, and saving sends the whole description object under a tag. onNetSuccess uses that tag
 * to decide whether to close back to the nav page or continue to the facilities screen.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.EnumSaveEntrance;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.lang.reflect.Type;

import unnamed.AppLogger;
import unnamed.StringUtils;
import unnamed.HostConfig2;
import unnamed.ActionTracker;
import unnamed.StringUtils3;
import unnamed.EditTextUtils;
import unnamed.PublishResources;
import unnamed.TipDialogBuilder;
import unnamed.ProjectNavigator;
import unnamed.PageTracker;

public class HouseDescriptionActivity extends PostNavBaseActivity<HouseDescriptionVo> implements View.OnClickListener, NetCallback {
    View templateView;
    View nameTipsButton;
    EditText nameInput;
    TextView nameCounter;
    TextView nameError;
    TextView introCounter;
    TextView introError;
    EditText introInput;
    View locationSelector;
    View surroundingSelector;
    View nextContainer;

    /**
     * Read from the "isdraft" extra, defaulting to true. It decides whether saving uses the draft
     * endpoint, whether the next-step container shows, and where a successful next-step save goes.
     */
    private boolean isDraft;
    /**
     * Null until an intent extra supplies it or the fetch succeeds. Every save, name check and
     * sub-screen launch is skipped while it is null.
     */
    private HouseDescriptionVo description;

    /**
     * Set as the tag on header-save requests so onNetSuccess can tell their response apart from a
     * next-step save.
     */
    private final String draftTag = "des_s_draft";

    private final String nextTag = "des_s_next";
    /**
     * One watcher serves both inputs. It picks which counter to refresh by focus, so text set from
     * code while neither field has focus only triggers the validation pass.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {

            if (nameInput.hasFocus()) {
                nameError.setVisibility(View.INVISIBLE);
                // The counter counts untrimmed characters, while validation trims, so "  ab  "
                // shows 6/20 but validates as length 2.
                nameCounter.setText(String.format("%s/" + 20, text.toString().length()));
            } else if (introInput.hasFocus()) {
                introError.setVisibility(View.INVISIBLE);
                introCounter.setText(String.format("%s/" + 1000, text.toString().length()));
            }
            // A non-final pass only toggles the publish button and updates error text; errors
            // already hidden stay hidden.
            checkInputs(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    View publishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PublishResources.layout.activity_house_description);
        // Position of this screen in the post-navigation flow kept by the base class.
        this.stepIndex = 3;
        // 初始化顶部bar以及返回保存按钮
        setupHeader();
        // 查找所有控件
        bindViews();
        // 绑定点击监听到各个按钮
        bindClickListeners();
        // handler intent extra
        // 是否已有的房源描述对象
        // 是否有房源或房源草稿id
        // 恢复、读取房源描述并绑定屏幕显示
        readIntentExtras();

        // Tracking happens only for drafts. When the description is fetched by id it is still null
        // here, so the page is reported with an empty id and not complete.
        if (isDraft) {
            if (description != null) {
                PageTracker.trackPage(this, "房屋描述页", description.getHouseUnitId(), description.getCompleteNum() == description.getTotalNum());
            } else {
                PageTracker.trackPage(this, "房屋描述页", "", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same report as in onCreate, sent at save time when the description is more likely loaded.
     * Complete means completeNum equals totalNum.
     */
    private void trackPageView() {
        if (isDraft) {
            if (description != null) {
                reportPage("房屋描述页", description.getHouseUnitId(), description.getCompleteNum() == description.getTotalNum());
            } else {
                reportPage("房屋描述页", "", false);
            }
        }
    }


    private void setupHeader() {
        // 初始化控件
        TJCommonHeader header = (TJCommonHeader) findViewById(PublishResources.id.top_header);
        header.setHeader(
                PublishResources.drawable.project_arrow_back_gray,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackClick("1", "返回");
                        onBackPressed();
                    }
                },
                getString(PublishResources.string.btn_save),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackClick("2", "保存");
                        saveForm();
                    }
                },
                getString(PublishResources.string.post_nav_item_feature_title));
    }

    @Override
    protected void saveForm() {
        super.saveForm();
        saveDescription(isDraft ? EnumSaveEntrance.Save : EnumSaveEntrance.Next);
    }

    private void bindViews() {
        nameTipsButton = findViewById(PublishResources.id.btn_name_tips);
        nameInput = (EditText) findViewById(PublishResources.id.post_house_name_et);
        nameInput.addTextChangedListener(textWatcher);
        nameCounter = (TextView) findViewById(PublishResources.id.post_house_name_counter);
        nameError = (TextView) findViewById(PublishResources.id.tv_house_name_error);
        templateView = findViewById(PublishResources.id.ltv_post_house_template);
        introInput = (EditText) findViewById(PublishResources.id.post_house_introduction_content);
        introInput.addTextChangedListener(textWatcher);
        introCounter = (TextView) findViewById(PublishResources.id.post_house_introduction_counter);
        introError = (TextView) findViewById(PublishResources.id.tv_house_description_error);
        locationSelector = findViewById(PublishResources.id.post_house_location_sel);
        surroundingSelector = findViewById(PublishResources.id.post_house_surrounding_sel);
        nextContainer = findViewById(PublishResources.id.lly_next_container);
        publishButton = findViewById(PublishResources.id.btn_publish);

        // Facility type 1 picks the house-style name hint; any other value picks the alternate
        // hint.
        if (HouseSupportingFacilityActivity.getFacilityType() == 1) {
            nameInput.setHint(PublishResources.string.post_nav_item_feature_default_name_house);
        } else {
            nameInput.setHint(PublishResources.string.post_nav_item_feature_default_name_party);
        }

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the name field, an empty name shows its error at once, while a
                // non-empty one is checked for uniqueness on the server.
                if (!hasFocus) {
                    String name = nameInput.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        checkInputs(true);
                    } else {
                        checkNameAvailable(name);
                    }
                }
            }
        });
        introInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // This only clears the intro error and never shows one, so a short
                    // introduction is reported only by the live watcher or a save.
                    if (introInput.getText().toString().length() > 0) {
                        introError.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        findViewById(PublishResources.id.scrollContainer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll area hides the keyboard. Returning false lets the
                // container still scroll and handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditTextUtils.hideKeyboard(HouseDescriptionActivity.this, nameInput);
                }
                return false;
            }
        });
    }

    private void checkNameAvailable(final String name) {
        // Any earlier uniqueness request is cancelled first, so fast successive blurs can only
        // produce a warning for the latest name.
        NetAgent.cancelByTag(EnumMerchantRequestType.nameisunique);
        // No request is sent before the description is loaded or when the name equals the stored
        // one, since the house keeps its own name.
        if (description == null || name.equals(description.name)) return;
        Type type = new TypeToken<SimpleResponse<Integer>>() {
        }.getType();
        NetAgentBuilder.init()
                .addParam("unitGuid", description.getHouseUnitId())
                .addParam("name", name)
                .setHostName(HostConfig2.getHost("CRM"))
                .setControlerName("merchant-web/bcunit")
                .setApiEnum(EnumMerchantRequestType.nameisunique)
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object action) {
                        AppLogger.debug("LogU", "onNetSuccess：" + result);
                        // Any non-zero integer result means the name is already used by another
                        // unit; zero leaves the error view untouched.
                        if (result != null && (int) result != 0) {
                            nameError.setText("房屋名称已被使用，另取一个吧！");
                            nameError.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        AppLogger.debug("LogU", "onNetError：" + error);
                    }
                })
                .setContext(this)
                .sendW();
    }

    private void bindClickListeners() {
        nameTipsButton.setOnClickListener(this);
        templateView.setOnClickListener(this);
        locationSelector.setOnClickListener(this);
        surroundingSelector.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        // Handle intent
        Intent intent = getIntent();
        // Without the flag the screen behaves as a draft.
        isDraft = intent.getBooleanExtra("isdraft", true);
        // A passed description fills the form immediately. With only an id, the form stays empty
        // until the query response arrives in onNetSuccess. With neither, description stays null.
        if (intent.hasExtra("houseDescription")) {
            description = (HouseDescriptionVo) intent.getSerializableExtra("houseDescription");
            fillForm();
        } else if (intent.hasExtra("houseUnitId")) {
            // Get description info from server
            houseUnitId = intent.getStringExtra("houseUnitId");
            // This request sets no tag, so onNetSuccess matches its response against the request
            // enum instead of the tag strings.
            Type type = new TypeToken<SimpleResponse<HouseDescriptionVo>>() {
            }.getType();
            NetAgentBuilder.init()
                    .addParam("houseUnitId", houseUnitId)
                    .setHostName(HostConfig2.getHost("CRM"))
                    .setControlerName("merchant-web/bcunit")
                    .setApiEnum(EnumMerchantRequestType.queryhousedescription)
                    .setResponseType(type)
                    .setCallBack(this)
                    .setContext(this)
                    .sendW();
        }
    }

    private void fillForm() {
        // Both counters are set here directly because setText runs while neither input has focus,
        // so the watcher skips them.
        templateView.setVisibility(description.showTemplate ? View.VISIBLE : View.GONE);
        introInput.setText(description.introduction);
        nextContainer.setVisibility(isDraft ? View.VISIBLE : View.GONE);
        if (StringUtils.isNotEmpty(description.name)) {
            nameInput.setText(description.name);
        }
        nameCounter.setText(String.format("%s/" + 20, description.name == null ? 0 : description.name.length()));
        introCounter.setText(String.format("%s/" + 1000, description
                .introduction == null ? 0 : description
                .introduction.length()));
        // Hands the object to the base class, which presumably backs collectFormData and saveForm
        // there.
        setData(description);
    }

    private void saveDescription(EnumSaveEntrance source) {
        trackPageView();
        EditTextUtils.hideKeyboard(this, introInput);

        // Reached when the fetch failed or never ran. The save is dropped with only a log entry.
        if (description == null) {
            AppLogger.error("HouseDescription", "房屋描述对象获取失败");
            return;
        }
        EnumMerchantRequestType requestType = EnumMerchantRequestType.savehousedescription;
        // Next always updates, and so does Save on a non-draft house; both demand full validation.
        // Only Save on a draft uses the save endpoint, where empty fields pass, for example an
        // empty name and empty intro, but a 1-character name still fails.
        if (source == EnumSaveEntrance.Next || (source == EnumSaveEntrance.Save && !isDraft)) {
            requestType = EnumMerchantRequestType.updatehousedescription;
            if (!checkInputs(true)) return;
        } else {
            if (!validateInputs(true, true)) {
                return;
            }
        }
        // Copies the trimmed inputs into description before it is sent as the request parameters.
        collectFormData();
        Type type = new TypeToken<SimpleResponse<HouseDescriptionVo>>() {
        }.getType();
        String tag = "";
        // The tag routes the response in onNetSuccess; any other entrance sends an empty tag that
        // matches no branch there.
        if (source == EnumSaveEntrance.Next) {
            tag = nextTag;
        } else if (source == EnumSaveEntrance.Save) {
            tag = draftTag;
        }
        NetAgentBuilder.init()
                .setParams(description)
                .setHostName(HostConfig2.getHost("CRM"))
                .setControlerName("merchant-web/bcunit")
                .setApiEnum(requestType)
                .setResponseType(type)
                .setTag(tag).setCallBack(this)
                .setContext(this)
                .sendW();
    }

    @Override
    protected void collectFormData() {
        super.collectFormData();
        String name = nameInput.getText().toString().trim();
        String introduction = introInput.getText().toString().trim();
        // Blank trimmed text is stored as null, not as an empty string.
        name = StringUtils.isEmpty(name) ? null : name;
        introduction = StringUtils.isEmpty(introduction) ? null : introduction;
        description.name = name;
        description.introduction = introduction;
    }

    @Override
    public void onClick(View view) {
        // The tips button opens a fixed guidance dialog on naming a house, with example titles.
        if (view.getId() == PublishResources.id.btn_name_tips) {
            TipDialogBuilder.create()
                    .setTitle("怎样取一个好的房屋名称?")
                    .setContent("房屋名称好坏将直接影响潜在客户对您的房子的关注度，一个好的名称不仅更能吸引人的眼球，而且有助于房客在平台搜索时第一时间发现您的房子（最好具有个人特色）。\n\n房屋名称通常为：地标/位置（商圈/交通）+特色/亮点+户型/床型。比如:“酒仙桥近将台地铁文艺两居”,“上海静安石库门地中海风情屋”。\n\n或是一个极具个人特色，有想法的标题，比如：“青芝坞小墅”")
                    .show(getFragmentManager());
        } else if (view.getId() == PublishResources.id.post_house_location_sel && description != null) {
            // The location and surroundings editors return their text through onActivityResult
            // with a "msg" and a "type" extra.
            HouseDescEditTextActivity.start(this, EnumDescType.Location.getValue(), description, "交通位置");
        } else if (view.getId() == PublishResources.id.post_house_surrounding_sel && description != null) {
            HouseDescEditTextActivity.start(this, EnumDescType.Surround.getValue(), description, "周边介绍");
        } else if (view.getId() == PublishResources.id.btn_publish) {
            trackClick("3", "下一步");
            saveDescription(EnumSaveEntrance.Next);
        } else if (view.getId() == PublishResources.id.ltv_post_house_template) {
            // The template row only records a click here; a template text, when returned, is
            // handled in onActivityResult.
            trackClick("4", "描述模板");
        }
    }

    @Override
    public void onNetSuccess(Object result, Object action) {
        // A draft save always ends this screen. A next-step save continues to facilities for
        // drafts and otherwise returns to the nav page.
        if (action.equals(draftTag)) {
            onSaveSuccess(result);
            finishWithResult();
        } else if (action.equals(nextTag)) {
            onSaveSuccess(result);
            if (isDraft) {
                openFacilities();
            } else {
                finishWithResult();
            }
        } else if (action.equals(EnumMerchantRequestType.queryhousedescription)) {
            // The type check ignores a result that is not a description, leaving the form empty.
            if (result instanceof HouseDescriptionVo) {
                description = (HouseDescriptionVo) result;
                fillForm();
                // Runs a silent pass so the publish button matches the loaded data.
                checkInputs(false);
            }
        }
    }

    /**
     * Returns the updated description to the caller, then reopens the nav page for houseUnitId.
     * houseUnitId is only set here when the screen was opened by id.
     */
    private void finishWithResult() {
        Intent intent = new Intent(this, HousePostNavActivity.class);
        intent.putExtra("result", description);
        setResult(RESULT_OK, intent);
        ActionTracker.invalidate(EnumMerchantRequestType.queryhouseview);
        HousePostNavActivity.start(this, houseUnitId);
        this.closePage(4);
    }

    private void openFacilities() {
        // When the screen was opened with a description object, no id came from the intent, so it
        // is taken from the description.
        if (StringUtils3.isEmpty(houseUnitId)) {
            houseUnitId = description.getHouseUnitId();
        }
        ActionTracker.invalidate(EnumMerchantRequestType.queryhouseview);
        HouseSupportingFacilityActivity.open(this, houseUnitId);
    }

    @Override
    public void onNetError(TJError error, Object extra) {
        // Error code 3 is shown as the name-taken message next to the name field. Every other
        // error, including a failed fetch, becomes a short toast.
        if (error.errorCode == 3) {
            nameError.setText("房屋名称已被使用，另取一个吧！");
            nameError.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The text from a sub-editor goes into the field matching its type. A missing type
            // reads as 0 and is stored only if 0 is one of the two enum values.
            if (data.hasExtra("msg") && description != null) {
                String msg = data.getStringExtra("msg");
                int type = data.getIntExtra("type", 0);
                if (type == EnumDescType.Location.getValue()) {
                    description.locationIntroduction = msg;
                } else if (type == EnumDescType.Surround.getValue()) {
                    description.surroundingIntroduction = msg;
                }
            }
            if (data.hasExtra("template")) {
                String msg = data.getStringExtra("template");
                if (StringUtils3.isNotEmpty(msg)) {
                    String originMsg = introInput.getText().toString().trim();
                    // A template is appended after existing text on a new line, with a notice to
                    // adjust it to the real house; into an empty field it is inserted as is.
                    if (StringUtils3.isNotEmpty(originMsg)) {
                        introInput.setText((originMsg + "\n" + msg));
                        introError.setText("文中所涉及内容请根据房屋实际情况删减或增加");
                        introError.setVisibility(View.VISIBLE);
                    } else {
                        introInput.setText(msg);
                    }
                }
            }
        }
    }

    /**
     * A strict check: empty fields count as invalid. The flag only controls whether errors are
     * made visible.
     */
    private boolean checkInputs(boolean finalCheck) {
        return validateInputs(finalCheck, false);
    }

    /**
     * The name is checked first, then the introduction only if the name passed. Lengths are
     * trimmed: name 2 to 20, introduction 30 to 1000. When isNext is true, an empty field passes
     * with its error hidden; for example, a 0-length name and a 0-length intro both pass. A
     * 1-length name fails and the intro is never looked at. The result also enables or disables
     * the publish button.
     */
    private boolean validateInputs(boolean focused, boolean isNext) {
        boolean isValid = false;
        String name = nameInput.getText().toString().trim();
        int nameLength = name.length();
        if (nameLength < 2 || nameLength > 20) {
            // With focused false, the error text is still updated, but its visibility is left as
            // it was.
            if (focused) {
                nameError.setVisibility(View.VISIBLE);
            }
            if (nameLength == 0) {
                isValid = isNext;
                if (isNext) {
                    nameError.setVisibility(View.INVISIBLE);
                }
                nameError.setText("房屋名称不能为空");
            } else {
                isValid = false;
                nameError.setText("房屋名称需在2-20个字符间");
            }
        } else {
            isValid = true;
            nameError.setVisibility(View.INVISIBLE);
        }

        if (isValid) {
            String introduction = introInput.getText().toString().trim();
            int introLength = introduction.length();
            // Example: a 25-character intro fails with the 30 to 1000 message, while a
            // 30-character intro passes and hides the error.
            if (introLength < 30 || introLength > 1000) {
                isValid = false;
                if (focused) {
                    introError.setVisibility(View.VISIBLE);
                }
                if (introLength == 0) {
                    isValid = isNext;
                    if (isNext) {
                        introError.setVisibility(View.INVISIBLE);
                    }
                    introError.setText("房屋描述不能为空");
                } else {
                    introError.setText("房屋特色需在30-1000个字符间");
                }
            } else {
                isValid = true;
                introError.setVisibility(View.INVISIBLE);
            }
        }
        publishButton.setEnabled(isValid);
        return isValid;
    }

    /**
     * Click reports carry a fixed action code per control: 1 back, 2 save, 3 next, 4 template.
     */
    private void trackClick(String actionCode, String actionName) {
        ProjectNavigator.reportClick(this, actionCode, actionName);
    }

}
