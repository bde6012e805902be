/*
 * A centered dialog that shows a grid of cities from an SValidCity and reports the tapped grid
 * position to an OnCityItemClickListener. The dialog and its view are built on the first show and
 * reused after that. destory drops the dialog so the next show builds a new one, while the grid
 * adapter from the first build is kept. Each item tap closes the dialog before the listener is
 * notified.
 */
package com.raltalia.android.shortrent.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.modules.city.adapter.SCityGridAdapter;

public class SRoomTypeDialog implements AdapterView.OnItemClickListener {
    /**
     * Null until the first show, and again after destory.
     */
    private Dialog dialog;
    private Context context;
    private SValidCity svalidCitys;
    /**
     * Created once and reused when destory forces the dialog view to be rebuilt.
     */
    private SCityGridAdapter adapter;

    /**
     * Optional; item taps only close the dialog while this is null.
     */
    private OnCityItemClickListener listener;

    public SRoomTypeDialog(Context context, SValidCity svalidCitys) {
        this.context = context;
        this.svalidCitys = svalidCitys;
    }

    public OnCityItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A dialog already on screen is closed here and shown again by the final call, without
        // being rebuilt.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog == null) {

            View view = LayoutInflater.from(context).inflate(R.layout.layout_city_popup_view_top, null);
            dialog = new Dialog(context, R.style.style_dialog_center);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display dd = wm.getDefaultDisplay();// 获取屏幕宽、高度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            // 80 pixels narrower than the display, for example 1000 on a screen 1080 pixels wide.
            lp.width = dd.getWidth() - 80;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            //点击关闭按钮的 动作
            LinearLayout layoutClose = (LinearLayout) view.findViewById(R.id.layout_city_close);
            layoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            GridView gridView = (GridView) view.findViewById(R.id.city_gridview);
            if (adapter == null) {
                // svalidCitys must be non-null by the first show, since its list is read here.
                adapter = new SCityGridAdapter(context, svalidCitys.getListValidCity());
            }
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Nulling the dialog makes the next show inflate a new view and dialog.
     */
    public void destory() {
        dismissDialog();
        dialog = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the grid position is passed on; the caller maps it back to its own city list.
        dismissDialog();
        if (listener != null) {
            listener.onCityItemClick(position);
        }
    }

    public interface OnCityItemClickListener {
        void onCityItemClick(int position);
    }
}
