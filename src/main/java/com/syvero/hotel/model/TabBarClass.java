package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The bottom tab bar of the home screen as the portal config sends it. EnumAppPageType numbers the
 * pages that a tab, a push or a route (syvero://main?index=N) can open.
 */
public class TabBarClass implements Serializable {
    static final long serialVersionUID = 4127368812947615527L;

    public String version;

    public enum EnumAppPageType {
        None(0),
        Home(1),
        WW(2),
        Discovery(3),
        UserCenter(4),
        H5Page(5),
        Favorite(6),
        Notice(7),
        Order(8),
        Villa(9);

        private final int type;

        EnumAppPageType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
