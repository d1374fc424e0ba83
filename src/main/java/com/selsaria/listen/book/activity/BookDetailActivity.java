/*
 * Drives the detail screen for one audiobook: a two-tab pager holding a chapter list and a detail
 * page, a player bar with a seek bar and transport buttons, and a banner ad. start() builds the
 * intent, and onCreate runs initView, initData and initListener in that order, because initData
 * writes into views found by initView. Player callbacks and a local broadcast receiver update the
 * bar, and most of these updates act only when the player's type is AUDIO. Seeking takes two
 * steps: dragging records a target time, and releasing the bar seeks to it.
 */
package com.selsaria.listen.book.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.nineoldandroids.animation.ValueAnimator;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AdConfigHolder;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.fragment.BookChapterFragment;
import com.selsaria.listen.book.fragment.BookDetailFragment;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.TimeUtil;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.LimitViewPager;
import com.selsaria.listen.book.view.indicator.TabPageIndicator;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback callbacks such as onPlaying and onPlayStopped are overrides of BaseActivity. The fields
 * player, playController, self and dialog also come from BaseActivity and are used here as the
 * screen's player and controller.
 */
public class BookDetailActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

	private SeekBar progressBar;
	private TextView titleView;
	private TextView currentTimeView;
	private TextView totalTimeView;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton discButton;
	private ImageButton playButton;
	
	private View playingLayout;
	private View idleLayout;
	
	AudioDesc audioDesc;
	private AudioResult audioResult;
	private LimitViewPager viewPager;
	private TabPageIndicator tabIndicator;
	ViewGroup adContainer;
	
	/**
	 * Spins the disc button while a chapter loads; it is built in initView and cancelled in
	 * onDestroy.
	 */
	private com.nineoldandroids.animation.ObjectAnimator discRotator;
	private PlaybackProgressReceiver progressReceiver;
	
	private BannerView bannerView;

	BookChapterFragment chapterFragment;
	BookDetailFragment detailFragment;
	

	
	/**
	 * Filled only by setupViewPager, so the list stays empty when initData finds no book to show.
	 */
	private List<Fragment> fragments;
	String []tabTitles;
	private BookDetailPagerAdapter pagerAdapter;
	
	/**
	 * The handler receives the delayed message that showStorageDialog sends after focusing the
	 * chapter field.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SoftInputHandler(this);
	
	/**
	 * Must run after initData has created both fragments, because the chapter list is index 0 and
	 * the detail page is index 1. The offscreen limit of 2 keeps both tabs alive while the user
	 * swipes. openType 0 opens on the detail tab, and types 1 and 2 open on the chapter list.
	 */
	private void setupViewPager(){
		fragments.add(chapterFragment);
		fragments.add(detailFragment);
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new BookDetailPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		viewPager.setCurrentItem(this.openType == 0 ? 1 : 0);
	}
	
	
	/**注册播放广播**/
	private void registerProgressReceiver(){
		// Pairs with the unregister call in onDestroy, and initView is the only caller, so one
		// receiver exists per activity.
		progressReceiver = new PlaybackProgressReceiver(BookDetailActivity.this);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(self);
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_cast_play_progress");
		manager.registerReceiver(progressReceiver, filter);
	}
	
	private void resetProgress(){
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		totalTimeView.setText("00:00");
		currentTimeView.setText("00:00");
	}
	
	/**
	 * The disc is visible only while it turns; stopDiscRotation hides it again and calls end() on
	 * the animator.
	 */
	private void startDiscRotation(){
		discButton.setVisibility(View.VISIBLE);
		discRotator.start();
	}
	
	private void stopDiscRotation(){
		discButton.setVisibility(View.GONE);
		discRotator.end();
	}
	
	
	/**
	 * Each of the three menu entries gets the dialog itself, so its listener can dismiss the menu
	 * after acting.
	 */
	private void showMoreDialog(){
		
		final Dialog actionDialog = new Dialog(this, R.style.actionDialog);
		final View dialogContent = LayoutInflater.from(this).inflate(R.layout.detail_top_more,null);
	
		dialogContent.findViewById(R.id.timer_stop_view).setOnClickListener(new TimerStartClickListener(this,actionDialog));
		dialogContent.findViewById(R.id.download_set_view).setOnClickListener(new ActionDialogClickListener(this,actionDialog));
		dialogContent.findViewById(R.id.download_play_view).setOnClickListener(new DownloadAllClickListener(this,actionDialog));
		
		actionDialog.setContentView(dialogContent);
		actionDialog.show();
	}
	
	
	/**
	 * 下载选择弹出窗口
	 */
	final void showStorageDialog(){
		// The layout params from UiUtil are applied in setContentView at the end, together with
		// the bottom gravity set on the window.
		final Dialog actionDialog = new Dialog(this, R.style.actionDialog);
		final View dialogContent = LayoutInflater.from(this).inflate(R.layout.detail_alert_storage,null);
		
		/*控制弹出窗口宽度*/
		ViewGroup.LayoutParams params = UiUtil.getDialogLayoutParams(1f);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		
		final EditText startText = (EditText)dialogContent.findViewById(R.id.edit_chapter);
		final EditText endText = (EditText)dialogContent.findViewById(R.id.storage_text);
		final TextView hintView = (TextView)dialogContent.findViewById(R.id.hint_view);
		hintView.setText("手机可以空间"+NetworkUtil.getFreeSpace()+"G");
		
		/*延迟弹出软键盘*/
		UiUtil.focusEditText(startText);
		handler.sendEmptyMessageDelayed(0, 200);
		
		// The confirm listener receives both edit fields so it can read the chosen chapter range
		// when tapped.
		dialogContent.findViewById(R.id.add_record_view).setOnClickListener(
				new WifiDownloadClickListener(this,actionDialog,startText,endText));
		actionDialog.setContentView(dialogContent,params);
		actionDialog.show();
	}
	
	/**
	 * Clearing the container first means a repeated call replaces the banner instead of stacking a
	 * second one. Loading is a separate step, and initData calls loadAD right after this method.
	 */
	private void loadBanner(){
		bannerView = new BannerView(this, ADSize.BANNER, AdConfigHolder.getInstance().getAppId(), AdConfigHolder.getInstance().getBannerId());
		// 设置广告轮播时间，单位为s
		bannerView.setRefresh(30);
		bannerView.setADListener(new BannerAdListener(this));
		adContainer.removeAllViews();
		adContainer.addView(bannerView);
	}
	
	
	@Override
	protected void initData() {
		fragments = new ArrayList<Fragment>();
		tabTitles = new String[]{"播放列表","专辑详情"};
		
		// openType 0 carries an AudioResult in the extra, type 1 carries an AudioDesc, and type 2
		// reads the book that is playing now from the application.
		openType = getIntent().getIntExtra("type", 0);
		if(openType == 0){
			audioResult = (AudioResult) getIntent().getSerializableExtra("audio");
			// With a null extra the fragments and pager are skipped, but catchAudioDesc below
			// still runs with that null value.
			if(audioResult!=null){
				titleView.setText(audioResult.getName());
				// The player bar is shown only when the app is already playing this same book,
				// matched by id.
				if(ListenApplication.getInstance().currentAudio!=null && 
						ListenApplication.getInstance().currentAudio.getId().equals(audioResult.getId())){
					playingLayout.setVisibility(View.VISIBLE);
					idleLayout.setVisibility(View.GONE);
				}else{
					idleLayout.setVisibility(View.VISIBLE);
					playingLayout.setVisibility(View.GONE);
				}
				chapterFragment = BookChapterFragment.newInstance(audioResult);
				detailFragment = BookDetailFragment.newInstance(audioResult);
				setupViewPager();
			}
			/*获取播放audio*/
			playController.catchAudioDesc(audioResult, new AudioDescCallback(this));
		}else{
			if(openType == 1){
				this.audioDesc = (AudioDesc) getIntent().getSerializableExtra("audio");
			
			}else if(openType == 2){
				audioDesc = ListenApplication.getInstance().currentAudio;
			}
			// For a book that is playing, the bar is filled from the saved last-listen values
			// before any progress broadcast arrives.
			if(audioDesc!= null){
				titleView.setText(audioDesc.getName());
				if(ListenApplication.getInstance().currentAudio!=null && 
						ListenApplication.getInstance().currentAudio.getId().equals(audioDesc.getId())){
					playingLayout.setVisibility(View.VISIBLE);
					idleLayout.setVisibility(View.GONE);
					
					// The saved values are in milliseconds, so dividing by 1000 gives the seconds
					// that formatDuration expects.
					int lastListenTime = (int) (audioDesc.getLastListenChapterLength()/1000);
					int position = (int) (audioDesc.getLastListenChapterPostion()/1000);
					totalTimeView.setText(TimeUtil.formatDuration(lastListenTime));
					currentTimeView.setText(TimeUtil.formatDuration(position));
					// Example: a saved position of 30000 and a length of 120000 give
					// 100*30000/120000 = 25 percent. A zero length gives 0 and skips the division.
					int progress = audioDesc.getLastListenChapterLength() == 0 
							? 0
							: (int) (100L * audioDesc.getLastListenChapterPostion()/audioDesc.getLastListenChapterLength());
					progressBar.setProgress(progress <= 0 ? 0 : progress);
				}else{
					idleLayout.setVisibility(View.VISIBLE);
					playingLayout.setVisibility(View.GONE);
				}
				chapterFragment = BookChapterFragment.newInstance(audioDesc);
				detailFragment = BookDetailFragment.newInstance(audioDesc);
				setupViewPager();
			}
		}
		loadBanner();
		bannerView.loadAD();
	}
	
	public void updateBufferProgress(int progress){
		// Secondary progress shows the buffered part of the chapter, and it is ignored unless the
		// play type is AUDIO.
		if(player.getPlayType() == PlayType.AUDIO){
			progressBar.setSecondaryProgress(progress);
		}
	};
	/**更新本地播放进度**/
	public void updateProgress(int total,int position){
		if(player.getPlayType() == PlayType.AUDIO){
			playButton.setBackgroundResource(R.drawable.stop_icon_selector);
			// Example: position 50000 of total 200000 gives 25. A position of 0 still shows 1, so
			// the bar never looks empty once playback reports progress.
			int progress = position * 100/total;
			progressBar.setProgress(progress <= 0 ? 1 : progress);
			int totalSecond = total/1000;
			int curSecond = position/1000;
			totalTimeView.setText(TimeUtil.formatDuration(totalSecond));
			currentTimeView.setText(TimeUtil.formatDuration(curSecond));
		}else{
			playButton.setBackgroundResource(R.drawable.play_icon_selector);
		}
	}
	
	
	@Override
	protected void initView(Bundle bundle) {
		progressBar = (SeekBar) findViewById(R.id.book_progress_bar);
		titleView = (TextView) findViewById(R.id.book_image_view);
		currentTimeView = (TextView)findViewById(R.id.current_time_view);
		totalTimeView = (TextView)findViewById(R.id.total_time_view);
		playButton = (ImageButton)findViewById(R.id.play_button);
		nextButton = (ImageButton)findViewById(R.id.next_button);
		prevButton = (ImageButton)findViewById(R.id.prev_button);
		discButton = (ImageButton)findViewById(R.id.disc_button);
		
		viewPager = (LimitViewPager)findViewById(R.id.store_view_pager);
		playingLayout = findViewById(R.id.playing_layout);
		idleLayout = findViewById(R.id.paly_idle_layout);
		tabIndicator = (TabPageIndicator)findViewById(R.id.store_indicator);
		adContainer = (ViewGroup)findViewById(R.id.banner_container);
		
		// A full turn takes 2.5 s at a linear pace and repeats without end, so the disc spins
		// steadily until it is stopped.
		discRotator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(discButton, "rotation", new float[]{0,360});
		discRotator.setDuration(2500L);
		discRotator.setInterpolator(new LinearInterpolator());
		discRotator.setRepeatCount(ValueAnimator.INFINITE);
		
		registerProgressReceiver();
	}
	
	@Override
	protected void initListener() {
		findViewById(R.id.book_image_view).setOnClickListener(this);
		findViewById(R.id.top_more_view).setOnClickListener(this);
		findViewById(R.id.top_download_view).setOnClickListener(this);
		findViewById(R.id.play_book_view).setOnClickListener(this);
		discButton.setOnClickListener(this);
		
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		
		progressBar.setOnSeekBarChangeListener(this);
		// The page-change listener is set through the indicator, because setViewPager has tied the
		// indicator to the pager.
		tabIndicator.setOnPageChangeListener(new ViewPagerChangeListener(this));
		
	}

	/**
	 * The range is also kept in fields, so the result callback can read what was requested while
	 * the loading dialog is shown.
	 */
	public void downloadRange(int rangeStart,int rangeEnd){
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		dialog = UiUtil.showLoadingDialog(dialog,self);
		playController.downloadRange(audioDesc,rangeStart,rangeEnd,new DownloadResultCallback(this));
	}
	
	
	
	@Override
	public void onPlaying(){
		// Once audio actually plays, the loading disc is hidden. The button shows the stop icon
		// only for AUDIO.
		stopDiscRotation();
		playButton.setBackgroundResource(player.getPlayType() == PlayType.AUDIO ?
				R.drawable.stop_icon_selector : R.drawable.play_icon_selector);
	}
	
	@Override
	public void onPlayStopped(){
		if(player.getPlayType() == PlayType.AUDIO){
			stopDiscRotation();
			resetProgress();
			playButton.setBackgroundResource(R.drawable.play_icon_selector);
			resetProgress();
		}
	}
	
	/**播放暂停**/
	@Override
	public void onPlayPaused(){
		if(player.getPlayType() == PlayType.AUDIO){
			playButton.setBackgroundResource(R.drawable.play_icon_selector);
		}
	}
	
	/**
	 * A new chapter is loading, so old progress is cleared and the disc spins until onPlaying or
	 * onPlayStopped stops it.
	 */
	@Override
	public void onPlayLoading(){
		if(player.getPlayType() == PlayType.AUDIO){
			playButton.setBackgroundResource(R.drawable.stop_icon_selector);
			resetProgress();
			startDiscRotation();
		}
	}
	
	/**立即播放**/
	public void confirmWifiPlay(){
		// Nothing plays until the chapter fragment has its chapter list and a chapter to play.
		// Beyond that, UiUtil handles the check for a network other than wifi before
		// ContinuePlayListener runs.
		if(this.chapterFragment.getAudioChapter() == null || chapterFragment.getPlayChapter() == null){
			return;
		}
		UiUtil.runWithChapterCheck(self, "当前不是wifi网络\n是否继续播放？", ListenApplication.getInstance().currentChapter, new ContinuePlayListener(this));
	}
	
	public void switchToAudio(){
		// Progress is cleared before the type changes. currentAudio is set to the chapter
		// fragment's book before play(), so later id checks treat this book as the one playing.
		resetProgress();
		player.setPlayType(PlayType.AUDIO);
		playingLayout.setVisibility(View.VISIBLE);
		idleLayout.setVisibility(View.GONE);
		ListenApplication.getInstance().currentAudio = chapterFragment.getAudioDesc();
		player.play(PlayType.AUDIO);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.top_more_view:
			this.showMoreDialog();
			break;	
		case R.id.top_download_view:
			DownloadActivity.start(self);
			break;
		case R.id.play_book_view:
			confirmWifiPlay();
			break;
		// The title view also works as a back control. When a book that is not yet on the shelf
		// (getIsStore() == 0) is playing, the user is asked whether to add it, and the screen
		// stays open until one of the dialog callbacks runs.
		case R.id.book_image_view:
			if(player.getPlayStatus() == PlayStatus.PALY){
				// The last-listen record is saved on every exit while playing, whether or not the
				// shelf prompt follows.
				this.playController.saveLastListenAudio(ListenApplication.getInstance().currentAudio);
				if(ListenApplication.getInstance().currentAudio != null 
						&& chapterFragment.getAudioChapter() != null
						&& ListenApplication.getInstance().currentAudio.getId().equals(chapterFragment.getAudioDesc().getId())
						&& this.chapterFragment.getAudioDesc().getIsStore() == 0){
					UiUtil.showTwoButtonDialog(self, "是否加入书架？", "取消", "确定", true, new DetailCloseCallback(this), new ShelfAddCallback(this));
					return;
				}
			}
			closeActivity();
			
			break;
		case R.id.next_button:
			// The flag passed to playNextChapter and playPreviousChapter is true only when playing audio.
			if(player.getPlayType() == PlayType.AUDIO && player.getPlayStatus() == PlayStatus.PALY){
				player.playNextChapter(true);
			}else{
				player.playNextChapter(false);
			}
			break;
		case R.id.prev_button:
			if(player.getPlayType() == PlayType.AUDIO && player.getPlayStatus() == PlayStatus.PALY){
				player.playPreviousChapter(true);
			}else{
				player.playPreviousChapter(false);
			}
			break;
		case R.id.disc_button:
			// Tapping the spinning disc releases the player, which stops the current load.
			player.releasePlayer(true);
			break;
		case R.id.play_button:
			// In AUDIO mode the button toggles: it pauses while PALY, and otherwise asks to resume
			// after the network check. Without a current book or chapter it does nothing. In any
			// other mode it always goes through the check to start audio.
			if(player.getPlayType() == PlayType.AUDIO){
				if(ListenApplication.getInstance().currentAudio == null || ListenApplication.getInstance().currentChapter == null){
					break;
				}
				if(player.getPlayStatus() == PlayStatus.PALY){
					player.pause();
				}else{
					UiUtil.runWithChapterCheck(self, "当前不是wifi网络\n是否继续播放？", ListenApplication.getInstance().currentChapter, new PlayAudioConfirmListener(this));
				}
			}else{
				UiUtil.runWithChapterCheck(self, "当前不是wifi网络，是否继续播放？", ListenApplication.getInstance().currentChapter, new PlayAudioConfirmListener(this));
			}
			break;
		case R.id.timer_stop_view:
			TimerStopActivity.start(self);
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initView, which looks up every view by id.
		setContentView(R.layout.activity_book_detail);
		initView(savedInstanceState);
		initData();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is unregistered and the animator cancelled here, so neither outlives the
		// activity.
		super.onDestroy();
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(self);
		manager.unregisterReceiver(progressReceiver);
		discRotator.cancel();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same rule as the title view: while a book that is not on the
		// shelf is playing, returning true consumes the key and leaves the prompt's callbacks to
		// close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(player.getPlayStatus() == PlayStatus.PALY){
				this.playController.saveLastListenAudio(ListenApplication.getInstance().currentAudio);
				if(ListenApplication.getInstance().currentAudio != null 
						&& chapterFragment.getAudioChapter() != null
						&& ListenApplication.getInstance().currentAudio.getId().equals(chapterFragment.getAudioDesc().getId())
						&& this.chapterFragment.getAudioDesc().getIsStore() == 0){
					UiUtil.showTwoButtonDialog(self, "是否加入书架？", "取消", "确定",
							true, new DetailCloseCallback(this), new ShelfAddCallback(this));
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	public static void start(Activity activity,AudioResult audioResult,int type){
		Intent intent = new Intent();
		intent.setClass(activity, BookDetailActivity.class);
		// If the requested book is the one already playing, the type is forced to 2, and initData
		// then takes the book from the application instead of the extra.
		if(ListenApplication.getInstance().currentAudio==null || audioResult == null 
				|| !ListenApplication.getInstance().currentAudio.getId().equals(audioResult.getId())){
			intent.putExtra("type", type);
			intent.putExtra("audio", audioResult);
		}else{
			intent.putExtra("type", 2);
			intent.putExtra("audio", audioResult);
		}
		AppManager.getInstance().startActivity(activity,intent);
	}

	/**
	 * Set while the user drags the bar and used when the drag ends. It keeps its last value if no
	 * valid drag update happened in between.
	 */
	int seekTarget;
	int rangeStart;
	int rangeEnd;
	private int openType;
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// The target is computed only while audio plays and the media player is prepared, so
		// getDuration is read from a ready player. Example: a total of 180000 ms at progress 50 of
		// max 100 gives seekTarget 90000.
		if(player.getPlayStatus() == PlayStatus.PALY && player.getPlayType()==PlayType.AUDIO){
			if(player.isPrepared()){
				int total = player.getMediaPlayer().getDuration();
				this.seekTarget = total * progress/progressBar.getMax();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek happens once, on release, rather than on every progress change during the drag.
		if(player.getPlayStatus() == PlayStatus.PALY && player.getPlayType()==PlayType.AUDIO){
			player.getMediaPlayer().seekTo(seekTarget);
		}
	}
}
