/*
 * Shows the helpers passed in the launching Intent, asks the landlord to confirm one in a dialog,
 * and sends that choice to the server for the current seek request. On success it broadcasts the
 * returned seek-help entry together with the row position it came from. It then opens a chat with
 * the chosen user, pre-filled with a message picked by seekType, and closes itself. The inner
 * adapter reads the same users list that the click handler reads. Pull-to-refresh and load-more
 * are turned off, so the list never changes while the page is open.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SendSeekHelpListResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectSeekHelperActivity extends BaseActivity {
    private RefreshListView lv_pull_refresh;
    private SelectSeekHelperAdapter adapter;
    
    /**
     * Candidate helpers from the "users" extra; the adapter's count, items and rows all index
     * straight into this list.
     */
    private ArrayList<SimpleLPUser> users;
    private long roomId;
    private long seekId;
    private int seekType;//1保洁 2房客接待
    /**
     * Row index that the sending page passed in, or -1 when the extra is absent; it goes back
     * unchanged in the success broadcast so receivers can match the updated entry.
     */
    private int position;
    
    private DisplayImageOptions options;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_seek_helper);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("选择帮助者");
        
        // Missing extras fall back to 0 (ids, seekType) or -1 (position) rather than failing here.
        if(getIntent() != null){
            users = (ArrayList<SimpleLPUser>) getIntent().getSerializableExtra("users");
            roomId = getIntent().getLongExtra("roomId", 0);
            seekId = getIntent().getLongExtra("seekId", 0);
            seekType = getIntent().getIntExtra("seekType", 0);
            position = getIntent().getIntExtra("position", -1);
        }
        
        // One placeholder covers loading, failure and empty URIs; images are cached on disk only,
        // decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) and downsampled by a
        // power-of-two factor to save memory.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.room_thumbnails)
        .showImageOnFail(R.drawable.room_thumbnails)
        .showImageForEmptyUri(R.drawable.room_thumbnails)
        .cacheOnDisk(true)
        .cacheInMemory(false)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
        lv_pull_refresh = (RefreshListView) findViewById(R.id.lv_pull_refresh);
        // Both gestures are disabled because the rows come only from the Intent and nothing
        // reloads them.
        lv_pull_refresh.setPullRefreshEnable(false);
        lv_pull_refresh.setPullLoadEnable(false);
        
        adapter = new SelectSeekHelperAdapter();
        lv_pull_refresh.setAdapter(adapter);
        
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int id, long l) {
                
                // The parameter named id is the row position; the adapter maps it to
                // users.get(id).
                final SimpleLPUser user = (SimpleLPUser) adapter.getAdapter().getItem(id);
                if(user != null){
                    String toNick = user.getNick();
                    // The radio button is only a visual mark: it is checked before the dialog
                    // opens and unchecked again if the landlord backs out.
                    final RadioButton rb = (RadioButton) view.findViewById(R.id.rb_coupon_check);
                    rb.setChecked(true);
                    final CActionAlertDialog dialog = new CActionAlertDialog(SelectSeekHelperActivity.this);
                    dialog.setTitle("");
                    dialog.setContent("您确定与"+toNick+"商定好，由他来帮助您？");
                    dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
                        
                        @Override
                        public void onAction() {
                            // Only the confirm button sends the request, using the seekId from the
                            // Intent and the clicked user's id.
                            sureSeekHelper(seekId, user.getUserId(), user);
                        }
                    });
                    dialog.setCancelButton("再考虑一下", new CActionAlertDialog.CCancelListener() {
                        
                        @Override
                        public void onCancel() {
                            rb.setChecked(false);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    
    /*** 确定选择帮助者 */
    private void sureSeekHelper(long seekId, long userId, final SimpleLPUser user) {
        // The factory builds the call that records this user as the helper for the given seek
        // request.
        HttpRequest request = LandlordRequestFactory.createSureSelectHelper(seekId, userId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                
                // The response body is parsed as a single SendSeekHelpBean from its string form;
                // if the body is null, no broadcast is sent but the chat still opens.
                if (content != null) {
                    Gson gson = new Gson();
                    SendSeekHelpListResponse.SendSeekHelpBean sendSeekHelpBean = gson.fromJson(content.toString(),
                            SendSeekHelpListResponse.SendSeekHelpBean.class);
                    Intent intent = new Intent("com.raltalia.landlord.updateone.sendseekhelplistpage");
                    intent.putExtra("position", position);
                    intent.putExtra("sendSeekHelpBean", sendSeekHelpBean);
                    sendBroadcast(intent);
                }
                
                // 跳转到聊天页面
                long userId = 0;
                String toNick = "";
                String toIcon = "";
                if (user != null) {
                    userId = user.getUserId();
                    toNick = user.getNick();
                    toIcon = user.getIcon();
                }
                
                // A talkId of 0 is passed when the chat manager has no session for this user yet;
                // the lookup uses the id as a string.
                long talkId = 0;
                MayiChatSession session = MayiApplication.getInstance().getMayiChatManager()
                        .getSessionByUserId("" + userId);
                if (session != null) {
                    talkId = session.getTalkId();
                }
                Intent intent = new Intent(SelectSeekHelperActivity.this, NewChatActivity.class);
                intent.putExtra("userId", "" + userId);/* 对方userId */
                intent.putExtra("roomId", "" + roomId);/* 房间roomId */
                intent.putExtra("talkId", talkId);/* talkId */
                // Sender id, nickname and avatar come from the currently logged-in account.
                intent.putExtra("senderId", ""
                        + MayiApplication.getInstance().getAccountManager().getAccount().getUserId());/* 我的id */
                intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount()
                        .getNickName());/* 我的昵称 */
                intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager()
                        .getAccount().getHeadImageUrl());/* 我的icon */
                intent.putExtra("toNick", toNick);
                intent.putExtra("toIcon", toIcon);

                intent.putExtra("isLandlord", false);

                intent.putExtra("mutualAid_type", 3);
                // Any seekType other than 1 or 2, including the default 0, adds no mutualAid_msg
                // extra, so the chat opens with no pre-filled text.
                if(seekType == 1){
                    intent.putExtra("mutualAid_msg", "您好，我已确认由您来帮忙完成房屋保洁，希望我们合作愉快！");
                }else if(seekType == 2){
                    intent.putExtra("mutualAid_msg", "您好，我已确认由您来帮忙完成房客接待，希望我们合作愉快！");
                }
                // CLEAR_TOP removes any activities above an existing NewChatActivity in the task,
                // and finish() then takes this picker off the back stack so Back does not return
                // to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                // The failure shows the exception's localized message as a short toast, and the
                // page stays open so another helper can be chosen.
                ToastUtils.showShortToast(SelectSeekHelperActivity.this, error.getLocalizedMessage());
            }
        });
        // Runs the request on the application's shared HTTP engine; the handler above receives the
        // result.
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
    /**
     * The adapter keeps no data of its own; getItemId just returns the position.
     */
    public class SelectSeekHelperAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int id) {
            return users.get(id);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int id, View view, ViewGroup vg) {
            ListViewHolder listViewHolder;
            if(view == null){
                listViewHolder = new ListViewHolder();
                view = View.inflate(SelectSeekHelperActivity.this, R.layout.select_seek_helper_list_item, null);
                listViewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                listViewHolder.tv_nick = (TextView) view.findViewById(R.id.tv_nick);
                view.setTag(listViewHolder);
            }else{
                listViewHolder = (ListViewHolder) view.getTag();
            }
            // A null entry leaves the recycled row showing whatever it displayed before.
            SimpleLPUser user = users.get(id);
            if(user != null){
                String icon = user.getIcon();
                String nick = user.getNick();
                // An empty URI cancels any pending load and shows the placeholder.
                MayiApplication.imageLoader.displayImage(icon,
                        listViewHolder.iv_icon, options);
                // The nick is cleared explicitly so a recycled row does not keep the previous
                // user's name.
                if(!TextUtils.isEmpty(nick)){
                    listViewHolder.tv_nick.setText(nick);
                }else{
                    listViewHolder.tv_nick.setText("");
                }
            }
            return view;
        }
        
        class ListViewHolder{
            ImageView iv_icon;
            TextView tv_nick;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause so that the analytics page view is paired.
        MobclickAgent.onPageStart("SelectSeekHelperActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectSeekHelperActivity");
        MobclickAgent.onPause(this);
    }

}
