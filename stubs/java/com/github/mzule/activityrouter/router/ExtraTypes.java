/*
 * Stand-in for the ActivityRouter library (com.github.mzule.activityrouter), which no registry
 * serves: how a route puts the query parameters of a link into the intent's extras. A parameter
 * named in one of the typed lists is put as that type (any other as a String), under the name that
 * the transfer map gives it, or its own.
 */
package com.github.mzule.activityrouter.router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExtraTypes {
    public static final int STRING = -1;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BOOL = 3;
    public static final int FLOAT = 4;
    public static final int DOUBLE = 5;

    private Set<String> intExtra = new HashSet<>();
    private Set<String> longExtra = new HashSet<>();
    private Set<String> booleanExtra = new HashSet<>();
    private Set<String> floatExtra = new HashSet<>();
    private Set<String> doubleExtra = new HashSet<>();
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] names) {
        intExtra = new HashSet<>(Arrays.asList(names));
    }

    public void setLongExtra(String[] names) {
        longExtra = new HashSet<>(Arrays.asList(names));
    }

    public void setBooleanExtra(String[] names) {
        booleanExtra = new HashSet<>(Arrays.asList(names));
    }

    public void setFloatExtra(String[] names) {
        floatExtra = new HashSet<>(Arrays.asList(names));
    }

    public void setDoubleExtra(String[] names) {
        doubleExtra = new HashSet<>(Arrays.asList(names));
    }

    public int getType(String name) {
        if (intExtra.contains(name)) {
            return INT;
        }
        if (longExtra.contains(name)) {
            return LONG;
        }
        if (booleanExtra.contains(name)) {
            return BOOL;
        }
        if (floatExtra.contains(name)) {
            return FLOAT;
        }
        if (doubleExtra.contains(name)) {
            return DOUBLE;
        }
        return STRING;
    }

    public String transfer(String name) {
        String to = transfer == null ? null : transfer.get(name);
        return to == null ? name : to;
    }
}
