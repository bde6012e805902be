/*
 * Plain holder for two notice-related ids, an extra string and a sound string.
 */
package com.syvero.messagemodule.business.ui.model;

public class ExtraData {
    static final long serialVersionUID = 2257705051162329829L;
    public int objectid;
    public int noticeid;
    public String extra;
    public String sound;
}
