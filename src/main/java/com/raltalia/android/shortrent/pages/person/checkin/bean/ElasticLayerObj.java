package com.raltalia.android.shortrent.pages.person.checkin.bean;

import java.io.Serializable;

/**
 * The pop-up layer that a paid order's result may carry (OrderOnPaySuccessfulBean). No screen
 * reads its contents, so it holds none.
 */
public class ElasticLayerObj implements Serializable {

	private static final long serialVersionUID = 1L;
}
