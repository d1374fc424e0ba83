/*
 * Runs after a background delete has finished. It refreshes the completed-downloads list and then
 * dismisses the loading dialog, reaching the fragment through the delete chain.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.utils.UiUtil;

class DeleteFinishRunnable implements Runnable {
    final DeleteRunnable deleteTask;

    DeleteFinishRunnable(DeleteRunnable deleterunnable) {
        deleteTask = deleterunnable;
    }

    public void run() {
        deleteTask.confirmListener.clickListener.fragment.refreshList();
        UiUtil.dismissDialog(deleteTask.confirmListener.clickListener.fragment.loadingDialog);
    }
}
