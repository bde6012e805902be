/*
 * Binds a list of check-in guests to rows that show the name, the ID number and either a checkbox
 * or a verification-state label. The first row also carries a header with a tip text and an
 * add-guest entry. The last row carries a footer with the add-guest entry and a submit button, so
 * a one-item list shows both on the same row. User actions are forwarded through
 * OnFooterClickListener rather than handled here. Selection, header text and submit-button state
 * are fields that getView reads on each bind, so changes made through the setters appear only
 * after the rows are redrawn.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 入住人身份信息列表adapter
 */

public class CheckinPersonIDListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CheckinPerson> list = null;
    /**
     * Row whose checkbox is drawn checked. The value -1 matches no position, so nothing is checked
     * until updataListAdapter passes a real index.
     */
    private int selectPosition = -1;
    private String headTip = "";//头布局的文案
    private OnFooterClickListener listener = null;
    /**
     * Whether the footer's submit button is enabled; set through setAuthBtnClickOrNot and read
     * only when the last row is bound.
     */
    private boolean isEqualPosition = false;

    public CheckinPersonIDListAdapter(Context context, ArrayList<CheckinPerson> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces both the data and the selection, then calls notifyDataSetChanged so that every
     * visible row is rebound with the new values.
     */
    public void updataListAdapter(int selectPosition, ArrayList<CheckinPerson> list) {
        this.selectPosition = selectPosition;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw; the tip appears the next time row 0 is bound.
     */
    public void setHeadTip(String headTip) {
        this.headTip = headTip;
    }

    public void setOnFooterListener(OnFooterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps getView from being called on it.
        return list == null ? 0 : list.size();
    }

    @Override
    public CheckinPerson getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // The child views are looked up once, when a row is inflated, and cached in the view's
        // tag, so recycled rows skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_select_checkin_person_item, null);
            holder = new ViewHolder();
            holder.cb_checkin_person_checkbox = (CheckBox) view.findViewById(R.id.cb_checkin_person_checkbox);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_id_card = (TextView) view.findViewById(R.id.tv_id_card);
            holder.check_view = (LinearLayout) view.findViewById(R.id.check_view);
            holder.headView = view.findViewById(R.id.header_view);
            holder.footView = view.findViewById(R.id.footer_view);
            holder.tvHeadViewTip = (TextView) view.findViewById(R.id.tv_tip);
            holder.tvVerifyState = (TextView) view.findViewById(R.id.tv_verify_state);
            holder.llAddPersonInfo = (LinearLayout) view.findViewById(R.id.ll_add_checkin_person_info);
            holder.btnAuth = (Button) view.findViewById(R.id.btn_auth);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CheckinPerson info = list.get(position);
        if (info != null) {
            holder.tv_name.setText(info.getRealname());
            holder.tv_id_card.setText(info.getIdcard());
            // A guest with no state description, or with state -1, can still be selected: the
            // checkbox shows and a tap reports the position through onCheck. Any other guest shows
            // its description instead, in green for state 1 and red for state 0. Its tap listener
            // is cleared because a recycled row may still hold one from an earlier guest.
            if (TextUtils.isEmpty(info.getStateDesc()) || info.getState() == -1){
                holder.tvVerifyState.setVisibility(View.GONE);
                holder.cb_checkin_person_checkbox.setVisibility(View.VISIBLE);
                holder.check_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (listener != null) {
                            listener.onCheck(position);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else {
                holder.tvVerifyState.setVisibility(View.VISIBLE);
                holder.cb_checkin_person_checkbox.setVisibility(View.GONE);
                holder.tvVerifyState.setText(info.getStateDesc());
                if (info.getState() == 1){
                    holder.tvVerifyState.setTextColor(context.getResources().getColor(R.color.new_green));
                }else if (info.getState() == 0){
                    holder.tvVerifyState.setTextColor(context.getResources().getColor(R.color.new_red));
                }
                holder.check_view.setOnClickListener(null);
            }
            // Both branches set the checked state, so a recycled row never keeps the check from
            // the guest it showed before; with selectPosition 2, only row 2 ends up checked.
            if (position == selectPosition) {
                holder.cb_checkin_person_checkbox.setChecked(true);
            } else {
                holder.cb_checkin_person_checkbox.setChecked(false);
            }
            // The header and footer are part of every row layout and are toggled by position, not
            // added as separate list items.
            if (position == 0) {
                holder.headView.setVisibility(View.VISIBLE);
                holder.tvHeadViewTip.setText(headTip);
                holder.llAddPersonInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (listener != null) {
                            listener.onAddPersonInfo();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                holder.headView.setVisibility(View.GONE);
            }
            // The footer goes on the last row. With three guests that is position 2; with one
            // guest, row 0 shows both header and footer.
            if (position == list.size() - 1) {
                holder.footView.setVisibility(View.VISIBLE);
                // Enabling swaps both the background and the listener. The disabled branch clears
                // the listener so that a recycled footer cannot still submit.
                if (isEqualPosition){
                    holder.btnAuth.setBackgroundResource(R.drawable.login_btn_bg);
                    holder.btnAuth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            if (listener != null) {
                                listener.onBtnAuthClick();
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }else {
                    holder.btnAuth.setBackgroundResource(R.drawable.login_btn_disabled_bg);
                    holder.btnAuth.setOnClickListener(null);
                }
                holder.llAddPersonInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (listener != null) {
                            listener.onAddPersonInfo();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                holder.footView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Only stores the flag; the list must be redrawn, for example through notifyDataSetChanged,
     * before the button changes.
     */
    public void setAuthBtnClickOrNot(boolean isEqName){
        this.isEqualPosition = isEqName;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        CheckBox cb_checkin_person_checkbox;
        TextView tv_name;
        TextView tv_id_card;
        LinearLayout check_view;
        View headView;//headView布局
        View footView;//footView布局
        TextView tvHeadViewTip;//headView提示文案
        TextView tvVerifyState;//验证状态
        LinearLayout llAddPersonInfo;//添加入住人
        Button btnAuth;//提交验证按钮
    }

    /**
     * footerView上设置点击事件
     */
    public interface OnFooterClickListener {
        public void onAddPersonInfo();//添加入住人

        void onCheck(int position);//选中或者取消一个入住人

        void onBtnAuthClick();//提交身份信息验证按钮的点击事件
    }
}
