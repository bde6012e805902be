package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.MobileNavigationModel;

import java.io.Serializable;
import java.util.List;

/**
 * 发现频道
 */
public class DiscoveryChannelContent implements Serializable {

	static final long serialVersionUID = -1735136374105809769L;

	public DiscoveryConfig discoveryChannelConfig;
	public String version;

	/**
	 * Non-static inner class: an instance needs an enclosing DiscoveryChannelContent. It
	 * implements Serializable and is serialized together with its enclosing instance.
	 */
	public class DiscoveryConfig implements Serializable {

		static final long serialVersionUID = 8027692349040227354L;

		public Banner banner;
		public DiscoveryCardInfo storyCardBanner;
		public DiscoveryCardInfo themeCardBanner;
		public List<DiscoveryCardInfo> cards;
	}

	/**
	 * Also inner and Serializable, like DiscoveryConfig.
	 */
	public class Banner implements Serializable {

		static final long serialVersionUID = 249471654675332799L;

		public List<MobileNavigationModel> navigations;
	}
}
