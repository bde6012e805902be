package unnamed;

/** What a share setting shares (its enumShareType). */
public enum ShareContentType {
    LINK(1),
    IMAGE(2),
    POSTER(3),
    WXSMALL(4);

    private final int code;

    ShareContentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
