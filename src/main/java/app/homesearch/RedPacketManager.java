/*
 * Holds one shared red packet state: the current activity info, its content, and sets of listeners
 * for content and info views. Callers set and read the info and content through the singleton.
 * clear drops both values but keeps the registered listeners.
 */
package app.homesearch;

import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.product.model.HaveRedPackerInfoModel;
import com.syvero.hotel.business.product.widget.RedPacketView;

import java.util.HashSet;
import java.util.Set;

public class RedPacketManager {
    private HaveRedPackerInfoModel redPacketInfo;
    private GeneralContent content;
    private Set<RedPacketView.ContentListener> contentListeners = new HashSet<>();
    private Set<RedPacketView.InfoListener> infoListeners = new HashSet<>();

    private RedPacketManager() {}

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialisation
     * creates the manager lazily and once.
     */
    public static class InstanceHolder {
        public static RedPacketManager INSTANCE = new RedPacketManager();
    }

    public static RedPacketManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Whether a red packet activity is available.
     */
    public boolean hasRedPacket() {
        // Needs info with a positive activity ID; a null info or an ID of 0 means no red packet.
        return redPacketInfo != null && redPacketInfo.getActivityID() > 0;
    }

    public void clear() {
        redPacketInfo = null;
        content = null;
    }

    public void addContentListener(RedPacketView.ContentListener listener) {
        // Null listeners are ignored; because the sets are HashSets, adding an equal listener
        // twice keeps one entry.
        if (listener == null) return;
        this.contentListeners.add(listener);
    }

    public void removeContentListener(RedPacketView.ContentListener listener) {
        if (listener == null) return;
        this.contentListeners.remove(listener);
    }

    /**
     * Returns the live set, so a caller holding it sees later adds and removes.
     */
    public Set<RedPacketView.ContentListener> getContentListeners() {
        return contentListeners;
    }

    public void addInfoListener(RedPacketView.InfoListener listener) {
        if (listener == null) return;
        this.infoListeners.add(listener);
    }

    public void removeInfoListener(RedPacketView.InfoListener listener) {
        if (listener == null) return;
        this.infoListeners.remove(listener);
    }


    public HaveRedPackerInfoModel getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(HaveRedPackerInfoModel redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public GeneralContent getContent() {
        return content;
    }

    public void setContent(GeneralContent content) {
        this.content = content;
    }
}
