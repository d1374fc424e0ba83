/*
 * After the user confirms, asks userManager to log out and passes a LogoutFinishCallback, which
 * clears local data once the sync finishes.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class LogoutConfirmCallback implements ConfirmCallback{
    
    final MyInfoActivity activity;;

    LogoutConfirmCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.userManager.logout(new LogoutFinishCallback(this));
    }
}
