/*
 * Deletes every download of the book chosen in DeleteClickListener. It then passes the view
 * refresh to DeleteFinishRunnable through runOnUiThread, since this may run on a worker thread.
 */
package com.selsaria.listen.book.fragment;

class DeleteRunnable implements Runnable {
    final DownloadDeleteConfirmListener confirmListener;

    DeleteRunnable(DownloadDeleteConfirmListener deleteconfirmlistener) {
        confirmListener = deleteconfirmlistener;
    }

    public void run() {
        confirmListener.clickListener.fragment.playController
                .deleteDownloadsByDesc(confirmListener.clickListener.desc);
        confirmListener.clickListener.fragment.activity
                .runOnUiThread(new DeleteFinishRunnable(this));
    }
}
