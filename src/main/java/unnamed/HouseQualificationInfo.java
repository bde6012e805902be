package unnamed;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQInfo;

import java.util.List;

/** The qualifications part of a house in the publish flow: one entry per certificate. */
public class HouseQualificationInfo extends BaseHouseInfo {
    static final long serialVersionUID = 1L;

    private List<HouseQInfo> houseQualificationVoList;

    public List<HouseQInfo> getHouseQualificationVoList() {
        return houseQualificationVoList;
    }

    public void setHouseQualificationVoList(List<HouseQInfo> houseQualificationVoList) {
        this.houseQualificationVoList = houseQualificationVoList;
    }
}
