/*
 * Feeds a list view with received seek-help requests, one row per bean, and turns taps in a row
 * into navigation. getView reuses rows through a ListViewHolder kept as the view tag, fills the
 * row from the bean at that position, and attaches click listeners that capture that bean's
 * values. The seek type picks the icon, which detail row is shown and where a tap leads: room
 * details, or a map whose point comes from getLatlng. The row button runs one of three chat
 * starters. Each starter resolves the other user, stops if that user is the signed-in account, and
 * opens the chat screen with session and sender data.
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
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DateUtils;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.map.RoomMapActivity;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.ReceiveSeekHelpListResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPRoom;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;

public class ReceiveSeekHelpAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Holds the caller's list reference as passed, with no copy. Edits the caller makes to that
     * list appear only after notifyData or notifyDataSetChanged triggers a redraw.
     */
    private ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> seekHelpBeens;
    private Context context;
    /**
     * Shared by every avatar load. The room thumbnail appears while loading, on failure and for an
     * empty URI. Images are cached on disk but not in memory, and are decoded as RGB_565, which
     * uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
    /**
     * Created once in the constructor and applied only to the reward text of each newly inflated
     * row, so getView never reads the font asset again.
     */
    private Typeface tf;


    public ReceiveSeekHelpAdapter(Context _context, ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> seekHelpBeens) {
        this.context = _context;
        // The inflater is taken from the given context, so rows inflate with that context's theme.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.seekHelpBeens = seekHelpBeens;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.room_thumbnails)
                .showImageOnFail(R.drawable.room_thumbnails)
                .showImageForEmptyUri(R.drawable.room_thumbnails)
                .cacheOnDisk(true).cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Loading the font here, once per adapter, keeps asset reads out of the scrolling path.
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINNextLTPro-Condensed.otf");
    }

    /**
     * Swaps in a new list and redraws. Passing null is allowed: getCount then reports zero rows
     * and getView is not called.
     */
    public void notifyData(ArrayList<ReceiveSeekHelpListResponse.SeekHelpBean> seekHelpBeens) {
        this.seekHelpBeens = seekHelpBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list
        // instead of failing.
        return ((seekHelpBeens != null) ? seekHelpBeens.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Reads the list with no null or range check. It relies on the list view asking only for
        // positions below getCount.
        return seekHelpBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ListViewHolder listViewHolder;
        // Views are inflated and looked up only for a fresh row. A recycled row takes its holder
        // from the tag, so every field set below must be set again on each bind.
        if (convertView == null) {
            listViewHolder = new ListViewHolder();

            convertView = layoutInflater.inflate(R.layout.receive_seek_help_list_item, parent, false);


            listViewHolder.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
            listViewHolder.tv_seek_help_state = (TextView) convertView.findViewById(R.id.tv_seek_help_state);
            listViewHolder.tv_release_time = (TextView) convertView.findViewById(R.id.tv_release_time);

            listViewHolder.ll_seek_help_reward = convertView.findViewById(R.id.ll_seek_help_reward);
            listViewHolder.tv_seek_help_reward_title = (TextView) convertView.findViewById(R.id.tv_seek_help_reward_title);
            listViewHolder.tv_seek_help_reward = (TextView) convertView.findViewById(R.id.tv_seek_help_reward);
            // Setting the typeface only at inflation is enough, because the holder's views stay
            // with this row for its whole life.
            listViewHolder.tv_seek_help_reward.setTypeface(tf);
            listViewHolder.ll_visit_time = convertView.findViewById(R.id.ll_visit_time);
            listViewHolder.tv_visit_time_title = (TextView) convertView.findViewById(R.id.tv_visit_time_title);
            listViewHolder.tv_visit_time = (TextView) convertView.findViewById(R.id.tv_visit_time);
            listViewHolder.ll_room_addr = convertView.findViewById(R.id.ll_room_addr);
            listViewHolder.tv_room_addr = (TextView) convertView.findViewById(R.id.tv_room_addr);
            listViewHolder.tv_room_addr_desc = (TextView) convertView.findViewById(R.id.tv_room_addr_desc);
            listViewHolder.iv_addr_arrow = (ImageView) convertView.findViewById(R.id.iv_addr_arrow);
            listViewHolder.ll_jushi = convertView.findViewById(R.id.ll_jushi);
            listViewHolder.tv_jushi = (TextView) convertView.findViewById(R.id.tv_jushi);
            listViewHolder.tv_jushi_desc = (TextView) convertView.findViewById(R.id.tv_jushi_desc);
            listViewHolder.iv_jushi_arrow = (ImageView) convertView.findViewById(R.id.iv_jushi_arrow);

            listViewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            listViewHolder.tv_landlord_nick = (TextView) convertView.findViewById(R.id.tv_landlord_nick);
            listViewHolder.btn_seek_help = (Button) convertView.findViewById(R.id.btn_seek_help);

            // Storing the holder in the tag is what lets the recycled branch below skip all
            // findViewById calls.
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) convertView.getTag();
        }

        // When the list or the bean at this position is null, the row is returned without its
        // fields being set.
        if (seekHelpBeens != null) {
            final ReceiveSeekHelpListResponse.SeekHelpBean seekHelpBean = seekHelpBeens.get(position);
            if (seekHelpBean != null) {
                // These locals are final because the anonymous listeners below capture them. Each
                // listener keeps this position's values until a later bind of the same row
                // replaces it.
                final long seekId = seekHelpBean.getSeekId();
                final int seekType = seekHelpBean.getSeekType();
                String seekState = seekHelpBean.getSeekState();
                int seekStateColor = seekHelpBean.getSeekStateColor();
                long releaseTime = seekHelpBean.getReleaseTime();
                int reward = seekHelpBean.getReward();
                final String visitTime = seekHelpBean.getVisitTime();
                final boolean isHelper = seekHelpBean.isHelper();
                final SimpleLPRoom simpleLPRoom = seekHelpBean.getSimpleLPRoom();
                final SimpleLPUser simpleLPUser = seekHelpBean.getSimpleLPUser();
                String buttonName = seekHelpBean.getButtonName();

                // Type 1 shows the layout row and hides the address arrow. Type 2 shows the arrow
                // and hides the layout row. Each branch clears the listener of the row it does not
                // use. Without that, a recycled row could still open a map or room page for an
                // earlier item.
                if (seekType == 1) {
                    listViewHolder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_seek_help_baojie));
                    listViewHolder.iv_addr_arrow.setVisibility(View.GONE);
                    listViewHolder.ll_jushi.setVisibility(View.VISIBLE);
                    // A missing room yields zeros for all three counts, which produces an empty
                    // layout text below.
                    int bedRoomNum = simpleLPRoom != null ? simpleLPRoom.getBedroomnum() : 0;
                    int parlor = simpleLPRoom != null ? simpleLPRoom.getParlor() : 0;
                    int area = simpleLPRoom != null ? simpleLPRoom.getArea() : 0;

                    // Builds the layout text and skips zero parts. For example, bedroom 2, parlor
                    // 1, area 80 gives "2室1厅·80㎡", and area 50 alone gives "50㎡", because the dot
                    // is added only between a room count and an area.
                    StringBuilder sb = new StringBuilder();
                    if (bedRoomNum != 0) {
                        sb.append(bedRoomNum + "室");
                    }

                    if (parlor != 0) {
                        sb.append(parlor + "厅");
                    }

                    if (!TextUtils.isEmpty(sb.toString()) && area != 0) {
                        sb.append("·");
                    }

                    if (area != 0) {
                        sb.append(area + "㎡");
                    }

                    if (!TextUtils.isEmpty(sb.toString())) {
                        listViewHolder.tv_jushi_desc.setText(sb.toString());
                    } else {
                        listViewHolder.tv_jushi_desc.setText("");
                    }

                    // The address row has no tap action for type 1. Setting null removes a map
                    // listener left over from a type 2 bind.
                    listViewHolder.ll_room_addr.setOnClickListener(null);

                    listViewHolder.ll_jushi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With no room there is no id to open, so the tap is ignored and no
                            // statistics event is logged.
                            if (simpleLPRoom == null) {
                                return;
                            }
                            Statistics.onEvent(context, "ZS_ReceivedHelp_RoomDetail");

                            Intent intent = new Intent(context, RoomDetailActivity.class);
                            intent.putExtra("room_id", simpleLPRoom.getId());
                            context.startActivity(intent);
                        }
                    });

                } else if (seekType == 2) {
                    listViewHolder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_seek_help_jiedai));
                    listViewHolder.iv_addr_arrow.setVisibility(View.VISIBLE);
                    listViewHolder.ll_jushi.setVisibility(View.GONE);
                    // For type 2 the address row opens the map screen at the room's position, with
                    // its address as the label.
                    listViewHolder.ll_room_addr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (simpleLPRoom == null) {
                                return;
                            }
                            Statistics.onEvent(context, "ZS_ReceivedHelp_RoomAdress");

                            // A fresh GetDetail carries the room's latitude, longitude and
                            // address. The same object is passed to getLatlng and also sent to the
                            // map screen as an extra.
                            GetDetail getDetail = new GetDetail();

                            getDetail.setLatitude(simpleLPRoom.getLatitude());
                            getDetail.setLongitude(simpleLPRoom.getLongitude());
                            getDetail.setDisplayAddress(simpleLPRoom.getAddr());

                            Intent intent = new Intent(context, RoomMapActivity.class);
                            intent.putExtra("address",
                                    getDetail.getDisplayAddress());
                            // Index 0 is latitude and index 1 is longitude, matching the array
                            // order built in getLatlng.
                            double[] latlng = getLatlng(getDetail);
                            intent.putExtra("latitude", latlng[0]);
                            intent.putExtra("longitude", latlng[1]);
                            intent.putExtra("getDetail", getDetail);
                            context.startActivity(intent);
                        }
                    });
                    // Removes a layout-row listener that a type 1 bind may have left on this
                    // recycled row.
                    listViewHolder.ll_jushi.setOnClickListener(null);
                }

                // A null or empty state shows as blank text, so the previous bean's state does not
                // stay on a recycled row.
                if (!TextUtils.isEmpty(seekState)) {
                    listViewHolder.tv_seek_help_state.setText(seekState);
                } else {
                    listViewHolder.tv_seek_help_state.setText("");
                }

                // Codes 1, 2 and 3 map to black, green and mid grey. Any other code leaves the
                // text color as it was before.
                if (seekStateColor == 1) {
                    listViewHolder.tv_seek_help_state.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                } else if (seekStateColor == 2) {
                    listViewHolder.tv_seek_help_state.setTextColor(context.getResources().getColor(R.color.new_green));
                } else if (seekStateColor == 3) {
                    listViewHolder.tv_seek_help_state.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                }

                // The release time is read as milliseconds for Date and formatted as a timestamp
                // string. An empty result clears the field.
                if (!TextUtils.isEmpty(DateUtils.getTimestampString(new Date(releaseTime)))) {
                    listViewHolder.tv_release_time.setText(DateUtils.getTimestampString(new Date(releaseTime)));
                } else {
                    listViewHolder.tv_release_time.setText("");
                }

                // A zero reward shows blank. Any other value is formatted by PriceUtils.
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


                // Shows the room address when there is one. A missing room or an empty address
                // clears the text.
                if (simpleLPRoom != null) {
                    String addr = simpleLPRoom.getAddr();
                    if (!TextUtils.isEmpty(addr)) {
                        listViewHolder.tv_room_addr_desc.setText(addr);
                    } else {
                        listViewHolder.tv_room_addr_desc.setText("");
                    }

                } else {
                    listViewHolder.tv_room_addr_desc.setText("");
                }

                // The avatar and nickname come from the other party's user record. Without a user,
                // both are reset below.
                if (simpleLPUser != null) {
                    String icon = simpleLPUser.getIcon();
                    String nick = simpleLPUser.getNick();

                    // The image loader shows the placeholder for an empty icon URL, while loading
                    // and on failure.
                    MayiApplication.imageLoader.displayImage(icon, listViewHolder.iv_avatar, options);

                    if (!TextUtils.isEmpty(nick)) {
                        listViewHolder.tv_landlord_nick.setText(nick);
                    } else {
                        listViewHolder.tv_landlord_nick.setText("");
                    }

                } else {
                    listViewHolder.tv_landlord_nick.setText("");
                    // Loading a null URI shows the showImageForEmptyUri placeholder. This also
                    // replaces an avatar left on a recycled row.
                    MayiApplication.imageLoader.displayImage(null, listViewHolder.iv_avatar, options);
                }


                // The button appears only when the server sends a label. A new listener replaces
                // the old one on each bind.
                if (!TextUtils.isEmpty(buttonName)) {
                    listViewHolder.btn_seek_help.setVisibility(View.VISIBLE);
                    listViewHolder.btn_seek_help.setText(buttonName);
                    listViewHolder.btn_seek_help.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A helper always goes to contactTa, which sends no preset message,
                            // for both types. A non-helper gets a prefilled message chosen by
                            // type. For a non-helper with a type other than 1 or 2, the tap does
                            // nothing.
                            if (isHelper) {
                                if (seekType == 1) {
                                    Statistics.onEvent(context, "ZS_ReceivedHelp_ContactDealedCleanHelp");
                                } else if (seekType == 2) {
                                    Statistics.onEvent(context, "ZS_ReceivedHelp_ContactDealedEntertainHelp");
                                }
                                contactTa(seekId, simpleLPUser, simpleLPRoom);
                            } else {
                                if (seekType == 1) {
                                    Statistics.onEvent(context, "ZS_ReceivedHelp_ContactNodealCleanHelp");
                                    contactTaClean(seekId, simpleLPUser, simpleLPRoom, visitTime);
                                } else if (seekType == 2) {
                                    Statistics.onEvent(context, "ZS_ReceivedHelp_ContactNodealEntertainHelp");
                                    contactTaReception(seekId, simpleLPUser, simpleLPRoom, visitTime);
                                }
                            }
                        }
                    });

                } else {
                    listViewHolder.btn_seek_help.setVisibility(View.GONE);

                }

            }
        }

        return convertView;
    }

    /**
     * Picks the map point by priority. Baidu coordinates come first, then Gaode. The plain
     * latitude and longitude are used only when getCoordinate returns null. For example, a
     * coordinate object with no Baidu point and a Gaode point of 30.5, 114.3 returns {30.5,
     * 114.3}. If a coordinate object is present but both points are null, the result is {0, 0}.
     */
    private double[] getLatlng(GetDetail detail) {

        double latitude = 0;
        double longitude = 0;
        SCoordinate coordinate = detail.getCoordinate();
        if (coordinate != null) {
            SBdLatlng bdmap = coordinate.getBdLatlng();
            SGMapLatlng gdmap = coordinate.getGdLatlng();

            if (bdmap != null) {
                latitude = bdmap.getLatitude();
                longitude = bdmap.getLongitude();
            } else if (gdmap != null) {
                latitude = gdmap.getLatitude();
                longitude = gdmap.getLongitude();
            }
        } else {
            latitude = detail.getLatitude();
            longitude = detail.getLongitude();
        }

        return new double[]{latitude, longitude};
    }


    /**
     * Opens the chat screen with the other user and room, with no preset message. contactTaClean
     * and contactTaReception repeat these same steps.
     */
    private void contactTa(long seekId, SimpleLPUser simpleLPUser, SimpleLPRoom simpleLPRoom) {

        long userId = 0;
        String toIcon = "";
        String toNick = "";

        long roomId = 0;

        if (simpleLPUser != null) {
            userId = simpleLPUser.getUserId();
            toIcon = simpleLPUser.getIcon();
            toNick = simpleLPUser.getNick();
        }

        MayiAccount account = MayiApplication.getInstance().getAccount();
        // Compares the ids as strings. When there is no user the id stays 0, so the self check
        // only matches an account whose id is also 0. A match shows a toast and returns before any
        // screen opens.
        if (account != null && (userId + "").equals(account.getUserId() + "")) {
            Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT).show();
            return;
        }

        if (simpleLPRoom != null) {
            roomId = simpleLPRoom.getId();
        }

        // Reuses an existing chat session with this user when one exists. Without a session,
        // talkId stays 0.
        MayiChatSession mayiChatSession = MayiApplication.getInstance()
                .getMayiChatManager().getSessionByUserId(userId + "");

        long talkId = 0;
        if (mayiChatSession != null) {
            talkId = mayiChatSession.getTalkId();
        }

        Intent intent = new Intent(context, NewChatActivity.class);
        intent.putExtra("userId", userId + "");
        intent.putExtra("roomId", roomId + "");
        intent.putExtra("talkId", talkId);
        // The sender's id, nickname and avatar come from the account manager's account, not from
        // the account checked above.
        intent.putExtra("senderId",
                MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "");
        intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
        intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());
        intent.putExtra("toNick", toNick);
        intent.putExtra("toIcon", toIcon);
        // Both the user id and the room id go into the intent as strings. isLandlord is always
        // false from this adapter.
        intent.putExtra("isLandlord", false);
        intent.putExtra("seekId", seekId);

        // With CLEAR_TOP, an existing chat activity in the task is brought forward and the
        // activities above it are finished, instead of stacking a second chat.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same steps as contactTa, plus mutualAid_type 1 and a prefilled message for a cleaning-visit
     * request.
     */
    private void contactTaClean(long seekId, SimpleLPUser simpleLPUser, SimpleLPRoom simpleLPRoom, String visitTime) {
        long userId = 0;
        String toIcon = "";
        String toNick = "";

        long roomId = 0;

        if (simpleLPUser != null) {
            userId = simpleLPUser.getUserId();
            toIcon = simpleLPUser.getIcon();
            toNick = simpleLPUser.getNick();
        }

        MayiAccount account = MayiApplication.getInstance().getAccount();
        if (account != null && (userId + "").equals(account.getUserId() + "")) {
            Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT).show();
            return;
        }

        if (simpleLPRoom != null) {
            roomId = simpleLPRoom.getId();
        }

        MayiChatSession mayiChatSession = MayiApplication.getInstance()
                .getMayiChatManager().getSessionByUserId(userId + "");

        long talkId = 0;
        if (mayiChatSession != null) {
            talkId = mayiChatSession.getTalkId();
        }

        Intent intent = new Intent(context, NewChatActivity.class);
        intent.putExtra("userId", userId + "");
        intent.putExtra("roomId", roomId + "");
        intent.putExtra("talkId", talkId);
        intent.putExtra("senderId",
                MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "");
        intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
        intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());
        intent.putExtra("toNick", toNick);
        intent.putExtra("toIcon", toIcon);
        intent.putExtra("isLandlord", false);
        intent.putExtra("seekId", seekId);

        intent.putExtra("mutualAid_type", 1);
        StringBuilder builder = new StringBuilder();
        // The message embeds the visit time and the room title. A missing room leaves the title
        // part empty, but the brackets around it remain.
        builder.append("你好，你发布了在" + visitTime + "上门保洁房屋的求助 （房源：");
        builder.append(simpleLPRoom != null ? simpleLPRoom.getTitle() : "");
        builder.append("）,能具体聊聊吗？");


        // The chat screen receives the composed text through the mutualAid_msg extra, next to the
        // type flag.
        intent.putExtra("mutualAid_msg", builder.toString());

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same steps as contactTaClean, except it sends mutualAid_type 2 and a message about receiving
     * guests.
     */
    private void contactTaReception(long seekId, SimpleLPUser simpleLPUser, SimpleLPRoom simpleLPRoom, String visitTime) {
        long userId = 0;
        String toIcon = "";
        String toNick = "";

        long roomId = 0;

        if (simpleLPUser != null) {
            userId = simpleLPUser.getUserId();
            toIcon = simpleLPUser.getIcon();
            toNick = simpleLPUser.getNick();
        }

        MayiAccount account = MayiApplication.getInstance().getAccount();
        if (account != null && (userId + "").equals(account.getUserId() + "")) {
            Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT).show();
            return;
        }

        if (simpleLPRoom != null) {
            roomId = simpleLPRoom.getId();
        }

        MayiChatSession mayiChatSession = MayiApplication.getInstance()
                .getMayiChatManager().getSessionByUserId(userId + "");

        long talkId = 0;
        if (mayiChatSession != null) {
            talkId = mayiChatSession.getTalkId();
        }

        Intent intent = new Intent(context, NewChatActivity.class);
        intent.putExtra("userId", userId + "");
        intent.putExtra("roomId", roomId + "");
        intent.putExtra("talkId", talkId);
        intent.putExtra("senderId",
                MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "");
        intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
        intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());
        intent.putExtra("toNick", toNick);
        intent.putExtra("toIcon", toIcon);
        intent.putExtra("isLandlord", false);
        intent.putExtra("seekId", seekId);

        // The value 2 here matches seekType 2, the same way contactTaClean sends 1 for seekType 1.
        intent.putExtra("mutualAid_type", 2);
        StringBuilder builder = new StringBuilder();
        builder.append("你好，你发布了在" + visitTime + "上门接待房客的求助 （房源：");
        builder.append(simpleLPRoom != null ? simpleLPRoom.getTitle() : "");
        builder.append("）,能具体聊聊吗？");

        intent.putExtra("mutualAid_msg", builder.toString());

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Caches one row's views so a recycled row skips findViewById. One holder is created per
     * inflated view and kept in its tag.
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

        View ll_room_addr;
        TextView tv_room_addr;
        TextView tv_room_addr_desc;
        ImageView iv_addr_arrow;

        View ll_jushi;
        TextView tv_jushi;
        TextView tv_jushi_desc;
        ImageView iv_jushi_arrow;

        ImageView iv_avatar;
        TextView tv_landlord_nick;

        Button btn_seek_help;
    }
}
