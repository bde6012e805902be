/*
 * Supplies the default share settings: the mini program id depends on which app is running, the id
 * lists wrap that single value, the stored number is always 0 and saving does nothing. Every
 * method first reads the static FlashChange field and, when it is set, forwards the call to it
 * with a method signature string and returns its result instead of running its own body.
 */
package com.syvero.libs.base.config.share;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;

import java.util.Arrays;
import java.util.List;

import com.syvero.project.AppIDEnum;

public class ReleaseShareConfigProvider implements IShareInfoProvider
{
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 7270936195629719318L;

	@Override
	public String obtainAppIdFromSp()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (String)localFlashChange._access$dispatch("obtainAppIdFromSp.()Ljava/lang/String;", this);
		}
		// Only APP_SYVERO gets the primary id; every other app enum value, including null, gets the
		// secondary one.
		return (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) ? "MINI_PROGRAM_ID_PRIMARY" : "MINI_PROGRAM_ID_SECONDARY";
	}

	@Override
	public List<String> obtainAppIds()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (List)localFlashChange._access$dispatch("obtainAppIds.()Ljava/util/List;", this);
		}
		// Arrays.asList gives a fixed-size list of one entry, so callers can read it but not add
		// or remove.
		return Arrays.asList(new String[]{obtainAppIdFromSp()});
	}

	@Override
	public List<Integer> obtainMiniptograms()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (List)localFlashChange._access$dispatch("obtainMiniptograms.()Ljava/util/List;", this);
		}
		return Arrays.asList(new Integer[]{obtainMiniptogramFromSp()});
	}

	@Override
	public int obtainMiniptogramFromSp()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return ((Number)localFlashChange._access$dispatch("obtainMiniptogramFromSp.()I", this)).intValue();
		}
		return 0;
	}

	@Override
	public void saveShareInfoToSp(final String appId, final int miniptogram)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			localFlashChange._access$dispatch("saveShareInfoToSp.(Ljava/lang/String;I)V", this, appId, new Integer(miniptogram));
		}
	}
}
