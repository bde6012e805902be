package com.syvero.order.merchantorder.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.syvero.order.merchantorder.neworder.model.response.MCorderListModel;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * The order list's WeChat guide: the text of its link (how to follow the official account for order
 * notices) and a button that hands the QR code image's url to the listener to save it.
 */
public class WeChatQRCodeDialogFragment extends BaseDialogFragment {

    public interface QRCodeSaveClickListener {
        void onQRCodeSaveClick(String qrCodeImageUrl);
    }

    private MCorderListModel.TextLinkVo textLinkEntity;
    private QRCodeSaveClickListener qrCodeSaveClickListener;

    public void setTextLinkEntity(MCorderListModel.TextLinkVo textLinkEntity) {
        this.textLinkEntity = textLinkEntity;
    }

    public void setQrCodeSaveClickListener(QRCodeSaveClickListener listener) {
        this.qrCodeSaveClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String text = textLinkEntity != null && textLinkEntity.text != null
                ? textLinkEntity.text : "关注公众号，及时接收订单消息";
        return new AlertDialog.Builder(getActivity())
                .setTitle("微信接收订单通知")
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存二维码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (qrCodeSaveClickListener != null) {
                            qrCodeSaveClickListener.onQRCodeSaveClick(textLinkEntity == null ? null : textLinkEntity.url);
                        }
                    }
                }).create();
    }
}
