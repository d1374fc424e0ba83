/*
 * Handles the result of the shelf sync that runs before leaving MyInfoActivity. On success it
 * shows the toast, resets the main screen's avatar and shelf, and closes the activity. On failure
 * it asks whether to leave anyway, and ExitConfirmCallback repeats those steps if the user agrees.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.play.FlagCallback;
import com.selsaria.listen.book.utils.UiUtil;

class SyncResultListener implements FlagCallback{
    
    final MyInfoActivity activity;

    SyncResultListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlag(boolean value) {
        // The progress dialog is dismissed before either branch, so it is gone before the toast or
        // the confirm dialog appears.
        UiUtil.dismissDialog(activity.dialog);
        if (!value) {
            UiUtil.showTwoButtonDialog(activity.self, "书架同步失败，是否继续退出？", "取消", "确定",
                    true,
                    null, new ExitConfirmCallback(this));
        } else {
            UiUtil.showShortToast("退出成功");
            BookMainActivity.getInstance().resetAvatar();
            BookMainActivity.getInstance().refreshShelf();
            activity.closeActivity();
        }

    }
}
