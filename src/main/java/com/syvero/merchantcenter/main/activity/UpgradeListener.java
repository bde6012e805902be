package com.syvero.merchantcenter.main.activity;

import com.syvero.project.BaseActivity;

/**
 * The merchant home's view of the upgrade check's answer: an error is a failed upgrade, the end of
 * the check its finish.
 */
public interface UpgradeListener extends BaseActivity.UpgradeCallback {

    void onUpgradeFinished();

    void onUpgradeFailed(String error);

    @Override
    default void onError(String message) {
        onUpgradeFailed(message);
    }

    @Override
    default void onComplete() {
        onUpgradeFinished();
    }
}
