package unnamed;

/** The app's share channels; the values are the bits of a share setting's channel mask. */
public enum ShareChannel {
    Weixin(1, "微信"),
    WeixinFriends(2, "朋友圈"),
    SinaWeibo(4, "微博"),
    Msg(8, "短信"),
    QQ(16, "QQ"),
    Copy(32, "复制链接");

    private final int value;
    private final String name;

    ShareChannel(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
