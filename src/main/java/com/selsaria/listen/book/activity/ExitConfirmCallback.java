/*
 * Runs when the user agrees to leave after a failed shelf sync. It calls userManager.exit(), then
 * takes the same finishing steps SyncResultListener takes on success: toast, avatar and shelf
 * reset on the main screen, and closing MyInfoActivity.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.UiUtil;

class ExitConfirmCallback implements ConfirmCallback {

    final SyncResultListener parent;

    ExitConfirmCallback(SyncResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.userManager.exit();
        UiUtil.showShortToast("退出成功");
        BookMainActivity.getInstance().resetAvatar();
        BookMainActivity.getInstance().refreshShelf();
        parent.activity.closeActivity();
    }
}
