/*
 * Binds the list of help requests the landlord has published to rows of a ListView and turns each
 * request's button type into up to three action buttons. getView fills a recycled row through
 * ListViewHolder and then hands the same bean to upadteBottomBtn, whose click listeners capture
 * the bean's seekId, seekType, room, tenant, helper and row position. Cancelling goes through a
 * confirmation dialog to createCancelSeekHelpRequest, which merges the server's updated bean into
 * the existing list element with setItem and redraws. Finding the right person fetches the
 * candidate users and opens SelectSeekHelperActivity, while contacting the helper opens
 * NewChatActivity directly. Both network calls share the single ProgressUtils instance pu for
 * their waiting indicator.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.util.DateUtils;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.landlord.pages.setting.landlordmutualaid.SelectSeekHelperActivity;
import com.raltalia.landlord.pages.setting.landlordmutualaid.SendSeekHelpFragment.RefreshDataListener;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SelectSeekHelperResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SendSeekHelpListResponse.SendSeekHelpBean;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPRoom;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;

public class SendSeekHelpAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied: notifyData swaps the reference and setItem writes into its
     * elements, so a caller holding the same list or beans sees every merged change. It may be
     * null, which getCount and getView treat as an empty list.
     */
    private ArrayList<SendSeekHelpBean> sendSeekHelpBeens;
    /**
     * Loaded once per adapter and applied to the reward text of each newly inflated row, so
     * recycled rows keep the font without reading the asset again.
     */
    private Typeface tf;
    private DisplayImageOptions options;
    private RefreshDataListener refreshDataListener;
    /**
     * One progress indicator shared by the cancel and find-helper requests; each request shows it
     * in onStart and closes it in onSuccess and in onFailure.
     */
    private ProgressUtils pu;

    public SendSeekHelpAdapter(Context context, ArrayList<SendSeekHelpBean> sendSeekHelpBeens, RefreshDataListener refreshDataListener) {
        this.context = context;
        // The string literal is the value of Context.LAYOUT_INFLATER_SERVICE, so this returns the
        // standard LayoutInflater that getView uses for every new row.
        layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.sendSeekHelpBeens = sendSeekHelpBeens;
        this.refreshDataListener = refreshDataListener;
        // Built once for the adapter: the room thumbnail is the placeholder while loading, on
        // failure and for an empty URI, images are cached on disk but not in memory, and they are
        // decoded as RGB_565, which takes two bytes per pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.room_thumbnails)
                //在加载失败时显示图片
                .showImageOnFail(R.drawable.room_thumbnails)
                //在空Uri或空资源情况下显示图片
                .showImageForEmptyUri(R.drawable.room_thumbnails)
                        //加载的图片会被缓存至磁盘
                .cacheOnDisk(true)
                        //加载的图片不会被缓存在内存高速缓存中
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The font file is read from assets each time an adapter is created, and
        // Typeface.createFromAsset throws if the asset cannot be found, so the adapter would not
        // be built.
        tf = Typeface.createFromAsset(context.getAssets(),"fonts/DINNextLTPro-Condensed.otf");
        pu = new ProgressUtils(context);
     }

    /**
     * Replaces the whole backing list and redraws; passing null empties the list view because
     * getCount then returns 0. Nothing is merged here, unlike setItem, so only the beans in the
     * new list are shown afterwards.
     */
    public void notifyData(ArrayList<SendSeekHelpBean> sendSeekHelpBeens) {
        this.sendSeekHelpBeens = sendSeekHelpBeens;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sendSeekHelpBeens == null ? 0 : sendSeekHelpBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return sendSeekHelpBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id points to whatever bean currently sits at
        // that index and changes when a new list reorders or shrinks.
        return i;
    }

    /**
     * Reuses the recycled row when one is given, otherwise inflates send_seek_help_list_item and
     * caches its child views in a ListViewHolder stored as the tag. Because rows are recycled,
     * each text below is written on both the filled and the empty branch, so the previous item's
     * values for those fields are overwritten.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ListViewHolder listViewHolder;
        if (view == null) {
            listViewHolder = new ListViewHolder();
            // Inflating with the parent but attachToRoot false lets the item's layout params
            // resolve against the ListView while leaving the attaching to the ListView itself.
            view = layoutInflater.inflate(R.layout.send_seek_help_list_item, viewGroup, false);
            listViewHolder.iv_state_icon = (ImageView) view.findViewById(R.id.iv_state_icon);
            listViewHolder.tv_seek_help_state = (TextView) view.findViewById(R.id.tv_seek_help_state);
            listViewHolder.tv_release_time = (TextView) view.findViewById(R.id.tv_release_time);
            listViewHolder.ll_seek_help_reward = view.findViewById(R.id.ll_seek_help_reward);
            listViewHolder.tv_seek_help_reward_title = (TextView) view.findViewById(R.id.tv_seek_help_reward_title);
            listViewHolder.tv_seek_help_reward = (TextView) view.findViewById(R.id.tv_seek_help_reward);
            // The typeface is set once here because every row shares it and the view keeps it
            // through recycling.
            listViewHolder.tv_seek_help_reward.setTypeface(tf);
            listViewHolder.ll_visit_time = view.findViewById(R.id.ll_visit_time);
            listViewHolder.tv_visit_time_title = (TextView) view.findViewById(R.id.tv_visit_time_title);
            listViewHolder.tv_visit_time = (TextView) view.findViewById(R.id.tv_visit_time);
            listViewHolder.ll_seek_help_room = view.findViewById(R.id.ll_seek_help_room);
            listViewHolder.tv_seek_help_room = (TextView) view.findViewById(R.id.tv_seek_help_room);
            listViewHolder.tv_seek_help_room_desc = (TextView) view.findViewById(R.id.tv_seek_help_room_desc);
            listViewHolder.ll_order = view.findViewById(R.id.ll_order);
            listViewHolder.tv_order = (TextView) view.findViewById(R.id.tv_order);
            listViewHolder.tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
            listViewHolder.ll_helper = view.findViewById(R.id.ll_helper);
            listViewHolder.tv_helper = (TextView) view.findViewById(R.id.tv_helper);
            listViewHolder.tv_helper_name = (TextView) view.findViewById(R.id.tv_helper_name);
            listViewHolder.layout_btn = (LinearLayout) view.findViewById(R.id.layout_btn);
            listViewHolder.btn_seek_help_one = (Button) view.findViewById(R.id.btn_seek_help_one);
            // Horizontal padding of 10 dp is converted to pixels for the screen density;
            // upadteBottomBtn applies the same padding again after each background change.
            listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
            listViewHolder.btn_seek_help_two = (Button) view.findViewById(R.id.btn_seek_help_two);
            listViewHolder.btn_seek_help_two.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
            listViewHolder.btn_seek_help_three = (Button) view.findViewById(R.id.btn_seek_help_three);
            listViewHolder.btn_seek_help_three.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
            // The holder travels with the view, so when this view comes back as the recycled
            // argument the else branch recovers all the lookups with a single getTag.
            view.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) view.getTag();
        }
        // With a null list or a null bean the row is returned as inflated or as recycled, with no
        // text and no buttons rebound.
        if (sendSeekHelpBeens != null) {
            SendSeekHelpBean sendSeekHelpBean = sendSeekHelpBeens.get(position);
            if (sendSeekHelpBean != null) {
                final int seekType = sendSeekHelpBean.getSeekType();
                String seekState = sendSeekHelpBean.getSeekState();
                int seekStateColor = sendSeekHelpBean.getSeekStateColor();
                long releaseTime = sendSeekHelpBean.getReleaseTime();
                int reward = sendSeekHelpBean.getReward();
                String visitTime = sendSeekHelpBean.getVisitTime();
                final SimpleLPRoom simpleLPRoom = sendSeekHelpBean.getSimpleLPRoom();
                final SimpleLPUser helper = sendSeekHelpBean.getHelper();
                final SimpleLPUser tenant = sendSeekHelpBean.getTenant();
                int buttonType = sendSeekHelpBean.getButtonType();
                // seekType 1 is the cleaning request, as the analytics event names in
                // cancelSeekHelp and findRight show: it gets the cleaning icon and room label and
                // hides the order row. seekType 2 is the reception request: reception icon,
                // order-room label and a visible order row that is filled with the tenant's
                // nickname further down.
                if (seekType == 1) {
                    listViewHolder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_seek_help_baojie));
                    listViewHolder.tv_seek_help_room.setText("保洁房源：");
                    listViewHolder.ll_order.setVisibility(View.GONE);
                } else if (seekType == 2) {
                    listViewHolder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_seek_help_jiedai));
                    listViewHolder.tv_seek_help_room.setText("订单房源：");
                    listViewHolder.ll_order.setVisibility(View.VISIBLE);
                }
                // State text comes straight from the server bean; a null or empty state is written
                // as an empty string so a recycled row does not keep old text.
                if (!TextUtils.isEmpty(seekState)) {
                    listViewHolder.tv_seek_help_state.setText(seekState);
                } else {
                    listViewHolder.tv_seek_help_state.setText("");
                }
                // seekStateColor picks one of three resource colours: 1 is new_black, 2 is
                // new_green and 3 is new_mid_grey.
                if (seekStateColor == 1) {
                    listViewHolder.tv_seek_help_state.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                } else if (seekStateColor == 2) {
                    listViewHolder.tv_seek_help_state.setTextColor(context.getResources().getColor(R.color.new_green));
                } else if (seekStateColor == 3) {
                    listViewHolder.tv_seek_help_state.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                }
                // releaseTime is a millisecond timestamp turned into a Date and formatted by the
                // chat library's DateUtils.getTimestampString; the string is produced once for the
                // emptiness check and again for display.
                if (!TextUtils.isEmpty(DateUtils.getTimestampString(new Date(releaseTime)))) {
                    listViewHolder.tv_release_time.setText(DateUtils.getTimestampString(new Date(releaseTime)));
                } else {
                    listViewHolder.tv_release_time.setText("");
                }
                // reward is formatted by PriceUtils.toPositivePriceFromFen; a reward of 0 shows
                // empty text instead of a zero amount.
                if (reward != 0) {
                    listViewHolder.tv_seek_help_reward.setText(PriceUtils.toPositivePriceFromFen(reward));
                } else {
                    listViewHolder.tv_seek_help_reward.setText("");
                }
                if (!TextUtils.isEmpty(visitTime)) {
                    listViewHolder.tv_visit_time.setText(visitTime);
                } else {
                    listViewHolder.tv_visit_time.setText("");
                }
                // The room line shows the listing title; with no room the label set above stays
                // but the description is cleared.
                if (simpleLPRoom != null) {
                    listViewHolder.tv_seek_help_room_desc.setText(simpleLPRoom.getTitle());
                } else {
                    listViewHolder.tv_seek_help_room_desc.setText("");
                }
                // For either type the helper row appears only once a helper is attached to the
                // bean; without one it collapses with GONE and its name is cleared. For seekType 2
                // the tenant nickname fills the order row first, so a reception request can show
                // both tenant and helper.
                if (seekType == 1) {
                    if (helper != null) {
                        listViewHolder.ll_helper.setVisibility(View.VISIBLE);
                        listViewHolder.tv_helper_name.setText(helper.getNick());
                    } else {
                        listViewHolder.ll_helper.setVisibility(View.GONE);
                        listViewHolder.tv_helper_name.setText("");
                    }
                } else if (seekType == 2) {
                    if (tenant != null) {
                        listViewHolder.tv_order_name.setText(tenant.getNick());
                    } else {
                        listViewHolder.tv_order_name.setText("");
                    }
                    if (helper != null) {
                        listViewHolder.ll_helper.setVisibility(View.VISIBLE);
                        listViewHolder.tv_helper_name.setText(helper.getNick());
                    } else {
                        listViewHolder.ll_helper.setVisibility(View.GONE);
                        listViewHolder.tv_helper_name.setText("");
                    }
                }
                // Buttons are bound last, from the same bean and position, so every listener
                // refers to the data this row was just drawn from.
                upadteBottomBtn(listViewHolder, sendSeekHelpBean, seekType, position);
            }
        }

        return view;
    }

    /**
     * Copies each server-returned field into the bean already in the list instead of replacing the
     * list slot, so the bean object stays the same one any other holder references. It does not
     * redraw by itself; createCancelSeekHelpRequest calls notifyDataSetChanged right after.
     * position must be a valid index for the current list, or get throws
     * IndexOutOfBoundsException, and sendSeekHelpBean must be non-null.
     */
    public void setItem(int position, SendSeekHelpBean sendSeekHelpBean) {
        if (sendSeekHelpBeens != null) {
            SendSeekHelpBean item = sendSeekHelpBeens.get(position);
            item.setButtonType(sendSeekHelpBean.getButtonType());
            item.setFindHelper(sendSeekHelpBean.isFindHelper());
            item.setHelper(sendSeekHelpBean.getHelper());
            item.setReleaseTime(sendSeekHelpBean.getReleaseTime());
            item.setReward(sendSeekHelpBean.getReward());
            item.setSeekId(sendSeekHelpBean.getSeekId());
            item.setSeekState(sendSeekHelpBean.getSeekState());
            item.setSeekStateColor(sendSeekHelpBean.getSeekStateColor());
            item.setSimpleLPRoom(sendSeekHelpBean.getSimpleLPRoom());
            item.setTenant(sendSeekHelpBean.getTenant());
            item.setSeekType(sendSeekHelpBean.getSeekType());
            item.setVisitTime(sendSeekHelpBean.getVisitTime());
        }
    }

    /**
     * 根据求助的按钮类型更新底部按钮
     *
     * @param listViewHolder
     * @param sendSeekHelpBean
     */
    private void upadteBottomBtn(ListViewHolder listViewHolder, final SendSeekHelpBean sendSeekHelpBean, final int seekType, final int position) {
        // Starts by hiding the button bar and all three buttons so a recycled row does not keep
        // buttons from its previous item, then reveals only those that buttonType asks for. A
        // buttonType outside 1 to 7 leaves the whole bar hidden.
        if (sendSeekHelpBean != null) {
            int buttonType = sendSeekHelpBean.getButtonType();
            final long seekId = sendSeekHelpBean.getSeekId();
            final SimpleLPRoom room = sendSeekHelpBean.getSimpleLPRoom();
            final SimpleLPUser tenant = sendSeekHelpBean.getTenant();
            final SimpleLPUser helper = sendSeekHelpBean.getHelper();
            listViewHolder.layout_btn.setVisibility(View.GONE);
            listViewHolder.btn_seek_help_one.setVisibility(View.GONE);
            listViewHolder.btn_seek_help_two.setVisibility(View.GONE);
            listViewHolder.btn_seek_help_three.setVisibility(View.GONE);
            // The values combine like bit flags: 1 is cancel, 2 is found the right person, 4 is
            // contact the helper, and each sum shows the matching buttons in that order; for
            // example 5 = 1 + 4 gives cancel then contact, and 7 = 1 + 2 + 4 gives all three.
            if (buttonType == 1) {//取消求助
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                // A button that stands alone gets the green background with white text.
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                // setBackgroundDrawable can replace the view's padding with the drawable's own, so
                // the 10 dp horizontal padding is set again after every background change.
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_one.setText("取消求助");
                // The listener is replaced on each bind and captures this bean's seekId, seekType
                // and row position as finals, so a recycled row acts on the item it currently
                // shows.
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelSeekHelp(seekId, position, seekType);
                    }
                });
            } else if (buttonType == 2) {/// 找到了合适的人
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_one.setText("找到了合适的人");
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findRight(tenant, helper, room, seekId, seekType, position);
                    }
                });
            } else if (buttonType == 4) {//联系帮助者
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_one.setText("联系帮助者");
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactHelper(tenant, helper, room);
                    }
                });
            } else if (buttonType == 3) {//取消求助//找到了合适的人
                // With two or more buttons, every button but the last gets the city_lattice
                // background with black text, and only the last gets the green background with
                // white text.
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city_lattice));
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                listViewHolder.btn_seek_help_one.setText("取消求助");
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelSeekHelp(seekId, position, seekType);
                    }
                });
                listViewHolder.btn_seek_help_two.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_two.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                listViewHolder.btn_seek_help_two.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_two.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_two.setText("找到了合适的人");
                listViewHolder.btn_seek_help_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findRight(tenant, helper, room, seekId, seekType, position);
                    }
                });
            } else if (buttonType == 5) {//取消求助//联系帮助者
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city_lattice));
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                listViewHolder.btn_seek_help_one.setText("取消求助");
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelSeekHelp(seekId, position, seekType);
                    }
                });
                listViewHolder.btn_seek_help_two.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_two.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                listViewHolder.btn_seek_help_two.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_two.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_two.setText("联系帮助者");
                listViewHolder.btn_seek_help_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactHelper(tenant, helper, room);
                    }
                });
            } else if (buttonType == 6) {//找到了合适的人//联系帮助者
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city_lattice));
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                listViewHolder.btn_seek_help_one.setText("找到了合适的人");
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findRight(tenant, helper, room, seekId, seekType, position);
                    }
                });
                listViewHolder.btn_seek_help_two.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_two.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                listViewHolder.btn_seek_help_two.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_two.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_two.setText("联系帮助者");
                listViewHolder.btn_seek_help_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactHelper(tenant, helper, room);
                    }
                });
            } else if (buttonType == 7) {//取消求助//找到了合适的人//联系帮助者
                // All three actions: cancel and found use the lattice style, and contact, as the
                // last, is the green one; btn_seek_help_three is shown only in this branch.
                listViewHolder.layout_btn.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city_lattice));
                listViewHolder.btn_seek_help_one.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_one.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                listViewHolder.btn_seek_help_one.setText("取消求助");
                listViewHolder.btn_seek_help_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelSeekHelp(seekId, position, seekType);
                    }
                });
                listViewHolder.btn_seek_help_two.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_two.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.city_lattice));
                listViewHolder.btn_seek_help_two.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_two.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                listViewHolder.btn_seek_help_two.setText("找到了合适的人");
                listViewHolder.btn_seek_help_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findRight(tenant, helper, room, seekId, seekType, position);
                    }
                });
                listViewHolder.btn_seek_help_three.setVisibility(View.VISIBLE);
                listViewHolder.btn_seek_help_three.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_green_insurance));
                listViewHolder.btn_seek_help_three.setPadding(PxUtils.dipToPixel(context, 10), 0, PxUtils.dipToPixel(context, 10), 0);
                listViewHolder.btn_seek_help_three.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.white));
                listViewHolder.btn_seek_help_three.setText("联系帮助者");
                listViewHolder.btn_seek_help_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactHelper(tenant, helper, room);
                    }
                });
            }
        }
    }

    /**
     * 取消求助
     *
     * @param seekId
     * @param position
     * @param seekType
     */
    private void cancelSeekHelp(final long seekId, final int position, final int seekType) {
        // Asks for confirmation first: only the confirm action logs the event and sends the cancel
        // request, while the second button just dismisses the dialog. The title is set empty and
        // the prompt ends with a newline.
        final CActionAlertDialog dialog = new CActionAlertDialog(context);
        dialog.setTitle("");
        dialog.setContent("您确定取消求助?\n");
        dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                // The event name depends on seekType: 1 records a cleaning cancel, 2 a reception
                // cancel, and any other type sends the request without an event.
                if (seekType == 1) {
                    Statistics.onEvent(context, "ZS_PublishedHelp_CancelCleanHelp");
                } else if (seekType == 2) {
                    Statistics.onEvent(context, "ZS_PublishedHelp_CancelEntertainHelp");
                }
                createCancelSeekHelpRequest(seekId, position);
            }
        });
        dialog.setCancelButton("再考虑一下", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 添加取消求助请求
     *
     * @param seekId
     * @param position
     */
    private void createCancelSeekHelpRequest(long seekId, final int position) {
        // The request is built from the seekId alone and runs on the application's shared HTTP
        // engine; position is kept only to know which list element to update when the answer
        // arrives.
        HttpRequest request = LandlordRequestFactory.createLandlordCancelSeekHelp(seekId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (pu != null) {
                    pu.showProgress("请稍等...");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null) {
                    pu.closeProgress();
                }
                // The response body is parsed as the updated request in the SendSeekHelpBean
                // shape, so its buttonType and state replace the old ones and the row redraws with
                // the buttons that now apply. A null body leaves the list as it was.
                if (content != null) {
                    Gson gson = new Gson();
                    SendSeekHelpBean sendSeekHelpBean = gson.fromJson(content.toString(), SendSeekHelpBean.class);
                    // A position of -1 skips the local update even though the server call has
                    // already been made.
                    if (position != -1) {
                        if (sendSeekHelpBean != null) {
                            setItem(position, sendSeekHelpBean);
                            notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (pu != null) {
                    pu.closeProgress();
                }
                // Failure closes the indicator and shows the exception's localized message as a
                // short toast; the list keeps its previous state.
                ToastUtils.showShortToast(context, error.getLocalizedMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 找到了合适的人
     *
     * @param tenant
     * @param helper
     * @param room
     * @param seekId
     * @param position
     */
    private void findRight(final SimpleLPUser tenant, final SimpleLPUser helper, final SimpleLPRoom room, final long seekId, final int seekType, final int position) {
        // The event is logged before the request is sent, whatever its outcome, with the name
        // chosen by seekType as in cancelSeekHelp.
        if (seekType == 1) {
            Statistics.onEvent(context, "ZS_PublishedHelp_CleanHelpFindTheRight");
        } else if (seekType == 2) {
            Statistics.onEvent(context, "ZS_PublishedHelp_EntertainHelpFindTheRight");
        }
        // Asks the server, by seekId, for the users who have talked with the landlord about this
        // request.
        HttpRequest request = LandlordRequestFactory.createSelectHelper(seekId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (pu != null) {
                    pu.showProgress("请稍等...");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null) {
                    pu.closeProgress();
                }
                if (content != null) {
                    Gson gson = new Gson();
                    try {
                        SelectSeekHelperResponse selectSeekHelperResponse = gson.fromJson(content.toString(), SelectSeekHelperResponse.class);
                        ArrayList<SimpleLPUser> simpleLPUsers = selectSeekHelperResponse.getSimpleLPUser();
                        if (simpleLPUsers != null) {
                            // Three outcomes: a non-empty list opens SelectSeekHelperActivity, an
                            // empty list shows a toast that nobody has talked with the landlord
                            // about this request, and a null list does nothing beyond closing the
                            // indicator.
                            if (simpleLPUsers.size() > 0) {
                                Intent intent = new Intent(context, SelectSeekHelperActivity.class);
                                // The candidates, the request's seekId, seekType and row position
                                // go along as extras; roomId is added only when the bean has a
                                // room, so the receiving screen can get an intent without it.
                                intent.putExtra("users", simpleLPUsers);
                                intent.putExtra("seekId", seekId);
                                intent.putExtra("seekType", seekType);
                                intent.putExtra("position", position);
                                if (room != null) {
                                    intent.putExtra("roomId", room.getId());
                                }
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showToast(context,"没有人与您沟通过该求助");
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // A body that does not match SelectSeekHelperResponse is caught here and
                        // only printed, so the user sees nothing beyond the closed indicator.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (pu != null) {
                    pu.closeProgress();
                }
                ToastUtils.showShortToast(context, error.getLocalizedMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }


    /**
     * 联系帮助者
     *
     * @param tenant
     * @param helper
     * @param room
     */
    private void contactHelper(SimpleLPUser tenant, SimpleLPUser helper, SimpleLPRoom room) {
        // Logged once per tap, with the same event name for both seekTypes.
        Statistics.onEvent(context, "ZS_PublishedHelp_ContactHelper");
        String toIcon = "";
        String toNick = "";
        long roomId = 0l;
        long userId = 0l;
        // The chat partner comes from the tenant first and then the helper, so when both are
        // present the later assignment makes the helper win for userId, icon and nick. With
        // neither, userId stays 0 and the chat opens for user id 0 with empty nick and icon.
        if (tenant != null) {
            userId = tenant.getUserId();
            toIcon = tenant.getIcon();
            toNick = tenant.getNick();
        }

        if (helper != null) {
            userId = helper.getUserId();
            toIcon = helper.getIcon();
            toNick = helper.getNick();
        }

        // roomId stays 0 when there is no room and is then sent as the string 0.
        if (room != null) {
            roomId = room.getId();
        }
        // An existing chat session is looked up by the partner's id as a string; talkId is that
        // session's id when one exists and 0 otherwise.
        MayiChatSession talkSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId("" + userId);
        long talkId = 0l;
        if (talkSession != null) {
            talkId = talkSession.getTalkId();

        }
        Intent intent = new Intent(context, NewChatActivity.class);
        // userId and roomId go as strings while talkId goes as a long; the sender's id, nickname
        // and avatar come from the logged-in account, and isLandlord is sent as false.
        intent.putExtra("userId", "" + userId);
        intent.putExtra("roomId", "" + roomId);
        intent.putExtra("talkId", talkId);
        intent.putExtra("senderId", MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "");
        intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
        intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());
        intent.putExtra("toNick", toNick);
        intent.putExtra("toIcon", toIcon);
        intent.putExtra("isLandlord", false);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing NewChatActivity in the
        // task and delivers this intent to it, rather than stacking another chat screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Caches the child views of one row, found once at inflation, so binding a recycled row needs
     * no further findViewById calls. The row containers are held as plain View; ll_order and
     * ll_helper are the ones shown or hidden per item.
     */
    class ListViewHolder {
        ImageView iv_state_icon;
        TextView tv_seek_help_state;
        TextView tv_release_time;
        View ll_seek_help_reward;
        TextView tv_seek_help_reward_title;
        TextView tv_seek_help_reward;
        View ll_visit_time;
        TextView tv_visit_time_title;
        TextView tv_visit_time;
        View ll_seek_help_room;
        TextView tv_seek_help_room;
        TextView tv_seek_help_room_desc;
        View ll_order;
        TextView tv_order;
        TextView tv_order_name;
        View ll_helper;
        TextView tv_helper;
        TextView tv_helper_name;
        LinearLayout layout_btn;
        Button btn_seek_help_one;
        Button btn_seek_help_two;
        Button btn_seek_help_three;
    }

}
