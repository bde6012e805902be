/*
 * A dialog pinned to the top of the screen that pages through browsing-history rooms as cards.
 * onCreate turns each History into a RoomSimpleInfo, restoring its labels from a per-room file. It
 * builds a DropDownMultiPagerItem for every room except the current roomId and gives the cards to
 * DropDownMultiPagerAdapter. A page listener keeps the selected index in pos and the "(n/total)"
 * counter. A card's click opens room detail only when that card is the selected page, then
 * dismisses the dialog.
 */
package com.raltalia.android.shortrent.dropdownmultipager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.History;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.dropdownmultipager.transformer.ZoomPageTransformer;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SetTextI18n", "InflateParams"})
@NBSInstrumented
public class DropDownMultiPagerView extends Dialog {
    // 是否左滑
    private boolean left = false;
    // 是否右滑
    private boolean right = false;
    // isScrolling and lastValue hold drag state between page callbacks and feed the left/right
    // direction flags.
    private boolean isScrolling = false;
    private int lastValue = -1;
    private MultiViewPager pager;
    private int size;
    // Index of the selected page. onPageSelected sets it and the card click listener reads it; it
    // starts at 0, matching the first page.
    private int pos;
    private TextView tvNum;
    private TextView tv_no_data;
    private Context context;
    private List<History> historys;
    private long roomId;

    public DropDownMultiPagerView(Context context, List<History> historys, long roomId) {
        super(context, R.style.DropDown);
        this.context = context;
        this.historys = historys;
        this.roomId = roomId;
        Log.i("119", "=======roomId=====" + roomId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_dropdownfootprint, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);


        Window dialogWindow = getWindow();

        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // 宽度占屏幕宽度,Dialog宽度等于屏幕宽度
        lp.width = dm.widthPixels;
        // Height is 290dp in pixels; for example, density 3 gives 290 × 3 + 0.5, which truncates
        // to 870 px.
        lp.height = dip2px(context, 290);
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // 设置显示位置
        dialogWindow.setGravity(Gravity.TOP);
        // 设置窗口动画
        dialogWindow.setWindowAnimations(R.style.DropDown);

        pager = (MultiViewPager) view.findViewById(R.id.pager);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

        pager.setPageTransformer(true, new ZoomPageTransformer());
        final List<View> list = new ArrayList<View>();
        ArrayList<RoomSimpleInfo> roomSimpleInfoList = toRoomSimpleInfo(historys);

        // Cards are built only for more than one history entry, so a single entry shows the
        // no-data text. With two entries, one being the current room, one card remains and the
        // counter reads "(1/1)".
        if ((roomSimpleInfoList != null) && (roomSimpleInfoList.size() > 1)) {

            pager.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);

            size = roomSimpleInfoList.size();
            for (int i = 0; i < size; ++i) {
                final RoomSimpleInfo info = roomSimpleInfoList.get(i);
                if (info != null) {
                    long id = info.getRoomId();
                    // The room the dialog was opened from is left out of the cards.
                    if(roomId == id){
                        continue;
                    }
                    DropDownMultiPagerItem item = new DropDownMultiPagerItem(context, info);
                    // The tag lets the click listener compare this card's info by identity with
                    // the selected page's tag.
                    item.setTag(info);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Only the selected page responds; taps on the neighbouring partly
                            // visible cards are ignored. A fast repeat tap is also dropped.
                            if (info == list.get(pos).getTag()) {
                                if (SAppUtils.isFastDoubleClick()) {
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }else {
                                    // Navigation needs a positive room id, which the detail screen
                                    // receives under "room_id".
                                    if ((info != null) && (info.getRoomId() > 0)) {
                                        Intent intent = new Intent(context, RoomDetailActivity.class);
                                        intent.putExtra("room_id", info.getRoomId());
                                        context.startActivity(intent);
                                        if (this != null) {
                                            if (DropDownMultiPagerView.this.isShowing()) {
                                                DropDownMultiPagerView.this.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    list.add(item);
                }
            }


            tvNum.setText("(1/" + list.size() + ")");
        } else {
            pager.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            tvNum.setText("");
        }
        // In the no-data branch the adapter still gets the list, which is empty.
        final DropDownMultiPagerAdapter adapter = new DropDownMultiPagerAdapter(list);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (isScrolling) {
                    // ViewPager正在滚动时，判断滚动方向
                    if (lastValue > positionOffsetPixels) {
                        // 向右滚动
                        right = true;
                        left = false;
                    } else if (lastValue < positionOffsetPixels) {
                        // 向左滚动
                        right = false;
                        left = true;
                    } else if (lastValue == positionOffsetPixels) {
                        left = right = false;
                    }
                }
                // Stored on every callback, even when not dragging, so the first drag compares
                // against the latest offset.
                lastValue = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                pos = position;
                tvNum.setText("(" + (position + 1) + "/" + list.size() + ")");
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // ViewPager state 1 is dragging and 2 is settling. Only dragging counts as
                // scrolling, and settling clears both direction flags.
                if (arg0 == 1) {
                    // 开始滚动
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
                if (arg0 == 2) {
                    left = right = false;
                }
            }
        });
        adapter.notifyDataSetChanged();
    }


    // Converts dp to pixels as dp × density + 0.5, truncated, which rounds to the nearest pixel.
    // If reading the density throws, a density of 1 is used.
    private int dip2px(Context context, float dpValue) {
        final float scale;
        int result = 1;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            result = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
            result = (int) (dpValue * 1 + 0.5f);
        }
        return result;
    }


    private ArrayList<RoomSimpleInfo> toRoomSimpleInfo(List<History> historys){
        // A null history list gives null, which onCreate treats as no data.
        if (historys == null) {
            return null;
        }
        ArrayList<RoomSimpleInfo> list = new ArrayList<RoomSimpleInfo>();
        for (History history : historys) {
            // Each element's toString is called here, so the list must not hold null entries.
            Log.i("aa","======"+history.toString());
            RoomSimpleInfo info = new RoomSimpleInfo();

            info.setRoomId(history.getRoomId());
            info.setTitle(history.getTitle());
            info.setMainImage(history.getMainImage());
            info.setLatitude(history.getLatitude());
            info.setLongitude(history.getLongitude());
            info.setLeaseTypeName(history.getLeaseTypeName());
            info.setRoomTypeName(history.getRoomTypeName());
            info.setRecentBookNum(history.getRecentBookNum());
            info.setCommentNum(history.getCommentNum());
            info.setDayPrice(history.getDayPrice());
            info.setDisplayAddress(history.getDisplayAddress());
            info.setGoodCommentRate(history.getGoodCommentRate());
            info.setGuestNum(history.getGuestNum());
            info.setProperty(history.getProperty());
            info.setHotwater24(history.isHotWater24());
            info.setNetwork(history.isWifi());
            info.setSucOrders(history.getSucOrders());
            info.setCollect(history.getIscollected());
            info.setRatingscore(history.getRatingScore());
            info.setDepositflag(history.getDepositflag());
            info.setMayiSelfSupport(history.isMayiSelfSupport());
            info.setZeroPressSleep(history.isZeroPressSleep());
            info.setYoujiaIcon(history.getYoujiaIcon());
            info.setCityName(history.getCityName());

            LandlordInfo LandlordInfo = new LandlordInfo();
            LandlordInfo.setHeadImageUrl(history.getHeadImageUrl());
            LandlordInfo.setSuperLandlord(history.isSuperLandlord());
            info.setLandlord(LandlordInfo);

            //标签
            String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "history_label_" + history.getRoomId());


            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<RoomListItemLabelBean>>() {
            }.getType();
            ArrayList<RoomListItemLabelBean> labelNew = (ArrayList<RoomListItemLabelBean>) NBSGsonInstrumentation.fromJson(gson, content, type);

            info.setListLabelNew(labelNew);

            info.setNewOnline(history.getNewOnline());
            info.setBedNum(history.getBedNum());
            info.setBedroomnum(history.getBedNum());

            info.setChosenIcon(history.getChosenIcon());
            info.setRealShotIcon(history.isRealShotIcon());

            info.setSeaviewRoomIcon(history.isSeaviewRoomIcon());
            // The list label is stored as one comma-separated string, so "a,b" becomes two labels.
            if (!TextUtils.isEmpty(history.getListLabel())) {
                info.setListLabel(history.getListLabel().split(","));
            }
            info.setEarlyOrderIcon(history.getEarlyOrderIcon());
            info.setCheckedRoom(history.isCheckedRoom());
            info.setActivityIcon(history.getActivityIcon());
            info.setIsTravelling(history.isTravelling());

            info.setMayiClean(history.isMayiClean());
            info.setSmart(history.isSmart());
            info.setStartdayPrice(history.getStartdayPrice());
            info.setCouponsreducetip(history.getCouponsreducetip());
            info.setRoombrightspot(history.getRoombrightspot());
            String images = history.getImageUrls();
            if (!TextUtils.isEmpty(images)) {
                // Image URLs are joined with "@#", so "a@#b" becomes ["a", "b"] and a string
                // without the separator becomes a one-element array.
                if (images.contains("@#")) {
                    String[] imgUrls = images.split("@#");
                    info.setImgurls(imgUrls);
                } else {
                    String[] imgUrls = new String[]{images};
                    info.setImgurls(imgUrls);
                }
            }
            // Marks the info as coming from history rather than from a fresh room listing.
            info.setHistory(true);
            list.add(info);
        }
        return list;
    }

}
