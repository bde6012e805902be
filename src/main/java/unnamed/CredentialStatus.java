package unnamed;

/** The review state of a house's qualification (HouseCredential.getStatus). */
public enum CredentialStatus {
    NotSubmitted(0, "未提交"), Checking(1, "审核中"), CheckSuccess(2, "审核通过"), CheckFailed(3, "审核未通过");

    private final int value;
    private final String desc;

    CredentialStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /** The state of the status value; an unknown value counts as not submitted. */
    public static CredentialStatus create(int value) {
        for (CredentialStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return NotSubmitted;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
