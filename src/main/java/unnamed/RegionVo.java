package unnamed;

import java.io.Serializable;

/** A region (country, province, city, district) of the merchant API's region tree. */
public class RegionVo implements Serializable {
    static final long serialVersionUID = 1L;
    public String code;
    public String name;
    public String parentCode;
    public int enumRegionLevel;
    public double latitude;
    public double longitude;
}
