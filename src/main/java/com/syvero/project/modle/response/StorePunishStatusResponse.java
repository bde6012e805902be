package com.syvero.project.modle.response;

import java.io.Serializable;

/**
 * Answer of PMS /v1/getstorepunishstatus: the store's punishment status, kept whole in
 * StorePunishment for the screens that read it.
 */
public class StorePunishStatusResponse implements Serializable {
}
