package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.syvero.hotel.model.GiftCardDetail;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

/**
 * The small dialogs of the profile screens: call a number (after asking), a message, a two-button
 * question, a list of actions, a gift card's detail.
 */
public class CallHelper extends DialogUtils {

    /** Asks "拨打 text?" and, if confirmed, opens the dialer with the number. */
    public static Dialog dial(final Context context, String text, final String number,
                              final View.OnClickListener onCancel, final View.OnClickListener onCall) {
        Dialog dialog = createConfirmDialog(context, "拨打 " + text + "？", "取消", onCancel, "拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCall != null) {
                    onCall.onClick(v);
                }
                call(context, number);
            }
        });
        dialog.show();
        return dialog;
    }

    /** Opens the dialer with the number ("转" and what follows become a pause and the extension). */
    public static void call(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replace("转", ",")));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

    public static Dialog showConfirmDialog(Context context, String message, String okText, View.OnClickListener onOk,
                                           String cancelText, View.OnClickListener onCancel) {
        Dialog dialog = createConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
        dialog.show();
        return dialog;
    }

    public static Dialog showMessageDialog(Context context, String title, String message) {
        return new TAVAlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton("我知道了", null).show();
    }

    /** A list of actions; a tap runs the listener with the action's position and closes the list. */
    public static Dialog showListDialog(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
        final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        dialog.setView(list);
        dialog.show();
        return dialog;
    }

    /** A gift card: number, amount, balance, expiry, source and its rules. */
    public static Dialog showGiftCardDetail(Activity activity, GiftCardDetail detail) {
        StringBuilder text = new StringBuilder();
        text.append("卡号：").append(detail.cardNumber)
                .append("\n面值：¥").append(detail.amount)
                .append("\n余额：¥").append(detail.balance)
                .append("\n有效期至：").append(detail.expiredDate);
        if (detail.source != null) {
            text.append("\n来源：").append(detail.source);
        }
        if (detail.rules != null) {
            for (String rule : detail.rules) {
                text.append("\n").append(rule);
            }
        }
        return showMessageDialog(activity, "礼品卡详情", text.toString());
    }
}
