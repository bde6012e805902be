/*
 * Bargain popup built from an ElasticLayerVo that newInstance stores as a serialized argument.
 * onCreateView reads it and shows the activity text with its bold part highlighted, the order
 * status and the button label; "--" and a default label stand in when values are missing. Close
 * dismisses and calls onClose. The bargain button dismisses, opens the vo's navigateUrl through
 * Router when one is present, then calls onBargain.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.response.ElasticLayerVo;

import unnamed.JsonUtils;
import unnamed.Router;

/**
 * 砍价弹层
 */

public class OrderBargainDialogFragment extends FullScreenDialogFragment {

    /**
     * onCreateView reads its data from the arguments without a null check, so instances are
     * expected to come from here.
     */
    public static OrderBargainDialogFragment newInstance(ElasticLayerVo elasticLayerVo) {
        OrderBargainDialogFragment orderBargainDialogFragment = new OrderBargainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ElasticLayerVo", elasticLayerVo);
        orderBargainDialogFragment.setArguments(bundle);
        return orderBargainDialogFragment;
    }


    /**
     * Set in both onAttach and onCreate; only Router.open uses it, to start navigation.
     */
    private Context context;

    private ElasticLayerVo layerVo;
    // 活动描述
    private TextView activityTextView;
    // 订单状态
    private TextView statusTextView;
    /**
     * Copied from the vo in onCreateView; if it stays null the status shows "--".
     */
    private String orderStatusDesc;
    // 我要砍价
    private TextView bargainButton;
    /**
     * Only a non-empty button text from the vo is copied; null leaves the default label in place.
     */
    private String bargainText;
    private ImageView closeButton;

    private BargainActionListener listener;

    public void setListener(BargainActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_bargain, container, false);
        layerVo = (ElasticLayerVo) getArguments().getSerializable("ElasticLayerVo");
        activityTextView = (TextView) view.findViewById(R.id.activity);
        statusTextView = (TextView) view.findViewById(R.id.title);
        bargainButton = (TextView) view.findViewById(R.id.bargainButton);
        closeButton = (ImageView) view.findViewById(R.id.close);

        if (layerVo != null) {
            if (JsonUtils.isNotEmpty((CharSequence) layerVo.activityText)) {
                String activity = layerVo.activityText;
                SpannableStringBuilder style = new SpannableStringBuilder(activity);
                // Styles the bold text only when it is non-empty and appears in the activity text,
                // and only its first occurrence. For "Save 20 now" with bold text "20", start is 5
                // and end is 7.
                if (JsonUtils.isNotEmpty((CharSequence) layerVo.boldText) && activity.contains(layerVo.boldText)) {
                    int start = activity.indexOf(layerVo.boldText);
                    int end = layerVo.boldText.length() + start;
                    // 高亮
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 设置字体大小
                    style.setSpan(new AbsoluteSizeSpan(24, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // When activityText is empty this setText is skipped, so the view keeps its layout
                // text.
                activityTextView.setText(style);
            }
            this.orderStatusDesc = layerVo.orderStatusDesc;
            if (layerVo.bargainButton != null && JsonUtils.isNotEmpty((CharSequence) layerVo.bargainButton.text)) {
                bargainText = layerVo.bargainButton.text;
            }
        }

        // Runs even when the vo is null, so both views always get either vo text or a fallback.
        statusTextView.setText(orderStatusDesc != null ? orderStatusDesc : "--");
        bargainButton.setText(bargainText != null ? bargainText : "我要领现金");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        bargainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Dismisses first, then navigates if a URL exists; onBargain is called whether or
                // not navigation happened.
                dismiss();
                if (layerVo != null && layerVo.bargainButton != null && JsonUtils.isNotEmpty((CharSequence)layerVo.bargainButton.navigateUrl)) {
                    // The parsed URL is passed through Router.normalizeUri before it is opened
                    // with the stored context.
                    Uri uri = Router.normalizeUri(Uri.parse(layerVo.bargainButton.navigateUrl));
                    Router.open(context, uri);
                }
                if (listener != null) {
                    listener.onBargain();
                }
            }
        });

        return view;
    }

    /**
     * Each callback fires only from its own button's click handler; closing the dialog any other
     * way calls neither.
     */
    public interface BargainActionListener {
        void onClose();
        void onBargain();
    }
}
