package unnamed;

/**
 * The type of a host's certificate, by the number the merchant API gives it: its name as shown
 * and whether it carries an expiry date. The business licence ("营业执照") is the one kind the
 * screens name; it needs no credential-type choice.
 */
public enum CertificateType {
    Licence(1, "营业执照", true);

    private final int code;
    private final String desc;
    private final boolean needDate;

    CertificateType(int code, String desc, boolean needDate) {
        this.code = code;
        this.desc = desc;
        this.needDate = needDate;
    }

    /** The type with this number, or null for an unknown or unset one. */
    public static CertificateType createEnum(int code) {
        for (CertificateType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isNeedDate() {
        return needDate;
    }
}
