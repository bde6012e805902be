/*
 * Runs an address search screen: each edit of the search field is trimmed, stored as the model's
 * address and, when it differs from the stored one, sent to page.requestSuggestion. The page later
 * hands results to showSuggestions, which fills the list. Tapping a row writes that suggestion's
 * point, key and uid into the model and then calls page.returnResult. initView must run before
 * bindListeners and updateView, because both use the bound views. The flags addressBlank and
 * emptyViewShown decide when the list's empty view is attached: never after a blank start before
 * any edit, and at most once.
 */
package com.syvero.house.publish.post.v.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.List;

import unnamed.AddressSearchPage;
import unnamed.AddressSuggestionAdapter;
import unnamed.BaseFormViewHolder;
import unnamed.EditTextUtils;
import unnamed.ProjectNavigator;
import unnamed.PublishResources;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.TrackedPage;

/**
 * 地址选择搜索页
 */
public class HouseAddressSearchViewHolder extends BaseFormViewHolder<AddressSearchPage, HousePosition> {

    @BindView(PublishResources.id.backBtn)
    ImageView backBtn;

    @BindView(PublishResources.id.iv_clear_content)
    ImageView ivClearContent;

    @BindView(PublishResources.id.ll_clear_content)
    LinearLayout llClearContent;

    @BindView(PublishResources.id.et_searchInput)
    EditText etSearchInput;

    @BindView(PublishResources.id.tv_search)
    TextView tvSearch;

    @BindView(PublishResources.id.lv_search_content)
    ListView lvSearchContent;

    /**
     * Set by updateView when the screen opens with a blank address, and cleared by updateAddress
     * on any edit or search tap; while it is true, ensureEmptyView attaches nothing.
     */
    private boolean addressBlank;
    private boolean emptyViewShown;

    /**
     * Created by the first showSuggestions call and reused afterwards, so later results only swap
     * its data.
     */
    private AddressSuggestionAdapter adapter;

    public HouseAddressSearchViewHolder(AddressSearchPage page) {
        super(page);
    }

    @Override
    public void initView() {
        setLayout(PublishResources.layout.activity_house_address_search);
        ButterKnife.bind(this, rootView);
    }

    private TextWatcherAdapter textWatcher;

    @Override
    public void bindListeners() {
        textWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the trimmed text, so a field holding only spaces hides
                // it.
                String addressSearch = s.toString().trim();
                if (addressSearch.length() == 0) {
                    ivClearContent.setVisibility(View.GONE);
                } else {
                    ivClearContent.setVisibility(View.VISIBLE);
                }
                // Runs for every change, including setText from updateView and from the clear
                // icon; updateAddress drops the call when the trimmed text already equals the
                // model's address.
                updateAddress(addressSearch);
            }
        };
        etSearchInput.addTextChangedListener(textWatcher);
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is consumed, and it does not search: it hides the keyboard and shows a
                // toast asking the user to pick a suggestion; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    EditTextUtils.hideKeyboard(page.getActivity(),etSearchInput);
                    showTip();
                    return true;
                }
                return false;
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ProjectNavigator.trackAction((TrackedPage) page, 1);
                page.goBack();
            }
        });
        ivClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ProjectNavigator.trackAction((TrackedPage) page, 2);
                // Emptying the field fires the watcher, so the model's address becomes "" and a
                // request for "" is sent unless the address was already "".
                etSearchInput.setText("");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ProjectNavigator.trackAction((TrackedPage) page, 3);
                // Uses the same check as typing: the watcher has usually stored this text already,
                // so a request goes out only when the model's address differs, for example after a
                // suggestion tap replaced it.
                String addressSearch = etSearchInput.getText().toString().trim();
                updateAddress(addressSearch);
            }
        });
    }

    @Override
    public void updateView() {
        // A null address counts as empty; a blank one only sets addressBlank and returns,
        // requesting nothing.
        String address = model.getAddress() == null ? "" : model.getAddress().trim();
        if (StringUtils.isBlank(address)) {
            addressBlank = true;
            return;
        }
        ensureEmptyView();
        // setText fires the watcher first: with a model address of " abc " the trimmed "abc"
        // differs, so the model is overwritten and a request is sent before the next line sends
        // another; with "abc" only the next line requests.
        etSearchInput.setText(address);
        page.requestSuggestion(address);
    }

    private void updateAddress(String address) {
        addressBlank = false;
        // Example: model "Road 1" and field "Road 12" give a store and a request; then "Road 12 "
        // trims to "Road 12", which is equal, so nothing is sent.
        if (!address.equals(model.getAddress())) {
            model.setAddress(address);
            page.requestSuggestion(address);
        }
    }

    public void showSuggestions(List<MapSuggestion> suggestions) {
        // Runs before the adapter gets data, so an empty result can show the empty view.
        ensureEmptyView();
        if (adapter == null) {
            adapter = new AddressSuggestionAdapter(page.getActivity(), suggestions);
            lvSearchContent.setAdapter(adapter);
        } else {
            adapter.updateData(suggestions);
        }

        // Replaced on every call; it reads the adapter at tap time, so it sees the latest data.
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                LatLng pt = adapter.getSuggestion(position).pt;
                String address = adapter.getSuggestion(position).key;
                String uid = adapter.getSuggestion(position).uid;
                ProjectNavigator.trackSuggestionClick((TrackedPage) page,address,position);
                model.setLatitude(pt.latitude);
                model.setLongitude(pt.longitude);
                model.setAddress(address);
                model.setUid(uid);
                page.returnResult(pt, address,uid);
            }
        });
    }

    private Toast toast;

    private void showTip() {
        // Built once on first use and reused, so repeated Done presses show the same toast.
        if (toast == null) {
            Context mContext = page.getContext();
            toast = new Toast(mContext);
            TextView tv = new TextView(mContext);
            tv.setBackgroundResource(PublishResources.drawable.bg_toast_corner_2dp);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setText("请选择建议地址");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(dpToPx(mContext, 20f), dpToPx(mContext, 6f), dpToPx(mContext, 20f), dpToPx(mContext, 6f));
            // The vertical offset of 40 is passed in pixels, while the padding above is converted
            // from dp.
            toast.setGravity(Gravity.CENTER, 0, 40);
            toast.setView(tv);
        }

        toast.show();
    }

    private void ensureEmptyView() {
        if (!addressBlank && !emptyViewShown) {
            lvSearchContent.setEmptyView(inflate(PublishResources.id.include_empty_layout));
            emptyViewShown = true;
        }
    }

    /**
     * Adds 0.5 before the int cast, which rounds positive values to the nearest pixel: at density
     * 2.75, 6dp gives 16.5 + 0.5 = 17 and 20dp gives 55.5, which becomes 55.
     */
    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
