/*
 * Shows one example picture in a non-cancelable, untitled dialog with a transparent window
 * background. The picture URL comes from the arguments built by newInstance, and the close icon is
 * the only way out. The image view is sized at run time to 74% of the screen width with a 3:4
 * width-to-height ratio and rounded corners.
 */
package com.syvero.publishhouse.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.DisplayUtils;
import unnamed.ImageLoadUtils;
import unnamed.R;

public class ExamplePicDlgFragment extends TAVDialogFragmentV4 {

    private String imageUrl;

    public static ExamplePicDlgFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("example_url", imageUrl);
        ExamplePicDlgFragment fragment = new ExamplePicDlgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the arguments from newInstance; without them getArguments() is null and this throws.
     */
    public void readArguments() {
        Bundle args = getArguments();
        imageUrl = args.getString("example_url");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; only the close icon does.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super, which attaches the dialog content; the background
        // is set afterwards.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Colour 0 is fully transparent, so only the layout's own shapes show.
        window.setBackgroundDrawable(new ColorDrawable(0));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.upload_example_picture, container, false);
        RoundedImageView rivExample = (RoundedImageView) rootView.findViewById(R.id.iv_example);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        // The cast assumes the image sits in a LinearLayout. On a 1080 px wide screen the width is
        // 1080*74/100 = 799 and the height 799*4/3 = 1065, with integer division truncating both.
        ViewGroup.LayoutParams lp = rivExample.getLayoutParams();
        ((LinearLayout.LayoutParams) lp).width = (DisplayUtils.getScreenWidth() * 74) / 100;
        ((LinearLayout.LayoutParams) lp).height = (((LinearLayout.LayoutParams) lp).width * 4) / 3;
        rivExample.setLayoutParams(lp);
        rivExample.setCornerRadius(12.0F);
        readArguments();
        ImageLoadUtils.loadImage(imageUrl, rivExample, R.drawable.default_unit_big);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        return rootView;
    }
}
