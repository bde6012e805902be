package unnamed;

import java.io.Serializable;

/**
 * The parameter of an article save (discoverSaveArticle): the article as the publish page holds it
 * (FindPublishNewContent is the one the pages send).
 */
public class PublishParams implements Serializable {

    private static final long serialVersionUID = 1L;
}
