/*
 * Full-screen dialog that shows a title and body text passed in through its arguments and closes
 * when its button is pressed.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.R;

public class DescriptionDialogFragment extends FullScreenDialogFragment {

    /**
     * Title and content go into the arguments bundle, which the fragment keeps across recreation;
     * onCreateView reads them back using the same keys.
     */
    public static DescriptionDialogFragment newInstance(String title, String content) {
        DescriptionDialogFragment fragment = new DescriptionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.syvero.hotel.R.layout.fragment_order_dialog_des, container, false);
        rootView.findViewById(com.syvero.hotel.R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title);
        TextView tvContent = (TextView) rootView.findViewById(com.facebook.react.R.id.content);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance. A missing key yields null, which leaves that text empty.
        Bundle bundle = getArguments();
        String title = bundle.getString("extra_title");
        String content = bundle.getString("extra_content");
        tvTitle.setText(title);
        tvContent.setText(content);
        return rootView;
    }
}
