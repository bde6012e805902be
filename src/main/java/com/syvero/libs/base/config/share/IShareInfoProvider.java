package com.syvero.libs.base.config.share;

import java.util.List;

/** Where the WeChat share settings come from: the app ids, mini-program kinds and the saved choice. */
public interface IShareInfoProvider {

    String obtainAppIdFromSp();

    List<String> obtainAppIds();

    List<Integer> obtainMiniptograms();

    int obtainMiniptogramFromSp();

    void saveShareInfoToSp(String appId, int miniptogram);
}
