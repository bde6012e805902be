/*
 * Shows banner entries as a list of image rows in a dialog, with every size taken from the screen
 * width. setData has to run before the dialog is first shown, because onCreate reads the title and
 * width it sets and the adapter reads the same list. onCreate sizes the root layout, sets the
 * title, attaches MyAdapter through setContentItems and makes the exit image dismiss the dialog.
 * Tapping a row that has an image closes the dialog, records a statistics event and opens that
 * entry's jump URL in a web view.
 */
package com.raltalia.android.shortrent.modules.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.home.bean.OperateModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

public class BannerDialog extends Dialog {

    /**
     * Kept for the system service lookup, row inflation and the calls made from row clicks.
     */
    private Context context;

    private ListView listView;
    private String strTitle;
    private MyAdapter adapter;
    private ImageView imgExit;
    private int screenWidth;
    private ArrayList<OperateModel.OperateObject> items;

    /**
     * items must be non-null because its size is read at once. The list is kept by reference, and
     * MyAdapter reads this field on every call.
     */
    public void setData(ArrayList<OperateModel.OperateObject> items) {
        this.items = items;
        this.strTitle = items.size() + "个活动";
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public BannerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BannerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, since Android requires window
        // features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(com.raltalia.android.shortrent.R.layout.view_banner_dialog);
        // The window spans the whole screen, and the root layout inside it is then sized from
        // screenWidth.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout layoutRoot = (LinearLayout) findViewById(com.raltalia.android.shortrent.R.id.ll_root);
        ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
        // Integer division on the screen width: for 1080 the root becomes 1080 * 7 / 5 = 1512 high
        // and 1080 * 19 / 20 = 1026 wide.
        params.height = screenWidth * 7 / 5;
        params.width = screenWidth * 19 / 20;
        layoutRoot.setLayoutParams(params);
        TextView title = (TextView) findViewById(com.raltalia.android.shortrent.R.id.title);
        title.setText(strTitle);
        listView = (ListView) findViewById(com.raltalia.android.shortrent.R.id.list_view);
        imgExit = (ImageView) findViewById(com.raltalia.android.shortrent.R.id.exit);
        setContentItems();
        imgExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setContentItems() {

        // A null or empty list sets no adapter and leaves the list blank. The first pass creates
        // and attaches the adapter, and any later pass only calls notifyDataSetChanged.
        if ((items != null) && (items.size() > 0)) {
            for (int i = 0; i < items.size(); i++) {
                if (adapter == null) {
                    adapter = new MyAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public OperateModel.OperateObject getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OperateModel.OperateObject operateObject = getItem(position);
            ViewHolder viewHolder = null;
            // A row is inflated only when the list offers no recycled view. The ViewHolder kept in
            // the tag avoids a findViewById when a row is reused.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        com.raltalia.android.shortrent.R.layout.view_banner_dialog_item, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if ((operateObject != null) && (!TextUtils.isEmpty(operateObject.getImgUrl()))) {
                ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
                // Image height is 7/15 of the screen width, for example 1080 * 7 / 15 = 504.
                params.height = screenWidth * 7 / 15;
                viewHolder.img.setLayoutParams(params);
                ImageUtils.loadCacheImage(context, operateObject.getImgUrl(), viewHolder.img);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The dialog is dismissed first, then the event is logged and the jump URL
                        // is opened, with an empty string as the second argument.
                        dismiss();
                        Statistics.onEvent(context, "Mayi_Home_Banner");
                        IntentUtils.showWebViewActivity(context, "", operateObject.getJumpUrl());
                    }
                });
            } else {
                // Rows without an image are cleared and made unclickable, because a recycled view
                // may still hold the previous row's image and listener.
                viewHolder.img.setImageDrawable(null);
                convertView.setOnClickListener(null);
            }
            return convertView;
        }

    }

    /**
     * Kept in each row's tag so that the image view is looked up once per inflated row.
     */
    class ViewHolder {
        ImageView img;
    }

}
