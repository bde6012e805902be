/*
 * Binds facility fee items to rows, each with a checkbox, a numeric price field and a unit label.
 * Two maps keyed by item id, not by row position, hold the state: one records whether each item is
 * checked, the other the text typed for it. The constructor marks every id unchecked, and the
 * listeners in getView write both maps as the user edits. Each bind restores the checkbox and text
 * from the maps, so state survives scrolling. A checkbox click broadcasts a facility-change action
 * for any registered receiver.
 */
package com.raltalia.landlord.pages.room.add.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.landlord.pages.room.add.bean.LGetFacilitiesInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**********************************************************
 * Description：费用adapter
 *
 * **********************************************************
 */

public class RoomAddFacilityCostAdapter extends BaseAdapter {
    private List<LGetFacilitiesInfo.Info> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Both maps are public and also exposed through getters and setters, so other code can read
     * the choices or swap in a map that later binds will use.
     */
    public Map<Integer, Boolean> costIsSelected;
    public Map<Integer, String> costTextMap;


    @SuppressLint("UseSparseArrays")
    public RoomAddFacilityCostAdapter(List<LGetFacilitiesInfo.Info> list , Context mContext){
        this.list=list;
        this.mContext=mContext;
        costIsSelected = new HashMap<Integer, Boolean>();
        inflater = LayoutInflater.from(mContext);
        costTextMap = new HashMap<Integer, String>();
        initData();
    }

    private void initData() {
        // For items with ids 3 and 7 this yields {3=false, 7=false}. getView unboxes these values,
        // so every item needs an entry before the first bind.
        for (int i = 0; i<list.size();i++){
            getCostIsSelected().put(list.get(i).getId(), false);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final costViewHolder costHolder;
        costHolder = new costViewHolder();
        // A new row is inflated on every call and convertView is not reused, so listeners from an
        // earlier bind never act on this row's views.
        convertView = inflater.inflate(R.layout.room_add_optional_facility_lv_item_zs,null);
        costHolder.checkBox = (CheckBox) convertView.findViewById(R.id.facility_lv_item_checkbox);
        costHolder.editText = (EditText) convertView.findViewById(R.id.facility_lv_item_ed);
        costHolder.unit = (TextView) convertView.findViewById(R.id.textView1);
        if (Build.VERSION.SDK_INT > 16) {
            costHolder.checkBox.setPadding(Utils.dipToPixel(mContext, 10), 0, 0, 0);
        }

        convertView.setTag(costHolder);
        costHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A null key listener makes the field read-only until the checkbox is checked and a digit
        // listener is installed.
        costHolder.editText.setKeyListener(null);
        costHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            //当复选框被点击时才发送广播
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 发送广播
                if (mContext != null) {
                    Intent intent = new Intent(
                            "com.raltalia.landlord.roomadd.facilitychange");
                    mContext.sendBroadcast(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        costHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking allows digit input. Unchecking removes input, marks the id false and
                // clears the text, and the text watcher then stores an empty string for that id.
                if (isChecked) {
                    costHolder.editText.setKeyListener(new DigitsKeyListener());
                    getCostIsSelected().put(list.get(position).getId(), true);
                } else {
                    costHolder.editText.setKeyListener(null);
                    getCostIsSelected().put(list.get(position).getId(), false);
                    costHolder.editText.setText("");
                }
            }
        });

        costHolder.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!getCostIsSelected().get(list.get(position).getId())) {
                            if (mContext != null) {
                                Toast.makeText(mContext, "请先勾选", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the field's normal handling; the hint shows
                // only while the item is unchecked.
                return false;
            }
        });

        // Items whose name contains either keyword are priced per person per day; all others are
        // priced per day.
        if (list.get(position).getName().contains("允许聚会")||list.get(position).getName().contains("早餐")){
            costHolder.unit.setText("元 / 人 / 天");
        }else {
            costHolder.unit.setText("元 / 天");
        }

        costHolder.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence string, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence string, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable string) {
                int parentId = list.get(position).getId();
                String text = string.toString();
                getCostTextMap().put(parentId, text);
                Log.i("1026", "adapter.." + getCostTextMap().toString());
            }
        });
        String name = list.get(position).getName().toString();
        costHolder.checkBox.setText(name);
        // These calls run after the listeners are attached. Restoring a checked state fires the
        // checked listener, which re-enables digit input. Setting the text fires the watcher,
        // which writes the same value back, or an empty string when the id had no saved text.
        costHolder.checkBox.setChecked(costIsSelected.get(list.get(position).getId()));
        costHolder.editText.setText(costTextMap.get(list.get(position).getId()));
        return convertView;
    }

    public Map<Integer, Boolean> getCostIsSelected() {
        return costIsSelected;
    }

    public void setcostIsSelected(Map<Integer, Boolean> costIsSelected) {
        this.costIsSelected = costIsSelected;
    }

    public Map<Integer, String> getCostTextMap() {
        return costTextMap;
    }

    public void setCostMap(Map<Integer, String> costMap) {
        this.costTextMap = costMap;
    }

    class costViewHolder {
        CheckBox checkBox;
        EditText editText;
        TextView unit;
    }
}
