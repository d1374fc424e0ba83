/*
 * Fronts the app's storage and network layer for the playback and library screens. Quick lookups
 * and writes pass straight through to AudioCatcher or AudioSync on the caller's thread. Slow
 * requests store the caller's callback in a field and hand a Runnable to the shared
 * ThreadPoolManager pool. Each task receives this repository rather than the callback, and posts
 * its result as a Message to handler. Several requests share one callback field, so a later
 * request of that group replaces the callback set by an earlier one that is still running.
 */
package com.selsaria.listen.book.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.AudioSync;
import com.melneza.booklisten.AudioSync.AuthChannel;
import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.callback.MultiDownloadCallback;
import com.melneza.booklisten.lazy.LazyRankType;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.booklisten.vo.SubType;
import com.selsaria.listen.book.utils.ThreadPoolManager;

import java.util.List;

@SuppressLint("HandlerLeak")
public class AudioRepository {
    /**
     * Not read by any method in this class; tasks are handed the repository itself instead of the
     * context.
     */
    Context context;
    TopicListCallback topicsCallback;
    FmMusicCallback fmChannelCallback;
    DescListCallback homeCallback;
    DescCallback resultCallback;
    /**
     * Shared by login, syncShelf, downloadRange, loadNeighborChapter, syncShelfAndLogout and
     * activateAdv; whichever of these was called last owns it.
     */
    FlagCallback userCallback;
    /**
     * Shared by the last-listened, previous and next chapter loaders.
     */
    ChapterCallback detailCallback;
    /**
     * Shared by recommendation, search, rank, large-type, sub-type and topic list loads.
     */
    ResultListCallback listCallback;
    SubTypeListCallback largeTypeCallback;
    ChapterListCallback bannerCallback;

    /**
     * Background tasks reach the caller only through this handler, sending Messages whose what
     * code names the result, e.g. 4 for a caught AudioDesc and 5 for an FM track.
     */
    Handler handler = new ResultDispatchHandler(this);
    
    public AudioRepository(Context context){
        this.context = context;
    }
    
    public void saveLastListenAudio(AudioDesc audioResult){
    	AudioCatcher.saveLastListenAudioDesc(audioResult);
    }

    public List<BaiduFMMusicDesc> getFmMusicDescsDownloaded(){
    	return AudioCatcher.findFMMusicDescInStoreDownloaded();
    }
    
    public void refreshFmMusicDesc(BaiduFMMusicDesc fmMusic){
    	AudioCatcher.freshFMMusicDesc(fmMusic);
    }

    public AudioDesc getLastListenAudioDesc(){
    	return AudioCatcher.findLastListenAudioDesc();
    }

    public int getChapterIndex(AudioDesc  desc, AudioChapter chapter){
        return AudioCatcher.getChapterIndexInWhole(desc, chapter);
    }

    public boolean isLoggedIn(){
    	return AudioSync.isLogin();
    }
    
    /**
     * Runs on the pool, so this returns before registration finishes; type and code go unchanged
     * to RegisterAndSyncTask.
     */
    public void login(AuthChannel type, String code, FlagCallback callback){
    	this.userCallback = callback;
    	ThreadPoolManager.getInstance().execute(new RegisterAndSyncTask(this, type, code));
    }

    public List<AudioChapter> getCompletedChapters(AudioDesc audioDesc){
    	return AudioCatcher.findCompletedDownloadsByDesc(audioDesc);
    }
    
    public void loadTopics(TopicListCallback callback){
    	this.topicsCallback = callback;
   	 	ThreadPoolManager.getInstance().execute(new TopicLoader(this));
    }

    /**
     * Takes no callback and no repository reference, so nothing about this load is reported back
     * through this class.
     */
    public void loadAdConfig(String url){
    	ThreadPoolManager.getInstance().execute(new LoadAdConfigTask(url));
    }

    public void loadFmChannel(FMChannel channel, FmMusicCallback callback){
    	this.fmChannelCallback = callback;
   	 	ThreadPoolManager.getInstance().execute(new FmMusicTask(this, channel));
    }
    
    public void loadRecommends(ResultListCallback callback){
    	this.listCallback = callback;
   	 	ThreadPoolManager.getInstance().execute(new RecommendLoader(this));
    }
    
    public boolean isActivatedAdv(){
    	return AudioSync.isActivedAdv();
    }
    
    public void setAudioTop(AudioDesc audio, boolean isTop){
    	AudioCatcher.setAudioTop(audio, isTop);
    }

    public void syncShelf(FlagCallback callback){
        this.userCallback = callback;
        ThreadPoolManager.getInstance().execute(new SyncTask(this));
    }

    public void downloadChapter(AudioDesc audioDesc, AudioChapter chapter){
		// Stores the group first when getIsStore() is 0, so the chapter's group is in storage
		// before the download task starts; a null desc skips the save but the chapter is still
		// queued.
		if(audioDesc!=null && audioDesc.getIsStore()==0){
			saveAudioDesc(audioDesc);
		}
    	ThreadPoolManager.getInstance().execute(new DownloadChapterTask(chapter));
    }

    /**
     * login out
     */
    public void logout(){
    	// Guarded so AudioSync.logout is called only when a session exists; otherwise this does
    	// nothing.
    	if(AudioSync.isLogin()){
			AudioSync.logout();
		}
    }

	/**
	 *  获取休眠状态下载任务
	 */
    public List<AudioChapter> getUnCompleteDownloads(){
    	return AudioCatcher.findUnCompleteDownloads();
    }
	
	/**
	 *  获取休眠状态下载任务数量
	 */
	public long getUnCompleteDownloadCount(){
    	return AudioCatcher.findUnCompleteDownloadCount();
    }
  
	/**
	 *  获取已下载完成的音频
	 */
    public List<AudioDesc> getCompletedDownloads(){
    	return AudioCatcher.findCompletedDownloads();
    }

	/**
	 *	收藏音频组
	 */
    public void catchAudioDesc(AudioResult audioResult, DescCallback callback){
        this.resultCallback = callback;
        ThreadPoolManager.getInstance().execute(new AudioResultTask(this,audioResult));
    }
  
	/**
	 *  保存音频组到数据库
	 */
    public void saveAudioDesc(AudioDesc audioDesc){
    	AudioCatcher.saveAudioDesc(audioDesc);
    }
    
	/**
	 *  删除音频下载任务
	 */
	public void deleteChapterDownload(AudioChapter chapter){
    	AudioCatcher.deleteDownload(chapter);
    }

	/**
	 *  删除音频组及对应章节
	 */
    public void deleteAudioDesc(AudioDesc audioDesc){
    	AudioCatcher.deleteAudio(audioDesc);
    }
    /**
   	 *  移除已保存的FM音乐
   	 */
    public void removeFmMusicDesc(BaiduFMMusicDesc desc){
    	AudioCatcher.removeFMMusicDescInstore(desc);
    }
    /**
     * 	检测章节能否加入下载任务
     */
    public boolean canAddDownloadTask(AudioChapter chapter){
    	return AudioCatcher.canAddTaskToDownload(chapter);
    }
    /**
     * 	删除某音频组下载内容
     */
    public void deleteDownloadsByDesc(AudioDesc desc){
    	AudioCatcher.deleteDownloadsByDesc(desc);
    }
    /**
     * 	更新音频组信息
     */
    public void refreshAudioDesc(AudioDesc audioDesc){
    	AudioCatcher.freshAudioDesc(audioDesc);
    }
    /**
     * 	音频组下载全部章节
     */
    public void downloadChapters(AudioDesc audioDesc, List<AudioChapter> chapters){
		// Same store-before-download rule as downloadChapter, then the whole list goes to a single
		// DownloadListTask rather than one task per chapter.
		if(audioDesc!=null && audioDesc.getIsStore()==0){
			saveAudioDesc(audioDesc);
		}
    	ThreadPoolManager.getInstance().execute(new DownloadListTask(chapters));
    }
    public void downloadFmMusic(BaiduFMMusicDesc desc, MultiDownloadCallback callback){
    	// The callback goes straight to the task instead of a field, so concurrent FM downloads
    	// each keep their own callback.
    	ThreadPoolManager.getInstance().execute(new DownloadFmMusicTask(desc, callback));
    }

    /**
     *  获取指定范围章节列表
     */
    public void downloadRange(AudioDesc audioResult, int start, int end, FlagCallback callback){
    	// The callback is set before the null check, so a null desc replaces userCallback yet
    	// queues no task; start and end pass through unchecked.
    	this.userCallback = callback;
        if(audioResult == null) return;
        if(audioResult.getIsStore()==0){
        	saveAudioDesc(audioResult);
        }
        ThreadPoolManager.getInstance().execute(new DownloadRangeTask(this, audioResult, start, end));
    }

    public void loadLastListenChapter(AudioDesc audioResult, ChapterCallback callback){
        this.detailCallback = callback;
        ThreadPoolManager.getInstance().execute(new LastListenChapterTask(this, audioResult));
    }
    
    /**
     * Shares detailCallback with loadNextChapter and loadLastListenChapter; Player uses this path
     * to change chapter when the network is available.
     */
    public void loadPrevChapter(AudioDesc audioResult, AudioChapter chapter, ChapterCallback callback){
        this.detailCallback = callback;
        ThreadPoolManager.getInstance().execute(new PrevChapterTask(this, audioResult, chapter));
    }

    public void loadNextChapter(AudioDesc audioResult, AudioChapter chapter, ChapterCallback callback){
        this.detailCallback = callback;
        ThreadPoolManager.getInstance().execute(new NextChapterTask(this, audioResult, chapter));
    }
    
    public void loadStoredDescs(DescListCallback callback){
        this.homeCallback = callback;
        ThreadPoolManager.getInstance().execute(new FindStoreAudioDescTask(this));
    }
    
    /**
     * index is passed unchanged to the search task, as pageIndex is for the type and sub-type
     * listings below.
     */
    public void loadSearchResult(String keyword, ResultListCallback callback, int index){
        this.listCallback = callback;
        ThreadPoolManager.getInstance().execute(new SearchKeywordTask(this,keyword,index));
    }

    public void loadNeighborChapter(AudioDesc desc, Direction direction, FlagCallback callback){
    	this.userCallback = callback;
    	ThreadPoolManager.getInstance().execute(new ChaptersLoader(this, desc, direction));
    }

    public void loadRankList(LazyRankType rankType, ResultListCallback callback){
        this.listCallback = callback;
        ThreadPoolManager.getInstance().execute(new RankLoader(this, rankType));
    }

    public void loadSubTypes(LargeType largeType, SubTypeListCallback callback){
        this.largeTypeCallback = callback;
        ThreadPoolManager.getInstance().execute(new CatchSubTypeTask(this, largeType));
    }

    /**
     * Runs synchronously on the caller's thread like the other AudioCatcher pass-throughs;
     * chapterPosition is stored as given.
     */
    public void saveLastListenPosition(AudioDesc desc, AudioChapter chapter, long bookId, long chapterPosition){
        AudioCatcher.saveLastListenPosition(desc, chapter, bookId, chapterPosition);
    }


    public void loadLargeTypeList(LargeType largeType, ResultListCallback callback, int pageIndex){
        this.listCallback = callback;
        ThreadPoolManager.getInstance().execute(new SearchLargeTypeTask(this, largeType, pageIndex));
    }
    public void loadSubType(SubType type, ResultListCallback callback, int pageIndex){
        this.listCallback = callback;
        ThreadPoolManager.getInstance().execute(new SearchSubTypeTask(this, type, pageIndex));
    }
    public void loadTopic(AudioTopic audioTopic, ResultListCallback callback){
        this.listCallback = callback;
        ThreadPoolManager.getInstance().execute(new TopicBooksLoader(this, audioTopic));
    }
    
    public void suspendChapter(AudioChapter chapter){
    	AudioCatcher.suspend(chapter);
    }
    
    public void syncShelfAndLogout(FlagCallback callback){
    	this.userCallback = callback;
    	ThreadPoolManager.getInstance().execute(new SyncLogoutTask(this));
    }
    
    public void activateAdv(FlagCallback callback){
    	this.userCallback = callback;
    	ThreadPoolManager.getInstance().execute(new ActivateAdvTask(this));
    }

	/**
	 * Player uses this to choose between the local file and the stream URL when starting a
	 * chapter.
	 */
	public boolean isChapterDownloaded(AudioChapter ac) {
		return AudioCatcher.findIfDownloaded(ac);
	}
}
