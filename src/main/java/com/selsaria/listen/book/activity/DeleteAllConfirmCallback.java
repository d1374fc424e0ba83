/*
 * After the user confirms, tells the download controller of the owning listener's activity to
 * delete all downloads.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class DeleteAllConfirmCallback implements ConfirmCallback{
    
    final DeleteAllClickListener owner;

    DeleteAllConfirmCallback(DeleteAllClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.downloadController.deleteAll();
    }
}
