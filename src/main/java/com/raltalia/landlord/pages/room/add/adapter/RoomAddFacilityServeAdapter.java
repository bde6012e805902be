/*
 * Works the same way as the fee adapter, but for service items. Each row has a checkbox and a
 * free-text field, and id-keyed maps hold the checked state and the typed text. The maps are
 * filled in the constructor, written by the row listeners and read back on each bind. Checking
 * enables any text input, while unchecking only disables input and keeps the text already typed. A
 * checkbox click sends the same facility-change broadcast.
 */
package com.raltalia.landlord.pages.room.add.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.landlord.pages.room.add.bean.LGetFacilitiesInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间设施中服务类的adapter
 * */
public class RoomAddFacilityServeAdapter extends BaseAdapter{
    private  List<LGetFacilitiesInfo.Info> list;
    private Context mContext;
    private LayoutInflater inflater;
    public Map<Integer,Boolean> isSelected;
    public Map<Integer,String> textMap;

    public RoomAddFacilityServeAdapter(List<LGetFacilitiesInfo.Info> list , Context mContext){
        this.list=list;
        this.mContext=mContext;
        isSelected=new HashMap<>();
        textMap = new HashMap<>();
        inflater=LayoutInflater.from(mContext);
        initData();
    }

    private void initData() {
        for (int i = 0; i<list.size();i++){
            getIsSelected().put(list.get(i).getId(), false);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final serveViewHolder holder;
        holder=new serveViewHolder();
        convertView=inflater.inflate(R.layout.room_add_optional_facility_lv_item2_zs,null);
        holder.checkBox=(CheckBox)convertView.findViewById(R.id.facility_serve_checkbox);
        holder.editText=(EditText)convertView.findViewById(R.id.facility_serve__ed);

        if (Build.VERSION.SDK_INT > 16) {
            holder.checkBox.setPadding(Utils.dipToPixel(mContext, 10), 0, 0, 0);
        }
        convertView.setTag(holder);
        holder.checkBox.setText(list.get(position).getName());
        // The field starts read-only; the checked listener installs a text key listener when the
        // item is selected.
        holder.editText.setKeyListener(null);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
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

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isSelected.put(list.get(position).getId(),true);
                    holder.editText.setKeyListener(TextKeyListener.getInstance());
                }else {
                    isSelected.put(list.get(position).getId(),false);
                    holder.editText.setKeyListener(null);
                }
            }
        });
        //为editText设置一个监听事件，将在文本框输入的内容存入textMap中
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int parentId = list.get(position).getId();
                String text = s.toString();
                // Every edit overwrites the entry for this row's id, so the map holds the field's
                // full current text.
                textMap.put(parentId, text);
            }
        });

        holder.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // Comparing with false unboxes the map value, so the id needs an entry,
                        // which initData supplies.
                        if (isSelected.get(list.get(position).getId()) == false){
                            Toast.makeText(mContext,"请先勾选",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return false;
            }
        });
        // setChecked runs after the listeners are in place, so a stored true re-enables typing.
        // setText then fires the watcher, which stores the restored text, or an empty string if
        // none was saved.
        holder.checkBox.setChecked(isSelected.get(list.get(position).getId()));
        holder.editText.setTextColor(Color.BLACK);
        holder.editText.setText(textMap.get(list.get(position).getId()));
        return convertView;
    }
    public Map<Integer, String> getTextMap() {
        return textMap;
    }

    public void setTextMap(Map<Integer, String> textMap) {
        this.textMap = textMap;
    }
    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Map<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    class serveViewHolder{
        CheckBox checkBox;
        EditText editText;


    }


}
