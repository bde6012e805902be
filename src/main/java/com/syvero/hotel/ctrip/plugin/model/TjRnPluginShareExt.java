package com.syvero.hotel.ctrip.plugin.model;

import java.io.Serializable;

/** Extra share options that an RN page sends with a share; the app reads none of them yet. */
public class TjRnPluginShareExt implements Serializable {
}
