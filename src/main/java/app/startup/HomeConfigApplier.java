/*
 * Pushes a freshly loaded home-page Content into local storage. The constructor keeps the Content,
 * and execute runs applyConfig. applyConfig copies individual fields into ConfigStore under fixed
 * type/key pairs, clears three HOMECHOICE entries from ConfigCache, and finally caches the whole
 * Content as the home-page config. Several writes are conditional, so absent values leave earlier
 * stored ones in place.
 */
package app.startup;

import com.syvero.base.util.CollectionHelper;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.MapSetting;
import com.syvero.project.modle.AppInsntance;

import task.AsyncTask;
import util.ConfigStore;
import util.StringUtils;

public class HomeConfigApplier extends AsyncTask {
    /**
     * Static hook shared by all instances. When it is non-null, the methods below forward their
     * call to it through _access$dispatch and skip their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4661110633409421299L;
    /**
     * Must be non-null before execute runs, because applyConfig reads its fields without any check
     * and its first statement would fail before anything is written.
     */
    private Content content;

    public HomeConfigApplier(Content content) {
        this.content = content;
    }

    @Override
    public AsyncTask execute() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AsyncTask) change._access$dispatch("a.()Lia/a;", this);
        }
        applyConfig();
        return this;
    }

    private void applyConfig() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        AppInsntance.getInstance().setPubUnitBySyveRoUrl(this.content.pubUnitBySyveRoUrl);
        ConfigStore.put("verify_code_tip_type", "verify_code_tip_key", (Object) this.content.verifyCodeTip);
        ConfigStore.put("config_h5_type", "config_h5url_filter", this.content.clearCacheH5Urls);
        // Removes the keys HOMECHOICE1, HOMECHOICE2 and HOMECHOICE3, each built by concatenating a
        // suffix onto the prefix.
        ConfigCache.remove("HOMECHOICE".concat("1"));
        ConfigCache.remove("HOMECHOICE".concat("2"));
        ConfigCache.remove("HOMECHOICE".concat("3"));
        // A null or empty title keeps the stored one. A non-empty title is written only when it
        // differs from what getString returns, so an unchanged title causes no write.
        if (StringUtils.isNotEmpty((CharSequence) this.content.registerGiftTitle)) {
            String registerGiftTitle = ConfigStore.getString("config_register_gift_title_type", "config_register_gift_title_key");
            if (!this.content.registerGiftTitle.equals(registerGiftTitle)) {
                ConfigStore.put("config_register_gift_title_type", "config_register_gift_title_key", this.content.registerGiftTitle);
            }
        }
        // Each region is written only when present. A null androidMapSetting leaves all six map
        // keys unchanged, and a null sarchina or world leaves only that region's three keys
        // unchanged.
        if (this.content.androidMapSetting != null) {
            MapSetting sarchina = this.content.androidMapSetting.sarchina;
            MapSetting world = this.content.androidMapSetting.world;
            if (sarchina != null) {
                ConfigStore.write("worldwide_map_type", "worldwide_map_chinese_region_type", sarchina.mapName);
                ConfigStore.write("worldwide_map_type", "worldwide_map_chinese_region_static_key", sarchina.staticKey);
                ConfigStore.write("worldwide_map_type", "worldwide_map_chinese_region_interactive_key", sarchina.interactiveKey);
            }
            if (world != null) {
                ConfigStore.write("worldwide_map_type", "worldwide_map_oversea_region_type", world.mapName);
                ConfigStore.write("worldwide_map_type", "worldwide_map_oversea_region_static_key", world.staticKey);
                ConfigStore.write("worldwide_map_type", "worldwide_map_oversea_region_interactive_key", world.interactiveKey);
            }
        }
        // An empty or missing list keeps the previously stored payment text.
        if (CollectionHelper.isNotEmpty(this.content.payMentShowTexts)) {
            ConfigStore.put("config_payment", "config_payment_text", this.content.payMentShowTexts);
        }
        ConfigStore.store("enumSimpleFunctionEnable_Type", "enumSimpleFunctionEnable", this.content.enumSimpleFunctionEnable);
        ConfigStore.write("order_comment", "remind_write_comment_title", this.content.recommendCommentTitle);
        ConfigStore.write("order_comment", "remind_write_comment_note", this.content.recommendCommentNote);
        ConfigStore.write("order_comment", "comment_high_point_note", this.content.commentHighestScoreNote);
        // Runs after the individual writes and caches the complete Content under HomePageConfig.
        ConfigCache.save(EnumConfigType.HomePageConfig, this.content);
    }
}
