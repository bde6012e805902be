/*
 * Lets the user edit or delete one saved delivery address, received in the intent extra
 * "extra_delivery_address", and hands the outcome back to the caller as an activity result.
 * onCreate first builds the form and the location picker popup in init, then getIntentData copies
 * the address into the form. One onClick handles every click by view id: it submits, asks before
 * deleting, or opens and closes the picker. A logged-in user's change goes through a network call
 * whose callback ends in bringResultBack; otherwise the result is returned at once. Every method
 * first checks the static $flashChange and, when it is set, passes the call to it with a signature
 * string and skips its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.StringHelper;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.CancelableDialogFactory;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.common.net.DeliveryAddressRequester;
import com.syvero.hotel.common.net.request.DeleteCustomerInvoicesParams;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;

import util.PhoneNumberValidator;
import util.RequestHeaders;
import util.StringUtils;
import util.ViewBackgrounds;

/**
 * The activity is the click listener for the confirm button, the header's delete title, the
 * location panel and the picker's buttons and root, so onClick must tell them apart by id.
 */
public class DeliveryAddressEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When non-null, each method here forwards its call and arguments to this object and returns
     * its result instead of running its own body; each anonymous class below has its own field
     * that works the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5670669694281492125L;
    private View confirmBtn;
    private LocationView locationView;
    private PopupWindow locationWindow;
    /**
     * Holds the activity itself, set in onCreate, so the inner listeners can reach it through
     * access$200 for the request headers and the request context.
     */
    private Context mContext;
    /**
     * Address read from the intent, or null if the intent or extra is absent; its id is reused by
     * both submit and the delete request.
     */
    private DeliveryAddress originalAddress;
    private EditText postCode;
    private EditText recipientDetailAddress;
    private TextView recipientLocation;
    private View recipientLocationPanel;
    private EditText recipientName;
    private EditText recipientPhone;
    private InputMethodResponseScrollView scrollView;

    /**
     * Gives the anonymous listeners the original address; like the other two accessors, it defers
     * to $flashChange before reading the field.
     */
    public static DeliveryAddress access$000(DeliveryAddressEditActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DeliveryAddress) change._access$dispatch("access$000.(Lcom/syvero/hotel/business/profile/DeliveryAddressEditActivity;)Lcom/syvero/hotel/business/profile/model/DeliveryAddress;", activity);
        }
        return activity.originalAddress;
    }

    /**
     * Lets the callbacks return a result through bringResultBack, with 2 after a deletion or 3
     * after an edit.
     */
    public static void access$100(DeliveryAddressEditActivity activity, DeliveryAddress address, int resultCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$100.(Lcom/syvero/hotel/business/profile/DeliveryAddressEditActivity;Lcom/syvero/hotel/business/profile/model/DeliveryAddress;I)V", activity, address, new Integer(resultCode));
            return;
        }
        activity.bringResultBack(address, resultCode);
    }

    public static Context access$200(DeliveryAddressEditActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/profile/DeliveryAddressEditActivity;)Landroid/content/Context;", activity);
        }
        return activity.mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_delivery_address_add_or_edit);
        // init must run before getIntentData, which writes into the views init looks up and calls
        // the locationView that initLocationView creates.
        init();
        getIntentData();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(com.syvero.tav.R.id.headerBar);
        // The back arrow only finishes, so the caller gets no result; the header's right-hand
        // title is then restyled into the delete button.
        header.init(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5192713756605984842L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                DeliveryAddressEditActivity.this.finish();
            }
        }, 0, null, getString(R.string.titleEditDeliveryAddress));
        TextView deleteBtn = (TextView) header.findViewById(com.syvero.tav.R.id.head_right_title);
        deleteBtn.setTextAppearance(this, com.syvero.tav.R.style.txt_orange_14);
        deleteBtn.setText(R.string.delete);
        deleteBtn.setOnClickListener(this);
        this.scrollView = (InputMethodResponseScrollView) findViewById(com.syvero.tav.R.id.scrollView);
        this.recipientName = (EditText) findViewById(R.id.recipientName);
        this.recipientPhone = (EditText) findViewById(R.id.recipientPhone);
        this.recipientLocation = (TextView) findViewById(R.id.recipientLocation);
        this.recipientLocationPanel = findViewById(R.id.recipientLocationPanel);
        this.recipientLocationPanel.setOnClickListener(this);
        this.recipientDetailAddress = (EditText) findViewById(R.id.recipientDetailAddress);
        this.postCode = (EditText) findViewById(R.id.postCode);
        this.confirmBtn = findViewById(com.syvero.tav.R.id.confirmBtn);
        this.confirmBtn.setOnClickListener(this);
        // The picker popup is built here, before getIntentData needs locationView to preset the
        // region.
        initLocationView();
        // Pairs are registered on the scroll view: phone leads to the detail address, and both the
        // detail address and the post code lead to the confirm button; the name and location
        // fields get no pair.
        this.scrollView.mapNextView(this.recipientPhone, this.recipientDetailAddress);
        this.scrollView.mapNextView(this.recipientDetailAddress, this.confirmBtn);
        this.scrollView.mapNextView(this.postCode, this.confirmBtn);
    }

    private void getIntentData() {
        String receiver;
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.originalAddress = (DeliveryAddress) intent.getParcelableExtra("extra_delivery_address");
        }
        // All five fields are cleared first, so each append below yields only the stored value,
        // and with no address the form stays blank.
        this.recipientName.setText((CharSequence) null);
        this.recipientPhone.setText((CharSequence) null);
        this.recipientLocation.setText((CharSequence) null);
        this.recipientDetailAddress.setText((CharSequence) null);
        this.postCode.setText((CharSequence) null);
        if (this.originalAddress != null) {
            // Each text field is filled only when its stored value is non-empty; a null or ""
            // value leaves it blank.
            if (StringUtils.isNotEmpty((CharSequence) this.originalAddress.receiver)) {
                EditText editText = this.recipientName;
                receiver = this.originalAddress.receiver;
                editText.append(receiver);
            }
            if (StringUtils.isNotEmpty((CharSequence) this.originalAddress.mobile)) {
                EditText editText2 = this.recipientPhone;
                receiver = this.originalAddress.mobile;
                editText2.append(receiver);
            }
            if (StringUtils.isNotEmpty((CharSequence) this.originalAddress.address)) {
                EditText editText3 = this.recipientDetailAddress;
                receiver = this.originalAddress.address;
                editText3.append(receiver);
            }
            if (StringUtils.isNotEmpty((CharSequence) this.originalAddress.postCode)) {
                EditText editText4 = this.postCode;
                receiver = this.originalAddress.postCode;
                editText4.append(receiver);
            }
            // The picker is preset from the three stored ids, and the label shows whatever
            // location text the picker resolves for them, which is what submit later checks for
            // the region.
            this.locationView.setLocation(this.originalAddress.provinceID, this.originalAddress.cityID, this.originalAddress.areaID);
            this.recipientLocation.append(this.locationView.getLocation());
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The confirm button submits, the header title deletes, the location panel opens the
        // picker, and the remaining ids are handled by the switch; any other id does nothing.
        int id = v.getId();
        if (id == com.syvero.tav.R.id.confirmBtn) {
            submit();
        } else if (id == com.syvero.tav.R.id.head_right_title) {
            deleteDeliveryAddress();
        } else if (id != R.id.recipientLocationPanel) {
            switch (id) {
                case R.id.locationCancelBtn:
                case R.id.locationPanel:
                    hideLocationView();
                    return;
                case R.id.locationConfirmBtn:
                    // The chosen region is accepted only once isScrollStop reports true; before
                    // that, the click is ignored and the popup stays open.
                    if (this.locationView.isScrollStop()) {
                        this.recipientLocation.setText(this.locationView.getLocation());
                        hideLocationView();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            // The soft keyboard is hidden from all four text fields, whichever has focus, before
            // the picker is shown.
            ViewBackgrounds.hideSoftInput((Context) this, (View) this.recipientName);
            ViewBackgrounds.hideSoftInput((Context) this, (View) this.recipientPhone);
            ViewBackgrounds.hideSoftInput((Context) this, (View) this.recipientDetailAddress);
            ViewBackgrounds.hideSoftInput((Context) this, (View) this.postCode);
            showLocationView();
        }
    }

    /**
     * Nothing happens while the activity is finishing; otherwise a confirm dialog appears, and its
     * cancel button has no listener, so only the confirm button acts.
     */
    private void deleteDeliveryAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteDeliveryAddress.()V", this);
        } else if (isFinishing()) {
        } else {
            CancelableDialogFactory.showConfirmDialog(this, "确定删除这个地址吗？", "取消", null, "确定", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6804027877828796487L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A logged-in user's delete goes to the server, and the result is sent only
                    // from the success callback; when not logged in, the original address is
                    // returned with code 2 at once.
                    if (SyveRoApplication.getInstance().isLogin()) {
                        final DeleteCustomerInvoicesParams params = new DeleteCustomerInvoicesParams();
                        // The request's id list holds exactly one element, the id of the address
                        // being edited.
                        params.parameter.ids = new int[]{DeliveryAddressEditActivity.access$000(DeliveryAddressEditActivity.this).id};
                        // The endpoint comes from the params' enum type, the headers and context
                        // from the activity, the response is parsed as NoDataResponse, and the
                        // params object doubles as the tag.
                        new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType())).setHeaders(RequestHeaders.create(DeliveryAddressEditActivity.access$200(DeliveryAddressEditActivity.this))).setParams(params).setResponseType(new TypeToken<NoDataResponse>() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -6202306921243226818L;
                        }.getType()).setTag(params).setContext(DeliveryAddressEditActivity.access$200(DeliveryAddressEditActivity.this)).setCallBack(new NetCallback() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -8847192109832997137L;

                            @Override
                            public void onNetSuccess(Object response, Object tag) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                                    return;
                                }
                                // The response body is ignored: the caller gets back the original
                                // address under result code 2, and the activity finishes.
                                DeliveryAddressEditActivity.access$100(DeliveryAddressEditActivity.this, DeliveryAddressEditActivity.access$000(DeliveryAddressEditActivity.this), 2);
                            }

                            @Override
                            public void onNetError(TJError error, Object tag) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                                } else if (StringHelper.isNotEmpty(error.errorMessage)) {
                                    DeliveryAddressEditActivity.this.showToast(error.errorMessage);
                                }
                            }
                        }).send();
                        return;
                    }
                    DeliveryAddressEditActivity activity = DeliveryAddressEditActivity.this;
                    DeliveryAddressEditActivity.access$100(activity, DeliveryAddressEditActivity.access$000(activity), 2);
                }
            });
        }
    }

    private void submit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submit.()V", this);
            return;
        }
        // A fresh address is built from the form and picker, keeping the original id so it refers
        // to the same record.
        DeliveryAddress address = new DeliveryAddress();
        address.id = this.originalAddress.id;
        address.receiver = this.recipientName.getText().toString().trim();
        address.mobile = this.recipientPhone.getText().toString().trim();
        address.provinceID = this.locationView.getProvinceId();
        address.provinceName = this.locationView.getProvinceName();
        address.cityID = this.locationView.getCityId();
        address.cityName = this.locationView.getCityName();
        address.areaID = this.locationView.getAreaId();
        address.areaName = this.locationView.getAreaName();
        address.address = this.recipientDetailAddress.getText().toString().trim();
        address.postCode = this.postCode.getText().toString().trim();
        // The checks run in order, and the first that fails shows a toast and stops: name, phone
        // present, phone format, region label, detail address, then post code.
        if (StringUtils.isEmpty((CharSequence) address.receiver)) {
            showToast("收件人姓名不能为空");
        } else if (StringUtils.isEmpty((CharSequence) address.mobile)) {
            showToast("收件人电话号码不能为空");
        } else if (!PhoneNumberValidator.isMobileNumber(address.mobile)) {
            showToast("手机号格式有误");
        } else if (StringUtils.isEmpty((CharSequence) this.recipientLocation.getText().toString())) {
            showToast("收件人所在地区不能为空");
        } else if (StringUtils.isEmpty((CharSequence) address.address)) {
            showToast("收件人详细地址不能为空");
        } else if (StringUtils.isNotEmpty((CharSequence) address.postCode) && !address.postCode.matches("\\d{6}")) {
            showToast("邮政编码有误");
        } else if (address.equals(this.originalAddress)) {
            finish();
        } else if (SyveRoApplication.getInstance().isLogin()) {
            // On success, the server's returned object is cast to DeliveryAddress and returned
            // with code 3; on failure, only a toast appears, if the error has a message.
            DeliveryAddressRequester.updateDeliveryAddress(this, address, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4202373515002798727L;

                @Override
                public void onNetSuccess(Object result, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                        return;
                    }
                    DeliveryAddressEditActivity.access$100(DeliveryAddressEditActivity.this, (DeliveryAddress) result, 3);
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    } else if (StringHelper.isNotEmpty(error.errorMessage)) {
                        DeliveryAddressEditActivity.this.showToast(error.errorMessage);
                    }
                }
            });
        } else {
            // When not logged in, the locally built address goes straight back with code 3.
            bringResultBack(address, 3);
        }
    }

    private void initLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLocationView.()V", this);
            return;
        }
        // The popup's root, cancel and confirm buttons all route to onClick, where cancel and the
        // locationPanel id close the popup and confirm applies the selection.
        View view = View.inflate(this, R.layout.location_select_layout, null);
        view.setOnClickListener(this);
        view.findViewById(R.id.locationCancelBtn).setOnClickListener(this);
        view.findViewById(R.id.locationConfirmBtn).setOnClickListener(this);
        this.locationView = (LocationView) view.findViewById(R.id.locationView);
        // The picker fills the window. The popup is focusable.
        this.locationWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup gets a background drawable and an animation style before it is first shown.
        this.locationWindow.setBackgroundDrawable(new BitmapDrawable());
        this.locationWindow.setAnimationStyle(com.syvero.tav.R.style.popwin_anim_style);
    }

    private void showLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLocationView.()V", this);
        } else {
            // The picker is anchored to the bottom of the decor view.
            this.locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void hideLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideLocationView.()V", this);
        } else if (this.locationWindow != null) {
            this.locationWindow.dismiss();
        }
    }

    // Result code 2 is used after a deletion, 3 after an edit.
    private void bringResultBack(DeliveryAddress result, int resultCode) {
        // The result goes under the same extra key the address arrived with, then the activity
        // finishes; a null result does nothing, leaving the activity open.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bringResultBack.(Lcom/syvero/hotel/business/profile/model/DeliveryAddress;I)V", this, result, new Integer(resultCode));
        } else if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_delivery_address", (android.os.Parcelable) result);
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
