/*
 * Holds the app id and mini program number used for sharing in one process-wide instance, reached
 * through getInstance. Reads and saves go through a replaceable IShareInfoProvider, which starts
 * as ReleaseShareConfigProvider and can be swapped with setConfigProvider. Only init and
 * saveShareInfoToSp fill the cached fields, so getAppId and getMiniptogram give null and 0 until
 * one of them runs. As elsewhere, a set FlashChange takes over each method.
 */
package com.syvero.libs.base.config.share;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;

import java.util.List;

import com.syvero.project.AppIDEnum;

public class ShareInfoProvider implements IShareInfoProvider
{

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 8751443933365734178L;
	private String appId;
	private int miniptogram;
	/**
	 * The obtain methods read through this on every call, while appId and miniptogram keep a
	 * cached copy.
	 */
	private IShareInfoProvider configProvider = new ReleaseShareConfigProvider();

	private ShareInfoProvider()
	{
		// The holder's field is still null while it builds the first instance, so that call passes
		// and any later construction throws.
		if (ShareInfoProvider.SingletonHolder.instance != null)
			throw new RuntimeException("have exist one instance!");
	}

	public static class SingletonHolder
	{
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = -926811872021888102L;
		/**
		 * Built when SingletonHolder is first loaded, which the first getInstance call triggers.
		 */
		private static ShareInfoProvider instance = new ShareInfoProvider();

		private SingletonHolder()
		{
		}
	}

	@Override
	public void saveShareInfoToSp(String appId, int miniptogram)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			localFlashChange._access$dispatch("saveShareInfoToSp.(Ljava/lang/String;I)V", this, appId, new Integer(miniptogram));
		}
		else
		{
			// The provider is written first, then the cache, so getAppId reflects the latest save
			// even when the provider ignores it, as ReleaseShareConfigProvider does.
			configProvider.saveShareInfoToSp(appId, miniptogram);
			this.appId = appId;
			this.miniptogram = miniptogram;
		}
	}

	@Override
	public String obtainAppIdFromSp()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (String)localFlashChange._access$dispatch("obtainAppIdFromSp.()Ljava/lang/String;", this);
		}
		return configProvider.obtainAppIdFromSp();
	}

	@Override
	public int obtainMiniptogramFromSp()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return ((Number)localFlashChange._access$dispatch("obtainMiniptogramFromSp.()I", this)).intValue();
		}
		return configProvider.obtainMiniptogramFromSp();
	}

	@Override
	public List<String> obtainAppIds()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (List)localFlashChange._access$dispatch("obtainAppIds.()Ljava/util/List;", this);
		}
		return configProvider.obtainAppIds();
	}

	@Override
	public List<Integer> obtainMiniptograms()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (List)localFlashChange._access$dispatch("obtainMiniptograms.()Ljava/util/List;", this);
		}
		return configProvider.obtainMiniptograms();
	}

	public static ShareInfoProvider getInstance()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (ShareInfoProvider)localFlashChange._access$dispatch("getInstance.()Lcom/syvero/libs/base/config/share/ShareInfoProvider;");
		}
		return ShareInfoProvider.SingletonHolder.instance;
	}

	public void init(boolean isDebug)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			localFlashChange._access$dispatch("init.(Z)V", this, new Boolean(isDebug));
		}
		else
		{
			if (isDebug)
			{
				// In debug mode a custom provider set earlier is replaced by the release one;
				// outside debug the current provider stays.
				if (configProvider == null || !(configProvider instanceof ReleaseShareConfigProvider))
				{
					configProvider = new ReleaseShareConfigProvider();
				}
			}
			appId = configProvider.obtainAppIdFromSp();
			miniptogram = configProvider.obtainMiniptogramFromSp();

			if (TextUtils.isEmpty(appId))
			{//获取第一个appId
				// Falls back to the provider's id list: the first entry is used, except under
				// APP_MAYI with at least three entries, where the third wins; a list a, b, c gives
				// c for APP_MAYI and a for any other app.
				List<String> appIdLists = obtainAppIds();
				if (appIdLists != null && !appIdLists.isEmpty())
				{
					appId = appIdLists.get(0);
					if ((AppInsntance.getInstance().getAppIDEnum()) == AppIDEnum.APP_MAYI && appIdLists.size() > 2)
					{
						appId = appIdLists.get(2);
					}
				}
			}
			// Last resort when no usable id came back: a fresh ReleaseShareConfigProvider, with no
			// dispatcher set, returns one of its two fixed ids.
			if (TextUtils.isEmpty(appId))
			{
				appId = new ReleaseShareConfigProvider().obtainAppIdFromSp();
			}
		}
	}

	public String getAppId()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (String)localFlashChange._access$dispatch("getAppId.()Ljava/lang/String;", this);
		}
		return appId;
	}

	public int getMiniptogram()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return ((Number)localFlashChange._access$dispatch("getMiniptogram.()I", this)).intValue();
		}
		return miniptogram;
	}

	/**
	 * Affects later reads and saves only; the cached values stay until init or saveShareInfoToSp
	 * runs again. A null here makes the delegating methods throw.
	 */
	public void setConfigProvider(IShareInfoProvider configProvider)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			localFlashChange._access$dispatch("setConfigProvider.(Lcom/syvero/libs/base/config/share/IShareInfoProvider;)V", this, configProvider);
		}
		else
		{
			this.configProvider = configProvider;
		}
	}
}
