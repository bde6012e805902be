package com.syvero.libs.base.config;

import java.io.Serializable;
import java.util.Map;

/**
 * One server environment: its name and the base URL of each host tag (PAY, CLIENT, PMS ...).
 */
public class Environment implements Serializable {
    public String name;
    public Map<String, String> value;

    public Environment() {
    }

    public Environment(String name, Map<String, String> value) {
        this.name = name;
        this.value = value;
    }
}
