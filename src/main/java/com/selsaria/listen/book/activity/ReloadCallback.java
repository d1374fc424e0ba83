/*
 * Once the user confirms, tells MyInfoActivity to reload; this callback keeps only a reference to
 * the activity and adds no logic of its own.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.ConfirmCallback;

class ReloadCallback implements ConfirmCallback{
    
    final MyInfoActivity activity;

    ReloadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.reload();
    }
}
