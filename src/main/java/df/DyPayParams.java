package df;

import com.syvero.hotel.paylibrary.model.SubmitResponseBean;

import java.util.HashMap;
import java.util.Map;

/** The order that the Douyin pay SDK is handed: the signed fields of the cashier's answer, by their names there. */
public class DyPayParams {

    public static Map<String, String> from(SubmitResponseBean.DYPayEntity entity) {
        Map<String, String> props = new HashMap<String, String>();
        props.put("appid", entity.appid);
        props.put("partnerid", entity.partnerid);
        props.put("prepayid", entity.prepayid);
        props.put("noncestr", entity.noncestr);
        props.put("timestamp", entity.timestamp);
        props.put("package", entity.mPackage);
        props.put("sign", entity.sign);
        return props;
    }
}
