package unnamed;

import java.io.Serializable;

/** The answer to publishing a house: the page that tells the host how it goes on, if any. */
public class PostResult implements Serializable {
    static final long serialVersionUID = 1L;

    public String successUrl;
}
