/*
 * Runs when the user confirms deleting a book's downloads. It shows a loading dialog with text on
 * the fragment, which it reaches through DeleteClickListener. It then hands the delete to the
 * thread pool as a DeleteRunnable that holds this listener.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.ThreadPoolManager;
import com.selsaria.listen.book.utils.UiUtil;

class DownloadDeleteConfirmListener implements ConfirmCallback {
    final DeleteClickListener clickListener;

    DownloadDeleteConfirmListener(DeleteClickListener deleteClickListener) {
        clickListener = deleteClickListener;
    }

    /**
     * The loading dialog is shown before the delete is queued. The returned dialog is stored back
     * so that DeleteFinishRunnable dismisses this same instance.
     */
    @Override
    public void onConfirm() {
        clickListener.fragment.loadingDialog = UiUtil
                .showLoadingDialogWithText(clickListener.fragment.loadingDialog,
                        clickListener.fragment.activity,
                        "删除中，请稍后");
        ThreadPoolManager.getInstance().execute(
                new DeleteRunnable(this));
    }
}
