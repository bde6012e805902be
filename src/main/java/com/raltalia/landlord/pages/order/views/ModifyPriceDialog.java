/*
 * Shows a title-less dialog with one text button and passes each tap on it to a caller-supplied
 * callback; the dialog does not dismiss itself, so closing it is left to that callback.
 */
package com.raltalia.landlord.pages.order.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ModifyPriceDialog extends Dialog{

    private Context context;

    private DialogListenerCallback listener;

    /**
     * Call this before the button can be tapped, because the click handler invokes the listener
     * directly.
     */
    public void setClicklistener(DialogListenerCallback clicklistener) {
        this.listener = clicklistener;
    }

    public ModifyPriceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_modify_price_dialog_zs);

        TextView tvIknow = (TextView) findViewById(R.id.i_know_textview);
        tvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the callback so the tracing engine records the
                // click around it.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.onClickBtn(v);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public interface DialogListenerCallback {
        public void onClickBtn(View view);
    }
}
