/*
 * Drives the house location form. It shows the country and city, and keeps the typed door number
 * and supplementary address in the bound HousePosition. Every change to data here ends in
 * refreshUid, which sets the next step's enabled state from data.canPostNext(). initView must run
 * before bindData, because bindData detaches and reattaches the text watchers that initView
 * creates. View clicks go to the HouseLocationHost, and public setters such as setAddress,
 * setTargetLoading and showAddressChangePrompt let callers push results back into the form.
 */
package com.syvero.house.publish.post.v.holder;

import android.content.Context;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import unnamed.BaseViewHolder;
import unnamed.ColorUtils;
import unnamed.EditTextUtils;
import unnamed.HouseLocationHost;
import unnamed.ProjectNavigator;
import unnamed.PublishHost;
import unnamed.PublishResources;
import unnamed.TextWatcherAdapter;

public class HouseLocationViewHolder extends BaseViewHolder<HouseLocationHost, HousePosition> {

    @BindView(PublishResources.IdRes.country)
    TextView textViewCountry;
    @BindView(PublishResources.IdRes.city)
    TextView textViewCity;
    @BindView(PublishResources.IdRes.address)
    EditText editTextAddress;
    @BindView(PublishResources.IdRes.houseNo)
    EditText editTextHouseNum;
    @BindView(PublishResources.IdRes.map_move_tip)
    TextView tvMoveTip;
    @BindView(PublishResources.IdRes.spinner_list)
    ListView spinnerLv;
    @BindView(PublishResources.IdRes.targetPanel)
    View viewTargetPanel;
    @BindView(PublishResources.IdRes.targetLoading)
    View targetLoading;
    @BindView(PublishResources.IdRes.targetIcon)
    View targetIcon;
    @BindView(PublishResources.IdRes.targetText)
    TextView targetText;
    @BindView(PublishResources.IdRes.address_select)
    TextView addressSelectText;
    @BindView(PublishResources.IdRes.linear_address_change_view)
    View linear_address_change_view;
    @BindView(PublishResources.IdRes.text_address_change_prompt)
    TextView text_address_change_prompt;
    @BindView(PublishResources.IdRes.map_content)
    View map_content;
    @BindView(PublishResources.IdRes.iv_arrows_right)
    ImageView ivArrowsRight;

    private TextWatcherAdapter addressWatcher;
    private TextWatcherAdapter houseNumWatcher;
    /**
     * Guards the single ProjectNavigator.notifyEdited call. bindData detaches the address watcher
     * while it fills the field, so only an edit made after binding clears this flag.
     */
    private boolean firstAddressEdit = true;//第一次编辑地址

    /**
     * These handlers only forward to the host; HouseLocationViewHolder_ViewBinding attaches them
     * to the views.
     */
    @OnClick(PublishResources.IdRes.targetPanel)
    void onTargetPanelClick(View view) {
        host.requestMyPosition();
    }

    @OnClick(PublishResources.IdRes.city)
    void onCityClick(View view) {
        host.onSelectCity();
    }

    @OnClick(PublishResources.IdRes.ll_address_select)
    void onAddressSelectClick(View v) {
        host.openAddressSearch();
    }

    public HouseLocationViewHolder(HouseLocationHost host) {
        super(host);
    }

    @Override
    public void initView() {
        setLayout(PublishResources.LayoutRes.activity_location);
        ButterKnife.bind(this, rootView);

        // onTextChanged receives the full new text, so s.toString() is the whole door number
        // rather than only the inserted part.
        houseNumWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                data.setDoorplate(s.toString());
                refreshUid();
            }
        };

        editTextHouseNum.addTextChangedListener(houseNumWatcher);

        addressWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (firstAddressEdit) {
                    ProjectNavigator.notifyEdited((PublishHost) host);
                    firstAddressEdit = false;
                }
                // Text longer than 100 chars is cut to its first 100 and written back. setText
                // re-enters this still-attached watcher, and that second pass takes the else
                // branch at exactly 100 chars. For example, pasting 130 chars keeps chars 0–99,
                // puts the cursor at 100, shows the length toast, and runs refreshUid once per
                // pass.
                if (s.length() > 100) {
                    CharSequence subSequence = s.subSequence(0, 100);
                    editTextAddress.setText(subSequence);
                    editTextAddress.setSelection(100);

                    data.setResidentialQuarterName(subSequence.toString());
                    Toast.makeText(host.getContext(), "补充地址长度需在100个字符之内", Toast.LENGTH_SHORT).show();
                } else {
                    data.setResidentialQuarterName(s.toString());
                }

                refreshUid();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        editTextAddress.addTextChangedListener(addressWatcher);

        // A touch-down anywhere on the input layout closes the keyboard for both fields. Returning
        // false leaves the event unconsumed, so child views still get it.
        findView(PublishResources.IdRes.location_input_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //关闭软键盘
                    EditTextUtils.hideKeyboard(host.getActivity(), editTextAddress);
                    EditTextUtils.hideKeyboard(host.getActivity(), editTextHouseNum);
                }
                return false;
            }
        });

        ViewTreeObserver observer = map_content.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the margin is computed on one layout pass
                // only.
                map_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewHeight = map_content.getMeasuredHeight();
                // If the map still measures 0, measure(0, 0) asks with UNSPECIFIED specs for its
                // natural height.
                if (viewHeight <= 0) {
                    map_content.measure(0, 0);
                    viewHeight = map_content.getMeasuredHeight();
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linear_address_change_view.getLayoutParams();
                // Places the change prompt half the map height plus 10 dp above the bottom. For
                // example, a 600 px map at density 3.0 gives 300 + 30 = 330 px.
                marginLayoutParams.bottomMargin = viewHeight / 2 + dipToPx(host.getContext(), 10);
                linear_address_change_view.setLayoutParams(marginLayoutParams);
            }
        });
    }

    @Override
    public void bindData() {
        super.bindData();
        textViewCountry.setText(data.customLocalOfCountry);
        textViewCity.setText(data.customLocalOfCity);
        // The watchers are detached while data is copied into the fields. This stops loading from
        // writing back into data, consuming firstAddressEdit or triggering the 100-char trim.
        editTextHouseNum.removeTextChangedListener(houseNumWatcher);
        editTextHouseNum.setText(data.getDoorplate());
        EditTextUtils.moveCursorToEnd(editTextHouseNum);
        editTextHouseNum.addTextChangedListener(houseNumWatcher);

        //设置默认地址
        addressSelectText.setText(data.getAddress());

        editTextAddress.removeTextChangedListener(addressWatcher);
        editTextAddress.setText(data.getResidentialQuarterName());
        EditTextUtils.moveCursorToEnd(editTextAddress);
        editTextAddress.addTextChangedListener(addressWatcher);

        // When the address may not be changed, the selected address is greyed and its arrow
        // hidden.
        if (data.allowChangeAddress == false) {
            addressSelectText.setTextColor(ColorUtils.getColor(host.getContext(), PublishResources.ColorRes.grey_3));
            ivArrowsRight.setVisibility(View.GONE);
        }

        refreshUid();
    }

    public void setTargetPanelVisible(boolean visible) {
        if (visible) {
            viewTargetPanel.setVisibility(View.VISIBLE);
        } else {
            viewTargetPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false without touching any view if the spinner is already visible. Otherwise it
     * swaps spinner plus targeting text with icon plus my-position text and returns true.
     */
    public boolean setTargetLoading(boolean loading) {
        if (loading) {
            if (targetLoading.getVisibility() == View.VISIBLE) {
                return false;
            }
            targetLoading.setVisibility(View.VISIBLE);
            targetIcon.setVisibility(View.GONE);
            targetText.setText(PublishResources.StringRes.post_house_my_position_targeting);
        } else {
            targetLoading.setVisibility(View.GONE);
            targetIcon.setVisibility(View.VISIBLE);
            targetText.setText(PublishResources.StringRes.post_house_my_position);
        }
        return true;
    }

    public void setAddress(String address) {
        data.setAddress(address);
        addressSelectText.setText(address);
        refreshUid();
    }

    /**
     * Stores the uid only; unlike setAddress it does not re-run refreshUid.
     */
    public void setUid(String uid) {
        data.setUid(uid);
    }

    @Override
    public void onPause() {
        EditTextUtils.hideKeyboard(host.getActivity(), editTextAddress);
    }

    private void refreshUid() {
        setNextEnabled(data.canPostNext());
    }

    public void hideAddressChangePrompt() {
        linear_address_change_view.setVisibility(View.GONE);
    }

    /**
     * Hides the move tip and shows the prompt. Each call replaces both button listeners, so they
     * capture the latest reverseGeoResponse, which must be non-null because both dereference it.
     * Cancel passes null as the response but still passes its localResult.
     */
    public void showAddressChangePrompt(final ReverseGeoResponse reverseGeoResponse, String address) {
        linear_address_change_view.setVisibility(View.VISIBLE);
        tvMoveTip.setVisibility(View.GONE);
        text_address_change_prompt.setText(String.format("是否将地址更新为%s？", address));
        linear_address_change_view.findViewById(PublishResources.IdRes.text_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                host.onAddressConfirmed(null, reverseGeoResponse.localResult);
            }
        });
        linear_address_change_view.findViewById(PublishResources.IdRes.text_button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                host.onAddressConfirmed(reverseGeoResponse, reverseGeoResponse.localResult);
            }
        });
    }

    private int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values. For example, 10 dp
        // at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public void showMoveTip() {
        tvMoveTip.setVisibility(View.VISIBLE);
    }
}
