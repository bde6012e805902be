package unnamed;

/** How a share reaches WeChat (a share setting's shareType): web page, picture or mini program. */
public enum ShareMediaType {
    web(0),
    pic(1),
    app(2);

    private final int value;

    ShareMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
