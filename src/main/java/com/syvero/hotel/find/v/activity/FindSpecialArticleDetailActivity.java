/*
 * Loads a special page with the article read request and lays out its content as a vertical stack
 * of blocks. onCreate reads the id and calls loadSpecial; a matching response goes to showSpecial,
 * anything else to showFailure, whose status text reloads when tapped. showSpecial rebuilds
 * blocksView from the head and then from each template's title, text, images, houses and articles
 * in that order. Each block goes through addBlock, which adds it only if it produced a view and
 * gives it the page's source.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.SpecialArticleContentTemplateVo;
import com.syvero.hotel.find.m.model.SpecialArticleDetailVo;
import com.syvero.hotel.find.m.model.request.ReadArticleRequest;
import com.syvero.hotel.find.special.view.BaseArticleView;
import com.syvero.hotel.find.special.view.SpecialArticleTopView;
import com.syvero.hotel.find.special.view.SpecialExpandTextView;
import com.syvero.hotel.find.special.view.SpecialImageView;
import com.syvero.hotel.find.special.view.SpecialMultiArticleView;
import com.syvero.hotel.find.special.view.SpecialMultiHouseView;
import com.syvero.hotel.find.special.view.SpecialTitleView;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;

import request.RequestHeaders;

/**
 * A special (topic) page of the discovery (route discovery/specialDetail, extra article_id): it
 * reads the special like any article (discoverReadArticle) and shows its head, then each of its
 * blocks in order.
 */
public class FindSpecialArticleDetailActivity extends BaseActivity {

    public static final String EXTRA_ARTICLE_ID = "article_id";
    /** The source the house blocks record their clicks with. */
    public static final String SOURCE = "special";

    /**
     * The id sent as articleId of the read request; 0 when the extra is absent.
     */
    private int specialId;
    private LinearLayout blocksView;
    private TextView statusView;

    public static void startMe(Context context, int specialId) {
        Intent intent = new Intent(context, FindSpecialArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, specialId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_special_article_detail);
        specialId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setupHeader(R.drawable.back_button_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, getString(R.string.find_special_detail_title));
        blocksView = (LinearLayout) findViewById(R.id.find_special_detail_blocks);
        statusView = (TextView) findViewById(R.id.find_special_detail_status);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSpecial();
            }
        });
        loadSpecial();
    }

    private void loadSpecial() {
        // The status text hides while a load is running and shows again only on failure.
        statusView.setVisibility(View.GONE);
        ReadArticleRequest request = new ReadArticleRequest();
        request.parameter.articleId = specialId;
        Type responseType = new TypeToken<SimpleResponse<SpecialArticleDetailVo>>() {
        }.getType();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(this))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverReadArticle))
                .setContext(this)
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object bag) {
                        if (isFinishing()) {
                            return;
                        }
                        // Any other payload, including null, is shown as a failure with the
                        // default text.
                        if (data instanceof SpecialArticleDetailVo) {
                            showSpecial((SpecialArticleDetailVo) data);
                        } else {
                            showFailure(null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        if (!isFinishing()) {
                            // A null error falls through to the default failure text in
                            // showFailure.
                            showFailure(error == null ? null : error.errorMessage);
                        }
                    }
                });
    }

    private void showFailure(String message) {
        statusView.setText(TextUtils.isEmpty(message) ? getString(R.string.find_detail_load_failed) : message);
        statusView.setVisibility(View.VISIBLE);
    }

    private void showSpecial(SpecialArticleDetailVo special) {
        // Clearing first means a reload replaces the blocks instead of adding a second copy.
        blocksView.removeAllViews();
        // The head block is always added, even when the special has no templates.
        addBlock(new SpecialArticleTopView(special.headImage, special.title, special.introduction, this));
        if (special.specialContentTemplate == null) {
            return;
        }
        // Within each template the blocks always follow the same order, and any empty or missing
        // part adds nothing.
        for (SpecialArticleContentTemplateVo template : special.specialContentTemplate) {
            // Null templates are skipped rather than stopping the rest of the page.
            if (template == null) {
                continue;
            }
            if (!TextUtils.isEmpty(template.title)) {
                addBlock(new SpecialTitleView(template.title, this));
            }
            if (!TextUtils.isEmpty(template.text)) {
                addBlock(new SpecialExpandTextView(template.text, this, 1, true));
            }
            if (template.images != null && !template.images.isEmpty()) {
                addBlock(new SpecialImageView(template.images, this));
            }
            if (template.houses != null && !template.houses.isEmpty()) {
                // House blocks also get the source in their constructor, not only through
                // addBlock.
                addBlock(new SpecialMultiHouseView(template.houses, this, SOURCE));
            }
            if (template.articles != null && !template.articles.isEmpty()) {
                addBlock(new SpecialMultiArticleView(template.articles, this));
            }
        }
    }

    /** A block that had nothing to show (e.g. houses that were all empty) adds no view. */
    private void addBlock(BaseArticleView block) {
        // The view is taken before the source is set, so setSource reaches only blocks that are
        // actually added.
        View view = block.getView();
        if (view != null) {
            block.setSource(SOURCE);
            // Each block spans the full width and takes its own height.
            blocksView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
