package unnamed;

/**
 * The operator's credential on the qualification page (QualificationInfo.merchantQualificationType):
 * a business licence, the identity card (verified by its photo and face, credential type 2 of
 * the merchant Qualification) or a passport. 0 means none is chosen yet.
 */
public enum MerchantCredentialType {
    Licence(1, "营业执照"),
    IdCard(2, "身份证"),
    Passport(3, "护照");

    private final int value;
    private final String desc;

    MerchantCredentialType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /** The type with the given value, or null. */
    public static MerchantCredentialType of(int value) {
        for (MerchantCredentialType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
