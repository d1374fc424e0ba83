package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.utils.UiUtil;

class DeleteClickListener implements View.OnClickListener {
    final DownloadCompleteFragment fragment;
    AudioDesc desc;

    public DeleteClickListener(DownloadCompleteFragment downloadCompleteFragment,
                               AudioDesc audiodesc) {
        fragment = downloadCompleteFragment;
        desc = audiodesc;
    }

    /**
     * This only asks for confirmation. The delete itself starts in
     * DownloadDeleteConfirmListener.onConfirm, and the dialog text names the book.
     */
    public void onClick(View view) {
        UiUtil.showTwoButtonDialog(fragment.activity,
                (new StringBuilder("确定删除《")).append(desc.getName()).append(
                        "》?").toString(), "取消", "确定", true, null,
                new DownloadDeleteConfirmListener(this));
    }
}
