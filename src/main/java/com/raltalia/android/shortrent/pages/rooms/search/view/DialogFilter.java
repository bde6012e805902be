/*
 * Builds a filter dialog anchored to the bottom of the screen. The user sets a guest count between
 * min and max, at most one of four jushi toggles, and a price range on a SeekBarPressure. Tapping
 * search passes these choices to an OnSearchClick callback. Both constructors first build the
 * views in initThis and then seed the state, either with defaults through clearData or with given
 * values through reSet. The choices live in personCountValue, jushi, priceBegin and priceEnd and
 * persist between shows; show() re-derives the seekbar and price labels from the stored price
 * strings first.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.SeekBarPressure;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DialogFilter implements View.OnClickListener {

    /**
     * Guest count bounds; a count equal to max is shown with a trailing plus, as 9+.
     */
    private static final int min = 1;
    private static final int max = 9;
    private Context context;
    /**
     * Starts at 0, but both constructors overwrite it before the dialog can be shown.
     */
    private  int personCountValue = 0; // 入住人数
    /**
     * Empty when no toggle is chosen, otherwise "1" to "4" matching the selected home_num toggle.
     */
    private  String jushi = "";
    /**
     * As written by clearData and reSet, both price strings hold the displayed price, which is the
     * underlying value plus 60; "1060" marks the open-ended 1000+ upper end.
     */
    private String priceBegin = "60";
    private String priceEnd = "1060";

    private Dialog mDialog;
    private Button btn_add;
    private Button btn_subtract;
    private TextView btn_reset, btn_search;
    private TextView text_number;
    private TextView price_begin;
    private TextView price_end;
    private TextView home_num_1;
    private TextView home_num_2;
    private TextView home_num_3;
    private TextView home_num_4;
    private SeekBarPressure seekbar;
    private OnSearchClick callBack;

    public DialogFilter(Context context) {
        this.context = context;
        initThis();

        // Sets the defaults: one guest, no jushi and the full price range. This must follow
        // initThis, because clearData writes to the views found there.
        clearData();


    }

    public DialogFilter(Context context, int personCountValue, int jushi_id, final int lowPrice, final int highPrice) {
        this.context = context;
        initThis();
        // As in the other constructor, the views must exist before reSet touches them.
        reSet(personCountValue, jushi_id, lowPrice, highPrice);
    }

    public void show() {
		// The seekbar may have been moved and the dialog dismissed without searching, so this
		// first realigns it and the labels with the stored strings.
		reSetSeekBar();
		mDialog.show();
	}

    public void clearData(){
        this.personCountValue = 1;
        text_number.setText("" + this.personCountValue);
        if (this.personCountValue <= 1) {
            btn_subtract.setBackgroundResource(R.drawable.icon_subtract_disable);
            btn_add.setBackgroundResource(R.drawable.icon_add_enable);
        } else if (this.personCountValue == max) {
            btn_add.setBackgroundResource(R.drawable.icon_add_disable);
            btn_subtract.setBackgroundResource(R.drawable.icon_subtract_enable);
        }
        home_num_1.setSelected(false);
        home_num_2.setSelected(false);
        home_num_3.setSelected(false);
        home_num_4.setSelected(false);
        this.jushi = "";
        // Progress 0 to 100 spans the whole range, and the labels and strings are reset to match
        // its two ends.
        seekbar.setProgressLow(0 );
        price_begin.setText("60");
        this.priceBegin = "60" ;
        seekbar.setProgressHigh(100 );
        price_end.setText("1000+");
        this.priceEnd = "1060" ;
    }
    
    /**
     * Mirrors external filter values into the dialog. A count at or below min is displayed as 1
     * but kept as passed, so 0 stays 0. A count equal to max is displayed as 9+.
     */
    public void reSet(int personCountValue, long jushi_id, final int lowPrice, final int highPrice) {
        this.personCountValue = personCountValue;
        text_number.setText("" + this.personCountValue);
        if (this.personCountValue == max ) {
            btn_add.setBackgroundResource(R.drawable.icon_add_disable);
            text_number.setText(this.personCountValue  + "+");
        } else {
            btn_add.setBackgroundResource(R.drawable.icon_add_enable);
        }
        if (this.personCountValue <= min) {
            text_number.setText(min + "");
            btn_subtract.setBackgroundResource(R.drawable.icon_subtract_disable);
        } else {
            btn_subtract.setBackgroundResource(R.drawable.icon_subtract_enable);
        }
        // Any lowPrice at or below 0 pins the seekbar to 0 and the label to 60. Otherwise progress
        // is lowPrice/10 and the label adds 60: 150 gives progress 15 and "210", and 40 gives
        // progress 4 and "100".
        if(lowPrice / 10  <= 6){

            if( lowPrice <= 0 ){
                seekbar.setProgressLow(0 );
                price_begin.setText("60");
                this.priceBegin = "60" ;
            }else {
                seekbar.setProgressLow(lowPrice / 10  );
                price_begin.setText(""+(lowPrice +60));
                this.priceBegin = lowPrice +60 + "";
            }

        }else{
            seekbar.setProgressLow(lowPrice / 10  );
            price_begin.setText(""+(lowPrice +60));
            this.priceBegin = lowPrice +60 + "";
        }
        //判断heightPrice，和zuigao
        if((highPrice== 99999)|| (highPrice / 10 >= 100)){
            // Reached for 99999 or any highPrice of 1000 or more, which means no upper limit:
            // progress 100, label 1000+ and stored "1060".
            seekbar.setProgressHigh(100 );
            price_end.setText("1000+");
            this.priceEnd = "1060";
        }else{
            // Below 1000, progress is highPrice/10. From 941 upward the label already reads 1000+,
            // while priceEnd keeps the exact sum, so 950 gives progress 95 and a stored "1010".
            seekbar.setProgressHigh(highPrice / 10  );
            if(highPrice > 1000){
                price_end.setText("1000+");
                this.priceEnd = "1060";
            }else{
                if(highPrice+60 > 1000){
                    price_end.setText("1000+");
                }else{
                    price_end.setText("" + (highPrice+60));
                }
                this.priceEnd = highPrice+60 + "";
            }
        }
        // 0 and -1 mean no selection, and 1 to 3 select their own toggle. Every other value, such
        // as 5 or -2, selects the fourth toggle and stores "4".
        if(jushi_id==0 || jushi_id==-1 ){
            home_num_1.setSelected(false);
            home_num_2.setSelected(false);
            home_num_3.setSelected(false);
            home_num_4.setSelected(false);
            jushi = "";
        }else if(jushi_id==1){
            home_num_1.setSelected(true);
            home_num_2.setSelected(false);
            home_num_3.setSelected(false);
            home_num_4.setSelected(false);
            jushi ="1";
        }else if(jushi_id==2){
            home_num_1.setSelected(false);
            home_num_2.setSelected(true);
            home_num_3.setSelected(false);
            home_num_4.setSelected(false);
            jushi ="2";
        }else if(jushi_id==3){
            home_num_1.setSelected(false);
            home_num_2.setSelected(false);
            home_num_3.setSelected(true);
            home_num_4.setSelected(false);
            jushi ="3";
        }else {
            home_num_1.setSelected(false);
            home_num_2.setSelected(false);
            home_num_3.setSelected(false);
            home_num_4.setSelected(true);
            jushi = "4";
        }

    }

    public void setOnSearchCallBack(OnSearchClick callBack) {
        this.callBack = callBack;
    }

    private void initThis() {
        // Bottom gravity with full-width attributes lays the dialog along the lower edge of the
        // screen.
        mDialog = new Dialog(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
        mDialog.setContentView(view);

        // Views are looked up on the dialog after setContentView, so this order must be kept.
        btn_add = (Button) mDialog.findViewById(R.id.btn_add);
        btn_subtract = (Button) mDialog.findViewById(R.id.btn_subtract);
        text_number = (TextView) mDialog.findViewById(R.id.text_number);
        btn_reset = (TextView) mDialog.findViewById(R.id.tv_reset);
        btn_search = (TextView) mDialog.findViewById(R.id.tv_search);
        price_begin = (TextView) mDialog.findViewById(R.id.price_begin);
        price_end = (TextView) mDialog.findViewById(R.id.price_end);
        seekbar = (SeekBarPressure)mDialog.findViewById(R.id.seekbar);
        home_num_1 = (TextView)mDialog.findViewById(R.id.home_num_1);
        home_num_2 = (TextView)mDialog.findViewById(R.id.home_num_2);
        home_num_3 = (TextView)mDialog.findViewById(R.id.home_num_3);
        home_num_4 = (TextView)mDialog.findViewById(R.id.home_num_4);

        // This object handles all of these clicks and dispatches on the view id in onClick.
        home_num_1.setOnClickListener(this);
        home_num_2.setOnClickListener(this);
        home_num_3.setOnClickListener(this);
        home_num_4.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_subtract.setOnClickListener(this);
        seekbar();

        // Tapping outside dismisses the dialog without calling the callback; the stored values
        // remain for the next show().
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void reSetSeekBar(){
        // Removes the plus-60 form from the stored strings and reapplies the same mapping as
        // reSet. Both strings must parse as integers, or parseInt throws NumberFormatException.
        int lowPrice = Integer.parseInt(priceBegin) - 60;
        int highPrice = Integer.parseInt(priceEnd) - 60;
        if(lowPrice / 10  <= 6){

            if( lowPrice <= 0 ){
                seekbar.setProgressLow(0 );
                price_begin.setText("60");
                this.priceBegin = "60" ;
            }else {
                seekbar.setProgressLow(lowPrice / 10  );
                price_begin.setText(""+(lowPrice +60));
                this.priceBegin = lowPrice +60 + "";
            }

        }else{
            seekbar.setProgressLow(lowPrice / 10  );
            price_begin.setText(""+(lowPrice +60));
            this.priceBegin = lowPrice +60 + "";
        }
        //判断heightPrice，和zuigao
        if((highPrice== 99999)|| (highPrice / 10 >= 100)){
            seekbar.setProgressHigh(100);
            price_end.setText("1000+");
            this.priceEnd = "1060";
        }else{
            seekbar.setProgressHigh(highPrice / 10  );
            if(highPrice > 1000){
                price_end.setText("1000+");
                this.priceEnd = "1060";
            } else {
                if(highPrice+60 > 1000){
                    price_end.setText("1000+");
                } else {
                    price_end.setText("" + (highPrice+60));
                }
                this.priceEnd = highPrice+60 + "";
            }
        }
        
    }

    private void seekbar() {
        // The listener writes the truncated slider values straight into priceBegin and priceEnd,
        // and shows 1000+ for any value of 1000 or more.
        seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure view, double lowValue,
                    double highValue, double downPosition, double upProgress) {
                priceBegin =   (int)lowValue+"";
                priceEnd =   (int)highValue+"";
                //判断lowValue，和最低值
                if((int)lowValue >= 1000){
                    price_begin.setText("1000+" );
                }else{
                    price_begin.setText(priceBegin );
                }
                //判断heightPrice，和zuigao
                if((int)highValue >= 1000){
                    price_end.setText("1000+");
                }else{
                    price_end.setText(priceEnd);
                }
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler; the exit call runs after the switch
        // for every id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.home_num_1:
                // The four toggles act as one choice that can be cleared. Tapping the selected
                // toggle deselects it and empties jushi, and tapping another one selects it; the
                // other three are cleared in both cases.
                if (home_num_1.isSelected()) {
                    home_num_1.setSelected(false);
                    this.jushi = "";
                } else {
                    home_num_1.setSelected(true);
                    this.jushi = "1";
                }
                home_num_2.setSelected(false);
                home_num_3.setSelected(false);
                home_num_4.setSelected(false);
                break;
            case R.id.home_num_2:
                if (home_num_2.isSelected()) {
                    home_num_2.setSelected(false);
                    this.jushi = "";
                } else {
                    home_num_2.setSelected(true);
                    this.jushi = "2";
                }
                home_num_1.setSelected(false);
                home_num_3.setSelected(false);
                home_num_4.setSelected(false);
                break;
            case R.id.home_num_3:
                if (home_num_3.isSelected()) {
                    home_num_3.setSelected(false);
                    this.jushi = "";
                } else {
                    home_num_3.setSelected(true);
                    this.jushi = "3";
                }
                home_num_1.setSelected(false);
                home_num_2.setSelected(false);
                home_num_4.setSelected(false);
                break;
            case R.id.home_num_4:
                if (home_num_4.isSelected()) {
                    home_num_4.setSelected(false);
                    this.jushi = "";
                } else {
                    home_num_4.setSelected(true);
                    this.jushi = "4";
                }
                home_num_1.setSelected(false);
                home_num_2.setSelected(false);
                home_num_3.setSelected(false);
                break;
            case R.id.btn_subtract:
                // Decrements only above min and disables the minus image on reaching min. A count
                // above max left by reSet, such as 10, steps to 9 and shows as 9+.
                if (personCountValue > min) {
                    personCountValue--;
                    if (personCountValue <= min) {
                        btn_subtract.setBackgroundResource(R.drawable.icon_subtract_disable);
                    }
                    if (personCountValue == max) {
                        text_number.setText(String.valueOf(personCountValue) + "+");
                    } else {
                        text_number.setText(String.valueOf(personCountValue));
                    }
                    btn_add.setBackgroundResource(R.drawable.icon_add_enable);
                }
                break;
            case R.id.btn_add:
                // Increments unless the count is already at max. A result still at or below min is
                // bumped again, so a count of 0 left by reSet becomes 2. Reaching max disables the
                // plus image and shows 9+.
                if (personCountValue != max) {
                    personCountValue++;
                    if (personCountValue <= min) {
                        personCountValue++;
                    }
                    if (personCountValue == max ) {
                        btn_add.setBackgroundResource(R.drawable.icon_add_disable);
                        text_number.setText(String.valueOf(personCountValue) + "+");
                    } else {
                        text_number.setText(String.valueOf(personCountValue));
                    }
                    btn_subtract.setBackgroundResource(R.drawable.icon_subtract_enable);
                }
                break;
            case R.id.tv_reset:
                clearData();
                break;
            case R.id.tv_search:
                // The callback is optional; the dialog is cancelled either way.
                if (callBack != null) {
                    callBack.onSearchCallBack(personCountValue,jushi,priceBegin,priceEnd);
                }
                mDialog.cancel();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the guest count, the jushi string and the two price strings exactly as stored in
     * the fields.
     */
    public interface OnSearchClick {
        void onSearchCallBack(int personCount, String stuytype, String lowPrice, String highPrice);
    }
    
}
