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

import com.syvero.hotel.business.sale.model.SalesBadge;
import com.syvero.hotel.model.GiftCardDetail;
import com.syvero.hotel.model.orderInfo;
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

    /** Asks the guest to rate the app in the market; onRate runs on the rate button. */
    public static Dialog showPrompt(Context context, View.OnClickListener onRate) {
        Dialog dialog = createConfirmDialog(context, "觉得好用吗？去应用市场给我们评个分吧", "去评分", onRate, "以后再说", null);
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

    /** The traffic directions of a unit, under a title (the map page's traffic button). */
    public static Dialog showTraffic(Activity activity, String title, String traffic) {
        return showMessageDialog(activity, title, traffic);
    }

    public static Dialog showMessageDialog(Context context, String title, String message) {
        return new TAVAlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton("我知道了", null).show();
    }

    /** What a house's labels mean: each label with its introduction, one a line. */
    public static Dialog openSalesBadges(Context context, java.util.List<SalesBadge> badges) {
        StringBuilder message = new StringBuilder();
        for (SalesBadge badge : badges) {
            if (badge == null || badge.text == null || badge.text.isEmpty()) {
                continue;
            }
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(badge.text);
            if (badge.introducion != null && !badge.introducion.isEmpty()) {
                message.append("：").append(badge.introducion);
            }
        }
        return showMessageDialog(context, "标签说明", message.toString());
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

    /** A message with one button that runs the listener (if any) and closes; the gravity places the text. */
    public static Dialog showDialog(Context context, String message, int gravity, String buttonText,
                                    final View.OnClickListener onClick) {
        final AlertDialog dialog = new TAVAlertDialogBuilder(context).setMessage(message)
                .setPositiveButton(buttonText, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                android.widget.TextView text = (android.widget.TextView) dialog.findViewById(android.R.id.message);
                if (text != null) {
                    text.setGravity(gravity);
                }
                View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClick != null) {
                                onClick.onClick(v);
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static Dialog showMessageDialog(Context context, String message, int gravity, String buttonText, View.OnClickListener onClick) {
        return showDialog(context, message, gravity, buttonText, onClick);
    }

    /** Lets a dialog whose content view was just set fill the screen's width. */
    public static void initDialogWindow(Dialog dialog) {
        android.view.Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static Dialog showAlert(Context context, String message, int gravity, String buttonText, View.OnClickListener onClick) {
        return showDialog(context, message, gravity, buttonText, onClick);
    }

    public static Dialog showAlertDialog(Context context, String message, int gravity, String buttonText, View.OnClickListener onClick) {
        return showDialog(context, message, gravity, buttonText, onClick);
    }

    /** A two-button question, shown; as showConfirmDialog. */
    public static Dialog showDialog(Context context, String message, String okText, View.OnClickListener onOk,
                                    String cancelText, View.OnClickListener onCancel) {
        return showConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
    }

    /** Asks before calling, as dial. */
    public static Dialog call(Context context, String text, String number, View.OnClickListener onCancel,
                              View.OnClickListener onCall) {
        return dial(context, text, number, onCancel, onCall);
    }

    /** A date picker opened on the given "yyyy-M-d" date (today when it can't be read). */
    public static Dialog showDatePicker(Context context, String date, android.app.DatePickerDialog.OnDateSetListener listener) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        if (date != null) {
            String[] parts = date.trim().split("-");
            if (parts.length == 3) {
                try {
                    calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
                } catch (NumberFormatException e) {
                    // today
                }
            }
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, listener,
                calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }

    /** A two-button question, returned unshown (as DialogUtils.createConfirmDialog). */
    public static AlertDialog createDialog(Context context, String message, String okText, View.OnClickListener onOk,
                                           String cancelText, View.OnClickListener onCancel) {
        return DialogUtils.createConfirmDialog(context, message, okText, onOk, cancelText, onCancel);
    }

    /** What the order's amount is made of: what was paid by each means and what is still owed. */
    public static Dialog showPayAmountDetail(Activity activity, orderInfo order) {
        StringBuilder text = new StringBuilder();
        appendAmount(text, "预付金额", order.preAmount);
        appendAmount(text, "礼品卡支付", order.paidByGiftcardAmount);
        appendAmount(text, "储值卡支付", order.paidByPrepayCardAmount);
        appendAmount(text, "现金账户支付", order.paidByCashAccountAmount);
        appendAmount(text, "积分支付", order.paidByIntegrationAmount);
        appendAmount(text, "在线押金", order.onlineDeposit);
        appendAmount(text, "还需支付", order.needPayAmount);
        return showMessageDialog(activity, "金额明细", text.toString().trim());
    }

    private static void appendAmount(StringBuilder text, String label, float amount) {
        if (amount != 0) {
            text.append(label).append("：¥").append(new java.math.BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString()).append('\n');
        }
    }
}
