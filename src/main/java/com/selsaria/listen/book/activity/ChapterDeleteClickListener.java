/*
 * Handles the delete button on one downloaded chapter row. It removes the chapter from the
 * activity's list and its download through the play controller, redraws the list and shows or
 * hides the empty view.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.view.View;

import com.melneza.booklisten.vo.AudioChapter;

class ChapterDeleteClickListener implements View.OnClickListener{
    
    private AudioChapter chapter;
    final DownloadCompeletDetail activity;
    
    public ChapterDeleteClickListener(DownloadCompeletDetail activity,
            AudioChapter chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        activity.chapters.remove(chapter);
        activity.playController.deleteChapterDownload(chapter);
        activity.adapter.notifyDataSetChanged();
        // RESULT_OK tells the calling screen that the set of downloads changed.
        activity.setResult(Activity.RESULT_OK);
        // The empty view appears once the last chapter has been removed.
        if (activity.chapters != null && activity.chapters.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
