package unnamed;

import java.io.Serializable;

/**
 * A template the publish page offers for an article: its name and the guide the writer follows
 * (the questions the text should answer).
 */
public class TemplateItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String guideList;

    public String getGuideList() {
        return guideList;
    }
}
