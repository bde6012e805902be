package unnamed;

import java.io.Serializable;

/** A video on the device that the user can pick for a post: where it is, how long it runs, and whether it is picked. */
public class LocalVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uri;
    private String path;
    /** Running time in milliseconds. */
    private long duration;
    private boolean select;

    public LocalVideo(String uri, String path, long duration) {
        this.uri = uri;
        this.path = path;
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelect() {
        return select;
    }
}
