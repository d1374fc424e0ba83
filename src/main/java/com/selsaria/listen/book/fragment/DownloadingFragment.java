/*
 * The list of unfinished downloads, fed by the download event callbacks from BaseFragment. Each
 * event finds its row by chapter id, sets the status and redraws; a completion instead posts
 * message 2 to the handler. The bulk actions show the loading dialog, do their work and then post
 * a message so the handler can finish. Pause all and delete all work on a pool thread over a
 * copied list, while resume all works on the calling thread. updateStatusView maps a chapter's
 * status to the row's text and its four controls.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.ThreadPoolManager;
import com.selsaria.listen.book.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters whose download has not completed, each with its status and the control that
 * status allows: pause while waiting, the progress wheel (tap pauses) while downloading, resume
 * when paused, retry after an error. Download broadcasts update the rows; a completed chapter
 * leaves the list. The download screen pauses, resumes or deletes all of them through here.
 */
public class DownloadingFragment extends BaseFragment {

	/**
	 * Replaced wholesale by refreshList. The bulk jobs get a copy, so a refresh in the middle of a
	 * job does not change what the job iterates.
	 */
	List<AudioChapter> chapters = new ArrayList<AudioChapter>();
	DownloadingAdapter adapter;
	View emptyView;
	/**
	 * Messages sent here: 0 after pause all and resume all, 1 after delete all, and 2 on a
	 * completed download. DownloadingHandler decides what each one does.
	 */
	Handler handler = new DownloadingHandler(this);
	private ListView listView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_downloading, null);
		return view;
	}

	@Override
	protected void initViews() {
		listView = (ListView) getView().findViewById(R.id.downloading_list);
		emptyView = getView().findViewById(R.id.downloading_empty);
		adapter = new DownloadingAdapter(DownloadingFragment.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		refreshList();
	}

	/**
	 * Reads the unfinished downloads again and shows the empty view when there are none.
	 */
	public void refreshList() {
		chapters = playController.getUnCompleteDownloads();
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(chapters.size() <= 0 ? View.VISIBLE : View.GONE);
	}

	void updateStatusView(AudioChapter chapter, DownloadingViewHolder holder) {
		// All four controls start hidden and each status turns on at most one, so a recycled row
		// never keeps a control from its previous status.
		int wait = View.GONE, wheel = View.GONE, resume = View.GONE, retry = View.GONE;
		switch (chapter.getStatus()) {
		case WAITING:
			holder.statusText.setText("等待下载");
			wait = View.VISIBLE;
			break;
		case DOWNLOADING:
			int progress = chapter.getProgress();
			holder.statusText.setText("正在下载");
			// Converts the percent to degrees for the wheel with integer math: 45 gives 162, 33
			// gives 118 (118.8 truncated), and 100 gives the full 360.
			holder.progressWheel.setProgress(progress * 360 / 100);
			holder.progressWheel.setText(progress + "%");
			wheel = View.VISIBLE;
			break;
		case SUSPENDED:
			holder.statusText.setText("已暂停");
			resume = View.VISIBLE;
			break;
		case ERROR:
			holder.statusText.setText("下载失败");
			retry = View.VISIBLE;
			break;
		case COMPLETED:
			holder.statusText.setText("已完成");
			break;
		// Any status not listed above shows the resume control, as a suspended download does.
		default:
			holder.statusText.setText("未下载");
			resume = View.VISIBLE;
			break;
		}
		holder.pauseButton.setVisibility(wait);
		holder.progressContainer.setVisibility(wheel);
		holder.resumeButton.setVisibility(resume);
		holder.retryButton.setVisibility(retry);
	}

	private AudioChapter findChapter(String chapterId) {
		for (AudioChapter chapter : chapters) {
			// getId must not return null, or this throws. If ids repeat, the first match wins.
			if (chapter.getId().equals(chapterId)) {
				return chapter;
			}
		}
		// Null for an id that is not in the list, for example an event for a chapter added after
		// the last refreshList. showStatus then does nothing.
		return null;
	}

	private void showStatus(String chapterId, AudioChapter.DLStatus status) {
		AudioChapter chapter = findChapter(chapterId);
		if (chapter != null) {
			chapter.setStatus(status);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onChapterDownloadBegin(String chapterId) {
		showStatus(chapterId, AudioChapter.DLStatus.DOWNLOADING);
	}

	@Override
	public void onChapterDownloadProgress(String chapterId, int progress) {
		// A progress event still on its way when the user paused leaves the row paused.
		AudioChapter chapter = findChapter(chapterId);
		if (chapter != null && chapter.getStatus() != AudioChapter.DLStatus.SUSPENDED) {
			showStatus(chapterId, AudioChapter.DLStatus.DOWNLOADING);
		}
	}

	@Override
	public void onChapterDownloadPaused(String chapterId) {
		showStatus(chapterId, AudioChapter.DLStatus.SUSPENDED);
	}

	@Override
	public void onChapterDownloadComplete(String chapterId) {
		// The list is not touched here; message 2 leaves the update to the handler.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onChapterDownloadFailed(String chapterId) {
		showStatus(chapterId, AudioChapter.DLStatus.ERROR);
	}

	public void pauseAll() {
		// The returned dialog is kept in loadingDialog, so later calls pass it back in and reuse
		// it.
		loadingDialog = UiUtil.showLoadingDialog(loadingDialog, activity);
		// A copy is passed so the pool thread iterates a fixed list even if refreshList replaces
		// chapters meanwhile.
		ThreadPoolManager.getInstance().execute(
				new PauseAllRunnable(this, new ArrayList<AudioChapter>(chapters)));
	}

	public void resumeAll() {
		loadingDialog = UiUtil.showLoadingDialog(loadingDialog, activity);
		for (AudioChapter chapter : chapters) {
			// Only suspended and failed chapters are queued again; waiting, downloading and
			// completed ones are left alone. The status is set to WAITING before downloadChapter,
			// so the row is correct before any begin event arrives.
			if (chapter.getStatus() == AudioChapter.DLStatus.SUSPENDED
					|| chapter.getStatus() == AudioChapter.DLStatus.ERROR) {
				chapter.setStatus(AudioChapter.DLStatus.WAITING);
				playController.downloadChapter(null, chapter);
			}
		}
		// Posted even when no chapter was queued, so the dialog shown above still gets its
		// follow-up message.
		handler.sendEmptyMessage(0);
	}

	public void deleteAll() {
		loadingDialog = UiUtil.showLoadingDialog(loadingDialog, activity);
		ThreadPoolManager.getInstance().execute(
				new DeleteAllRunnable(this, new ArrayList<AudioChapter>(chapters)));
	}

}
