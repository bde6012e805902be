/*
 * Renders one instalment option as a clickable row of three labels inside an inflated layout:
 * total amount times count, fee per instalment, and rate. It also tracks whether the option is
 * chosen. A caller builds the view, feeds it a stages entity through bindStage, registers a
 * listener with setClickListener, and switches its look with select and deselect. Clicks on the
 * row are relayed to that listener with this view as the source. Each method first defers to the
 * static $flashChange hook when one is installed.
 */
package com.syvero.hotel.paylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.paylibrary.R;
import com.syvero.hotel.paylibrary.model.CashierDataBean;

public class HuabeiStageView extends LinearLayout implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5964879761624591357L;

    private Context context;
    private TextView nameText;
    private TextView stageText;
    private TextView rateText;
    private ViewGroup container;

    /**
     * Last entity given to bindStage, null until then; getData returns it unchanged.
     */
    private CashierDataBean.DataEntity.PayTypesEntity.StagesEntity  stage;
    private View.OnClickListener clickListener;

    /**
     * Picks the selected background in select: 1 gives the orange shape and 2 the green one. Only
     * the two-argument constructor sets it, so views built from XML keep 0. For those, select
     * whitens the text but leaves the background as it was.
     */
    private int  colorType;
    /**
     * Set true only in select and false only in deselect. A fresh view reports false but shows the
     * layout's own colours until one of them runs.
     */
    private boolean   selected = false;

    public HuabeiStageView(Context context, int type) {

        super(context);
        // Must be assigned before initViews, which builds its LayoutInflater from this field.
        this.context = context;
        this.colorType = type;
        initViews();
    }

    public HuabeiStageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HuabeiStageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("d.()V", this);
            return;
        }

        // Inflating with attach true adds the item layout as a child of this LinearLayout. The
        // findViewById calls below then search inside it.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pay_library_view_payment_stage_item, this, true);

        // The later methods assume all four lookups succeed. A layout missing any of these ids
        // leads to a NullPointerException in bindStage, select or deselect.
        container = (ViewGroup) findViewById(R.id.pay_library_view_payment_stage_ll_container);
        nameText = (TextView) findViewById(R.id.pay_library_view_payment_stage_tv_payment_name);
        stageText = (TextView) findViewById(R.id.pay_library_view_payment_stage_tv_payment_stage);
        rateText = (TextView) findViewById(R.id.pay_library_view_payment_stage_tv_payment_rate);

        // The view listens to its own clicks so that onClick can relay them to the external
        // clickListener.
        this.setOnClickListener(this);

    }

    public void bindStage(CashierDataBean.DataEntity.PayTypesEntity.StagesEntity  stage) {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/model/CashierDataBean$DataEntity$PayTypesEntity$StagesEntity;)V", this, stage);
            return;

        }
        // The entity is kept before formatting. A null stage is stored, and then the next line
        // throws NullPointerException.
        this.stage = stage;

        // With totalAmount 300.0 and times 3 this reads ￥300.00x3期. format throws
        // IllegalFormatConversionException unless totalAmount is a floating type and times an
        // integral one.
        nameText.setText(String.format("￥%.2fx%d期", stage.totalAmount, stage.times));
        stageText.setText(String.format("手续费:￥%.2f/期", stage.amountFee));
        // %% prints a literal percent sign, so a rate of 0.6 shows as 费率:0.60%. The value is
        // printed as given, not scaled by 100.
        rateText.setText(String.format("费率:%.2f%%", stage.rate));
    }


    public CashierDataBean.DataEntity.PayTypesEntity.StagesEntity  getData() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            return (CashierDataBean.DataEntity.PayTypesEntity.StagesEntity) $flashChange._access$dispatch("getData.()Lcom/syvero/hotel/paylibrary/model/CashierDataBean$DataEntity$PayTypesEntity$StagesEntity;", this);

        }

        return stage;
    }

    public void setClickListener(View.OnClickListener clickListener) {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("setClickListener.(Landroid/view/View$OnClickListener;)V", this, clickListener);
            return;
        }

        this.clickListener = clickListener;
    }


    public boolean isStageSelected() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            return (boolean) $flashChange._access$dispatch("a.()Z", this);
        }

        return selected;

    }

    @Override
    public void onClick(View v) {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        // Reports the click to TASMDispatcher with this view, the clicked view and the listener
        // method's descriptor, before the external listener runs.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (clickListener != null) {

            // Passes this row rather than v, so the listener can read the option through getData.
            // Without a registered listener the click is only reported.
            clickListener.onClick(this);
        }

	}

    public void select() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("b.()V", this);
            return;
        }

        selected = true;

        // Any colorType other than 1 or 2 leaves the background unchanged.
        if (colorType == 1) {

            container.setBackgroundResource(R.drawable.pay_library_shape_orange_rectangle_background);

        } else if (colorType == 2) {

            container.setBackgroundResource(R.drawable.pay_library_shape_green_rectangle_background);

        }

        // White text is applied for every colorType, meant to stand out on the coloured shape.
        nameText.setTextColor(this.getResources().getColor(R.color.pay_library_white_color));
        stageText.setTextColor(this.getResources().getColor(R.color.pay_library_white_color));
        rateText.setTextColor(this.getResources().getColor(R.color.pay_library_white_color));
    }

    public void deselect() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("c.()V", this);
            return;
        }

        selected = false;

        // Uses the gray shape and grey text whatever colorType is, so deselect after select gives
        // the same look for both colour types.
        container.setBackgroundResource(R.drawable.pay_library_shape_gray_rectangle_background);
        nameText.setTextColor(this.getResources().getColor(R.color.pay_library_color_999999));
        stageText.setTextColor(this.getResources().getColor(R.color.pay_library_color_999999));
        rateText.setTextColor(this.getResources().getColor(R.color.pay_library_color_999999));

    }

}
