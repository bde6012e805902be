/*
 * A door-lock password with its type, validity dates, SMS text, status and room id.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class PMSLockPassword implements Serializable {
    static final long serialVersionUID = 5369954047470088688L;

    public boolean isEmpty;
    /**
     * 密码类型
     */
    public int passwordType;

    public String password = "000000";
    public String beginDate = "2000-00-00";
    public String endDate = "2000-00-00";
    public String lockSmsMessage;
    /**
     * Until set, a new object reports Expired (4) along with the fixed default password and dates
     * above.
     */
    public int status = EnumLockPasswordStatus.Expired.getValue();

    public String instanceId;
}
