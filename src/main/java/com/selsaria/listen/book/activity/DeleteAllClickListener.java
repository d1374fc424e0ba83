/*
 * Closes the options dialog and asks for confirmation before deleting every in-progress download.
 * DeleteAllConfirmCallback does the deletion and reaches the activity through this listener.
 */
package com.selsaria.listen.book.activity;

import android.app.Dialog;
import android.view.View;

import com.selsaria.listen.book.utils.UiUtil;

class DeleteAllClickListener implements View.OnClickListener{
    
    private final Dialog dialog;
    final DownloadActivity activity;;
    
    DeleteAllClickListener(DownloadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The options dialog is cancelled before the confirm dialog opens.
        dialog.cancel();
        UiUtil.showTwoButtonDialog(
                activity,
                "是否删除所有下载中的音频？",
                "取消", "确定", true, null,
                new DeleteAllConfirmCallback(this));
    }
}
