package unnamed;

import java.io.Serializable;

/**
 * One house credential example of the qualification page's configList: the credential type it
 * explains (HouseQualificationType), its name, what it must show and a sample picture.
 */
public class CertificateItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String title;
    public String desc;
    public String imageUrl;
}
