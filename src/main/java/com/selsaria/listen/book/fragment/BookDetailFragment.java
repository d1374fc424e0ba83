/*
 * Shows one book's details: cover, name, announcer, author, episode count, update time,
 * description, serial state, shelf state and a four-star rating. It takes an AudioDesc directly,
 * or resolves an AudioResult through the repository via DetailAudioDescListener. The shelf button
 * adds or removes the book through the repository. The read button opens another installed app
 * with the book name, or else offers to install one. The close button hands Wi-Fi confirmation to
 * the host BookDetailActivity.
 */
package com.selsaria.listen.book.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookDetailActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.EventUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil.ImageType;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.FragmentLoadView;

public class BookDetailFragment extends BaseFragment implements View.OnClickListener {

	AudioDesc audioDesc;
	private AudioResult audioResult;
	private TextView nameView;
	private TextView authorView;
	private TextView announcerView;
	private TextView sectionsView;
	private TextView updateTimeView;
	private TextView descView;
	private TextView stateView;
	FragmentLoadView loadView;
	private ImageView coverView;
	private Button storeButton;
	private Button downloadButton;
	/**
	 * Set in onActivityCreated only after super returns, which has already run initViews and
	 * initData, so it is null during those two calls.
	 */
	private BookDetailActivity detailActivity;
	private ImageButton closeButton;

	public static BookDetailFragment newInstance(AudioDesc desc) {
		BookDetailFragment fragment = new BookDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("luanch_audio_desc", desc);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static BookDetailFragment newInstance(AudioResult result) {
		BookDetailFragment fragment = new BookDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("luanch_audio_result", result);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a BookDetailActivity, or this cast throws ClassCastException.
		detailActivity = (BookDetailActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail, null);
		return view;
	}

	@Override
	protected void initViews() {
		// Guarded by isAdded, so no views are looked up or wired when the fragment is not
		// attached.
		if (isAdded()) {
			loadView = (FragmentLoadView) getView().findViewById(
					R.id.load_view);
			coverView = (ImageView) getView().findViewById(R.id.book_cover);
			nameView = (TextView) getView().findViewById(R.id.book_name);
			announcerView = (TextView) getView().findViewById(
					R.id.book_announcer);
			authorView = (TextView) getView().findViewById(R.id.book_author);
			sectionsView = (TextView) getView().findViewById(R.id.book_sections);
			updateTimeView = (TextView) getView().findViewById(R.id.book_time);
			descView = (TextView) getView().findViewById(R.id.book_desc);
			storeButton = (Button) getView().findViewById(R.id.book_store);
			downloadButton = (Button) getView().findViewById(
					R.id.book_download);
			stateView = (TextView) getView().findViewById(R.id.book_state);
			closeButton = (ImageButton) getView().findViewById(
					R.id.button_close_wifi);
			storeButton.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			downloadButton.setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle.containsKey("luanch_audio_desc")) {
			audioDesc = (AudioDesc) bundle.getSerializable("luanch_audio_desc");
		}
		if (bundle.containsKey("luanch_audio_result")) {
			audioResult = (AudioResult) bundle
					.getSerializable("luanch_audio_result");
		}
		// A description passed in is shown at once and the loading view hidden; otherwise the
		// loading view stays up while the description is fetched.
		if (audioDesc != null) {
			updateViews();
			loadView.hide();
		} else if (audioResult != null) {
			playController.catchAudioDesc(audioResult,
					new DetailAudioDescListener(BookDetailFragment.this));
		}
	}

	/**
	 * Redraws the fields and the close button when a description is present; with a null
	 * description the views are left as they are.
	 */
	public void loadDetail() {
		if (audioDesc != null) {
			updateViews();
			updateCloseButton();
		}
	}

	/**
	 * Empty announcer, author or update time fall back to unknown labels. A section count of 0
	 * shows as one episode. isStore 1 means on the shelf, and state 1 means still serialising; any
	 * other state shows as finished.
	 */
	final void updateViews() {
		if (isAdded()) {
			ImageLoadUtil.loadImage(coverView, audioDesc.getCover(),
					ImageType.AUDIO);

			nameView.setText(audioDesc.getName());
			announcerView
					.setText(CommonUtil.isEmpty(audioDesc.getAnnouncer()) ? "播音：未知"
							: "播音：" + audioDesc.getAnnouncer());
			authorView.setText(CommonUtil.isEmpty(audioDesc.getAuthor()) ? "作者：佚名"
					: "作者：" + audioDesc.getAuthor());
			sectionsView.setText(audioDesc.getSections() == 0 ? "集数：1集"
					: "集数：" + audioDesc.getSections() + "集");
			updateTimeView
					.setText(CommonUtil.isEmpty(audioDesc.getLastUpdateTime()) ? "更新时间：未知"
							: "更新时间：" + audioDesc.getLastUpdateTime());
			descView.setText(audioDesc.getDesc());
			storeButton
					.setBackgroundResource(audioDesc.getIsStore() == 1 ? R.drawable.button_bg_book_directory_cannotdownload
							: R.drawable.button_bg_book_directory_download);
			storeButton.setText(audioDesc.getIsStore() == 1 ? "移出书架" : "加入书架");
			stateView.setText(audioDesc.getState() == 1 ? "连载" : "完结");
			stateView
					.setBackgroundColor(audioDesc.getState() == 1 ? getResources()
							.getColor(R.color.deep_blue) : getResources()
							.getColor(R.color.deep_red));
			updateRatingStars();
		}
	}

	/**
	 * A missing mean rating counts as 3. Star n lights when the rating exceeds n + 0.5, so 3
	 * lights stars 1 and 2 and 3.6 lights three. A non-numeric string makes Float.valueOf throw
	 * NumberFormatException.
	 */
	private void updateRatingStars() {
		if (isAdded()) {
			ImageView star1 = (ImageView) getView().findViewById(R.id.star1);
			ImageView star2 = (ImageView) getView().findViewById(R.id.star2);
			ImageView star3 = (ImageView) getView().findViewById(R.id.star3);
			ImageView star4 = (ImageView) getView().findViewById(R.id.star4);
			float rating = Float.valueOf(CommonUtil.isEmpty(audioDesc
					.getCommentMean()) ? "3" : audioDesc.getCommentMean());
			star1.setImageResource(rating > 1.5 ? R.drawable.star_checked
					: R.drawable.star_unchecked);
			star2.setImageResource(rating > 2.5 ? R.drawable.star_checked
					: R.drawable.star_unchecked);
			star3.setImageResource(rating > 3.5 ? R.drawable.star_checked
					: R.drawable.star_unchecked);
			star4.setImageResource(rating > 4.5 ? R.drawable.star_checked
					: R.drawable.star_unchecked);
		}
	}

	/**
	 * Sets only the close button's visibility. The button is hidden while this same book is
	 * playing as audio and shown in every other case.
	 */
	public void updateCloseButton() {
		if (isAdded()) {
			if (player.getPlayType() == PlayType.AUDIO
					&& player.getPlayStatus() == PlayStatus.PALY) {
				// Same book here means matching ids while the application also has a current
				// chapter set.
				if (ListenApplication.getInstance().currentAudio != null
						&& ListenApplication.getInstance().currentChapter != null
						&& audioDesc != null
						&& ListenApplication.getInstance().currentAudio.getId().equals(
								audioDesc.getId())) {
					closeButton.setVisibility(View.GONE);
				} else {
					closeButton.setVisibility(View.VISIBLE);
				}
			} else {
				closeButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close_wifi:
			// The button is hidden right after the activity is asked to confirm, without waiting
			// for the answer.
			detailActivity.confirmWifiPlay();
			closeButton.setVisibility(View.GONE);
			break;
		case R.id.book_store:
			if (audioDesc != null) {
				// isStore 0 adds the book: it is saved, then refreshed so the flag is read back
				// from storage. Any other value removes the book and clears the flag locally
				// before redrawing.
				if (audioDesc.getIsStore() == 0) {
					EventUtil.reportEvent(activity, "detail_add");
					playController.saveAudioDesc(audioDesc);
					playController.refreshAudioDesc(audioDesc);
					updateViews();
					UiUtil.showShortToast("加入成功");
				} else {
					EventUtil.reportEvent(activity, "detail_remove");
					playController.deleteAudioDesc(audioDesc);
					audioDesc.setIsStore(0);
					updateViews();
					UiUtil.showShortToast("移出成功");
				}
			}
			break;
		case R.id.book_download:
			EventUtil.reportEvent(activity, "detail_download");
			if (audioDesc != null) {
				// The first installed package wins. Both intents target the same activity class
				// name and pass the book name as the bookName extra. If neither app is installed,
				// a two-button dialog asks about installing, and its action goes to
				// DetailDownloadPrompt.
				if (NetworkUtil.isAppInstalled(activity, "com.selsaria.book.noverls")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName("com.selsaria.book.noverls",
							"com.selsaria.book.noverls.activity.LuanchActivity"));
					intent.putExtra("bookName", audioDesc.getName());
					startActivity(intent);
				} else if (NetworkUtil
						.isAppInstalled(activity, "com.selsaria.quick.read")) {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(
							"com.selsaria.quick.read", "com.selsaria.book.noverls.activity.LuanchActivity"));
					intent.putExtra("bookName", audioDesc.getName());
					startActivity(intent);
				} else {
					UiUtil.showTwoButtonDialog(activity, "阅读本书需要安装《书城小说》，是否现在安装？",
							"取消", "确定", true, null, new DetailDownloadPrompt(BookDetailFragment.this));
				}
			}
			break;
		}
	}

}
