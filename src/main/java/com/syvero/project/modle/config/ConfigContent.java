package com.syvero.project.modle.config;

import java.io.Serializable;

/**
 * The merchant side's app config (PMS /v1/getconfig): whether the service robot answers customer
 * service, and the addresses of the static PWA pages.
 */
public class ConfigContent implements Serializable {
    static final long serialVersionUID = 1L;

    /** Customer service opens the robot's page (the url it is given) instead of the chat. */
    public boolean enableServiceRobot;
    public PwaStaticPages pwaStaticPages;

    public PwaStaticPages getPwaStaticPages() {
        return pwaStaticPages;
    }

    /** The static PWA pages the merchant screens link to. */
    public static class PwaStaticPages implements Serializable {
        static final long serialVersionUID = 1L;

        public String houseBusinessIntroduce190116;

        public String getHouseBusinessIntroduce190116() {
            return houseBusinessIntroduce190116;
        }
    }
}
