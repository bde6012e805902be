/*
 * Shows a shareable poster built from a ShareSettingInfo passed in the intent: the sharer's avatar
 * and nickname, a downloaded cover picture, a description, an optional tip and a QR code of the
 * share URL. onCreate reads the extras, binds views and fills them, in that order, since initView
 * needs both the views and the extras. Tapping the right header title snapshots the poster layout
 * into a bitmap through getBitMap and opens an ArticleShareDialog around it. The dialog is kept in
 * mShareDialog so later intents delivered to this activity reach it. The left header button closes
 * the screen.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.loader.DownloadCallback;

import com.syvero.hotel.model.ShareSettingInfo;
import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.dialog.ArticleShareDialog;
import com.syvero.hotel.find.special.view.PosterShareGenerator;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.widget.CircleImageView;

import qrcode.QRCodeUtil;

public class FindPosterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When this holds an object, each method that checks it forwards its call to its
     * _access$dispatch and skips its own body; the anonymous callbacks carry their own such field.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8176736316780862866L;
    /**
     * Intent keys written by startMe and read back in getIntentData; the share info travels as a
     * Serializable extra.
     */
    public static final String EXTRA_SHARE_INFO = "extra_share_info";
    public static final String EXTRA_AVATAR = "extra_avatar_url";
    public static final String EXTRA_NICKNAME = "extra_nickname";//昵称


    private ImageView ivBack;
    private TextView tvFinish;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvShareTip;
    private ImageView ivUnitPic;
    private ImageView ivLogo;
    private ImageView ivCode;
    private LinearLayout llyBottom;
    private LinearLayout llyPosterPic;
    private View dashView;

    private ShareSettingInfo mShareInfo;
    private ArticleShareDialog mShareDialog;
    /**
     * Start as empty strings, but getIntentData overwrites them with getStringExtra, which yields
     * null when the extra is absent.
     */
    private String avatarStr = "";
    private String nicknameStr = "";

    /**
     * Packs the three values under the EXTRA_ keys and starts this activity with
     * context.startActivity; no result is expected back.
     */
    public static void startMe(Context context, ShareSettingInfo shareInfo, String avatarUrl, String nickname) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Lcom/library/share/ShareSettingInfo;Ljava/lang/String;Ljava/lang/String;)V",
                    context, shareInfo, avatarUrl, nickname);
            return;
        }
        Intent intent = new Intent(context, FindPosterActivity.class);
        intent.putExtra(FindPosterActivity.EXTRA_SHARE_INFO, shareInfo);
        intent.putExtra(FindPosterActivity.EXTRA_AVATAR, avatarUrl);
        intent.putExtra(FindPosterActivity.EXTRA_NICKNAME, nickname);
        context.startActivity(intent);
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves mShareInfo null; initView then fills only the avatar and
            // nickname.
            mShareInfo = (ShareSettingInfo) intent.getSerializableExtra(EXTRA_SHARE_INFO);
            if (mShareInfo != null) {
                // The channel is set on mShareInfo before any view or dialog uses it, so the share
                // dialog later built from it carries this value.
                mShareInfo.setEnumAppShareChannel(23);
            }
            avatarStr = intent.getStringExtra(EXTRA_AVATAR);
            nicknameStr = intent.getStringExtra(EXTRA_NICKNAME);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_poster);
        // Extras are read before views are found and filled, because initView reads mShareInfo,
        // avatarStr and nicknameStr.
        getIntentData();
        findView();
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        // Hands the new intent to the share dialog only if a share tap has created one; before
        // that, only the superclass sees it.
        if (mShareDialog != null) {
            mShareDialog.onNewIntent(intent);
        }
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        // Header, picture, name and description views come from com.syvero.tav.R and the rest from
        // this app's R; onClick compares ids against the same com.syvero.tav.R constants.
        ivBack = (ImageView) findViewById(com.syvero.tav.R.id.header_btn_left);
        tvFinish = (TextView) findViewById(com.syvero.tav.R.id.head_right_title);
        ivUnitPic = (ImageView) findViewById(com.syvero.tav.R.id.iv_image);
        llyBottom = (LinearLayout) findViewById(R.id.lly_bottom);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(com.syvero.tav.R.id.tv_name);
        tvDesc = (TextView) findViewById(com.syvero.tav.R.id.tv_desc);
        tvShareTip = (TextView) findViewById(R.id.tv_share_tip);
        ivLogo = (ImageView) findViewById(R.id.iv_syvero_logo);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        llyPosterPic = (LinearLayout) findViewById(R.id.rly_poster);
        dashView = findViewById(R.id.view_dash);
        dashView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ivBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9108163773852844802L;

            @Override
            public boolean onLongClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
                }
                // The view goes to TASMDispatcher first; returning false reports the long press as
                // not consumed, and nothing else happens on it here.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
                return false;
            }
        });

    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // The cast assumes ivUnitPic sits in a RelativeLayout; this same params object is captured
        // by the download callback and changed again when the picture arrives.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivUnitPic.getLayoutParams();
        //ivUnitPic默认高度为屏幕宽度的1/2，图片加载后按宽高比调整
        params.height = ScreenUtil.getScreenWidth() / 2;
        ivUnitPic.setLayoutParams(params);

        // The avatar loads asynchronously with the default user icon as placeholder and is
        // center-cropped into the circular view.
        ImageLoader.load(avatarStr).placeholder(R.drawable.icon_user_login_default).centerCrop().into(ivAvatar);
        tvName.setText(nicknameStr);

        if (mShareInfo != null) {
            // The cover is downloaded as a bitmap rather than loaded straight into the view, so
            // its pixel size is known and the view's height can follow its aspect ratio.
            ImageLoader.download(this, mShareInfo.getShareImageUrl(), new DownloadCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2243378178649903008L;

                @Override
                public void onDownloadFailure(String url, long time) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(time));
                        return;
                    }
                    // On failure the view keeps the default half-screen height and shows a stock
                    // unit picture.
                    ivUnitPic.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long time) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V",
                                this, url, bitmap, new Long(time));
                        return;
                    }
                    // Height keeps the picture's aspect ratio at full screen width, multiplying
                    // before dividing to limit integer truncation, and is never below half the
                    // screen width. On a 1080 px screen, an 800x1200 picture gives 1080*1200/800 =
                    // 1620, while a 1000x300 one gives 324, which is raised to 540.
                    params.height = ScreenUtil.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
                    if (params.height < ScreenUtil.getScreenWidth() / 2) {
                        params.height = ScreenUtil.getScreenWidth() / 2;
                    }
                    // Setting the params again is what requests a new layout with the changed
                    // height.
                    ivUnitPic.setLayoutParams(params);

                    ivUnitPic.setImageBitmap(bitmap);
                }

                @Override
                public void onDownloadStart(String url, long time) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(time));
                        return;
                    }
                }
            });
            tvDesc.setText(mShareInfo.getShareDescription());
            // The QR bitmap encodes the share URL and is generated at 50dp by 50dp converted to
            // pixels.
            ivCode.setImageBitmap(QRCodeUtil.createQRCode(mShareInfo.getShareUrl(), ScreenUtil.dp2px(50), ScreenUtil.dp2px(50)));
            // The tip is replaced only when shareTip is non-empty; otherwise the layout's own text
            // stays.
            if (!TextUtils.isEmpty(mShareInfo.shareTip)) {
                tvShareTip.setText(mShareInfo.shareTip);
            }
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.getId() == com.syvero.tav.R.id.header_btn_left) {
            finish();
        } else if (v.getId() == com.syvero.tav.R.id.head_right_title) {

            // The poster is captured at tap time, so it shows whatever cover has loaded by then;
            // the dialog is kept for onNewIntent and marked as coming from the poster after it is
            // shown.
            mShareDialog = ArticleShareDialog.newInstance(mShareInfo, new PosterShareGenerator(getBitMap()), null, true, true);
            mShareDialog.show(getSupportFragmentManager(), "share");
            mShareDialog.setFromPoster(true);

        }
    }

    /**
     * Renders llyPosterPic at its current size into a new ARGB_8888 bitmap over white. The view
     * must already be laid out, since a zero width or height makes Bitmap.createBitmap throw. Each
     * call allocates width*height*4 bytes, so a 1080x1920 poster takes 8,294,400 bytes.
     */
    public Bitmap getBitMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("getBitMap.()Landroid/graphics/Bitmap;", this);
        }
        llyPosterPic.setDrawingCacheEnabled(true);
        llyPosterPic.setDrawingCacheQuality(1024 * 1024);
        llyPosterPic.setDrawingCacheBackgroundColor(Color.WHITE);
        int width = llyPosterPic.getWidth();
        int height = llyPosterPic.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // Lays the view out again at the origin so drawing starts at the canvas's top-left corner
        // with the same size.
        llyPosterPic.layout(0, 0, width, height);
        llyPosterPic.draw(canvas);
        return bitmap;
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        super.onStop();
    }

    /**
     * These super$ methods call BaseActivity's versions directly, bypassing this class's overrides
     * and the forwarding check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
