package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * What a discovery card shows (see BaseCard, which fills it from a bean by field names): its
 * kind, picture (a URL or a bundled resource), title, subtitle, text, tip, tags, the story's
 * author, and the link it opens.
 */
public class CardInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public int cardType;
    public int storyType;
    public String pictureUrl;
    public Integer pictureRes;
    public String title;
    public String subtitle;
    public String text;
    public String tip;
    public List<String> tags;
    public String customerName;
    public String customerAvatarUrl;
    public String navigateUrl;
}
