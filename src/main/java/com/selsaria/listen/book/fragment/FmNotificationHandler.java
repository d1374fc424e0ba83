/*
 * Updates a download's notification from the codes FmDownloadCallback sends. Code 0 redraws the
 * progress bar and the percent text. Code 1 shows a completion toast, cancels the notification and
 * refreshes the song. Code 2 shows a failure toast and cancels the notification.
 */
package com.selsaria.listen.book.fragment;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.utils.UiUtil;

class FmNotificationHandler extends Handler {
    final FmPlayFragment fragment;

    FmNotificationHandler(FmPlayFragment fmplayfragment) {
        fragment = fmplayfragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // obj is cast before the switch, so every message sent to this handler must carry an
        // FmDownloadTask.
        FmDownloadTask fmdownloadtask = (FmDownloadTask) message.obj;
        RemoteViews remoteviews = fmdownloadtask.getViews();
        Notification notification = fmdownloadtask.getNotification();
        BaiduFMMusicDesc baidufmmusicdesc = fmdownloadtask.getDesc();
        switch (message.what) {
            default:
                return;

            case 0:
                // Progress is drawn out of 100, so a progress of 42 shows a 42% bar and the text
                // "已下载42%".
                remoteviews.setProgressBar(0x7f060192, 100, fmdownloadtask.getProgress(), false);
                remoteviews.setTextViewText(0x7f060193, (new StringBuilder("已下载")).append(fmdownloadtask.getProgress()).append("%").toString());
                fragment.notificationManager.notify(fmdownloadtask.getId(), notification);
                return;

            case 1:
                UiUtil.showShortToast((new StringBuilder("《")).append(baidufmmusicdesc.getName()).append("》下载完成").toString());
                fragment.notificationManager.cancel(fmdownloadtask.getId());
                fragment.updateSong(false);
                return;

            case 2:
                // Failure breaks out to the shared code below the switch; every other case returns
                // before reaching it.
                break;
        }
        UiUtil.showShortToast((new StringBuilder("《")).append(baidufmmusicdesc.getName()).append("》下载失败,请重新下载").toString());
        fragment.notificationManager.cancel(fmdownloadtask.getId());
    }
}
