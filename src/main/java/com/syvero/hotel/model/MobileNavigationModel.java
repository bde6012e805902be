/*
 * Holds one navigation entry (an id, a name and subtitle, picture and video URLs, share settings,
 * a target URL and an order value) as a serializable bean that is read and written only through
 * its getters and setters. Every accessor first checks the static $flashChange hook. When the hook
 * is set, the call goes to its _access$dispatch with a signature string and this object, and the
 * hook's answer is returned or the write is skipped. The fields are touched only while no hook is
 * installed.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;



public class MobileNavigationModel implements Serializable {
    /**
     * Shared by all instances. It is volatile so that a hook installed on one thread is seen by
     * accessors running on others. While it is null, every accessor falls through to its plain
     * field.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Fixed stream version, so data serialized earlier still deserializes after fields are added,
     * as long as this value is kept. Changing it makes older serialized instances fail to load.
     */
    public static final long serialVersionUID = 5844679948453717261L;

    /**
     * The int fields default to 0 and the references to null until their setters run; no
     * constructor fills them.
     */
    private int id;
    private String name;
    private String subTitle;
    private String pictureUrl;
    private String videoUrl;
    private ShareSettingInfo shareSetting;
    private String navigateUrl;
    /**
     * Plain int with default 0; nothing in this class sorts by it or checks it.
     */
    private int order;

    public int getId() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            // The hook returns an Object, which is cast to Number and unboxed. A null result
            // therefore throws NullPointerException instead of falling back to the field.
            return ((Number) $flashChange._access$dispatch("getId.()I", this)).intValue();
        }
        return id;
    }

    public String getName() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            return (String) $flashChange._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    public String getSubTitle() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            return (String) $flashChange._access$dispatch("getSubTitle.()Ljava/lang/String;", this);
        }
        return subTitle;
    }

    public String getPictureUrl() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            return (String) $flashChange._access$dispatch("getPictureUrl.()Ljava/lang/String;", this);
        }
        return pictureUrl;
    }

    public String getVideoUrl() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            return (String) $flashChange._access$dispatch("getVideoUrl.()Ljava/lang/String;", this);
        }
        return videoUrl;
    }

    public ShareSettingInfo getShareSetting() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            return (ShareSettingInfo) $flashChange._access$dispatch("getShareSetting.()Lwh;", this);
        }
        return shareSetting;
    }

    public void setId(int id) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            // The int is boxed because the dispatch takes Objects. The early return leaves the
            // field unchanged whenever the hook handles the call.
            $flashChange._access$dispatch("setId.(I)V", this, new Integer(id));
            return;
        }
        // Stored as given: zero and negative ids are accepted.
        this.id = id;
    }

    public void setName(String name) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            return;
        }
        // Strings are kept by reference with no trimming or null check, so null is stored and
        // later returned by getName.
        this.name = name;
    }

    public void setSubTitle(String subTitle) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setSubTitle.(Ljava/lang/String;)V", this, subTitle);
            return;
        }
        this.subTitle = subTitle;
    }

    public void setPictureUrl(String pictureUrl) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", this, pictureUrl);
            return;
        }
        this.pictureUrl = pictureUrl;
    }

    public void setVideoUrl(String videoUrl) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setVideoUrl.(Ljava/lang/String;)V", this, videoUrl);
            return;
        }
        this.videoUrl = videoUrl;
    }

    public void setShareSetting(ShareSettingInfo shareSetting) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setShareSetting.(Lwh;)V", this, shareSetting);
            return;
        }
        // The ShareSettingInfo object is kept by reference, so later changes to it show through
        // getShareSetting.
        this.shareSetting = shareSetting;
    }

    /**
     * 获取跳转连接
     */
    public String getNavigateUrl() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            return (String) $flashChange._access$dispatch("getNavigateUrl.()Ljava/lang/String;", this);
        }
        return navigateUrl;
    }

    /**
     * 设置跳转连接
     */
    public void setNavigateUrl(String navigateUrl) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setNavigateUrl.(Ljava/lang/String;)V", this, navigateUrl);
            return;
        }
        // Not checked as a URL: null, empty or malformed values are kept as is.
        this.navigateUrl = navigateUrl;
    }

    public int getOrder() {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            // Unboxed like getId, so a null result from the hook throws.
            return ((Number) $flashChange._access$dispatch("getOrder.()I", this)).intValue();
        }
        return order;
    }

    public void setOrder(int order) {
        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setOrder.(I)V", this, new Integer(order));
            return;
        }
        this.order = order;
    }
}
