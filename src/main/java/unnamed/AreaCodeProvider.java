/*
 * Supplies a fixed list of area codes as new AreaCodeBean objects, one per row of DEFAULTS. The
 * list is built fresh on each call, so a caller can change the beans without affecting later
 * lists.
 */
package unnamed;

import com.syvero.hotel.business.login.model.response.AreaCodeResponse.AreaCodeBean;

import java.util.ArrayList;
import java.util.List;

/** The area codes offered before (or without) the server's list. */
public class AreaCodeProvider {

    /**
     * Each row holds a name, a code without its plus sign, and a pinyin; the pinyin decides the
     * bean's section and order in AreaCodeAdapter.
     */
    private static final String[][] DEFAULTS = {
            {"中国大陆", "86", "zhongguodalu"},
            {"中国香港", "852", "zhongguoxianggang"},
            {"中国澳门", "853", "zhongguoaomen"},
            {"中国台湾", "886", "zhongguotaiwan"},
            {"美国", "1", "meiguo"},
            {"日本", "81", "riben"},
            {"韩国", "82", "hanguo"},
            {"新加坡", "65", "xinjiapo"},
    };

    public static List<AreaCodeBean> getDefaultAreaCodes() {
        List<AreaCodeBean> codes = new ArrayList<>();
        for (String[] row : DEFAULTS) {
            AreaCodeBean bean = new AreaCodeBean();
            bean.name = row[0];
            bean.code = row[1];
            bean.pingYin = row[2];
            codes.add(bean);
        }
        return codes;
    }
}
