/*
 * A booking source channel: name, id, category, deletability and a recommended pay type, with
 * toString giving the name for display.
 */
package com.syvero.pms.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Channel implements Serializable {

    static final long serialVersionUID = -5279085632703239704L;

    public boolean canDelete;
    public EnumChannelCategory channelCategory;
    public int recommendedPayTypeId;
    public String recommendedPayTypeName;


    /**
     * 来源渠道名称
     */
    public String name;

    /**
     * 来源渠道ID
     */
    public Integer id;

    private static String TOKEN = "";

    private static List<Channel> CachedChannels;

    private static Date CacheDate;

    public Channel(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Resets the static cache date, channel list and token, which all instances share, to their
     * initial state.
     */
    public static void clear() {
        CacheDate = null;
        CachedChannels = null;
        TOKEN = "";
    }

    @Override
    public String toString() {
        return name;
    }
}
