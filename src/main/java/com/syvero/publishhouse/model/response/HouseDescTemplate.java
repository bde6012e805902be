package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** A ready-made text that a host can pick for a house description: its id, title and Chinese text. */
public class HouseDescTemplate implements Serializable {
    static final long serialVersionUID = 1L;

    public String descriptionTemplateId;
    public String title;
    public String cn;
}
