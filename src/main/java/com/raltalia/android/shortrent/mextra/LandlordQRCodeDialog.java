/*
 * Shows a card filled from three values stored by setData. The head picture and the code picture
 * are loaded by URL through ImageUtils, and the name goes into a text view. A tap on the card's
 * root layout dismisses the dialog.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.image.ImageUtils;

/**
 * The landlord's QR code card: head picture, name and the code picture; a tap anywhere closes it.
 */
public class LandlordQRCodeDialog extends Dialog {

	private String headImg;
	private String landlordName;
	private String qrCodeImg;

	public LandlordQRCodeDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Call this before the dialog is first shown, because onCreate reads these fields once. A
	 * later call does not refresh a dialog that has already been created.
	 */
	public void setData(String headImg, String landlordName, String qrCodeImg) {
		this.headImg = headImg;
		this.landlordName = landlordName;
		this.qrCodeImg = qrCodeImg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_landlord_qr_code);
		ImageUtils.loadImage(getContext(), headImg, (ImageView) findViewById(R.id.iv_qr_landlord_head));
		((TextView) findViewById(R.id.tv_qr_landlord_name)).setText(landlordName);
		ImageUtils.loadImage(getContext(), qrCodeImg, (ImageView) findViewById(R.id.iv_qr_code_img));
		findViewById(R.id.layout_qr_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
