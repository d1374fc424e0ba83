/*
 * Confirm callback that starts authorization for the QZone platform through the manager.
 */
package com.selsaria.listen.book.utils;

import cn.sharesdk.tencent.qzone.QZone;

class QZoneLoginAction implements ConfirmCallback {
    final ThirdPartyLoginManager manager;

    QZoneLoginAction(ThirdPartyLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        manager.authorize(QZone.NAME);
    }
}
