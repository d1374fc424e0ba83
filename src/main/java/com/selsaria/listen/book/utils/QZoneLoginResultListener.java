/*
 * Handles a login sync result. Success records the login type, notifies the manager's completion
 * callback if one is set, awards points on a first login and shows a success toast. Failure clears
 * the login and shows a failure toast.
 */
package com.selsaria.listen.book.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qzone.QZone;

import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.play.FlagCallback;

class QZoneLoginResultListener implements FlagCallback {

    final ThirdPartyLoginManager manager;

    private final Platform platform;

    QZoneLoginResultListener(ThirdPartyLoginManager manager, Platform platform) {
        this.manager = manager;
        this.platform = platform;
    }

    @Override
    public void onFlag(boolean success) {
        if (success) {
            // Login type 0 stands for QZone and 1 for any other platform.
            AppSettings.getInstance().setLoginType(platform.getName() == QZone.NAME ? 0 : 1);
            if (manager.completionCallback != null) {
                manager.completionCallback.onComplete();
            }
            if (this.manager.syncOptions.isFirstLogin()) {
                // A first login adds 10 points, so a stored 30 becomes 40.
                AppSettings.getInstance().setPoints(AppSettings.getInstance().getPoints() + 10);
            }
            UiUtil.showShortToast("登录同步成功");
        } else {
            manager.clearLogin();
            UiUtil.showShortToast("登录同步失败");
        }
        // Runs on both outcomes, so the loading dialog does not stay open.
        UiUtil.dismissDialog(this.manager.loadingDialog);
    }
}
