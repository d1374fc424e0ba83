/*
 * Confirm callback that starts authorization for the Sina Weibo platform through the manager, the
 * counterpart of QZoneLoginAction.
 */
package com.selsaria.listen.book.utils;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboLoginAction implements ConfirmCallback {

    final ThirdPartyLoginManager manager;

    SinaWeiboLoginAction(ThirdPartyLoginManager thirdPartyLoginManager) {
        this.manager = thirdPartyLoginManager;
    }

    @Override
    public void onConfirm() {
        manager.authorize(SinaWeibo.NAME);
    }
}
