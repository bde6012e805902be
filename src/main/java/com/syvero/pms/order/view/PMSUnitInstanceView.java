/*
 * Shows one room unit of an order as a card: room type, room, stay dates with the night count,
 * rate, the first guest's name, ID and mobile, and a door-lock password row. The constructor
 * inflates the layout and routes the edit, call and message buttons to onClick. setUnitInstance
 * fills every line and stores the instance, id and source flags. updateCallButtons and onClick
 * read those stored fields, so setUnitInstance must run before them. Each guest contact and
 * password action is recorded through ContactTracker with the stored instance id.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumIdentityCardType;
import com.syvero.pms.model.EnumLockPasswordOperate;
import com.syvero.pms.model.PMSGuest;
import com.syvero.pms.model.PMSOrderLockParam;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.order.activity.RoomLockActivity;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.EnumPMSPermission;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.DateParser;
import unnamed.AppLogger;
import unnamed.PmsResourceIds;
import unnamed.ContactAction;
import unnamed.ContactTracker;
import unnamed.AmountFormatter;
import unnamed.HostConfig2;
import unnamed.ConfigManager;
import unnamed.AccountSessionManager;
import unnamed.CustomUrl;
import unnamed.ChatLauncher;
import unnamed.PhoneDialer;
import unnamed.StringUtils3;
import unnamed.MobileValidator;

public class PMSUnitInstanceView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View editButton;
    private PMSOrderSimpleView roomTypeView;
    private PMSOrderSimpleView roomView;
    private PMSOrderSimpleView bookTimeView;
    private PMSOrderSimpleView amountView;
    private PMSOrderSimpleView guestView;
    private PMSOrderSimpleView guestIdView;
    private PMSOrderSimpleView guestMobileView;
    private PMSUnitInstanceDetail unitInstance;
    private View phoneCallView;
    private View guestCallView;
    private View phoneSplitView;
    private View guestMessageView;
    private View titleArea;
    private int instanceIndex;
    private String instanceId;
    /**
     * fromSystem and fromChannel are only passed on as query flags in the SMS page URL built in
     * onClick.
     */
    private boolean fromSystem;
    private boolean fromChannel;
    /**
     * Text placed directly in front of the formatted unit rate on the amount line.
     */
    private String amountPrefix;
    /**
     * Receives this whole card, not the edit button, when edit is tapped.
     */
    private OnClickListener editListener;
    private View passwordContainer;
    private PMSOrderSimpleView passwordView;
    private TextView passwordTextView;
    private TextView groupTitle;

    public PMSUnitInstanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot set to true makes the layout's children children of this
        // LinearLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_unit_instance_view, this, true);
        titleArea = findViewById(PmsResourceIds.id.lly_title_area);
        groupTitle = (TextView) findViewById(PmsResourceIds.id.pms_group_title);
        editButton = findViewById(PmsResourceIds.id.pms_btn_edit);
        roomTypeView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_room_type);
        roomView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_room);
        bookTimeView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_book_time);
        amountView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_amount);
        guestView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_guest);
        guestIdView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_guest_id);
        guestMobileView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_guest_mobile);
        phoneCallView = findViewById(PmsResourceIds.id.pms_order_phone_call);
        guestCallView = findViewById(PmsResourceIds.id.pms_order_guest_call);
        phoneSplitView = findViewById(PmsResourceIds.id.pms_order_phone_split);
        guestMessageView = findViewById(PmsResourceIds.id.pms_order_guest_message);
        passwordContainer = findViewById(PmsResourceIds.id.pms_instance_password_container);
        passwordView = (PMSOrderSimpleView) findViewById(PmsResourceIds.id.pms_instance_password);
        passwordTextView = (TextView) findViewById(PmsResourceIds.id.pms_instance_password_view);
        // Only these three buttons use this class's onClick; the password button gets its own
        // listener on each setUnitInstance call.
        editButton.setOnClickListener(this);
        guestCallView.setOnClickListener(this);
        guestMessageView.setOnClickListener(this);
    }

    public void setUnitInstance(String instanceId, boolean fromSystem, boolean fromChannel, PMSUnitInstanceDetail unitInstance, String amountPrefix, int instanceIndex) {
        setUnitInstance(instanceId, fromSystem, fromChannel, unitInstance, amountPrefix);
        // The index is stored after the five-argument overload has done all the binding.
        this.instanceIndex = instanceIndex;
    }

    public void setUnitInstance(String instanceId, boolean fromSystem, boolean fromChannel, PMSUnitInstanceDetail unitInstance, String amountPrefix) {
        this.amountPrefix = amountPrefix;
        this.instanceId = instanceId;
        this.fromSystem = fromSystem;
        this.fromChannel = fromChannel;
        this.unitInstance = unitInstance;
        roomTypeView.setText(unitInstance.pmsUnitTypeName);
        roomView.setText(unitInstance.pmsUnitInstanceName);
        // A parse failure is only logged, and the book-time line then keeps whatever text it
        // already had, such as text from an earlier binding of this view.
        try {
            Date checkInDate = DateParser.from(unitInstance.checkInDate);
            Date checkOutDate = DateParser.from(unitInstance.checkOutDate);

            long days = DateParser.daysBetween(checkInDate, checkOutDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The yyyy.MM.dd pattern puts dots between year, month and day; if daysBetween returns
            // 2, the line ends in 共2晚.
            bookTimeView.setText(String.format("%s至%s 共%d晚", format.format(checkInDate), format.format(checkOutDate), days));

        } catch (Exception e) {
            AppLogger.error("PMS Unit Instance view", e.getMessage());
        }

        amountView.setText(amountPrefix + AmountFormatter.format(unitInstance.unitRate));
        // With a null or empty guest list the guest, ID and mobile lines are cleared.
        if (unitInstance.guestList != null && unitInstance.guestList.size() > 0) {
            PMSGuest first = unitInstance.guestList.get(0);
            StringBuffer guestNames = new StringBuffer(first.guestName);
            if (unitInstance.guestList.size() > 1) {
                for (int i = 1; i < unitInstance.guestList.size(); i++) {
                    guestNames.append("/");
                    guestNames.append(unitInstance.guestList.get(i).guestName);
                }
            }
            guestView.setText(first.guestName);
            // When a number is present, the ID line shows the card type's name, a space, then the
            // number, with the type looked up through EnumIdentityCardType.fromId.
            if (first.identifyCardNumber == null) {
                guestIdView.setText("");
            } else {
                guestIdView.setText(String.format("%s %s", EnumIdentityCardType.fromId(first.enumPMSIdentityCardType).getName(), first.identifyCardNumber));
            }
            guestMobileView.setText(first.linkPhone);
        } else {
            guestView.setText("");
            guestIdView.setText("");
            guestMobileView.setText("");
        }

        // lockOperatorStatus picks the password row's form. None hides the row, Send shows a 发送
        // button that asks the server to generate and send a password, and any other value shows
        // 查看, which opens RoomLockActivity. The text and listener are set again on each call, so a
        // reused card follows the latest instance.
        if (unitInstance.lockOperatorStatus == EnumLockPasswordOperate.None.getValue()) {
            passwordContainer.setVisibility(GONE);
        } else {
            passwordContainer.setVisibility(VISIBLE);
            passwordView.setText(this.unitInstance.lockSmsMessage);
            if (unitInstance.lockOperatorStatus == EnumLockPasswordOperate.Send.getValue()) {
                passwordTextView.setText("发送");
                passwordTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The response is read only as a SimpleResponse<Object>, because the
                        // callbacks below use nothing from it.
                        Type responseType1 = new TypeToken<SimpleResponse<Object>>() {
                        }.getType();
                        // The request carries the generate-and-send parameters from the instance
                        // held at tap time, so a card rebound before the tap sends for the new
                        // instance. It goes to the PMS host as generatelockpassword, and either
                        // outcome only shows a toast.
                        NetAgentBuilder.init().setParams(PMSOrderLockParam.getGenerateAndSendParam(PMSUnitInstanceView.this.unitInstance)).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.generatelockpassword).setResponseType(responseType1).setCallBack(new NetCallback() {
                            @Override
                            public void onNetSuccess(Object target, Object response) {
                                Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNetError(TJError error, Object msg) {
                                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();

                            }
                        }).setContext(context).sendW();
                        // This runs outside the callbacks, so the tap is recorded whether the
                        // request succeeds or fails.
                        ContactTracker.track(PMSUnitInstanceView.this.context, ContactAction.SendPassword, PMSUnitInstanceView.this.instanceId);
                    }
                });
            } else {
                passwordTextView.setText("查看");
                passwordTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoomLockActivity.start(context, PMSUnitInstanceView.this.unitInstance);
                        ContactTracker.track(PMSUnitInstanceView.this.context, ContactAction.ViewPassword, PMSUnitInstanceView.this.instanceId);
                    }
                });
            }
        }


    }

    public PMSUnitInstanceDetail getUnitInstance() {
        return this.unitInstance;
    }

    /**
     * A null or empty title hides the whole title area instead of showing an empty heading.
     */
    public void setTitle(String title) {
        if (title != null && !title.isEmpty()) {
            titleArea.setVisibility(View.VISIBLE);
            groupTitle.setText(title);
        } else {
            titleArea.setVisibility(View.GONE);
        }
    }

    /**
     * The checks form a chain on the first guest's linkPhone. The call button needs a non-empty
     * value that MobileValidator.isPhoneNumber accepts. The message button and the separator also
     * need isMobileNumber, so a number that passes only the phone check gets a call button but no
     * SMS button.
     */
    public void updateCallButtons() {
        List<PMSGuest> guestList = unitInstance.guestList;

        String guestMobile = guestList != null && guestList.size() > 0 ? guestList.get(0).linkPhone : null;
        boolean show = unitInstance != null && unitInstance.guestList != null && unitInstance.guestList.size() > 0 && StringUtils3.isNotEmpty(guestMobile);
        boolean showCall = show & MobileValidator.isPhoneNumber(guestMobile);
        boolean showSendMessage = showCall && MobileValidator.isMobileNumber(guestMobile);
        phoneCallView.setVisibility(showCall ? View.VISIBLE : View.GONE);
        guestMessageView.setVisibility(showSendMessage ? View.VISIBLE : View.GONE);
        phoneSplitView.setVisibility(showSendMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // GONE rather than INVISIBLE, so a disabled card leaves no empty space where the edit
        // button was.
        editButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PmsResourceIds.id.pms_btn_edit) {
            if (editListener != null) {
                // Passing this card lets the listener call getUnitInstance on it to learn which
                // unit is being edited.
                editListener.onClick(this);
            }
        } else if (v.getId() == PmsResourceIds.id.pms_order_guest_call) {
            // The dialer uses firstGuestPhone from the instance, while the button visibility and
            // the SMS page use the first guest's linkPhone.
            PhoneDialer.getInstance().call(context, unitInstance.firstGuestPhone);
            ContactTracker.track(PMSUnitInstanceView.this.context, ContactAction.CallGuest, instanceId);
        } else if (v.getId() == PmsResourceIds.id.pms_order_guest_message) {

            // The placeholders are filled in order: SMS permission, fromSystem, fromChannel, phone
            // number, user id, user token and store guid.
            String sBaseUrl = HostConfig2.getHost("PWA")
                    + "/h5/appw/pms/sendmessage?isbcclient=true&navBar=0&haspower=%s&fromsystem=%s&fromchannel=%s&telnumber=%s&tjuserid=%s&tjusertoken=%s&tjstoreguid=%s";
            StoreHomeInfo storeInfo = ConfigManager.getStoreHomeInfo();
            // Without loaded store info the page is told the user has no SMS permission.
            boolean hasPermission = storeInfo != null && storeInfo.hasPermission(EnumPMSPermission.SMS);
            PMSGuest firstGuest = unitInstance.guestList.get(0);
            // A null first guest sends an empty telnumber instead of failing.
            String telNumber = firstGuest == null ? "" : firstGuest.linkPhone;
            AppInsntance ins = AppInsntance.getInstance();
            // Booleans formatted through %s appear as the words true or false in the query string.
            String url = String.format(sBaseUrl, hasPermission, fromSystem, fromChannel, telNumber, ins.getUser().userID, ins.getUser().userToken, AccountSessionManager.getInstance().storeGuid);

            // The page is opened as a pmsweb CustomUrl with mNeedLogin set, and ChatLauncher
            // launches it.
            CustomUrl customUrl = new CustomUrl.Builder()
                    .setAction("pmsweb")
                    .addParam("url", url)
                    .addParam("mNeedLogin", true).build();
            ChatLauncher.launch(context, customUrl);

            ContactTracker.track(PMSUnitInstanceView.this.context, ContactAction.SMSGuest, instanceId);
        }
    }

    public void setEditListener(OnClickListener listener) {
        editListener = listener;
    }
}
