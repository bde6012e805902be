/*
 * Lists the user's saved check-in persons and opens the add-or-edit screen for them. onCreateView
 * builds the list and an add button in code. onResume asks the contact manager for the people, and
 * its callback refills two stores kept in step: the person objects and their display strings in
 * the adapter. Because the two stay in step, a tapped row's position finds the matching person. A
 * tap opens the editor in edit mode with delete allowed, and the button opens it with no person.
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

import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.order.CheckInManAddOrEditActivity;
import com.syvero.hotel.common.net.response.QueryContactListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactRequestManager;

/**
 * The user's saved check-in persons (common information, first tab): the list from the server,
 * a tap edits a person, "添加入住人" adds one; the list is loaded again each time the page shows.
 */
public class MyCheckInManFragment extends BaseFragment {

    /**
     * Holds the people in the same order as the adapter's strings. Only afterRequest changes them,
     * clearing and refilling both together.
     */
    private final List<QueryContactListResponse.ContactDetailData> persons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static MyCheckInManFragment newInstance(Bundle args) {
        MyCheckInManFragment fragment = new MyCheckInManFragment();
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
                Intent intent = new Intent(getContext(), CheckInManAddOrEditActivity.class);
                intent.putExtra("extra_check_in_man_info_edit", true);
                // position indexes persons directly. This holds because each row string was added
                // to the adapter in the same loop step as its person.
                intent.putExtra("extra_check_in_man_info", persons.get(position));
                intent.putExtra("extra_check_in_man_info_can_delete", true);
                startActivity(intent);
            }
        });
        Button add = new Button(getContext());
        add.setText("添加入住人");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CheckInManAddOrEditActivity.class));
            }
        });
        // A height of 0 with weight 1 lets the list take all the room the button leaves, so the
        // button stays at the bottom.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(add);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a person added or edited in the editor shows once the user
        // comes back.
        ContactRequestManager.queryContacts(getContext(), false, TAG, 0, 1000, new ContactRequestManager.ContactRequestCallback() {
            @Override
            public void beforeRequest(Object request) {
            }

            @Override
            public void afterRequest(boolean success, Object response, TJError error) {
                // adapter is set only in onCreateView, so a reply that arrives before any view was
                // made is dropped.
                if (adapter == null) {
                    return;
                }
                // A failed reply keeps whatever the list showed before. A null error passes a null
                // message to the toast.
                if (!success) {
                    showToast(error == null ? null : error.errorMessage);
                    return;
                }
                QueryContactListResponse.QueryContactListContent content = (QueryContactListResponse.QueryContactListContent) response;
                // Both stores are cleared before the refill, so rows never pile up across resumes.
                persons.clear();
                adapter.clear();
                if (content != null && content.data != null) {
                    for (QueryContactListResponse.ContactDetailData person : content.data) {
                        persons.add(person);
                        // A row is the name, then two spaces and the mobile when there is one; for
                        // example, name "A" and mobile "138" give "A  138". A null mobile leaves
                        // just the name.
                        adapter.add(person.name + (person.mobile == null ? "" : "  " + person.mobile));
                    }
                }
            }
        }, null);
    }
}
