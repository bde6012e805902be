/*
 * Shows a full-screen dialog that hosts a VirtualPayPanel; tapping the content_margin view
 * dismisses it. A caller first stores the pay info, amount and listener through the setters.
 * onCreateView then passes those stored values to the panel once.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.common.widget.VirtualPayPanel;

public class VirtualPayDialogFragment extends FullScreenDialogFragment {

    private VirtualPayInfo payInfo;
    private float payAmount;
    private VirtualPayPanel payPanel;
    private VirtualPayPanel.OnVirtualPayListener payListener;

    /** Sets the info and amount that the panel is bound with when the dialog's view is created. */
    public void setVirtualPayInfo(VirtualPayInfo payInfo, float payAmount) {
        this.payInfo = payInfo;
        this.payAmount = payAmount;
    }

    /**
     * Only read in onCreateView, so a listener set after the view exists never reaches the panel.
     */
    public void setOnVirtualPayListener(VirtualPayPanel.OnVirtualPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_dialogfragment_virtualpay, container, false);
        view.findViewById(R.id.content_margin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        payPanel = (VirtualPayPanel) view.findViewById(R.id.content_panel);
        // The panel gets the values stored at this moment. Nothing forwards later setter calls, so
        // they do not update a panel that already exists.
        payPanel.setVirtualPayInfo(payInfo, payAmount);
        payPanel.setOnVirtualPayListener(payListener);
        return view;
    }
}
