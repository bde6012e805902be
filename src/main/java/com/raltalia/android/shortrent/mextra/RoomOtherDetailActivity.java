/*
 * Shows one of four room-detail sections on a single screen, chosen by an int passed with the
 * launching Intent: the comment list, the facility grid, the room description, or the trade and
 * refund rules. onCreate reads the serialized room detail, the section code and optional check-in
 * and check-out dates into fields. initView then binds every view of the shared layout and hands
 * off to switchView, which sets the title and fills only the chosen section. Every show method
 * reads from the same getDetail field and relies on switchView having already checked it for null.
 * The facility section maps names from two server lists onto fixed icon slots, and the rule
 * section builds HTML trade rules, a refund timeline and deposit notes.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.FacilitiesBean;
import com.raltalia.android.shortrent.modules.detail.bean.FacilitiesBeanDesc;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.pages.rooms.comments.activity.RoomCommentsFragment;
import com.raltalia.android.shortrent.views.LineDottedView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Also acts as the click listener for the exit image. All displayed content is derived during
 * onCreate from the Intent extras and written into the views bound in initView.
 */
public class RoomOtherDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Section codes compared with the "from_click" extra in switchView. Any other value, including
     * the 0 that getIntExtra returns when the extra is absent, reaches the default branch and
     * leaves both the title and every section untouched.
     */
    public final static int ROOM_DETAIL_COMMENT = 1;// 查看全部评论
    public final static int ROOM_DETAIL_PEITAO = 2;// 房源配套
    public final static int ROOM_DETAIL_DESCRIBE = 3;// 关于此房源
    public final static int ROOM_DETAIL_RULE = 4;// 退款规则

    /**
     * Heading text written into the title view for each section code. The comment section also
     * reuses its string as the navigation bar title.
     */
    public final static String ROOM_DETAIL_COMMENT_TITLE = "查看全部评价";
    public final static String ROOM_DETAIL_PEITAO_TITLE = "配套设施";
    public final static String ROOM_DETAIL_DESCRIBE_TITLE = "关于此房源";
    public final static String ROOM_DETAIL_RULE_TITLE = "退款规则";

    private FrameLayout fl_content;

    /**
     * Room detail taken from the "room_info" extra, or null if the Intent did not carry it.
     * switchView tests it before calling any show method. Those methods dereference it and its
     * nested description without further checks, so any new caller must keep that guard.
     */
    private GetDetail getDetail;
    /**
     * Section code from the "from_click" extra. It is read once and decides which branch of
     * switchView runs.
     */
    private int from;
    /**
     * Stay dates from the "checkin" and "checkout" extras. Either may be null, and showRule then
     * prints relative wording such as days before check-in instead of formatted calendar dates.
     */
    private Date checkin;
    private Date checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there looks up
        // views in this inflated content.
        setContentView(R.layout.popup_window_detail);
        Intent it = getIntent();
        // Without an Intent the fields keep their defaults: null detail, section 0 and null dates.
        // The screen then ends up with no section filled.
        if (it != null) {
            // These casts assume the sender stored a GetDetail and two Date objects under these
            // keys. Another Serializable type under the same key would throw ClassCastException
            // here.
            getDetail = (GetDetail) it.getSerializableExtra("room_info");
            from = it.getIntExtra("from_click", 0);
            checkin = (Date) it.getSerializableExtra("checkin");
            checkout = (Date) it.getSerializableExtra("checkout");
        }
        // Runs after the extras are read because initView ends by calling switchView, which
        // depends on from, getDetail, checkin and checkout already being set.
        initView();
    }

    /**
     * Header views of the shared layout. Every known section code writes title, and exit closes
     * the screen through onClick.
     */
    private TextView title;
    private ImageView exit;
    
    /**
     * Container of the facility grid. switchView makes it visible only for the facility section
     * code.
     */
    private LinearLayout sheshi_line;
    /**
     * Thirty icon and label pairs, where pair n is imageviewN with common_room_instruction_imageN.
     * showFacility addresses pairs by number and maps each known facility name to one pair. Pairs
     * 1, 7 and 8 are bound in initView, but showFacility writes none of them, so they keep
     * whatever the layout gives them.
     */
    private ImageView imageview1;
    private TextView common_room_instruction_image1;
    private ImageView imageview2;
    private TextView common_room_instruction_image2;
    private ImageView imageview3;
    private TextView common_room_instruction_image3;
    private ImageView imageview4;
    private TextView common_room_instruction_image4;
    private ImageView imageview5;
    private TextView common_room_instruction_image5;
    private ImageView imageview6;
    private TextView common_room_instruction_image6;
    private ImageView imageview7;
    private TextView common_room_instruction_image7;
    private ImageView imageview8;
    private TextView common_room_instruction_image8;
    private ImageView imageview9;
    private TextView common_room_instruction_image9;
    private ImageView imageview10;
    private TextView common_room_instruction_image10;
    private ImageView imageview11;
    private TextView common_room_instruction_image11;
    private ImageView imageview12;
    private TextView common_room_instruction_image12;
    private ImageView imageview13;
    private TextView common_room_instruction_image13;
    private ImageView imageview14;
    private TextView common_room_instruction_image14;
    private ImageView imageview15;
    private TextView common_room_instruction_image15;
    private ImageView imageview16;
    private TextView common_room_instruction_image16;
    private ImageView imageview17;
    private TextView common_room_instruction_image17;
    private ImageView imageview18;
    private TextView common_room_instruction_image18;
    private ImageView imageview19;
    private TextView common_room_instruction_image19;
    private ImageView imageview20;
    private TextView common_room_instruction_image20;
    private ImageView imageview21;
    private TextView common_room_instruction_image21;
    private ImageView imageview22;
    private TextView common_room_instruction_image22;
    private ImageView imageview23;
    private TextView common_room_instruction_image23;
    private ImageView imageview24;
    private TextView common_room_instruction_image24;
    private ImageView imageview25;
    private TextView common_room_instruction_image25;
    private ImageView imageview26;
    private TextView common_room_instruction_image26;
    private ImageView imageview27;
    private TextView common_room_instruction_image27;
    private ImageView imageview28;
    private TextView common_room_instruction_image28;
    private ImageView imageview29;
    private TextView common_room_instruction_image29;
    private ImageView imageview30;
    private TextView common_room_instruction_image30;

    /**
     * Description section: a container plus heading and body pairs for traffic, location,
     * surroundings, other information and house rules. showRoomDetail shows or hides these as
     * pairs, while room_desc holds the intro.
     */
    private LinearLayout about_room_line;
    private TextView room_desc;
    private TextView jiaotong_desc;
    private TextView location_desc;
    private TextView tv_jiaotong_t;
    private TextView tv_location;
    private TextView tv_other;
    private TextView other_desc;
    private TextView tv_have_rule;
    private TextView rule_desc;
    private TextView tv_zhoubian_life;
    private TextView zhoubian_desc;

    /**
     * Refund timeline: three date lines for before check-in, check-in and check-out, and three
     * policy texts filled from the first three entries of getRefundPolicyDesc.
     */
    private TextView tv_checkin_before_date;
    private TextView tv_checkin_date;
    private TextView tv_checkout_date;
    private TextView tv_refund_text1;
    private TextView tv_refund_text2;
    private TextView tv_refund_text3;

    /**
     * ll_refund_all is the block whose measured height is copied onto line_shap_dotted before each
     * draw, so the dotted line spans the whole refund block.
     */
    private LinearLayout ll_refund_all;
    private RelativeLayout rl_refund_all;
    private LineDottedView line_shap_dotted;

    /**
     * Rule section views. tv_is_tuikuan shows the refund title and ll_tuikuan_line wraps the
     * timeline. The two beizhu_zhichituikuan notes belong to refundable rooms and
     * beizhu_bu_zhichituikuan to non-refundable ones; showRule toggles them so that only one set
     * is visible.
     */
    private LinearLayout jiaoyi_rule_line;
    private TextView tv_1;
    private TextView tv_is_tuikuan;
    private LinearLayout ll_tuikuan_line;
    private TextView trade_text;
    private TextView beizhu_zhichituikuan_1;
    private TextView beizhu_zhichituikuan_2;
    private TextView tv_rule_desc;
    private TextView beizhu_bu_zhichituikuan;

    private Fragment current_fragment;

    /**
     * Binds the views of all four sections regardless of which one will be shown, so the show
     * methods can touch any of them. Every lookup must finish before switchView is called at the
     * end.
     */
    private void initView() {

        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        title = (TextView) findViewById(R.id.title);
        exit = (ImageView) findViewById(R.id.exit);
        // Clicks on the exit image land in onClick below, which finishes the activity.
        exit.setOnClickListener(this);

        sheshi_line = (LinearLayout) findViewById(R.id.sheshi_line);
        findViewById(R.id.sheshi_all);
        // Pair numbers must line up with the slot numbers used in showFacility. Swapping an id
        // here moves a facility's icon and label to another cell of the grid.
        imageview1 = (ImageView) findViewById(R.id.imageview1);
        common_room_instruction_image1 = (TextView) findViewById(R.id.common_room_instruction_image1);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
        common_room_instruction_image2 = (TextView) findViewById(R.id.common_room_instruction_image2);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        common_room_instruction_image3 = (TextView) findViewById(R.id.common_room_instruction_image3);
        imageview4 = (ImageView) findViewById(R.id.imageview4);
        common_room_instruction_image4 = (TextView) findViewById(R.id.common_room_instruction_image4);
        imageview5 = (ImageView) findViewById(R.id.imageview5);
        common_room_instruction_image5 = (TextView) findViewById(R.id.common_room_instruction_image5);
        imageview6 = (ImageView) findViewById(R.id.imageview6);
        common_room_instruction_image6 = (TextView) findViewById(R.id.common_room_instruction_image6);
        imageview7 = (ImageView) findViewById(R.id.imageview7);
        common_room_instruction_image7 = (TextView) findViewById(R.id.common_room_instruction_image7);
        imageview8 = (ImageView) findViewById(R.id.imageview8);
        common_room_instruction_image8 = (TextView) findViewById(R.id.common_room_instruction_image8);
        imageview9 = (ImageView) findViewById(R.id.imageview9);
        common_room_instruction_image9 = (TextView) findViewById(R.id.common_room_instruction_image9);
        imageview10 = (ImageView) findViewById(R.id.imageview10);
        common_room_instruction_image10 = (TextView) findViewById(R.id.common_room_instruction_image10);
        imageview11 = (ImageView) findViewById(R.id.imageview11);
        common_room_instruction_image11 = (TextView) findViewById(R.id.common_room_instruction_image11);
        imageview12 = (ImageView) findViewById(R.id.imageview12);
        common_room_instruction_image12 = (TextView) findViewById(R.id.common_room_instruction_image12);
        imageview13 = (ImageView) findViewById(R.id.imageview13);
        common_room_instruction_image13 = (TextView) findViewById(R.id.common_room_instruction_image13);
        imageview14 = (ImageView) findViewById(R.id.imageview14);
        common_room_instruction_image14 = (TextView) findViewById(R.id.common_room_instruction_image14);
        imageview15 = (ImageView) findViewById(R.id.imageview15);
        common_room_instruction_image15 = (TextView) findViewById(R.id.common_room_instruction_image15);
        imageview16 = (ImageView) findViewById(R.id.imageview16);
        common_room_instruction_image16 = (TextView) findViewById(R.id.common_room_instruction_image16);
        imageview17 = (ImageView) findViewById(R.id.imageview17);
        common_room_instruction_image17 = (TextView) findViewById(R.id.common_room_instruction_image17);
        imageview18 = (ImageView) findViewById(R.id.imageview18);
        common_room_instruction_image18 = (TextView) findViewById(R.id.common_room_instruction_image18);
        imageview19 = (ImageView) findViewById(R.id.imageview19);
        common_room_instruction_image19 = (TextView) findViewById(R.id.common_room_instruction_image19);
        imageview20 = (ImageView) findViewById(R.id.imageview20);
        common_room_instruction_image20 = (TextView) findViewById(R.id.common_room_instruction_image20);
        imageview21 = (ImageView) findViewById(R.id.imageview21);
        common_room_instruction_image21 = (TextView) findViewById(R.id.common_room_instruction_image21);
        imageview22 = (ImageView) findViewById(R.id.imageview22);
        common_room_instruction_image22 = (TextView) findViewById(R.id.common_room_instruction_image22);
        imageview23 = (ImageView) findViewById(R.id.imageview23);
        common_room_instruction_image23 = (TextView) findViewById(R.id.common_room_instruction_image23);
        imageview24 = (ImageView) findViewById(R.id.imageview24);
        common_room_instruction_image24 = (TextView) findViewById(R.id.common_room_instruction_image24);
        imageview25 = (ImageView) findViewById(R.id.imageview25);
        common_room_instruction_image25 = (TextView) findViewById(R.id.common_room_instruction_image25);
        imageview26 = (ImageView) findViewById(R.id.imageview26);
        common_room_instruction_image26 = (TextView) findViewById(R.id.common_room_instruction_image26);
        imageview27 = (ImageView) findViewById(R.id.imageview27);
        common_room_instruction_image27 = (TextView) findViewById(R.id.common_room_instruction_image27);
        imageview28 = (ImageView) findViewById(R.id.imageview28);
        common_room_instruction_image28 = (TextView) findViewById(R.id.common_room_instruction_image28);
        imageview29 = (ImageView) findViewById(R.id.imageview29);
        common_room_instruction_image29 = (TextView) findViewById(R.id.common_room_instruction_image29);
        imageview30 = (ImageView) findViewById(R.id.imageview30);
        common_room_instruction_image30 = (TextView) findViewById(R.id.common_room_instruction_image30);

        // Heading and body views of the description section, later toggled in pairs by
        // showRoomDetail.
        about_room_line = (LinearLayout) findViewById(R.id.about_room_line);
        room_desc = (TextView) findViewById(R.id.room_desc);
        jiaotong_desc = (TextView) findViewById(R.id.jiaotong_desc);
        tv_jiaotong_t = (TextView) findViewById(R.id.tv_jiaotong_t);
        tv_location = (TextView) findViewById(R.id.tv_location);
        location_desc = (TextView) findViewById(R.id.location_desc);
        tv_zhoubian_life = (TextView) findViewById(R.id.tv_zhoubian_life);
        zhoubian_desc = (TextView) findViewById(R.id.zhoubian_desc);
        tv_other = (TextView) findViewById(R.id.tv_other);
        other_desc = (TextView) findViewById(R.id.other_desc);
        tv_have_rule = (TextView) findViewById(R.id.tv_have_rule);
        rule_desc = (TextView) findViewById(R.id.rule_desc);

        // Timeline date and policy text views. showRule fills them only when the room is
        // refundable and a policy description array exists.
        tv_checkin_before_date = (TextView) findViewById(R.id.tv_checkin_before_date);
        tv_checkin_date = (TextView) findViewById(R.id.tv_checkin_date);
        tv_checkout_date = (TextView) findViewById(R.id.tv_checkout_date);
        tv_refund_text1 = (TextView) findViewById(R.id.tv_refund_text1);
        tv_refund_text2 = (TextView) findViewById(R.id.tv_refund_text2);
        tv_refund_text3 = (TextView) findViewById(R.id.tv_refund_text3);

        // The refund block, its surrounding layout, and the dotted line that is stretched to match
        // the block's measured height.
        ll_refund_all = (LinearLayout) findViewById(R.id.ll_refund_all);
        rl_refund_all = (RelativeLayout) findViewById(R.id.rl_refund_all);
        line_shap_dotted = (LineDottedView) findViewById(R.id.line_shap_dotted);

        // Rule section views, including the notes that showRule switches between refundable and
        // non-refundable wording.
        jiaoyi_rule_line = (LinearLayout) findViewById(R.id.jiaoyi_rule_line);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_is_tuikuan = (TextView) findViewById(R.id.tv_is_tuikuan);
        ll_tuikuan_line = (LinearLayout) findViewById(R.id.ll_tuikuan_line);
        trade_text = (TextView) findViewById(R.id.trade_text);
        beizhu_zhichituikuan_1 = (TextView) findViewById(R.id.beizhu_zhichituikuan_1);
        beizhu_zhichituikuan_2 = (TextView) findViewById(R.id.beizhu_zhichituikuan_2);
        beizhu_bu_zhichituikuan = (TextView) findViewById(R.id.beizhu_bu_zhichituikuan);
        tv_rule_desc = (TextView) findViewById(R.id.tv_rule_desc);

        // Must stay last, after all views are bound, since each section's filler writes straight
        // into these fields.
        switchView();

    }

    /**
     * Dispatches on from. Each known case writes its title before testing getDetail, so a screen
     * opened without room data still shows the right heading but an empty body. For example, from
     * = 3 sets the description title, makes about_room_line visible, writes the intro into
     * room_desc, and then calls showRoomDetail for the remaining fields.
     */
    private void switchView() {
        switch (from) {
        case ROOM_DETAIL_COMMENT:

            // Sets the layout's own title view; the navigation bar below gets the same text
            // separately.
            title.setText(ROOM_DETAIL_COMMENT_TITLE);

            if (getDetail != null) {
                // The comment section installs its own header. It inflates com_title, passes it to
                // BaseActivity's setNavigationBarView with the comment title, and wires that
                // header's back button to finish the activity.
                View action_bar = View.inflate(this, R.layout.com_title, null);
                setNavigationBarView(action_bar);
                setNavigationTitle(ROOM_DETAIL_COMMENT_TITLE);
                Button btn_navigation_back = (Button) action_bar.findViewById(R.id.btn_navigation_back);
                // The back button is made visible explicitly before its listener is attached.
                btn_navigation_back.setVisibility(View.VISIBLE);
                btn_navigation_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });
                // Builds the comment list fragment from the room id, the landlord, the received
                // comment total and the successful order count, then hands it to showFragment.
                // Unlike the other cases, no container is made visible here.
                showFragment(new RoomCommentsFragment(getDetail.getId(), getDetail.getLandlord(), getDetail
                        .getReceiveCommentTotal(), getDetail.getSucOrders()));
            }

            break;

        case ROOM_DETAIL_PEITAO:

            title.setText(ROOM_DETAIL_PEITAO_TITLE);

            if (getDetail != null) {
                // The container is shown before showFacility fills it. A room with no matching
                // facilities still shows the grid with its layout defaults.
                sheshi_line.setVisibility(View.VISIBLE);
                showFacility();
            }

            break;

        case ROOM_DETAIL_DESCRIBE:

            title.setText(ROOM_DETAIL_DESCRIBE_TITLE);

            if (getDetail != null) {
                about_room_line.setVisibility(View.VISIBLE);
                // Unlike the fields in showRoomDetail, the intro is written without an emptiness
                // test, so room_desc stays visible even when the intro is empty. getDesc() must
                // return non-null here and throughout showRoomDetail.
                room_desc.setText(getDetail.getDesc().getIntro());
                showRoomDetail();
            }

            break;

        case ROOM_DETAIL_RULE:

            title.setText(ROOM_DETAIL_RULE_TITLE);

            if (getDetail != null) {
                // Shows the rule container, then showRule fills the trade rules, refund timeline
                // and deposit notes.
                jiaoyi_rule_line.setVisibility(View.VISIBLE);
                showRule();
            }

            break;

        // Unknown codes, including 0 from a missing extra, leave the title and all sections as the
        // layout sets them.
        default:
            break;
        }
    }

    /**
     * 关于此房源
     */
    private void showRoomDetail() {

        // 交通信息
        if (!TextUtils.isEmpty(getDetail.getDesc().getTraffic())) {
            // Each of the five fields below follows one pattern. Non-empty text fills the body and
            // makes its heading visible. Null or empty text, which TextUtils.isEmpty treats alike,
            // hides both heading and body with GONE so the pair takes no space.
            jiaotong_desc.setText(getDetail.getDesc().getTraffic());
            // Only the heading's visibility is set here; the body view keeps the visibility it has
            // from the layout.
            tv_jiaotong_t.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a missing traffic block leaves no blank gap between
            // the neighbouring blocks.
            tv_jiaotong_t.setVisibility(View.GONE);
            jiaotong_desc.setVisibility(View.GONE);
        }

        // 地理位置介绍
        if (!TextUtils.isEmpty(getDetail.getDesc().getLandmark())) {
            // Location uses the same pattern on the landmark text.
            location_desc.setText(getDetail.getDesc().getLandmark());
            tv_location.setVisibility(View.VISIBLE);
        } else {
            tv_location.setVisibility(View.GONE);
            location_desc.setVisibility(View.GONE);
        }

        // 周边生活介绍
        if (!TextUtils.isEmpty(getDetail.getDesc().getSurroundings())) {
            // Surroundings text, with the same show-or-collapse rule.
            zhoubian_desc.setText(getDetail.getDesc().getSurroundings());
            tv_zhoubian_life.setVisibility(View.VISIBLE);
        } else {
            tv_zhoubian_life.setVisibility(View.GONE);
            zhoubian_desc.setVisibility(View.GONE);
        }

        // 其他信息
        if (!TextUtils.isEmpty(getDetail.getDesc().getOtherInfo())) {
            // Other information, with the same rule.
            other_desc.setText(getDetail.getDesc().getOtherInfo());
            tv_other.setVisibility(View.VISIBLE);
        } else {
            tv_other.setVisibility(View.GONE);
            other_desc.setVisibility(View.GONE);
        }

        // 房屋使用规则
        if (!TextUtils.isEmpty(getDetail.getDesc().getUseRule())) {
            // House rules text. When it is empty, the else branch hides body and heading in
            // reverse order, which makes no visible difference.
            rule_desc.setText(getDetail.getDesc().getUseRule()); 
            tv_have_rule.setVisibility(View.VISIBLE);
        } else {
            rule_desc.setVisibility(View.GONE);
            tv_have_rule.setVisibility(View.GONE);
           
        }
    }

    /**
     * 配套设施
     */
    private void showFacility() {
        // Facilities come from two lists: beans carries a numeric price per facility, and
        // coseBeans carries a price description. For each of the 27 facilities below, the priced
        // list is searched first, and the described list is consulted only if no priced entry
        // qualified.
        ArrayList<FacilitiesBean> beans = getDetail.getFacilities();
        ArrayList<FacilitiesBeanDesc> coseBeans = getDetail.getCostFacilities();

        // A null priced list is treated as empty, so every facility is looked up in the
        // description list from getCostFacilities.
        if (beans == null) {
            beans = new ArrayList<FacilitiesBean>();
        }

        // Every facility block below follows one pattern. A qualifying priced entry sets the
        // slot's icon drawable, darkens the label to color_333, writes the bare name, and flags
        // the facility as found. If none qualifies, a described entry sets the same icon and
        // colour and writes "name: description". A facility found in neither list keeps the
        // layout's default icon and label.
        boolean has_youxian = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                // Cable TV and WIFI match by substring with String.contains, which is
                // case-sensitive, so a name containing "wifi" in lower case does not match the
                // WIFI block. The null test comes first because contains would throw on a null
                // name.
                if (facilitiesBean.getName() != null && facilitiesBean.getName().contains("有线")) {
                    // A price of zero or more qualifies. A negative price skips the entry and lets
                    // the described list supply the text instead.
                    if (facilitiesBean.getPrice() >= 0) {
                        has_youxian = true;
                        imageview4.setBackgroundResource(R.drawable.icon_f_youxian);
                        common_room_instruction_image4.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image4.setText(facilitiesBean.getName());
                        // This block and the WIFI block stop at the first qualifying entry. Most
                        // blocks further down have no break, so their last matching entry decides
                        // the label.
                        break;
                    }
                }
            }
        }

        // The fallback runs only when the priced pass found nothing. Worked case: beans holds a
        // cable entry with price -1 and coseBeans holds the same name with description "20", so
        // slot 4 ends up reading the name, a colon, a space and "20".
        if (!has_youxian && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if (facilitiesBean.getName() != null && facilitiesBean.getName().contains("有线")) {
                    // Requires a non-null price description. Any non-null length passes, so an
                    // empty description still produces the name followed by a colon and a space.
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview4.setBackgroundResource(R.drawable.icon_f_youxian);
                        common_room_instruction_image4.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image4.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                        break;
                    }
                }
            }
        }

        // WIFI goes to slot 3 with the same two-pass rule as cable TV above.
        boolean has_wifi = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                // Substring match as for cable TV, so any priced name containing "WIFI" with a
                // non-negative price qualifies.
                if (facilitiesBean.getName() != null && facilitiesBean.getName().contains("WIFI")) {
                    if (facilitiesBean.getPrice() >= 0) {
                        has_wifi = true;
                        imageview3.setBackgroundResource(R.drawable.icon_f_wifi);
                        common_room_instruction_image3.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image3.setText(facilitiesBean.getName());
                        break;
                    }
                }
            }
        }

        // Fallback for slot 3, which also stops at the first described match that has a non-null
        // description.
        if (!has_wifi && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if (facilitiesBean.getName() != null && facilitiesBean.getName().contains("WIFI")) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview3.setBackgroundResource(R.drawable.icon_f_wifi);
                        common_room_instruction_image3.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image3.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                        break;
                    }
                }
            }
        }

        // Washing machine, slot 12. From here on, names must equal the literal exactly, except for
        // breakfast. Calling equals on the literal keeps a null name from throwing.
        boolean has_xiyiji = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("洗衣机".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        has_xiyiji = true;
                        imageview12.setBackgroundResource(R.drawable.icon_f_xiyiji);
                        common_room_instruction_image12.setTextColor(getResources().getColor(R.color.color_333));
                        // No break in this loop, so if two priced entries share the name, the
                        // later one writes the label last.
                        common_room_instruction_image12.setText(facilitiesBean.getName());
                    }
                }
            }
        }

        // Fallback for slot 12, requiring a non-null description as in the blocks above.
        if (!has_xiyiji && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("洗衣机".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview12.setBackgroundResource(R.drawable.icon_f_xiyiji);
                        common_room_instruction_image12.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image12.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // Refrigerator, slot 11, matched exactly, in the same priced-then-described order.
        boolean has_bingxiang = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("冰箱".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        has_bingxiang = true;
                        imageview11.setBackgroundResource(R.drawable.icon_f_bingxiang);
                        common_room_instruction_image11.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image11.setText(facilitiesBean.getName());
                    }
                }
            }
        }

        if (!has_bingxiang && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("冰箱".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview11.setBackgroundResource(R.drawable.icon_f_bingxiang);
                        common_room_instruction_image11.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image11.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // Body wash and shampoo, slot 19, matched exactly on the combined name.
        boolean has_xizaobaofashui = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("沐浴露洗发水".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        has_xizaobaofashui = true;
                        imageview19.setBackgroundResource(R.drawable.icon_f_xifashui);
                        common_room_instruction_image19.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image19.setText(facilitiesBean.getName());
                    }
                }
            }
        }

        if (!has_xizaobaofashui && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("沐浴露洗发水".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview19.setBackgroundResource(R.drawable.icon_f_xifashui);
                        common_room_instruction_image19.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image19.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // Toothbrush set and soap, slot 30, the last cell of the grid.
        boolean has_yaxiaxiangzao = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("牙具香皂".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        has_yaxiaxiangzao = true;
                        imageview30.setBackgroundResource(R.drawable.icon_f_yashua);
                        common_room_instruction_image30.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image30.setText(facilitiesBean.getName());
                    }
                }
            }
        }

        if (!has_yaxiaxiangzao && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("牙具香皂".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview30.setBackgroundResource(R.drawable.icon_f_yashua);
                        common_room_instruction_image30.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image30.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // 24-hour hot water, slot 2. The flag is set after the label here rather than before;
        // nothing in between reads it.
        boolean has_twentyfourhotwater = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("24小时热水".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview2.setBackgroundResource(R.drawable.icon_f_24h_water);
                        common_room_instruction_image2.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image2.setText(facilitiesBean.getName());
                        has_twentyfourhotwater = true;
                    }
                }
            }
        }

        if (!has_twentyfourhotwater && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("24小时热水".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview2.setBackgroundResource(R.drawable.icon_f_24h_water);
                        common_room_instruction_image2.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image2.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // Television, slot 13, exact name match.
        boolean has_tv = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("电视".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview13.setBackgroundResource(R.drawable.icon_f_tv);
                        common_room_instruction_image13.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image13.setText(facilitiesBean.getName());
                        has_tv = true;
                    }
                }
            }
        }

        if (!has_tv && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("电视".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview13.setBackgroundResource(R.drawable.icon_f_tv);
                        common_room_instruction_image13.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image13.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // Air conditioning, slot 9. Worked case: a priced entry named "空调" with price 0 sets the
        // air conditioning icon and the label "空调", with no price text.
        boolean has_kongtiao = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("空调".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview9.setBackgroundResource(R.drawable.icon_f_kongtiao);
                        common_room_instruction_image9.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image9.setText(facilitiesBean.getName());
                        has_kongtiao = true;
                    }
                }
            }
        }

        if (!has_kongtiao && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("空调".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPriceDesc() != null && facilitiesBean.getPriceDesc().length() >= 0) {
                        imageview9.setBackgroundResource(R.drawable.icon_f_kongtiao);
                        common_room_instruction_image9.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image9.setText(facilitiesBean.getName() + ": "
                                + facilitiesBean.getPriceDesc());
                    }
                }
            }
        }

        // Computer, slot 14.
        boolean has_computer = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("电脑".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview14.setBackgroundResource(R.drawable.icon_f_diannao);
                        common_room_instruction_image14.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image14.setText(facilitiesBean.getName());
                        has_computer = true;
                    }
                }
            }
        }

        // From this fallback onward, the described entries carry no test on the description. Any
        // entry with a matching name is written as the name, a colon, a space and whatever
        // getPriceDesc returns.
        if (!has_computer && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("电脑".equals(facilitiesBean.getName())) {
                    imageview14.setBackgroundResource(R.drawable.icon_f_diannao);
                    common_room_instruction_image14.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image14.setText(facilitiesBean.getName() + ": "
                            + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Water dispenser, slot 15.
        boolean has_youshuiji = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("饮水机".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview15.setBackgroundResource(R.drawable.icon_f_yinshuiji);
                        common_room_instruction_image15.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image15.setText(facilitiesBean.getName());
                        has_youshuiji = true;
                    }
                }
            }
        }

        if (!has_youshuiji && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("饮水机".equals(facilitiesBean.getName())) {
                    imageview15.setBackgroundResource(R.drawable.icon_f_yinshuiji);
                    common_room_instruction_image15.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image15.setText(facilitiesBean.getName() + ": "
                            + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Pets allowed, slot 29.
        boolean has_chongwu = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("可养宠物".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview29.setBackgroundResource(R.drawable.icon_f_chongwu);
                        common_room_instruction_image29.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image29.setText(facilitiesBean.getName());
                        has_chongwu = true;
                    }
                }
            }
        }

        if (!has_chongwu && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("可养宠物".equals(facilitiesBean.getName())) {
                    imageview29.setBackgroundResource(R.drawable.icon_f_chongwu);
                    common_room_instruction_image29.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image29.setText(facilitiesBean.getName() + ": "
                            + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Elevator, slot 5.
        boolean has_dianti = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("电梯".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview5.setBackgroundResource(R.drawable.icon_f_dianti);
                        common_room_instruction_image5.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image5.setText(facilitiesBean.getName());
                        has_dianti = true;
                    }
                }
            }
        }

        if (!has_dianti && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("电梯".equals(facilitiesBean.getName())) {
                    imageview5.setBackgroundResource(R.drawable.icon_f_dianti);
                    common_room_instruction_image5.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image5.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Parking space, slot 6.
        boolean has_chewei = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("停车位".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview6.setBackgroundResource(R.drawable.icon_f_parking);
                        common_room_instruction_image6.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image6.setText(facilitiesBean.getName());
                        has_chewei = true;
                    }
                }
            }
        }

        if (!has_chewei && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("停车位".equals(facilitiesBean.getName())) {
                    imageview6.setBackgroundResource(R.drawable.icon_f_parking);
                    common_room_instruction_image6.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image6.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Heating, slot 10.
        boolean has_nuanqi = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("暖气".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview10.setBackgroundResource(R.drawable.icon_f_nuanqi);
                        common_room_instruction_image10.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image10.setText(facilitiesBean.getName());
                        has_nuanqi = true;
                    }
                }
            }
        }

        if (!has_nuanqi && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("暖气".equals(facilitiesBean.getName())) {
                    imageview10.setBackgroundResource(R.drawable.icon_f_nuanqi);
                    common_room_instruction_image10.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image10.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Slippers, slot 16.
        boolean has_tuoxie = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("拖鞋".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview16.setBackgroundResource(R.drawable.icon_f_tuoxie);
                        common_room_instruction_image16.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image16.setText(facilitiesBean.getName());
                        has_tuoxie = true;
                    }
                }
            }
        }

        if (!has_tuoxie && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("拖鞋".equals(facilitiesBean.getName())) {
                    imageview16.setBackgroundResource(R.drawable.icon_f_tuoxie);
                    common_room_instruction_image16.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image16.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Shower, slot 17.
        boolean has_linyu = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("淋浴".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview17.setBackgroundResource(R.drawable.icon_f_linyu);
                        common_room_instruction_image17.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image17.setText(facilitiesBean.getName());
                        has_linyu = true;
                    }
                }
            }
        }

        if (!has_linyu && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("淋浴".equals(facilitiesBean.getName())) {
                    imageview17.setBackgroundResource(R.drawable.icon_f_linyu);
                    common_room_instruction_image17.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image17.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Bathtub, slot 18.
        boolean has_yugang = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("浴缸".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview18.setBackgroundResource(R.drawable.icon_f_yugang);
                        common_room_instruction_image18.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image18.setText(facilitiesBean.getName());
                        has_yugang = true;
                    }
                }
            }
        }

        if (!has_yugang && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("浴缸".equals(facilitiesBean.getName())) {
                    imageview18.setBackgroundResource(R.drawable.icon_f_yugang);
                    common_room_instruction_image18.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image18.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Towels and bath towels, slot 20.
        boolean has_maojinyujin = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("毛巾浴巾".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview20.setBackgroundResource(R.drawable.icon_f_maojin);
                        common_room_instruction_image20.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image20.setText(facilitiesBean.getName());
                        has_maojinyujin = true;
                    }
                }
            }
        }

        if (!has_maojinyujin && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("毛巾浴巾".equals(facilitiesBean.getName())) {
                    imageview20.setBackgroundResource(R.drawable.icon_f_maojin);
                    common_room_instruction_image20.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image20.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Security guard, slot 21.
        boolean has_baoan = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("保安".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview21.setBackgroundResource(R.drawable.icon_f_baoan);
                        common_room_instruction_image21.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image21.setText(facilitiesBean.getName());
                        has_baoan = true;
                    }
                }
            }
        }

        if (!has_baoan && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("保安".equals(facilitiesBean.getName())) {
                    imageview21.setBackgroundResource(R.drawable.icon_f_baoan);
                    common_room_instruction_image21.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image21.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Intercom system, slot 22.
        boolean has_duijiangxitong = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("对讲系统".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview22.setBackgroundResource(R.drawable.icon_f_duijiang);
                        common_room_instruction_image22.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image22.setText(facilitiesBean.getName());
                        has_duijiangxitong = true;
                    }
                }
            }
        }

        if (!has_duijiangxitong && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("对讲系统".equals(facilitiesBean.getName())) {
                    imageview22.setBackgroundResource(R.drawable.icon_f_duijiang);
                    common_room_instruction_image22.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image22.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Accessibility facilities, slot 23.
        boolean has_wuzhangaigongju = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("无障碍设施".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview23.setBackgroundResource(R.drawable.icon_f_no_zhangai);
                        common_room_instruction_image23.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image23.setText(facilitiesBean.getName());
                        has_wuzhangaigongju = true;
                    }
                }
            }
        }

        if (!has_wuzhangaigongju && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("无障碍设施".equals(facilitiesBean.getName())) {
                    imageview23.setBackgroundResource(R.drawable.icon_f_no_zhangai);
                    common_room_instruction_image23.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image23.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Breakfast, slot 24, matched by substring like cable TV and WIFI, so any name containing
        // "早餐" counts. Without a break, the last such priced entry writes the label.
        boolean has_zaocan = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if (facilitiesBean.getName() != null && facilitiesBean.getName().contains("早餐")) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview24.setBackgroundResource(R.drawable.icon_f_breakfast);
                        common_room_instruction_image24.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image24.setText(facilitiesBean.getName());
                        has_zaocan = true;
                    }
                }
            }
        }

        if (!has_zaocan && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if (facilitiesBean.getName() != null && facilitiesBean.getName().contains("早餐")) {
                    imageview24.setBackgroundResource(R.drawable.icon_f_breakfast);
                    common_room_instruction_image24.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image24.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Smoking allowed, slot 25.
        boolean has_xiyan = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("可以吸烟".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview25.setBackgroundResource(R.drawable.icon_f_smoking);
                        common_room_instruction_image25.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image25.setText(facilitiesBean.getName());
                        has_xiyan = true;
                    }
                }
            }
        }

        if (!has_xiyan && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("可以吸烟".equals(facilitiesBean.getName())) {
                    imageview25.setBackgroundResource(R.drawable.icon_f_smoking);
                    common_room_instruction_image25.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image25.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Parties allowed, slot 26.
        boolean has_julu = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("允许聚会".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview26.setBackgroundResource(R.drawable.icon_f_party);
                        common_room_instruction_image26.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image26.setText(facilitiesBean.getName());
                        has_julu = true;
                    }
                }
            }
        }

        if (!has_julu && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("允许聚会".equals(facilitiesBean.getName())) {
                    imageview26.setBackgroundResource(R.drawable.icon_f_party);
                    common_room_instruction_image26.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image26.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Children welcome, slot 27.
        boolean has_xiaohai = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("欢迎小孩".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview27.setBackgroundResource(R.drawable.icon_f_child);
                        common_room_instruction_image27.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image27.setText(facilitiesBean.getName());
                        has_xiaohai = true;
                    }
                }
            }
        }

        if (!has_xiaohai && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("欢迎小孩".equals(facilitiesBean.getName())) {
                    imageview27.setBackgroundResource(R.drawable.icon_f_child);
                    common_room_instruction_image27.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image27.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

        // Elderly welcome, slot 28, the last block. Slots 1, 7 and 8 receive nothing from this
        // method.
        boolean has_laoren = false;
        if (beans != null) {
            for (FacilitiesBean facilitiesBean : beans) {
                if ("欢迎老人".equals(facilitiesBean.getName())) {
                    if (facilitiesBean.getPrice() >= 0) {
                        imageview28.setBackgroundResource(R.drawable.icon_f_old);
                        common_room_instruction_image28.setTextColor(getResources().getColor(R.color.color_333));
                        common_room_instruction_image28.setText(facilitiesBean.getName());
                        has_laoren = true;
                    }
                }
            }
        }

        if (!has_laoren && coseBeans != null) {
            for (FacilitiesBeanDesc facilitiesBean : coseBeans) {
                if ("欢迎老人".equals(facilitiesBean.getName())) {
                    imageview28.setBackgroundResource(R.drawable.icon_f_old);
                    common_room_instruction_image28.setTextColor(getResources().getColor(R.color.color_333));
                    common_room_instruction_image28.setText(facilitiesBean.getName() + ": " + facilitiesBean.getPriceDesc());
                }
            }
        }

    }

    private void showRule() {
        // Trade rules arrive as a string array. A null or empty array falls through to the
        // empty-rules message.
        String tradeRule[] = getDetail.getTradeRule();
        if (tradeRule != null && tradeRule.length > 0) {
            StringBuffer sbf = new StringBuffer();
            // Entry 0 is not shown. Each later entry i is numbered i, followed by two non-breaking
            // spaces and a trailing line break. For example, {"a", "b", "c"} gives
            // "1.&nbsp;&nbsp;b<br>2.&nbsp;&nbsp;c<br>". A one-entry array therefore shows an empty
            // text, not the empty-rules text.
            for (int i = 0; i < tradeRule.length; i++) {
                if (i != 0) {
                    sbf.append(i + ".&nbsp;&nbsp;").append(tradeRule[i]).append("<br>");
                }
            }
            // Html.fromHtml turns the &nbsp; entities and <br> tags into spaces and line breaks in
            // the displayed text.
            trade_text.setText(Html.fromHtml(sbf.toString()));
        } else {
            // Shown when the array is null or has no entries.
            trade_text.setText("退款规则为空!");
        }

        // The deposit value is appended after a fixed prefix exactly as getDeposit returns it,
        // with no formatting. It is written whether or not the room is refundable.
        tv_1.setText("订单确认后，在线支付总房费的" + getDetail.getDeposit());

        // The refundable branch shows the timeline and the two refundable notes and hides the
        // non-refundable note; the else branch does the opposite. Each branch sets all four views,
        // so the result does not depend on their starting visibility.
        if (getDetail.isRefund()) {
            ll_tuikuan_line.setVisibility(View.VISIBLE);
            beizhu_zhichituikuan_1.setVisibility(View.VISIBLE);
            beizhu_zhichituikuan_2.setVisibility(View.VISIBLE);
            beizhu_bu_zhichituikuan.setVisibility(View.GONE);

            // The refund title from the detail replaces the fixed wording that the non-refundable
            // branch writes.
            tv_is_tuikuan.setText(getDetail.getRefundPolicyTitle());

            String refund_desc[] = getDetail.getRefundPolicyDesc();
            if (refund_desc != null) {
                // The policy array must hold at least three entries. Only indexes 0, 1 and 2 are
                // read, and a shorter array throws ArrayIndexOutOfBoundsException.
                tv_refund_text1.setText(refund_desc[0]);
                tv_refund_text2.setText(refund_desc[1]);
                tv_refund_text3.setText(refund_desc[2]);

                // 让虚线的高度与退款信息栏一致
                ViewTreeObserver vto = ll_refund_all.getViewTreeObserver();
                // The dotted line must match the refund block's height, which is known only after
                // layout, so a pre-draw listener copies the measured height of ll_refund_all into
                // the line's layout params. The listener stays registered and runs before every
                // draw; returning true lets each draw go ahead.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        ViewGroup.LayoutParams params = line_shap_dotted.getLayoutParams();
                        // getMeasuredHeight is read at draw time, so if the policy texts wrap to a
                        // different height, the line follows on the next frame.
                        params.height = ll_refund_all.getMeasuredHeight();
                        line_shap_dotted.setLayoutParams(params);
                        return true;
                    }
                });

                // With a check-in date, the first two lines show calendar dates. Without one, they
                // fall back to relative wording built from the refund day count.
                if (checkin != null) {
                    // The check-in date and the negated refund day count go to dateAfterDays,
                    // getYearMonthDayDotStr formats the result, and two spaces and the policy time
                    // follow. For a refund day count of 3, the call receives -3.
                    tv_checkin_before_date.setText(DateUtil.getYearMonthDayDotStr(DateUtil.dateAfterDays(checkin,
                            -getDetail.getRefundDay()))
                            + "  " + getDetail.getRefundPolicyTime());

                    // The check-in line shows the check-in date itself with the same policy time.
                    tv_checkin_date.setText(DateUtil.getYearMonthDayDotStr(checkin) + "  "
                            + getDetail.getRefundPolicyTime());
                } else {
                    // Relative form: a fixed prefix, the refund day count, a day suffix, two
                    // spaces and the policy time. With a count of 3, the number 3 sits between
                    // prefix and suffix.
                    tv_checkin_before_date.setText("入住日前" + getDetail.getRefundDay() + "天" + "  "
                            + getDetail.getRefundPolicyTime());

                    tv_checkin_date.setText("入住当天" + "  " + getDetail.getRefundPolicyTime());
                }

                // The checkout line uses the separate checkout policy time, with a formatted date
                // when one exists and a fixed label otherwise.
                if (checkout != null) {
                    tv_checkout_date.setText(DateUtil.getYearMonthDayDotStr(checkout) + "  "
                            + getDetail.getRefundPolicyCheckoutTime());
                } else {
                    tv_checkout_date.setText("离店日  " + getDetail.getRefundPolicyCheckoutTime());
                }
            } else {

                // A refundable room without a policy description array hides the timeline but
                // keeps both refundable notes visible.
                ll_tuikuan_line.setVisibility(View.GONE);

            }

            // The deposit note is chosen in order: type 1 first; otherwise a deposit title
            // containing "免押金" or type 3 or 4; otherwise the third text. Example: type 2 with a
            // null title gets the third text. Type 1 keeps the first text even if its title
            // contains "免押金", because type 1 is checked first.
            if (getDetail.getReceiveDepositType() == 1) {
                beizhu_zhichituikuan_2.setText("2.额外费用和押金不包含在总房费内。额外费用由房东线下收取，押金可在下单时选择同房费一起支付。");
            } else if ((getDetail.getDepositTitle() != null && getDetail.getDepositTitle().contains("免押金"))
                    || getDetail.getReceiveDepositType() == 4 || getDetail.getReceiveDepositType() == 3) {

                // Second wording, used for a deposit-free title or for types 3 and 4.
                beizhu_zhichituikuan_2.setText("2.额外费用和押金不包含在总房费内。额外费用由房东线下收取。");

            } else {

                // Default wording for all other deposit types.
                beizhu_zhichituikuan_2.setText("2.额外费用和押金不包含在总房费内，由房东线下收取。");
            }

        } else {// 不支持退款

            // Non-refundable rooms get a fixed refund title instead of getRefundPolicyTitle.
            tv_is_tuikuan.setText("不支持退款");

            // Hides the timeline and both refundable notes and shows the single non-refundable
            // note.
            ll_tuikuan_line.setVisibility(View.GONE);
            beizhu_zhichituikuan_1.setVisibility(View.GONE);
            beizhu_zhichituikuan_2.setVisibility(View.GONE);
            beizhu_bu_zhichituikuan.setVisibility(View.VISIBLE);

            // Same three-way deposit choice, in the same order, as the refundable branch. The
            // texts lack the "2." prefix because this note stands alone.
            if (getDetail.getReceiveDepositType() == 1) {
                beizhu_bu_zhichituikuan.setText("额外费用和押金不包含在总房费内。额外费用由房东线下收取，押金可在下单时选择同房费一起支付。");
            } else if ((getDetail.getDepositTitle() != null && getDetail.getDepositTitle().contains("免押金"))
                    || getDetail.getReceiveDepositType() == 4 || getDetail.getReceiveDepositType() == 3) {
                beizhu_bu_zhichituikuan.setText("额外费用和押金不包含在总房费内。额外费用由房东线下收取。");
            } else {
                beizhu_bu_zhichituikuan.setText("额外费用和押金不包含在总房费内，由房东线下收取。");
            }

        }

        // Overseas rooms keep tv_rule_desc visible, with text saying the rules follow local time;
        // other rooms hide it.
        boolean isOverseaRoom = getDetail.isOverseasRooms();// 是否为海外房源
        if (isOverseaRoom) {
            tv_rule_desc.setText("退款规则如下,以当地时间为准");
        } else {
            // Rooms that are not overseas hide the line with GONE, so it takes no space in the
            // rule section.
            tv_rule_desc.setVisibility(View.GONE);
            tv_rule_desc.setText("退款规则");
        }

    }

    /**
     * Handles clicks only for the exit image; any other view passed here is ignored.
     */
    @Override
    public void onClick(View v) {

        // The identity comparison works because exit holds the exact view instance that initView
        // registered with this listener.
        if (v == exit) {
            finish();
        }

    }
}
