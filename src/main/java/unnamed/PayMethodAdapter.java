package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay methods the online pay screen offers, one row each (name and remark), by payment type
 * code: 11 Alipay, 18 credit card, 20 WeChat, 21 UnionPay, 26 Alipay web, 40 YeePay (only when
 * the order may use it), 59 CEB bank (with its remark), 65 CMB bank, 76 Huabei, 121 the phone's
 * SE pay (named by UnionPay's query, with the UnionPay remark). Outside a deposit, the type the
 * guest paid with last (PayOnline keeps it) comes first.
 */
public class PayMethodAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> types = new ArrayList<>();
    private final String cebInfo;
    private final String chinaUnionPayRemark;
    private final String seName;

    public PayMethodAdapter(Context context, boolean isDeposit, boolean canUseYeePay, List<Integer> payMethodTypes,
                            String cebInfo, String chinaUnionPayRemark, String seName, String seType) {
        this.context = context;
        this.cebInfo = cebInfo;
        this.chinaUnionPayRemark = chinaUnionPayRemark;
        this.seName = seName;
        if (payMethodTypes != null) {
            for (Integer type : payMethodTypes) {
                if (type != null && (type != 40 || canUseYeePay) && (type != 121 || seType != null)) {
                    types.add(type);
                }
            }
        }
        if (!isDeposit) {
            Integer last = CacheManager.getInt("payment_index_type", "payment_index_key", -1);
            if (types.remove(last)) {
                types.add(0, last);
            }
        }
    }

    public int getPaymentType(int position) {
        return types.get(position);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        int type = types.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(nameOf(type));
        String remark = type == 59 ? cebInfo : type == 121 || type == 21 ? chinaUnionPayRemark : null;
        TextView remarkView = (TextView) view.findViewById(android.R.id.text2);
        remarkView.setText(remark);
        remarkView.setVisibility(remark == null || remark.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    private String nameOf(int type) {
        switch (type) {
            case 11: return "支付宝支付";
            case 18: return "信用卡支付";
            case 20: return "微信支付";
            case 21: return "银联支付";
            case 26: return "支付宝网页支付";
            case 40: return "易宝支付";
            case 59: return "光大银行支付";
            case 65: return "招商银行一网通支付";
            case 76: return "蚂蚁花呗";
            case 121: return seName != null ? seName : "银联手机支付";
            default: return "其他支付方式";
        }
    }
}
