/*
 * Holds a landlord's profile and page settings as one response object built from plain fields with
 * getters and setters. Three nested inner classes group sections of it: LandlordInfo,
 * CleanCouponInfo and KnowledgeCompetition. No method computes or checks anything, so every value
 * is exactly what a caller or deserializer stored. Object fields stay null and booleans false
 * until set. The nested classes are non-static inner classes, so in Java code each instance must
 * be created through an enclosing response, for example response.new LandlordInfo().
 */
package com.raltalia.landlord.beans;

import com.raltalia.android.shortrent.beans.ActivityObj;

import java.io.Serializable;

public class LandlordInfoResponse implements Serializable{

	/**
	 * 取得房东控制配置
	 * 
	 * @return LandlordControlConfig
	 */
	public LandlordControlConfig getLandlordControlConfig() {
		return landlordControlConfig;
	}

	/**
	 * 设置房东控制配置
	 * 
	 * @param landlordControlConfig
	 */
	public void setLandlordControlConfig(LandlordControlConfig landlordControlConfig) {
		this.landlordControlConfig = landlordControlConfig;
	}

	/**
	 * On a new response this field and the other object fields (landlordInfo, activityObj,
	 * knowledgeCompetition, cleanCoupon) are null, so every getter for them may return null.
	 */
	private LandlordControlConfig landlordControlConfig;

	/**
	 * The three links are kept as raw strings with no format check, so an empty or malformed link
	 * reaches whoever opens it unchanged.
	 */
	private String scanFaceIntroduceUrl;
	private String scanFaceImgUrl;
	private String refundRuleUrl;
	/**
	 * 扫脸介绍页H5地址
	 */
	public String getScanFaceIntroduceUrl() {
		return scanFaceIntroduceUrl;
	}
	public void setScanFaceIntroduceUrl(String scanFaceIntroduceUrl) {
		this.scanFaceIntroduceUrl = scanFaceIntroduceUrl;
	}
	/**
	 * 扫脸提示图片链接
	 */
	public String getScanFaceImgUrl() {
		return scanFaceImgUrl;
	}
	public void setScanFaceImgUrl(String scanFaceImgUrl) {
		this.scanFaceImgUrl = scanFaceImgUrl;
	}
	/**
	 * 退款规则链接
	 */
	public String getRefundRuleUrl() {
		return refundRuleUrl;
	}
	public void setRefundRuleUrl(String refundRuleUrl) {
		this.refundRuleUrl = refundRuleUrl;
	}

    /**
     * Groups one landlord's account and profile data, review refusal reasons, notification
     * switches, guide flags and a violation notice. Being a non-static inner class, it carries a
     * hidden reference to its enclosing response, and Java serialization of an instance writes
     * that response too.
     */
    public class LandlordInfo implements Serializable
	{
		/**
		 * Ids and numeric profile values are ints that read 0 when never set, which callers cannot
		 * tell apart from a real 0.
		 */
		private int userId;
		private String mobile;
		private String userName;
		private String nickName;
		private String headImgUrl;
		private String accountDesc;
		private String introduce ;
		private String gender;
		private int age;
		private String professional ;
		/**
		 * Kept as an int code, while bloodType is a String; this class holds no mapping from the
		 * number to any label.
		 */
		private int constellation ;
		private String bloodType ;
		/**
		 * Province and city are each stored as both a name and an int id, set separately, so
		 * nothing here keeps a name and its id consistent.
		 */
		private String hometownProName;
		private int hometownProId;
		private String hometownCityName;
		private int hometownCityId;
		/**
		 * One refusal reason per reviewed item (header, introduction, nick, professional), each an
		 * independent string that may be null or empty.
		 */
		private String headerRefuseReason;
		private String introductionRefuseReason;
		private String nickRefuseReason;
		private String professionalRefuseReason;
		private String auditStateDesc;
		private String clean58Link;
		private String id5Link;
		/**
		 * The notification switches here and at cleanPushSwitch and receptionPushSwitch are plain
		 * booleans: false means either switched off or never set.
		 */
		private boolean demandPushSwitch;
		
		private boolean voiceBcSwitch;
		
		private boolean soundSwitch;
		
		public boolean isSoundSwitch() {
			return soundSwitch;
		}

		public void setSoundSwitch(boolean soundSwitch) {
			this.soundSwitch = soundSwitch;
		}

		public boolean isVoiceBcSwitch() {
			return voiceBcSwitch;
		}

		public void setVoiceBcSwitch(boolean voiceBcSwitch) {
			this.voiceBcSwitch = voiceBcSwitch;
		}

		public boolean isDemandPushSwitch() {
			return demandPushSwitch;
		}

		public void setDemandPushSwitch(boolean demandPushSwitch) {
			this.demandPushSwitch = demandPushSwitch;
		}

		public String getId5Link() {
			return id5Link;
		}

		public void setId5Link(String id5Link) {
			this.id5Link = id5Link;
		}

		private boolean cleanPushSwitch;
		
		private boolean receptionPushSwitch;
		
		private boolean firstShowGuide;
		/**
		 * The field keeps its is prefix, and its accessors are isImproveLandlordInfo and
		 * setIsImproveLandlordInfo, so renaming the field or either method changes how callers and
		 * mappers find the value.
		 */
		private boolean isImproveLandlordInfo;
		/**
		 * Title, description and link of the violation notice are set separately, so one being
		 * present does not imply the others are.
		 */
		private String illegalTitle;
		private String illegalDesc;
		private String illegalUrl;
		
		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getHeadImgUrl() {
			return headImgUrl;
		}

		public void setHeadImgUrl(String headImgUrl) {
			this.headImgUrl = headImgUrl;
		}

		public String getAccountDesc() {
			return accountDesc;
		}

		public void setAccountDesc(String accountDesc) {
			this.accountDesc = accountDesc;
		}

		public String getIntroduce() {
			return introduce;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public String getProfessional() {
			return professional;
		}

		public void setProfessional(String professional) {
			this.professional = professional;
		}

		public int getConstellation() {
			return constellation;
		}

		public void setConstellation(int constellation) {
			this.constellation = constellation;
		}

		public String getBloodType() {
			return bloodType;
		}

		public void setBloodType(String bloodType) {
			this.bloodType = bloodType;
		}

		public String getHometownProName() {
			return hometownProName;
		}

		public void setHometownProName(String hometownProName) {
			this.hometownProName = hometownProName;
		}

		public int getHometownProId() {
			return hometownProId;
		}

		public void setHometownProId(int hometownProId) {
			this.hometownProId = hometownProId;
		}

		public String getHometownCityName() {
			return hometownCityName;
		}

		public void setHometownCityName(String hometownCityName) {
			this.hometownCityName = hometownCityName;
		}

		public int getHometownCityId() {
			return hometownCityId;
		}

		public void setHometownCityId(int hometownCityId) {
			this.hometownCityId = hometownCityId;
		}

		public String getHeaderRefuseReason() {
			return headerRefuseReason;
		}

		public void setHeaderRefuseReason(String headerRefuseReason) {
			this.headerRefuseReason = headerRefuseReason;
		}

		public String getNickRefuseReason() {
			return nickRefuseReason;
		}

		public void setNickRefuseReason(String nickRefuseReason) {
			this.nickRefuseReason = nickRefuseReason;
		}

		public String getIntroductionRefuseReason() {
			return introductionRefuseReason;
		}

		public void setIntroductionRefuseReason(String introductionRefuseReason) {
			this.introductionRefuseReason = introductionRefuseReason;
		}

		public String getProfessionalRefuseReason() {
			return professionalRefuseReason;
		}

		public void setProfessionalRefuseReason(String professionalRefuseReason) {
			this.professionalRefuseReason = professionalRefuseReason;
		}

		public String getAuditStateDesc() {
			return auditStateDesc;
		}

		public void setAuditStateDesc(String auditStateDesc) {
			this.auditStateDesc = auditStateDesc;
		}
		
		public boolean isReceptionPushSwitch() {
			return receptionPushSwitch;
		}

		public void setReceptionPushSwitch(boolean receptionPushSwitch) {
			this.receptionPushSwitch = receptionPushSwitch;
		}

		public boolean isCleanPushSwitch() {
			return cleanPushSwitch;
		}

		public void setCleanPushSwitch(boolean cleanPushSwitch) {
			this.cleanPushSwitch = cleanPushSwitch;
		}

		public String getClean58Link() {
			return clean58Link;
		}

		public void setClean58Link(String clean58Link) {
			this.clean58Link = clean58Link;
		}

		public boolean isFirstShowGuide() {
			return firstShowGuide;
		}

		public void setFirstShowGuide(boolean firstShowGuide) {
			this.firstShowGuide = firstShowGuide;
		}
		
		public boolean isImproveLandlordInfo() {
			return isImproveLandlordInfo;
		}

		/**
		 * The setter name differs in form from the getter; callers must use
		 * setIsImproveLandlordInfo to write this flag.
		 */
		public void setIsImproveLandlordInfo(boolean isImproveLandlordInfo) {
			this.isImproveLandlordInfo = isImproveLandlordInfo;
		}

		/**
		 * 违规标题
		 */
		public String getIllegalTitle() {
			return illegalTitle;
		}

		public void setIllegalTitle(String illegalTitle) {
			this.illegalTitle = illegalTitle;
		}

		/**
		 * 违规描述
		 */
		public String getIllegalDesc() {
			return illegalDesc;
		}

		public void setIllegalDesc(String illegalDesc) {
			this.illegalDesc = illegalDesc;
		}

		/**
		 * 违规跳转页面
		 */
		public String getIllegalUrl() {
			return illegalUrl;
		}

		public void setIllegalUrl(String illegalUrl) {
			this.illegalUrl = illegalUrl;
		}
		
	}

	/**
	 * Null until set; callers read the profile through getLandlordInfo and must check for null
	 * first.
	 */
	private LandlordInfo landlordInfo;
	
	private ActivityObj activityObj;
	
	/**
	 * Both flags default to false on a new response and have no other logic attached.
	 */
	private boolean realShotFlag;
	
	private boolean virtualNumberBox;
	
	private KnowledgeCompetition knowledgeCompetition;
	
	/**
	 * Typed with CleanCouponInfo, declared just below; null when no coupon was set.
	 */
	private CleanCouponInfo cleanCoupon;
	
	/**
	 * Carries one coupon's id, title and discount text. Like the other nested classes, it is an
	 * inner class tied to an enclosing response.
	 */
	public class CleanCouponInfo implements Serializable
	{
		/**
		 * Held as a long, so ids beyond the int range fit without overflow.
		 */
		private long couponId;
		private String couponTitle;
		/**
		 * The discount is text, not a number, so no arithmetic or rounding happens here; it is
		 * shown or passed on as given.
		 */
		private String discount;
		
		public long getCouponId() {
			return couponId;
		}

		public void setCouponId(long couponId) {
			this.couponId = couponId;
		}

		public String getCouponTitle() {
			return couponTitle;
		}

		public void setCouponTitle(String couponTitle) {
			this.couponTitle = couponTitle;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}
		
	}
	
	public CleanCouponInfo getCleanCoupon() {
		return cleanCoupon;
	}

	public void setCleanCoupon(CleanCouponInfo cleanCoupon) {
		this.cleanCoupon = cleanCoupon;
	}

	public ActivityObj getActivityObj() {
		return activityObj;
	}

	public void setActivityObj(ActivityObj activityObj) {
		this.activityObj = activityObj;
	}

	public LandlordInfo getLandlordInfo() {
		return landlordInfo;
	}

	public void setLandlordInfo(LandlordInfo landlordInfo) {
		this.landlordInfo = landlordInfo;
	}

	public boolean isRealShotFlag() {
		return realShotFlag;
	}

	public void setRealShotFlag(boolean realShotFlag) {
		this.realShotFlag = realShotFlag;
	}

	public boolean isVirtualNumberBox() {
		return virtualNumberBox;
	}

	public void setVirtualNumberBox(boolean virtualNumberBox) {
		this.virtualNumberBox = virtualNumberBox;
	}

	/**
	 * Pairs a flag with a link; they are set independently, so the flag being true does not
	 * guarantee the URL is non-null.
	 */
	public class KnowledgeCompetition implements Serializable {

		private boolean knowledgeFlag;
		
		private String knowledgeUrl;

		public boolean isKnowledgeFlag() {
			return knowledgeFlag;
		}

		public void setKnowledgeFlag(boolean knowledgeFlag) {
			this.knowledgeFlag = knowledgeFlag;
		}

		public String getKnowledgeUrl() {
			return knowledgeUrl;
		}

		public void setKnowledgeUrl(String knowledgeUrl) {
			this.knowledgeUrl = knowledgeUrl;
		}
		
	}

	/**
	 * May return null when no knowledge competition section was set.
	 */
	public KnowledgeCompetition getKnowledgeCompetition() {
		return knowledgeCompetition;
	}

	public void setKnowledgeCompetition(KnowledgeCompetition knowledgeCompetition) {
		this.knowledgeCompetition = knowledgeCompetition;
	}

	
}
