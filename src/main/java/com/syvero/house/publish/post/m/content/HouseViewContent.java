/*
 * Holds the data for one listing's editing screen as a serializable set of model sections,
 * together with flags, text and a few client-only transient fields. The sections are details,
 * description, explanation, facilities, images, qualification, position, transportation, share
 * settings and menu status. Every accessor first reads the static volatile $flashChange hook. When
 * the hook is set, the accessor passes a name-and-descriptor key and its arguments to
 * _access$dispatch and returns the hook's result without touching the field. When the hook is
 * null, accessors read and write the field directly with no validation, so any field may be null,
 * false or zero until something sets it.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseCredential;
import com.syvero.libs.base.m.model.TJContentAdapter;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.HouseTransportation;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.model.HouseExplainInfoModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.io.Serializable;
import java.util.List;

import unnamed.HouseMenuStatus;
import unnamed.HouseWay;
import com.syvero.hotel.model.ShareSettingInfo;

public class HouseViewContent extends TJContentAdapter implements Serializable {

    /**
     * Static and transient, so every instance shares one hook and Java serialization never writes
     * it. Volatile, so a hook set by one thread is seen by accessors running on other threads.
     * While it is null, every accessor uses its own field.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed so the stream class check passes on deserialization; changing it makes previously
     * serialized instances fail with InvalidClassException.
     */
    public static final long serialVersionUID = 921615030100421722L;

    private String unitPreviewURL;
    private HouseDetail houseDetailsVo;
    /**
     * Backs both getHouseCharacteristicVo and getHouseDescriptionVo, and setHouseCharacteristicVo
     * is its only writer.
     */
    private HouseDescriptionVo houseCharacteristicVo;
    private HouseExplainInfoModel houseExplanationVo;
    private HouseFacilityVo houseFacilityVo;
    private HouseImageContent houseImageList;
    private Qualification merchantQualificationVo;
    private HousePosition housePositionVo;
    private HouseTransportation houseTransportation;
    private ShareSettingInfo shareSetting;
    private String houseUnitId;
    private String bdTel;
    /**
     * Read by isActive() and written by setActive(); false on a new instance.
     */
    private boolean isActive;
    /**
     * False until setDraft(true) is called.
     */
    private boolean isDraft;
    /**
     * Public and without accessors, so reads and writes of this field never go through the
     * $flashChange hook.
     */
    public int liveShotEntrance;
    /**
     * Zero on a new instance; nothing here limits its range.
     */
    private int quicklyAudit;
    private String quicklyAuditText;
    public int allHaveType;
    public String liveShotUrl;


    /**
     * These public fields, like allHaveType and liveShotUrl above, have no accessors, so code
     * reads and writes them directly and they ignore the $flashChange hook.
     */
    public String houseGuid;
    public String houseDesc;
    public String checkinEditUrl;
    /**
     * Starts at 0.0f, and nothing here checks its range.
     */
    public float checkinCompleteness;

    private HouseWay renleTor;
    private HouseCredential houseCredential;
    private HouseMenuStatus houseMenuStatusVo;

    /**
     * ************** 本地变量***************
     */
    public transient String localVarImageUrl;
    /**
     * These client-side fields, with localVarImageUrl above, are transient, so Java serialization
     * skips them. After a round trip they come back as null or 0 and must be filled in again by
     * whoever uses them.
     */
    public transient String localVarImagePrompt;
    /**
     * An int, so it reads as 0 both on a new instance and after deserialization.
     */
    public transient int localNeedSteps;
    public transient String localVarImagePromptColour;
    /**
     * Null until assigned, and nothing in this class builds the list.
     */
    public transient List<BaseHouseInfo> localListItems;
    public transient PriceModel localPriceModel;
    /**************** 本地变量*****************/


    public HouseCredential getHouseCredential() {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same hook, even if another thread clears or replaces it between the two. Every
        // accessor below repeats this pattern.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The key is the method name followed by its JVM type descriptor. The cast throws
            // ClassCastException if the hook returns any other type.
            return (HouseCredential) flashChange._access$dispatch("getHouseCredential.()Lcom/syvero/house/publish/post/m/model/HouseCredential;", this);
        }
        return houseCredential;
    }

    public void setHouseCredential(HouseCredential houseCredential) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The argument follows this in the call. Returning right away means the field is not
            // also written when a hook handles the call.
            flashChange._access$dispatch("setHouseCredential.(Lcom/syvero/house/publish/post/m/model/HouseCredential;)V", this, houseCredential);
            return;
        }

        this.houseCredential = houseCredential;
    }

    public HouseWay getRenleTor() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseWay) flashChange._access$dispatch("getRenleTor.()Lase;", this);
        }
        // Returns null if nothing was ever set; no default object is built.
        return renleTor;
    }

    public void setRenleTor(HouseWay renleTor) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setRenleTor.(Lase;)V", this, renleTor);
            return;
        }

        this.renleTor = renleTor;
    }

    /**
     * 房间简介
     */

    public HouseDescriptionVo getHouseCharacteristicVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseDescriptionVo) flashChange._access$dispatch("getHouseCharacteristicVo.()Lcom/syvero/publishhouse/model/response/HouseDescriptionVo;", this);
        }
        return houseCharacteristicVo;
    }

    public ShareSettingInfo getShareSetting() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ShareSettingInfo) flashChange._access$dispatch("getShareSetting.()Lwh;", this);
        }
        // Returns the stored reference as it is, or null if it was never set.
        return shareSetting;
    }

    public void setShareSetting(ShareSettingInfo shareSetting) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setShareSetting.(Lwh;)V", this, shareSetting);
            return;
        }
        this.shareSetting = shareSetting;
    }

    /**
     * 房源位置
     */
    public HousePosition getHousePositionVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HousePosition) flashChange._access$dispatch("getHousePositionVo.()Lcom/syvero/publishhouse/model/response/HousePosition;", this);
        }
        return housePositionVo;
    }

    public void setHousePositionVo(HousePosition housePositionVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHousePositionVo.(Lcom/syvero/publishhouse/model/response/HousePosition;)V", this, housePositionVo);
            return;
        }
        this.housePositionVo = housePositionVo;
    }

    /**
     * 获取houseUnitId
     */

    public String getHouseUnitId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getHouseUnitId.()Ljava/lang/String;", this);
        }
        // Null until setHouseUnitId is called or the field is filled from outside the accessors.
        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseUnitId.(Ljava/lang/String;)V", this, houseUnitId);
            return;
        }
        this.houseUnitId = houseUnitId;
    }

    public boolean isActive() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The hook's result must be a Boolean, because a null would throw NullPointerException
            // when it is unboxed.
            return ((Boolean) flashChange._access$dispatch("isActive.()Z", this)).booleanValue();
        }
        return isActive;
    }

    public void setActive(boolean active) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The primitive is boxed before it is passed to the dispatch, which takes object
            // arguments.
            flashChange._access$dispatch("setActive.(Z)V", this, new Boolean(active));
            return;
        }
        isActive = active;
    }

    public boolean isDraft() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isDraft.()Z", this)).booleanValue();
        }
        return isDraft;
    }

    /**
     * Unlike the other setters, this returns the instance so calls can chain; for example, new
     * HouseViewContent().setDraft(true).isDraft() is true when no hook is set.
     */
    public HouseViewContent setDraft(boolean draft) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // With a hook set, the caller gets whatever object the hook returns, which the code
            // here does not require to be this instance.
            return (HouseViewContent) flashChange._access$dispatch("setDraft.(Z)Lcom/syvero/house/publish/post/m/content/HouseViewContent;", this, new Boolean(draft));
        }
        // The flag is set before this is returned, so a chained call already sees the new value.
        isDraft = draft;
        return this;
    }

    /**
     * 获取houseDetailsVo
     */
    public HouseDetail getHouseDetailsVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseDetail) flashChange._access$dispatch("getHouseDetailsVo.()Lcom/syvero/publishhouse/model/response/HouseDetail;", this);
        }
        return houseDetailsVo;
    }

    public void setHouseDetailsVo(HouseDetail houseDetailsVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseDetailsVo.(Lcom/syvero/publishhouse/model/response/HouseDetail;)V", this, houseDetailsVo);
            return;
        }
        this.houseDetailsVo = houseDetailsVo;
    }

    /**
     * A second getter for houseCharacteristicVo. After setHouseCharacteristicVo(d) with no hook,
     * both this and getHouseCharacteristicVo return d.
     */
    public HouseDescriptionVo getHouseDescriptionVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseDescriptionVo) flashChange._access$dispatch("getHouseDescriptionVo.()Lcom/syvero/publishhouse/model/response/HouseDescriptionVo;", this);
        }
        return houseCharacteristicVo;
    }

    /**
     * The only writer of houseCharacteristicVo, so it changes what both description getters
     * return.
     */
    public void setHouseCharacteristicVo(HouseDescriptionVo houseCharacteristicVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseCharacteristicVo.(Lcom/syvero/publishhouse/model/response/HouseDescriptionVo;)V", this, houseCharacteristicVo);
            return;
        }
        this.houseCharacteristicVo = houseCharacteristicVo;
    }

    /**
     * 房源说明
     */
    public HouseExplainInfoModel getHouseExplanationVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseExplainInfoModel) flashChange._access$dispatch("getHouseExplanationVo.()Lcom/syvero/publishhouse/publishhouse/activity/houseexplain/model/HouseExplainInfoModel;", this);
        }
        return houseExplanationVo;
    }

    public void setHouseExplanationVo(HouseExplainInfoModel houseExplanationVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseExplanationVo.(Lcom/syvero/publishhouse/publishhouse/activity/houseexplain/model/HouseExplainInfoModel;)V", this, houseExplanationVo);
            return;
        }
        this.houseExplanationVo = houseExplanationVo;
    }

    /**
     * 房间设施
     */
    public HouseFacilityVo getHouseFacilityVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseFacilityVo) flashChange._access$dispatch("getHouseFacilityVo.()Lcom/syvero/publishhouse/model/response/HouseFacilityVo;", this);
        }
        return houseFacilityVo;
    }

    public void setHouseFacilityVo(HouseFacilityVo houseFacilityVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseFacilityVo.(Lcom/syvero/publishhouse/model/response/HouseFacilityVo;)V", this, houseFacilityVo);
            return;
        }
        this.houseFacilityVo = houseFacilityVo;
    }

    /**
     * 房源图片列表
     */
    public HouseImageContent getHouseImageList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseImageContent) flashChange._access$dispatch("getHouseImageList.()Lcom/syvero/publishhouse/model/response/HouseImageContent;", this);
        }
        return houseImageList;
    }

    public void setHouseImageList(HouseImageContent houseImageList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseImageList.(Lcom/syvero/publishhouse/model/response/HouseImageContent;)V", this, houseImageList);
            return;
        }
        this.houseImageList = houseImageList;
    }

    /**
     * 交通方式
     */
    public HouseTransportation getHouseTransportation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseTransportation) flashChange._access$dispatch("getHouseTransportation.()Lcom/syvero/publishhouse/model/response/HouseTransportation;", this);
        }
        return houseTransportation;
    }

    public void setHouseTransportation(HouseTransportation houseTransportation) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseTransportation.(Lcom/syvero/publishhouse/model/response/HouseTransportation;)V", this, houseTransportation);
            return;
        }
        this.houseTransportation = houseTransportation;
    }

    /**
     * 预览链接
     */
    public String getUnitPreviewURL() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getUnitPreviewURL.()Ljava/lang/String;", this);
        }
        // Null until set; the string is stored unchanged and never checked as a URL.
        return unitPreviewURL;
    }

    public void setUnitPreviewURL(String unitPreviewURL) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitPreviewURL.(Ljava/lang/String;)V", this, unitPreviewURL);
            return;
        }
        this.unitPreviewURL = unitPreviewURL;
    }

    /**
     * 资质信息
     */
    public Qualification getMerchantQualificationVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Qualification) flashChange._access$dispatch("getMerchantQualificationVo.()Lcom/syvero/publishhouse/model/response/Qualification;", this);
        }
        return merchantQualificationVo;
    }

    public void setMerchantQualificationVo(Qualification merchantQualificationVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMerchantQualificationVo.(Lcom/syvero/publishhouse/model/response/Qualification;)V", this, merchantQualificationVo);
            return;
        }
        // Stores the reference without copying it, so later changes to that object show through
        // the getter.
        this.merchantQualificationVo = merchantQualificationVo;
    }

    public String getBdTel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getBdTel.()Ljava/lang/String;", this);
        }
        return bdTel;
    }

    public void setBdTel(String bdTel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBdTel.(Ljava/lang/String;)V", this, bdTel);
            return;
        }
        this.bdTel = bdTel;
    }

    public int getQuicklyAudit() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Casting to Number instead of Integer accepts any numeric box from the hook and
            // narrows it with intValue; for example, a Long 5 becomes 5. A null result would throw
            // NullPointerException.
            return ((Number) flashChange._access$dispatch("getQuicklyAudit.()I", this)).intValue();
        }
        return quicklyAudit;
    }

    public void setQuicklyAudit(int quicklyAudit) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Boxed into Integer so the dispatch can take it as an object argument.
            flashChange._access$dispatch("setQuicklyAudit.(I)V", this, new Integer(quicklyAudit));
            return;
        }
        this.quicklyAudit = quicklyAudit;
    }

    public String getQuicklyAuditText() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getQuicklyAuditText.()Ljava/lang/String;", this);
        }
        return quicklyAuditText;
    }

    public void setQuicklyAuditText(String quicklyAuditText) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setQuicklyAuditText.(Ljava/lang/String;)V", this, quicklyAuditText);
            return;
        }
        this.quicklyAuditText = quicklyAuditText;
    }

    public HouseMenuStatus getHouseMenuStatusVo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (HouseMenuStatus) flashChange._access$dispatch("getHouseMenuStatusVo.()Lasd;", this);
        }
        // Returns null when the menu status was never set.
        return houseMenuStatusVo;
    }

    public void setHouseMenuStatusVo(HouseMenuStatus houseMenuStatusVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseMenuStatusVo.(Lasd;)V", this, houseMenuStatusVo);
            return;
        }
        // A plain assignment with no check, so passing null clears the stored status.
        this.houseMenuStatusVo = houseMenuStatusVo;
    }
}
