/*
 * Reports a bookshelf sync result: success runs the callback and then shows a success toast, while
 * failure only shows a failure toast.
 */
package com.selsaria.listen.book.utils;

import com.selsaria.listen.book.play.FlagCallback;

class BookshelfSyncResultListener implements FlagCallback {

    private final BookshelfSyncCallback callback;

    final ThirdPartyLoginManager manager;


    BookshelfSyncResultListener(ThirdPartyLoginManager manager, BookshelfSyncCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFlag(boolean success) {
        if (success) {
            callback.onSync();
            UiUtil.showShortToast("书架同步成功");
        } else {
            UiUtil.showShortToast("书架同步失败");
        }
        // Runs on both outcomes, so the manager's loading dialog is closed whether or not the sync
        // worked.
        UiUtil.dismissDialog(this.manager.loadingDialog);
    }
}
