/*
 * Singleton that drives one MediaPlayer for either audiobook chapters or FM tracks, keeps a custom
 * status-bar notification in step, and broadcasts state changes through BroadcastSender. play
 * chooses between resume and restart. startPlayback releases the player and asks PlayService to
 * open a local file or a URL. setSource builds and prepares a MediaPlayer, and onPrepared starts
 * it. What to play is read from the shared ListenApplication fields currentAudio, currentChapter,
 * currentFm and currentChannel. Next and previous go through AudioRepository when online and fall
 * back to the downloaded chapter list when offline.
 */
package com.selsaria.listen.book.play;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.widget.RemoteViews;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookMainActivity;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.service.PlayReceiver;
import com.selsaria.listen.book.service.PlayService;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.TimeUtil;
import com.selsaria.listen.book.utils.UiUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Player implements OnBufferingUpdateListener, OnCompletionListener,  
        OnErrorListener, OnPreparedListener {  
	/**
	 * Assigned only in getInstance, never in the constructor, so it holds the context from the
	 * most recent getInstance call.
	 */
	private Context context;
    MediaPlayer mediaPlayer;  
    private static Player instance;
    /**
     * All three timers start in the constructor and run for the singleton's life. The tasks do not
     * match the timer names: progressTimer runs PlayerPositionTask every 100 ms, tickTimer runs
     * PlayerProgressTask every 1000 ms and bufferTimer runs PlayerNotifyTask every 5000 ms.
     */
    private Timer tickTimer=new Timer();
    private Timer progressTimer=new Timer();
    private Timer bufferTimer=new Timer();
    private AudioDesc currentAudioDesc;
    /**
     * Set in onPrepared for FM and never cleared here; while it is still null, the next FM prepare
     * also shows the FM notification.
     */
    private BaiduFMMusicDesc currentFmDesc;
    /**
     * Snapshot of the chapter taken in onPrepared; resumeOrStart compares its id with
     * ListenApplication's current chapter to decide whether a paused player can simply resume.
     */
    public AudioChapter currentChapter;
    private PlayStatus playStatus=PlayStatus.REST;
    /**
     * True from onPrepared until the next releasePlayer.
     */
    private boolean prepared;

    /**
     * Defaults to AUDIO; startPlayback switches it, and play compares against it to choose between
     * resume and restart.
     */
    PlayType playType=PlayType.AUDIO;
    TimerTask tickTask = new PlayerProgressTask(this);
    TimerTask progressTask = new PlayerPositionTask(this);
    TimerTask bufferTask = new PlayerNotifyTask(this);
    
    /**
     * Built from the constructor's argument; used for download checks, chapter navigation and
     * saving the last-listened audio.
     */
    AudioRepository repository;
    
    /**
     * Lazy singleton without synchronization. The first call constructs with the given context,
     * and every call then overwrites context, so the instance always uses the context from the
     * latest call.
     */
    public static Player getInstance(Context context){
    	if(instance==null){
    		instance=new Player(context);
    	}
    	instance.context=context;
    	return instance;
    }
    /**
     * 更新缓冲进度
     */
    private void updateBuffering(int percent){
    	BroadcastSender.getInstance().sendBufferProgress(percent);
    }
    /**
     * 更新播放位置（歌词）
     */
    void updatePlayPosition(int position){
    	BroadcastSender.getInstance().sendPlayPosition(position);
    }
    /**
     * 更新播放进度
     */
     final void updateProgress(int duration,int position){
    	// Both the notification text and the broadcast take the same millisecond values.
    	this.updateTimeText(duration,position);
    	BroadcastSender.getInstance().sendPlayProgress(duration, position);
    }
     
     /**
      * Rebuilds the views first, using the playType field rather than desc for the initial title,
      * then overwrites the title with desc's name and resets the time; the small image loads
      * asynchronously through NotificationBitmapCallback.
      */
     void showFmNotification(final BaiduFMMusicDesc desc){
     	buildRemoteViews(playType);
     	if (!AppSettings.getInstance().isNotifyEnabled())
 			return;
        	if(remoteViews==null || notification==null){
         		return;
         	}
     	remoteViews.setTextViewText(R.id.notify_title, desc.getName());
     	remoteViews.setTextViewText(R.id.notify_progress, "00:00/00:00");
     	// Every notification update reuses id 5441, so each call replaces the same status-bar
     	// entry instead of adding another.
     	notificationManager.notify(5441,notification);
     	ImageLoadUtil.loadImage(desc.getImageSmall(), new NotificationBitmapCallback(this));
     }
    
    private void updateTimeText(int duration,int position){
    	if (!AppSettings.getInstance().isNotifyEnabled())
			return;
    	if(remoteViews==null || notification==null){
    		return;
    	}
    	// Times arrive in milliseconds and are shown in whole seconds; e.g. position 65400 and
    	// duration 3600000 become formatDuration(65) and formatDuration(3600).
    	remoteViews.setTextViewText(R.id.notify_progress, TimeUtil.formatDuration(position/1000)+"/"+TimeUtil.formatDuration(duration/1000));
    	notificationManager.notify(5441,notification);
    }
    
    /**
     * Unlike showFmNotification, this keeps the existing views and only changes the title, the
     * time and the cover.
     */
    void showAudioNotification(final AudioDesc audio){
    	if (!AppSettings.getInstance().isNotifyEnabled())
			return;
    	if(remoteViews==null || notification==null){
    		return;
    	}
    	remoteViews.setTextViewText(R.id.notify_title, audio.getName());
    	remoteViews.setTextViewText(R.id.notify_progress, "00:00/00:00");
    	notificationManager.notify(5441,notification);
    	ImageLoadUtil.loadImage(audio.getCover(), new NotificationIconCallback(this));
    }
    
    NotificationManager notificationManager;
	Notification notification;  
	RemoteViews remoteViews;
	
	/**
	 * Does nothing until showNotification has created notification. After that it replaces the
	 * views with a fresh layout whose play, next and close buttons each broadcast a distinct
	 * action to PlayReceiver.
	 */
	private void buildRemoteViews(PlayType type){
		if(!AppSettings.getInstance().isNotifyEnabled()) return;
		if(notification==null) return;
		String title="暂无曲目";
		if(type==PlayType.AUDIO){
			if(ListenApplication.getInstance().currentAudio!=null)
				title=ListenApplication.getInstance().currentAudio.getName();
		}else{
			if(ListenApplication.getInstance().currentFm!=null)
				title=ListenApplication.getInstance().currentFm.getName();
		}
		remoteViews=null;
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.view_notification);
		if (remoteViews != null) {
			remoteViews.setTextViewText(R.id.notify_title, title);
			remoteViews
					.setImageViewResource(R.id.notif_play_icon, R.drawable.img_bg);
			// 点击的事件处理
			Intent buttonIntent_play = new Intent(context,
					PlayReceiver.class);
			Intent buttonIntent_next = new Intent(context,
					PlayReceiver.class);
			Intent buttonIntent_close = new Intent(context,
					PlayReceiver.class);
			/* 播放 */
			buttonIntent_play.setAction("broad_cast_action_notifi_play");
			/* 下一首 按钮 */
			buttonIntent_next.setAction("broad_cast_action_notifi_next");
			/* 关闭 按钮 */
			buttonIntent_close.setAction("broad_cast_action_notifi_close");

			// All three use request code 0 and flags 0; the differing actions keep the
			// PendingIntents distinct, because Intent matching includes the action.
			PendingIntent intent_play = PendingIntent.getBroadcast(context,
					0, buttonIntent_play, 0);
			PendingIntent intent_next = PendingIntent.getBroadcast(context,
					0, buttonIntent_next, 0);
			PendingIntent intent_close = PendingIntent.getBroadcast(context,
					0, buttonIntent_close, 0);
			remoteViews.setOnClickPendingIntent(R.id.notify_play_toggle,
					intent_play);
			remoteViews.setOnClickPendingIntent(R.id.notify_forward,
					intent_next);
			remoteViews.setOnClickPendingIntent(R.id.notify_close,
					intent_close);
			// Assigning contentView alone changes nothing on screen until the next notify call.
			notification.contentView = remoteViews;
		}
	}
    
	
    /**
     * 初始化播放引擎
     */
    private void initMediaPlayer(){
    	// Each call allocates a new player with this object as its buffering, prepare, error and
    	// completion listener, on the music stream.
    	try {  
            mediaPlayer=new MediaPlayer();  
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);  
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {  
            e.printStackTrace();    
        }  
    }
    /**
     * State codes broadcast by these four helpers: 0 playing, 1 stopped, 2 paused, 3 loading.
     */
    private void showPausedState(){
    	if (AppSettings.getInstance().isNotifyEnabled())
			if(remoteViews!=null && notification!=null){
		    	remoteViews.setImageViewResource(R.id.notify_play_toggle, R.drawable.btn_notify_play);
		    	notificationManager.notify(5441,notification);
	    	}
    	BroadcastSender.getInstance().sendPlayState(2);
    }
    private void showStoppedState(){
    	if (AppSettings.getInstance().isNotifyEnabled())
			if(remoteViews!=null && notification!=null){
		    	remoteViews.setTextViewText(R.id.notify_progress, "00:00/00:00");
		    	remoteViews.setImageViewResource(R.id.notify_play_toggle, R.drawable.btn_notify_play);
		    	notificationManager.notify(5441,notification);
	    	}
    	BroadcastSender.getInstance().sendPlayState(1);
    }
    private void showPlayingState(){
    	if (AppSettings.getInstance().isNotifyEnabled())
			if(remoteViews!=null && notification!=null){
		    	remoteViews.setImageViewResource(R.id.notify_play_toggle, R.drawable.btn_notify_pause);
		    	notificationManager.notify(5441,notification);
	    	}
    	BroadcastSender.getInstance().sendPlayState(0);
    }
    private void showLoadingState(){
    	if (AppSettings.getInstance().isNotifyEnabled())
			if(remoteViews!=null && notification!=null){
		    	remoteViews.setTextViewText(R.id.notify_progress, "00:00/00:00");
		    	remoteViews.setImageViewResource(R.id.notify_play_toggle, R.drawable.btn_notify_play);
		    	notificationManager.notify(5441,notification);
	    	}
    	BroadcastSender.getInstance().sendPlayState(3);
    }
    
    /**
     * showNotification does nothing after its first successful run, so here it mainly makes sure
     * the notification exists before playback begins.
     */
    public void play(PlayType audioType){
    	this.showNotification(audioType);
    	// The same type as the last started playback may resume; switching between AUDIO and MUSIC
    	// always restarts.
    	if(playType==audioType){
    		this.resumeOrStart(audioType);
    	}else{
    		this.startPlayback(audioType);
    	}
    }
    
    public PlayType getPlayType(){
    	return playType;
    }
    
    public void setPlayType(PlayType type){
    	playType = type;
    }
    
    public boolean isPrepared(){
    	return prepared;
    }
    
    /**
     * Creates a fresh player before checking the URL, so an empty url leaves an unprepared player
     * in place. prepare() is synchronous and blocks this thread until the source is ready or
     * throws, and any exception shows the stopped state.
     */
    public void setSource(String url){
    	try {
    		initMediaPlayer();
			if(CommonUtil.isEmpty(url)) return ;
			if(mediaPlayer==null) return ;
			
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();// 准备  
		} catch (Exception e) {
			e.printStackTrace();
			this.showStoppedState();
		}
    }
    
    public void releasePlayer(boolean notify){
    	try{
			if(mediaPlayer!=null){
				// Status and prepared are reset before stop, so they change even if stop or
				// release throws; that exception is swallowed and mediaPlayer then keeps its old
				// reference.
				playStatus=PlayStatus.REST;
				prepared=false;
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer=null;
				if(notify)
					this.showStoppedState();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
    }
    
    public PlayStatus getPlayStatus(){
    	return playStatus;
    }
    
    public boolean isPlaying(){
    	// If the query throws, the old reference is dropped and replaced with a new MediaPlayer,
    	// and false is returned.
    	try{
    		if(mediaPlayer!=null)
    			return mediaPlayer.isPlaying();
    		return false;
    	}catch(Exception ex){
    		mediaPlayer=null;
    		mediaPlayer=new MediaPlayer();
    	}
    	return false;
    }
    
    public void pause(){
    	if(mediaPlayer!=null){
    		mediaPlayer.pause();
    		// PAUSE is the status that lets resumeOrStart continue the same source instead of
    		// reloading it.
    		playStatus=PlayStatus.PAUSE;
    		this.showPausedState();
    	}
    }
    public void resumeOrStart(PlayType type){
    	if(type==PlayType.AUDIO){
	    	// Resumes only when the loaded chapter is still the app's current chapter and playback
	    	// is paused; a different chapter, a REST status or a released player all lead to
	    	// startPlayback.
	    	if(currentChapter!=null && currentChapter.getId().equals(ListenApplication.getInstance().currentChapter.getId()) && playStatus==PlayStatus.PAUSE){
	    		if(mediaPlayer!=null){
	    			mediaPlayer.start();
	    			playStatus=PlayStatus.PALY;
	    			this.showPlayingState();
	    		}else{
	    			startPlayback(type);
	    		}
			}else{
				startPlayback(type);
			}
    	}else{
    		// Same rule for FM, matching the loaded FM desc against the app's current FM by id.
    		if(currentFmDesc!=null && currentFmDesc.getId().equals(ListenApplication.getInstance().currentFm.getId()) && playStatus==PlayStatus.PAUSE){
	    		if(mediaPlayer!=null){
	    			mediaPlayer.start();
	    			playStatus=PlayStatus.PALY;
	    			this.showPlayingState();
	    		}else{
	    			startPlayback(type);
	    		}
			}else{
				startPlayback(type);
			}
    	}
    }
    public void startPlayback(PlayType type){
    	// Releases without a stopped broadcast, since the loading state is sent right after.
    	releasePlayer(false);
    	showLoadingState();
    	playType=type;
    	// 0 播放本地文件，1 播放网络地址
    	if(type==PlayType.AUDIO){
    		// A downloaded chapter with a non-empty file path that exists on disk plays locally
    		// (mode 0); anything else streams its URL (mode 1). With no current chapter or audio
    		// nothing is started, yet the loading state has already been shown.
    		if(ListenApplication.getInstance().currentChapter!=null && ListenApplication.getInstance().currentAudio!=null){
				if(repository.isChapterDownloaded(ListenApplication.getInstance().currentChapter)){
					if(CommonUtil.isEmpty(ListenApplication.getInstance().currentChapter.getFilePath())){
						PlayService.start(context, 1,ListenApplication.getInstance().currentChapter.getUrl());
					}else{
						if(new File(ListenApplication.getInstance().currentChapter.getFilePath()).exists()){
							PlayService.start(context, 0,ListenApplication.getInstance().currentChapter.getFilePath());
						}else{
							PlayService.start(context, 1,ListenApplication.getInstance().currentChapter.getUrl());
						}
					}
				}else{
					PlayService.start(context, 1,ListenApplication.getInstance().currentChapter.getUrl());
				}
				// Recorded when the service is asked to start, not when playback actually begins.
				repository.saveLastListenAudio(ListenApplication.getInstance().currentAudio);
			}
    	}else{
    		if(ListenApplication.getInstance().currentFm!=null){
    			// FM uses the desc's own downloaded flag instead of the repository lookup, with
    			// the same file-then-URL fallback.
    			if(ListenApplication.getInstance().currentFm.isDownloaded()){
    				if(CommonUtil.isEmpty(ListenApplication.getInstance().currentFm.getFilePath())){
    					PlayService.start(context, 1,ListenApplication.getInstance().currentFm.getUrl());
    				}else{
    					if(new File(ListenApplication.getInstance().currentFm.getFilePath()).exists()){
    						PlayService.start(context, 0,ListenApplication.getInstance().currentFm.getFilePath());
    					}else{
    						PlayService.start(context, 1,ListenApplication.getInstance().currentFm.getUrl());
    					}
    				}
    			}else{
    				PlayService.start(context, 1,ListenApplication.getInstance().currentFm.getUrl());
    			}
    		}
    	}
    }
    /**
     * Relies on currentChapter and currentAudioDesc having just been set by onPrepared. It seeks
     * only when this chapter is the one last listened to, casting the saved long position to int
     * milliseconds.
     */
    public void seekToLastPosition(){
    	if(currentChapter.getId().equals(currentAudioDesc.getLastListenChapterId())){
    		mediaPlayer.seekTo((int)ListenApplication.getInstance().currentAudio.getLastListenChapterPostion());
    	}
    }
    public MediaPlayer getMediaPlayer(){
    	return this.mediaPlayer;
    }
    /**
     * notify decides whether the chosen chapter is also played. Online, the lookup is asynchronous
     * via ChapterPlayCallback; offline, it is done here over the downloaded chapters.
     */
    public void playPreviousChapter(final boolean notify){
    	if(ListenApplication.getInstance().currentAudio==null) return;
		if(ListenApplication.getInstance().currentChapter==null) return;
		if(NetworkUtil.isNetworkAvailable(context)){
			repository.loadPrevChapter(ListenApplication.getInstance().currentAudio,ListenApplication.getInstance().currentChapter,new ChapterPlayCallback(this,notify));
		}else{
        	List<AudioChapter> list=repository.getCompletedChapters(ListenApplication.getInstance().currentAudio);
        	AudioChapter result=null;
        	// Finds the current chapter's id and takes the element before it; e.g. downloads
        	// [A,B,C] with current B yield A, while current A yields nothing and shows the network
        	// toast.
        	for(int i=0;i<list.size();i++){
        		AudioChapter ac=list.get(i);
        		if(ac.getId().equals(ListenApplication.getInstance().currentChapter.getId())){
        			if(i-1>=0){
        				result=list.get(i-1);
        			}
        		}
        	}
        	if(result!=null){
        		ListenApplication.getInstance().currentChapter=result;
        		this.showAudioNotification(ListenApplication.getInstance().currentAudio);
        		if(notify)
	        		play(PlayType.AUDIO);
        		// The same next-audio broadcast is sent for a previous chapter as for a next one.
        		BroadcastSender.getInstance().sendNextAudio();
        	}else{
        		UiUtil.showShortToast("网络异常，请检查网络");
        	}
		}
    }
    
    public void playNextFmMusic(final boolean notify){
    	if(ListenApplication.getInstance().currentChannel!=null){
    		FmChannelCatalog.getInstance().setEnabled(true);
	    	// Uses a new repository rather than the field, so its FM callback slot is separate
	    	// from the shared one; without a current channel nothing happens.
	    	AudioRepository repository=new AudioRepository(context);
	    	repository.loadFmChannel(ListenApplication.getInstance().currentChannel,new FmPlayCallback(this,notify));
		}
    }
    
    public void playNextChapter(final boolean notify){
		if(ListenApplication.getInstance().currentAudio==null) return;
		if(ListenApplication.getInstance().currentChapter==null) return;
		if(NetworkUtil.isNetworkAvailable(context)){
			repository.loadNextChapter(ListenApplication.getInstance().currentAudio,ListenApplication.getInstance().currentChapter,new ChapterPlayCallback(this,notify));
		}else{
                	List<AudioChapter> list=repository.getCompletedChapters(ListenApplication.getInstance().currentAudio);
                	AudioChapter result=null;
                	if(list!=null && list.size()>0){
                		for(int i=0;i<list.size();i++){
                			AudioChapter ac=list.get(i);
                			if(ac.getId().equals(ListenApplication.getInstance().currentChapter.getId())){
                				// Mirror of the previous-chapter search: downloads [A,B,C] with
                				// current B yield C, current C yields nothing, and a null or empty
                				// list also ends in the toast.
                				if(i+1<list.size()){
                					result=list.get(i+1);
                				}
                			}
                		}
                	}
                	if(result!=null){
                		ListenApplication.getInstance().currentChapter=result;
                		this.showAudioNotification(ListenApplication.getInstance().currentAudio);
                		if(notify)
                    		play(PlayType.AUDIO);
                		BroadcastSender.getInstance().sendNextAudio();
                	}else{
                		UiUtil.showShortToast("网络异常，请检查网络");
                	}
		}
	}
    
    public void showNotification(PlayType type){
		if (!AppSettings.getInstance().isNotifyEnabled())
			return;
		String title = "暂无曲目";
		// Builds the notification only once; after the first call either field is non-null and
		// later calls return at once, leaving updates to the other show methods.
		if (notificationManager != null || notification != null)
			return;
		if(type==PlayType.AUDIO){
			if (ListenApplication.getInstance().currentAudio != null)
				title = ListenApplication.getInstance().currentAudio.getName();
		}else{
			if (ListenApplication.getInstance().currentFm != null)
				title = ListenApplication.getInstance().currentFm.getName();
		}
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个新通知
		notification = new Notification(R.drawable.ic_launcher,
				title, System.currentTimeMillis());
		// buildRemoteViews needs notification already set, which is why it comes after the
		// constructor call above.
		this.buildRemoteViews(type);
		// 点击自定义通知时调转到应用程序
		Intent notificationIntent = new Intent(context, BookMainActivity.class);
		// NEW_TASK allows launching from a non-activity context; CLEAR_TOP closes activities above
		// an existing BookMainActivity instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// 显示
		notificationManager.notify(5441, notification);
	}
    
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) { 
    	// Zero percent is not forwarded, so listeners see only positive buffering values.
    	if(bufferingProgress>0)	
    		this.updateBuffering(bufferingProgress);//更新进度到ui界面 
    }  
    @Override  
    public void onCompletion(MediaPlayer mp) {  
        // releasePlayer nulls the field, then the completed player passed in is released again
        // directly; with looping on, the next chapter or FM track starts automatically (notify
        // true).
        playStatus=PlayStatus.REST;
        this.releasePlayer(false);
        mp.release();
        if(AppSettings.getInstance().isLoop()){
        	if(playType==PlayType.AUDIO)
        		this.playNextChapter(true);
        	else
        		this.playNextFmMusic(true);
        }
    }  
    @Override  
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	// Releases with a stopped broadcast; returning true marks the error as handled, so
    	// MediaPlayer does not also call onCompletion and looping does not advance.
    	this.releasePlayer(true);
        return true;  
    }  
    /** 
     * 通过onPrepared播放 
     */  
    @Override  
    public void onPrepared(MediaPlayer mp) {  
        // Starts playback and counts a play before snapshotting the app's current audio and
        // chapter, which seekToLastPosition then reads.
        mp.start();
        prepared=true;
        playStatus=PlayStatus.PALY;
        AppSettings.getInstance().addPlay();
        this.showPlayingState();
        if(playType==PlayType.AUDIO){
        	currentAudioDesc=ListenApplication.getInstance().currentAudio;
        	currentChapter=ListenApplication.getInstance().currentChapter;
        	this.showAudioNotification(currentAudioDesc);
        	this.seekToLastPosition();
        }else{
        	// Only the first FM track after startup shows the FM notification here; later tracks
        	// just update currentFmDesc.
        	if(currentFmDesc==null)
        		this.showFmNotification(ListenApplication.getInstance().currentFm);
        	currentFmDesc=ListenApplication.getInstance().currentFm;
        }
    }  
  
    /**
     * Does not assign context; getInstance sets it right after construction, while the repository
     * receives the constructor's argument.
     */
    public Player(Context context) {  
    	initMediaPlayer();
    	repository=new AudioRepository(context);
    	progressTimer.schedule(progressTask, 0, 100);
  		// (int)(1.0d)*1000 evaluates to 1 * 1000, a 1000 ms period; all three timers fire first at
  		// once, with delay 0.
  		tickTimer.schedule(tickTask, 0, (int)(1.0d)*1000);
  		bufferTimer.schedule(bufferTask, 0, 5*1000);
    }  

    public enum PlayStatus {
    	PAUSE,
    	REST,
    	/**
    	 * PALY is the playing state, set by onPrepared and resumeOrStart.
    	 */
    	PALY
    }

    public enum PlayType {
    	/**
    	 * Every non-AUDIO branch in Player treats MUSIC as the FM path.
    	 */
    	MUSIC,
    	AUDIO
    }
}
