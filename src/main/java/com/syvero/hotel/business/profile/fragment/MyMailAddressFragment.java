/*
 * Lists the user's saved mail addresses and leads to the add and edit screens. The view is built
 * in code as a list above an add button. onResume sends a request through NetAgentBuilder, and its
 * success callback refills two stores kept in step: the address objects and their display strings
 * in the adapter, so a tapped row's position finds its address. A tap hands that address to the
 * edit screen as a Parcelable extra. The button opens the add screen with no extra, and a failed
 * request only shows a toast.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.DeliveryAddressAddActivity;
import com.syvero.hotel.business.profile.DeliveryAddressEditActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.common.net.request.GetCustomerInvoicesParams;
import com.syvero.hotel.common.net.response.GetCustomerInvoicesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestHeaderBuilder;

/**
 * The user's mail addresses (common information, second tab): the list from the server, a tap
 * edits an address, "添加邮寄地址" adds one; the list is loaded again each time the page shows.
 */
public class MyMailAddressFragment extends BaseFragment {

    /**
     * Same order as the adapter's rows; only onNetSuccess changes it, clearing and refilling it
     * together with the adapter.
     */
    private final List<DeliveryAddress> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static MyMailAddressFragment newInstance(Bundle args) {
        MyMailAddressFragment fragment = new MyMailAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DeliveryAddressEditActivity.class);
                // DeliveryAddress is both Serializable and Parcelable, so without this cast the
                // putExtra call would match two overloads and fail to compile. The cast picks the
                // Parcelable one.
                intent.putExtra("extra_delivery_address", (android.os.Parcelable) addresses.get(position));
                startActivity(intent);
            }
        });
        Button add = new Button(getContext());
        add.setText("添加邮寄地址");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DeliveryAddressAddActivity.class));
            }
        });
        // A height of 0 with weight 1 gives the list all the room the button leaves.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(add);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The invoice-list params serve as the body; their request type picks the URL through
        // ApiHelper, and the body object also serves as the request tag.
        GetCustomerInvoicesParams body = new GetCustomerInvoicesParams();
        // Sent again on every resume, so an address added or changed in the other screens appears
        // on return. The reply is declared as GetCustomerInvoicesResponse, and the success
        // callback treats its result as GetCustomerInvoicesContent.
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(body.getEnumType()))
                .setHeaders(RequestHeaderBuilder.buildHeaders(getContext()))
                .setParams(body)
                .setResponseType(new TypeToken<GetCustomerInvoicesResponse>() {
                }.getType())
                .setTag(body).setContext(getContext())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        // adapter exists only after onCreateView, so a reply that comes before the
                        // view was made is ignored.
                        if (adapter == null) {
                            return;
                        }
                        // A null content or a null list leaves both stores cleared, which shows an
                        // empty list.
                        GetCustomerInvoicesContent content = (GetCustomerInvoicesContent) result;
                        addresses.clear();
                        adapter.clear();
                        if (content != null && content.list != null) {
                            for (DeliveryAddress address : content.list) {
                                addresses.add(address);
                                // Each row has two lines: the receiver, a space and the mobile,
                                // then the joined place parts and street. String concatenation
                                // prints a null receiver or mobile as "null".
                                adapter.add(address.receiver + " " + address.mobile + "\n" + address.getDetailAddress());
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // The rows already shown stay as they were; only a toast with the error's
                        // message appears.
                        showToast(error.errorMessage);
                    }
                }).send();
    }
}
