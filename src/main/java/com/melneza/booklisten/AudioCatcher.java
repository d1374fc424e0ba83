/*
 * Connects the app to the remote audio-book catalogue, the FM music source and a local SQLite
 * database, all through static methods. Catalogue calls go through lazy(), which creates the
 * client once and makes sure it holds login info before each use. Chapters come in pages of
 * LAZY_CHAPTER_PAGE_SIZE: loadChapters grows a book's in-memory chapter list one page at a time,
 * and nextChapter and prevChapter index into that list. A chapter download writes its row as
 * WAITING, queues a Runnable through TaskUtils and registers its ProgressController in TASK_POOL
 * under the chapter id. The controller's callbacks then move the row to DOWNLOADING, ERROR or
 * COMPLETED and recount DOWNLOAD_COUNT. The static initializer cleans the database when the class
 * loads, so the first access to any member opens it.
 */
package com.melneza.booklisten;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.melneza.booklisten.bdfm.BaiduFMCatcher;
import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.impl.BaiduFMCatcherImpl;
import com.melneza.booklisten.bdfm.vo.BaiduFMData;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicResult;
import com.melneza.booklisten.callback.MultiDownloadCallback;
import com.melneza.booklisten.lazy.LazyAudioCatcher;
import com.melneza.booklisten.lazy.LazyRankType;
import com.melneza.booklisten.lazy.impl.LazyAudioCatcherImpl;
import com.melneza.booklisten.lazy.vo.LoginInfo;
import com.melneza.booklisten.util.AndroidNetworkUtils;
import com.melneza.booklisten.util.TaskControllerPool;
import com.melneza.booklisten.util.TaskUtils;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioChapter.DLStatus;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.booklisten.vo.BaseVO;
import com.melneza.booklisten.vo.SubType;
import com.melneza.common.conn.callback.ProgressCallback;
import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.exception.BadNetworkException;
import com.melneza.common.utils.DateUtils;
import com.melneza.common.utils.EncryptionUtils;
import com.melneza.common.utils.Https;
import com.melneza.common.utils.IDUtils;
import com.melneza.common.utils.Lists;
import com.melneza.common.utils.Maps;
import com.melneza.common.utils.Objects;
import com.melneza.common.utils.Strings;
import com.melneza.common.utils.WebUtils;
import com.melneza.sqlite.Predicate;
import com.melneza.sqlite.SQLiteTemplate;
import com.selsaria.listen.book.utils.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the private constructor stops instances from being made.
 */
public class AudioCatcher {
	
	private static final String DATABASE_NAME = "scts_data.dbf";
	private static final int DATABASE_VERSION = 5;
	/**
	 * Set only once a mounted card with enough free space is found; while it stays null, every
	 * path lookup checks storage again.
	 */
	private static String SD_CARD_ROOT;
	/**
	 * Created on first use inside lazy() under LAZY_LOCK and then reused; its login info is filled
	 * in the same place.
	 */
	private static LazyAudioCatcher lazyAudioCatcher;
	/**
	 * Static fields are set in textual order before the static block runs, so both values are
	 * fixed at class load and later AppInfo changes are not seen.
	 */
	private static final String USER_AGENT = getUserAgent();
	private static final String CLIENT_VERSION = getClientVersion();
	static BaiduFMCatcher baiduFMCatcher = new BaiduFMCatcherImpl();
	/**
	 * One play queue is shared by every channel; nextFMMusic records the current channel on it
	 * before drawing from it.
	 */
	private static final BaiduFMData FM_DATA = new BaiduFMData();

	/**
	 * Maps a VO id to the object loadChapters synchronizes on; this class adds entries and never
	 * removes any.
	 */
	private static Map<String, Object> OBJ_LOCK = Maps.newHashMap();
	private static final Object LAZY_LOCK = new Object();
	/**
	 * Keyed by chapter id, or by "FM_" plus the music id for FM downloads. A live, non-stopped
	 * controller under a key is what stops download() from starting the same task twice.
	 */
	static TaskControllerPool<ProgressController> TASK_POOL = new TaskControllerPool<>();
	
	static {
	    // No download task survives a restart. Browse-only book rows are dropped first, then every
	    // unfinished chapter is reset to SUSPENDED so it shows as resumable.
	    deleteTmpAudio();
	    cleanExpireDownloadStatus();
	}
	
	private AudioCatcher() {}
	
	/**
	 * Refills in two levels: when the music list runs out it takes the next playlist entry, and
	 * when the playlists run out it first fetches new ones for the channel. A null result retries
	 * recursively while retryCount is above zero, so nextFMMusic's 3 allows up to four attempts. A
	 * found track takes its create time and store flag from a matching local row, so the caller
	 * sees whether it is already saved.
	 */
	private static BaiduFMMusicDesc _nextFMMusic(FMChannel channel, int retryCount) throws BadNetworkException {
	    if(!FM_DATA.hasNextMusic()) {
	        if(!FM_DATA.hasNextPlayList()) {
	            List<BaiduFMMusicResult> result = baiduFMCatcher.catchMusicResult(channel);
	            FM_DATA.setPlayList(result);
	        }
	        List<BaiduFMMusicDesc> list = baiduFMCatcher.catchMusicDesc(FM_DATA.nextPlayList());
	        FM_DATA.setMusicList(list);
	    }
	    BaiduFMMusicDesc desc = FM_DATA.nextMusic();
	    if(desc == null && retryCount > 0) {
	        return _nextFMMusic(channel, retryCount - 1);
	    }else if(desc != null) {
	        BaiduFMMusicDesc local = findFMMusicDescById(desc.getId());
	        if(local != null) {
	            desc.setCreateTime(local.getCreateTime());
	            desc.setIsStore(local.getIsStore());
	        }
	    }
	    return desc;
	}
	
	/**
	 * Merges a run of loaded pages into the book's chapter list only when the two runs touch or
	 * overlap by page number. A gap of more than one page leaves the list unchanged.
	 */
	private static void appendToDescIfNeed(AudioDesc desc, LinkedList<AudioChapter> list){
		List<AudioChapter> sourceChapters = desc.getChapters();
		if(Lists.isNullOrEmpty(sourceChapters) || Lists.isNullOrEmpty(list)){
			return;
		}
		AudioChapter sourceFirst = sourceChapters.get(0);
		AudioChapter sourceLast = sourceChapters.get(sourceChapters.size() - 1);
		AudioChapter first = list.get(0);
		AudioChapter last = list.get(list.size() - 1);
		if(first.getPageNo() - sourceLast.getPageNo() > 1 || sourceFirst.getPageNo() - last.getPageNo() > 1){//不能压缩
			return;
		}
		// Acts only when the new run reaches past the existing one on at least one side.
		if(first.getPageNo() < sourceFirst.getPageNo() || last.getPageNo() > sourceLast.getPageNo()){
			if(sourceFirst.getPageNo() >= first.getPageNo() && sourceLast.getPageNo() <= last.getPageNo()){
				sourceChapters.clear();
				sourceChapters.addAll(list);
			}
			// offset + 1 is the number of pages of the new list already covered by the existing
			// one. Example with a page size of 50: existing pages 2–3 and new pages 3–5 give
			// offset 0, so the items from index 50 on (pages 4 and 5) are appended.
			int offset = sourceLast.getPageNo() - first.getPageNo();
			if(offset >= -1){
				int sourceEndIndex = (offset + 1) * Constants.LAZY_CHAPTER_PAGE_SIZE;
				if(sourceEndIndex < list.size()){
					sourceChapters.addAll(list.subList(sourceEndIndex, list.size()));
				}
			}
		}
	}
	
	/**
	 * Builds a one-column update; updateCompleteDownloadCount uses it to write DOWNLOAD_COUNT.
	 */
	private static ContentValues buildContentValues(String column, int value){
		ContentValues values = new ContentValues(1);
		values.put(column, value);
		return values;
	}
	
	/**
	 * The prefix keeps FM task ids apart from chapter ids in the shared TASK_POOL.
	 */
	private static String buildFMTaskId(String descId){
	    return "FM_" + descId;
	}
	
	/**
	 * Strips the query parameters and URL-encodes the rest into a file name, the same way the FM
	 * download worker names its temp file, so callers can find an in-progress file. Returns null
	 * when no SD path is available.
	 */
	public static String buildFMTempPath(String url){
	    return findFMTempPathInSDCard(WebUtils.urlEncoder(WebUtils.getUrlByCleanParams(url)));
	}
	
	/**
	 * The file goes under the book's own directory. The name is taken from the URL, but a
	 * UUID-based ".mp3" name is used when the URL has none or when the name would resolve outside
	 * that directory. Returns null when there is no usable SD card, and download() then does
	 * nothing.
	 */
	private static String buildFilePath(AudioChapter chapter){
		String audioId = chapter.getAudioId();
		String filePath = null;
		String basePath = findChapterPathInSDCard(audioId);
		if(basePath != null){
			String fileName = WebUtils.getFileNameFromUrl(chapter.getUrl());
			if(Strings.isNullOrEmpty(fileName) || !isInsideFolder(new File(basePath), new File(basePath, fileName))){
				fileName = IDUtils.uuid() + ".mp3";
			}
			filePath = Strings.concat(basePath, "/", fileName);
		}
		return filePath;
	}
	
	/**
	 * The ProgressCallback is built with the chapter id, so every callback call reports that id.
	 * failure and complete remove the pool entry before changing the status, so a later download()
	 * call is free to start the chapter again. complete also recounts the book's completed
	 * chapters.
	 */
	private static ProgressController buildProgressController(final AudioChapter chapter, final MultiDownloadCallback callback){
	    return new ProgressController(new ProgressCallback(chapter.getId()) {
            
            // Starts at -1 so the first report, even 0%, always goes out; after that only
            // whole-percent changes are passed on.
            private int lastProgressPercent = -1;
            
            @Override
            public void begin(long total) {
                chapter.setSize(total);
                chapter.setStatus(DLStatus.DOWNLOADING);
                updateChapterInclude(chapter, "SIZE", "STATUS");
                callback.begin(id);
            }
            
            @Override
            public void failure(Exception e) {
                AudioCatcher.TASK_POOL.remove(id);
                chapter.setStatus(DLStatus.ERROR);
                updateChapterStatus(chapter);
                callback.failure(id, e);
            }
            
            @Override
            public void progress(long progress, long total) {
                // Example: 250 of 1000 bytes gives 25; a later 259 also gives 25 and is not
                // reported.
                int percent = (int) (progress * 100 / total);
                if(percent != lastProgressPercent){
                    callback.progress(id, percent);
                    lastProgressPercent = percent;
                }
            }
            
            // Left empty because suspend(AudioChapter) already writes SUSPENDED to the row and
            // clears the pool entry.
            @Override
            public void suspend() {
                
            }
            
            @Override
            public void speed(String rate, long size) {
                callback.speed(id, rate);
            }
            
            @Override
            public void complete() {
                AudioCatcher.TASK_POOL.remove(id);
                chapter.setStatus(DLStatus.COMPLETED);
                updateChapterStatus(chapter);
                updateCompleteDownloadCount(chapter.getAudioId(), false);
                callback.complete(id);
            }
        });
	}
	
	/**
	 * The checks run when the executor starts the task, not when it is queued. A task whose
	 * controller was stopped or whose pool is suspending while it waited never begins.
	 */
	private static Runnable buildTask(final AudioChapter chapter, final String path, final ProgressController controller){
		return new Runnable() {
            
            @Override
            public void run() {
                if(controller == null || controller.isStop() || AudioCatcher.TASK_POOL.isSuspending()){
                    return;
                }
                try {
                    AudioCatcher.lazy().download(chapter, path, controller);
                } catch (BadNetworkException e) {
                    e.printStackTrace();
                    // A network error goes to the controller's onFailure only while the controller
                    // is not stopped.
                    if(!controller.isStop()){
                        controller.onFailure(e);
                    }
                }
            }
        };
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator keeps "/a/b2/x" from
	 * counting as inside "/a/b". An IOException counts as outside, which makes the caller fall
	 * back to a generated name.
	 */
	private static boolean isInsideFolder(File base, File file){
		try {
			String baseDir = base.getCanonicalPath();
			return file.getCanonicalPath().startsWith(baseDir + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Turns a 1-based chapter number into a 1-based page number. With a page size of 50: 1→1,
	 * 50→1, 51→2. Because integer division truncates toward zero, 0 also maps to page 1.
	 */
	private static int calcPageNo(int index){
	    return (index - 1) / Constants.LAZY_CHAPTER_PAGE_SIZE + 1;
	}
	
	/**
	 * A chapter may be queued only when it has no row or its row is SUSPENDED. This is stricter
	 * than upsertAudioChapter, which also accepts ERROR rows.
	 */
	public static boolean canAddTaskToDownload(AudioChapter chapter){
		AudioChapter record = template().findOne(Predicate.where("ID").eq(chapter.getId()), AudioChapter.class);
		return record == null || record.getStatus() == DLStatus.SUSPENDED;
	}
	
	/**
	 * Always fetches from the network. When the book is stored locally, the remote catalogue
	 * fields are copied onto the stored row and saved, and the stored object is returned so its
	 * local state (store flag, last-listen data, download count) survives. Otherwise the remote
	 * object is returned without being saved.
	 */
	public static AudioDesc catchAudioDesc(AudioResult result) throws BadNetworkException{
		AudioDesc desc = AudioCatcher.lazy().catchAudioDesc(result);
		AudioDesc local = AudioCatcher.template().findOne(Predicate.where("ID").eq(result.getId()), AudioDesc.class);
		if(local != null){
			//更新AudioDesc
			local.setCover(desc.getCover());
			local.setDesc(desc.getDesc());
			local.setHot(desc.getHot());
			local.setRestype(desc.getRestype());
			local.setSections(desc.getSections());
			local.setSort(desc.getSort());
			local.setState(desc.getState());
			local.setTypeId(desc.getTypeId());
			local.setTypeName(desc.getTypeName());
			
			AudioCatcher.template().update(local, Predicate.where("ID").eq(local.getId()));
		}else{
			local = desc;
		}
		return local;
	}

    /**
     * Wraps the id in an otherwise empty AudioResult so the lookup above can be reused.
     */
    public static AudioDesc catchAudioDesc(String audioId) throws BadNetworkException{
        AudioResult ar = new AudioResult();
        ar.setId(audioId);
        return catchAudioDesc(ar);
    }
	
	/**
	 * Fetching a page may change the book's section count as a side effect. SECTIONS is written
	 * back only when the count before and after the fetch differs.
	 */
	private static List<AudioChapter> catchChapterList(AudioDesc desc, int pageNo) throws BadNetworkException{
		int originSection = desc.getSections();
		List<AudioChapter> list = lazy().catchChapterList(desc, pageNo);
		int newSection = desc.getSections();
		if(originSection != newSection){
			updateDescInclude(desc, "SECTIONS");
		}
		return list;
	}

	public static List<SubType> catchSubType(LargeType type) throws BadNetworkException{
		return catchSubType(type, 1);
	}
	
	/**
	 * Types without sub types get an empty list without any network call.
	 */
	public static List<SubType> catchSubType(LargeType type, int pageNo) throws BadNetworkException{
		return type.hasSubType() ? AudioCatcher.lazy().catchSubType(type, pageNo) : Lists.<SubType>emptyList();
	}
	
	/**
	 * Falls back to the application context when none is given.
	 */
	private static Context checkContextIns(Context context){
		return context != null ? context : AppInfo.getContext();
	}
	
	/**
	 * Unfinished means WAITING, DOWNLOADING, SUSPENDED or ERROR. Afterwards all of these are
	 * SUSPENDED, which canAddTaskToDownload accepts.
	 */
	private static void cleanExpireDownloadStatus(){
	    ContentValues values = new ContentValues();
	    values.put("STATUS", DLStatus.SUSPENDED.name());
	    template().update(AudioChapter.class, values, Predicate.where("STATUS").ne(DLStatus.COMPLETED));
	}
	
	public static void closeDatabase(){
		SQLiteTemplate.closeAll();
	}
	
	/**
	 * freshAudioDesc runs first so the flags below come from the stored row. The currently
	 * last-listened book keeps its row with IS_STORE set to 0, so findLastListenAudioDesc still
	 * finds it; any other book's row is deleted. Completed downloads are removed in both cases.
	 */
	public static void deleteAudio(AudioDesc audioDesc){
		if(audioDesc != null){
			freshAudioDesc(audioDesc);
			audioDesc.setIsStore(0);
			if(audioDesc.getIsLastListen() == 1){
				template().update(audioDesc, Predicate.where("ID").eq(audioDesc.getId()).include("IS_STORE"));
			}else{
				template().delete(AudioDesc.class, Predicate.where("ID").eq(audioDesc.getId()));
			}
		    deleteDownloadsByDesc(audioDesc);
		}
	}
	
	/**
	 * The book directory is removed with a shell "rm -rf". The loop fallback runs only when
	 * starting that command throws, and it deletes the directory's direct children and then the
	 * directory. findChapterPathInSDCard creates the directory if it is missing.
	 */
	private static void deleteChapterFromSDCard(AudioDesc desc){
		String audioId = desc.getId();
		String path = findChapterPathInSDCard(audioId);
		if(path != null){
			try {
				File dir = new File(path);
				if(dir.exists()){
					try{
						Runtime.getRuntime().exec(Strings.concat("rm -rf ", dir.getAbsolutePath()));
					}catch(Exception e){
						if(dir.isDirectory()){
							for(File f : dir.listFiles()){
								f.delete();
							}
						}
						dir.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * An unfinished task is suspended and taken out of the pool before its row and file go, so a
	 * running download is told to stop first. The book's count is recomputed at the end.
	 */
	public static void deleteDownload(AudioChapter chapter){
	    if(chapter != null){
	        if(chapter.getStatus() != DLStatus.COMPLETED){
	            suspend(chapter);
	            TASK_POOL.remove(chapter.getId());
	        }

	        template().delete(AudioChapter.class, Predicate.where("ID").eq(chapter.getId()));
	        String filePath = chapter.getFilePath();
	        if(!Strings.isNullOrEmpty(filePath)){
	            File file = new File(filePath);
	            if(file.exists() && file.isFile()){
	                file.delete();
	            }
	        }
	        updateCompleteDownloadCount(chapter.getAudioId(), false);
	    }
	}
	
	/**
	 * Only COMPLETED rows are affected. They are read before the delete so their file paths are
	 * still known; unfinished rows and their tasks are left alone.
	 */
	public static void deleteDownloadsByDesc(AudioDesc desc){
	    Predicate p = Predicate.where("AUDIO_ID").eq(desc.getId()).and("STATUS").eq(DLStatus.COMPLETED);
	    List<AudioChapter> completeList = template().findList(p, AudioChapter.class);
	    
	    template().delete(AudioChapter.class, p);
	    
	    for(AudioChapter chapter : completeList){
	        String filePath = chapter.getFilePath();
	        if(!Strings.isNullOrEmpty(filePath)){
	            File file = new File(filePath);
	            if(file.exists() && file.isFile()){
	                file.delete();
	            }
	        }
	    }
	    updateCompleteDownloadCount(desc.getId(), false);
	}
	
	/**
	 * A book row that is neither stored nor last-listened only exists from browsing, and is
	 * dropped at class load.
	 */
	private static void deleteTmpAudio(){
	    template().delete(AudioDesc.class, Predicate.where("IS_LAST_LISTEN").eq(0).and("IS_STORE").eq(0));
	}
	
	/**
	 * Synchronized so that reading, checking and adding to the pool happen as one step. Nothing is
	 * queued when a live controller already exists, when no file path can be built, or when the
	 * row is already WAITING, DOWNLOADING or COMPLETED.
	 */
	public synchronized static void download(AudioChapter chapter, MultiDownloadCallback callback){
		ProgressController controller = TASK_POOL.get(chapter.getId());
		if(controller == null || controller.isStop()){
			controller = buildProgressController(chapter, callback);
			String path = buildFilePath(chapter);
			if(path != null){
				chapter.setFilePath(path);
				if(upsertAudioChapter(chapter)){
					TaskUtils.addTask(buildTask(chapter, path, controller));
					TASK_POOL.add(chapter.getId(), controller);
				}
			}
		}
	}
	
	/**
	 * from and to are 1-based, inclusive chapter numbers, clamped to 1 and to the book's section
	 * count. Example with a page size of 50, from 45 and to 120: pages 1 to 3, fromIndex 44 and
	 * toIndex 20. That takes items 44–49 of page 1, all of page 2 and items 0–19 of page 3, which
	 * is chapters 45–120. When from is greater than to, nothing is queued.
	 */
	public static void download(AudioDesc desc, int from, int to, MultiDownloadCallback callback) throws BadNetworkException{
	    LinkedList<AudioChapter> list = Lists.newLinkedList();
	    from = Math.max(from, 1);
	    int max = desc.getSections();
	    to = Math.min(max, to);
	    int startPage = calcPageNo(from);
	    int endPage = calcPageNo(to);
	    // fromIndex is the 0-based position of from within its page; toIndex is the exclusive end
	    // position of to within its page.
	    int fromIndex = from - 1 - (startPage -1) * Constants.LAZY_CHAPTER_PAGE_SIZE;
	    int toIndex = to - (endPage -1) * Constants.LAZY_CHAPTER_PAGE_SIZE;
	    if(startPage == endPage && fromIndex < toIndex){
	        List<AudioChapter> chapters = catchChapterList(desc, startPage);
	        list.addAll(chapters.subList(fromIndex, toIndex));
	    }else if(startPage < endPage){
	        for(int i = startPage; i <= endPage; i++){
	            List<AudioChapter> chapters = catchChapterList(desc, i);
	            if(i == startPage){
	                if(!Lists.isNullOrEmpty(chapters) && fromIndex < chapters.size()){
	                    list.addAll(chapters.subList(fromIndex, chapters.size()));
	                }
	            }else if(i == endPage){
	                if(!Lists.isNullOrEmpty(chapters) && toIndex > 0){
	                    list.addAll(chapters.subList(0, toIndex));
	                }
	            }else{
	                list.addAll(chapters);
	            }
	        }
	    }
	    download(list, callback);
	}
	
	/**
	 * Each chapter goes through the single-chapter download and its duplicate and status checks.
	 */
	public synchronized static void download(List<AudioChapter> chapterList, MultiDownloadCallback callback){
	    for(AudioChapter chapter : chapterList){
	        download(chapter, callback);
	    }
	}
	
	/**
	 * The track is saved to the FM store before anything is queued, so it stays stored even if the
	 * download fails. Inside the worker the controller is registered under "FM_" plus the id. The
	 * file is downloaded to the temp directory and moved to the FM directory only when complete.
	 */
	public synchronized static void downloadFMMusicDesc(final BaiduFMMusicDesc desc, final MultiDownloadCallback callback) throws BadNetworkException{
	    saveFMMusicDesc(desc);
		final String taskId = buildFMTaskId(desc.getId());
		ProgressController controller = TASK_POOL.get(taskId);
		if(controller == null || controller.isStop()){
			TaskUtils.addTask(new Runnable() {
				
				@Override
				public void run() {
				    String musicUrl = desc.getUrl();
				    // Uses the same clean-and-encode naming as buildFMTempPath, so the temp file
				    // can be found from the URL alone.
				    final String encodeUrl = WebUtils.urlEncoder(WebUtils.getUrlByCleanParams(musicUrl));
				    final String tempPath = AudioCatcher.findFMTempPathInSDCard(encodeUrl);
					if(!Strings.isNullOrEmpty(tempPath)){
					    ProgressController controller = new ProgressController(new ProgressCallback(desc.getId()) {
						    
							@Override
							public void begin(long total) {
								super.begin(total);
								callback.begin(id);
							}
							
							@Override
							public void complete() {
								super.complete();
								String filePath = AudioCatcher.findFMPathInSDCard(encodeUrl);
								try {
									// FILE_PATH is recorded only when "mv" exits with 0. Any other
									// exit code, or an exception, ends in a failure callback whose
									// IOException names the command.
									if(Runtime.getRuntime().exec(Strings.concat("mv ", tempPath, " " ,filePath)).waitFor() == 0){
										desc.setFilePath(filePath);
										AudioCatcher.template().update(desc, Predicate.where("ID").eq(desc.getId()).include("FILE_PATH"));
										callback.complete(id);
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								callback.failure(id, new IOException(Strings.concat("mv ", tempPath, " ", filePath)));
							}
							
							@Override
							public void failure(Exception e) {
								super.failure(e);
								AudioCatcher.TASK_POOL.remove(taskId);
								callback.failure(id, e);
							}
							
							@Override
							public void progress(long progress, long total) {
								super.progress(progress, total);
								// Unlike the chapter controller, every progress call is passed on,
								// even when the percent has not changed.
								callback.progress(id, (int) (progress * 100 / total));
							}
							
							@Override
							public void suspend() {
								super.suspend();
								AudioCatcher.TASK_POOL.remove(taskId);
								callback.suspend(id);
							}
						});
						AudioCatcher.TASK_POOL.add(taskId, controller);
						try {
                            Https.download(musicUrl, AudioCatcher.baiduFMCatcher.getUserAgent(), tempPath, controller);
                        } catch (BadNetworkException e) {
                            e.printStackTrace();
                        }
					}
				}
			});
		}
	}
	
	/**
	 * Pinned books come first, then the most recently active.
	 */
	public static List<AudioDesc> findAudioDescInStore(){
		Predicate p = Predicate.where("IS_STORE").eq(1).desc("IS_TOP").desc("ACTIVE_TIME");
		return template().findList(p, AudioDesc.class);
	}
	
	/**
	 * Each book gets its own directory, SD_CARD_PATH followed by the book id, created on demand.
	 */
	private static String findChapterPathInSDCard(String audioId){
		return getPathInSDCard(Strings.concat(Constants.SD_CARD_PATH, audioId));
	}
	
	/**
	 * Relies on DOWNLOAD_COUNT, which updateCompleteDownloadCount keeps equal to the number of
	 * COMPLETED chapter rows.
	 */
	public static List<AudioDesc> findCompletedDownloads(){
	    Predicate p = Predicate.where("DOWNLOAD_COUNT").gt(0);
	    return template().findList(p, AudioDesc.class);
	}
	
	/**
	 * Ordering by page and then by index gives reading order.
	 */
	public static List<AudioChapter> findCompletedDownloadsByDesc(AudioDesc desc){
	    Predicate p = Predicate.where("STATUS").eq(DLStatus.COMPLETED).and("AUDIO_ID").eq(desc.getId()).asc("PAGE_NO").asc("_INDEX");
	    return template().findList(p, AudioChapter.class);
	}
	
	/**
	 * A null or empty id returns null without a query.
	 */
	private static BaiduFMMusicDesc findFMMusicDescById(String musicId){
	    if(Strings.isNullOrEmpty(musicId)) return null;
	    return template().findOne(Predicate.where("ID").eq(musicId), BaiduFMMusicDesc.class);
	}
	
	/**
	 * Returns every FM row, since removing a track deletes its row instead of clearing a flag.
	 */
	public static List<BaiduFMMusicDesc> findFMMusicDescInStore(){
	    return template().findList(Predicate.empty().desc("CREATE_TIME"), BaiduFMMusicDesc.class);
	}

    /**
     * Rows are split by whether FILE_PATH is set, which happens only after a successful move.
     */
    public static List<BaiduFMMusicDesc> findFMMusicDescInStoreDownloaded() {
        return template().findList(Predicate.where("FILE_PATH").ne(null).desc("CREATE_TIME"), BaiduFMMusicDesc.class);
    }

    public static List<BaiduFMMusicDesc> findFMMusicDescInStoreUnDownload() {
        return template().findList(Predicate.where("FILE_PATH").eq(null).desc("CREATE_TIME"), BaiduFMMusicDesc.class);
    }
    
    /**
     * Returns null when the FM directory can't be found or created.
     */
    static String findFMPathInSDCard(String path){
        String sd = getPathInSDCard(Constants.SD_CARD_FM_PATH);
        return sd != null ? sd + path : null;
    }
	
	static String findFMTempPathInSDCard(String path){
	    String sd = getPathInSDCard(Constants.SD_CARD_FM_PATH_TEMP);
	    return sd != null ? sd + path : null;
	}
	
	/**
	 * Returns true whenever a row exists, whatever its status, and refreshes the chapter from that
	 * row.
	 */
	public static boolean findIfDownloaded(AudioChapter chapter){
	    return refreshAudioChapter(chapter);
	}
	
	public static AudioDesc findLastListenAudioDesc() {
		Predicate p = Predicate.where("IS_LAST_LISTEN").eq(1);
		return template().findOne(p, AudioDesc.class);
	}
	
	private static AudioDesc findLocalAudioDesc(AudioDesc desc){
		return template().findOne(Predicate.where("ID").eq(desc.getId()), AudioDesc.class);
	}
	
	/**
	 * Counts WAITING, DOWNLOADING, SUSPENDED and ERROR rows.
	 */
	public static long findUnCompleteDownloadCount(){
	    Predicate p = Predicate.where("STATUS").ne(DLStatus.COMPLETED);
	    return template().count(p, AudioChapter.class);
	}
	
	public static List<AudioChapter> findUnCompleteDownloads(){
	    Predicate p = Predicate.where("STATUS").ne(DLStatus.COMPLETED);
	    return template().findList(p, AudioChapter.class);
	}
	
	/**
	 * Overwrites the in-memory book with its stored user state and catalogue fields. With no
	 * stored row the object is left unchanged; the loaded chapter list is never touched.
	 */
	public static void freshAudioDesc(AudioDesc desc){
		if(desc != null){
			AudioDesc local = findLocalAudioDesc(desc);
			if(local != null){
				desc.setActiveTime(local.getActiveTime());
				desc.setAnnouncer(local.getAnnouncer());
				desc.setAuthor(local.getAuthor());
				desc.setCover(local.getCover());
				desc.setDesc(local.getDesc());
				desc.setHot(local.getHot());
				desc.setIsStore(local.getIsStore());
				desc.setIsTop(local.getIsTop());
				desc.setDownloadCount(local.getDownloadCount());
				desc.setSections(local.getSections());
				desc.setIsLastListen(local.getIsLastListen());
				desc.setLastUpdateTime(local.getLastUpdateTime());
				desc.setLastListenChapterId(local.getLastListenChapterId());
				desc.setLastListenChapterIndex(local.getLastListenChapterIndex());
				desc.setLastListenChapterName(local.getLastListenChapterName());
				desc.setLastListenChapterPostion(local.getLastListenChapterPostion());
				desc.setLastListenChapterLength(local.getLastListenChapterLength());
				desc.setLastListenChapterUrl(local.getLastListenChapterUrl());
				desc.setLastListenChapterPageNo(local.getLastListenChapterPageNo());
				desc.setLastListenChapterFilePath(local.getLastListenChapterFilePath());
			}
		}
	}
	
	/**
	 * Without a stored row the track is marked not stored, with create time 0.
	 */
	public static void freshFMMusicDesc(BaiduFMMusicDesc desc){
	    BaiduFMMusicDesc local = findFMMusicDescById(desc.getId());
	    if(local == null){
	        desc.setIsStore(0);
	        desc.setCreateTime(0L);
	    }else{
	        desc.setIsStore(local.getIsStore());
	        desc.setCreateTime(local.getCreateTime());
	    }
	}
	
	/**
	 * Feeds the user agent; nullToEmpty keeps a missing brand from showing up as text.
	 */
	private static String getBrand(){
	    return Strings.nullToEmpty(Strings.firstWordUpperCase(Build.BRAND));
	}
	
	/**
	 * Assumes every loaded page is full and the list starts at its first element's page; index is
	 * the 0-based position within a page. Example with a page size of 50: list starts at page 3,
	 * chapter on page 4 at index 5, giving 5 + 50 × 1 = 55. Returns -1 when the list is empty or
	 * the chapter is null.
	 */
	public static int getChapterIndexInWhole(AudioDesc desc, AudioChapter chapter){
		int indexInWhole = -1;
		List<AudioChapter> _chapters = desc.getChapters();
		if(!Lists.isNullOrEmpty(_chapters) && chapter != null){
			int index = chapter.getIndex();
			indexInWhole = index + Constants.LAZY_CHAPTER_PAGE_SIZE * (chapter.getPageNo() - _chapters.get(0).getPageNo());
		}
		return indexInWhole;
	}
	
	/**
	 * Uses the default version constant when the app reports no version name.
	 */
	private static String getClientVersion(){
		String version = AppInfo.getVersionName();
		return Strings.isNullOrEmpty(version) ? Constants.LAZY_CLIENT_VERSION : version;
	}
	
	/**
	 * The device id comes from TelephonyManager. When it is unavailable, 15 characters are cut
	 * from a random number padded with zeros, so the fallback differs on each call. Example:
	 * 0.123456789 gives "123456789000000". lazy() base64-encodes the result before registering.
	 */
	private static String getImei(){
	    String imei = null;
		TelephonyManager tm = (TelephonyManager) AppInfo.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null){
			imei = tm.getDeviceId();
		}
		if(Strings.isNullOrEmpty(imei)){
            imei = (Math.random() + "00000000000000").substring(2, 17);
        }
		return imei;
	}
	
	/**
	 * Loads a page (the last-listened one, since the list is empty) only when the device is
	 * online; a network error is printed and ignored. With no saved chapter id it returns the
	 * first loaded chapter or null. Otherwise it rebuilds the chapter from the saved fields
	 * instead of looking it up in the list.
	 */
	public static AudioChapter getLastListenChapter(AudioDesc desc) throws BadNetworkException{
		List<AudioChapter> _chapters = desc.getChapters();
		if(Lists.isNullOrEmpty(_chapters) && AndroidNetworkUtils.check(AppInfo.getContext())) {
			try {
				AudioCatcher.loadChapters(desc, Direction.NEXT);
			} catch (BadNetworkException e) {
				e.printStackTrace();
			}
		}
		if(desc.getLastListenChapterId() == null){//无上次记录
			return Lists.isNullOrEmpty(_chapters) ? null : _chapters.get(0);
		}
		return new AudioChapter(
				desc.getLastListenChapterId(),
				desc.getLastListenChapterName(), desc.getLastListenChapterUrl(), 
				desc.getLastListenChapterPageNo(),
				desc.getLastListenChapterIndex(),
				desc.getLastListenChapterPostion(),
				desc.getLastListenChapterLength(),
				desc.getLastListenChapterFilePath());
	}
	
	private static String getModel(){
	    return Strings.nullToEmpty(Strings.firstWordUpperCase(Build.MODEL));
	}
	
	/**
	 * Returns the path under the SD root only when it already exists or mkdirs creates it; any
	 * exception gives null.
	 */
	private static String getPathInSDCard(String path){
		try {
			path = Strings.concat(getSDCardRootPath(), "/", path);
			File pathFile = new File(path);
			if(pathFile.exists() || pathFile.mkdirs()){
				return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Requires mounted external storage with at least 20 × 1024 × 1024 = 20,971,520 free bytes.
	 * Only a success is cached, so a full or missing card is checked again on the next call.
	 */
	private static String getSDCardRootPath(){
		String root = null;
		if(SD_CARD_ROOT != null){
			root = SD_CARD_ROOT;
		}else{
			try {
				if(Objects.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)){
					File sdcard = Environment.getExternalStorageDirectory();
					StatFs sf = new StatFs(sdcard.getAbsolutePath());
					long freeBlocks = Math.abs(sf.getFreeBlocks());
					long blockSize = sf.getBlockSize();
					if(freeBlocks * blockSize >= 20 * 1024 * 1024){
						if(sdcard != null && sdcard.exists()){
							SD_CARD_ROOT = sdcard.getAbsolutePath();
							root = SD_CARD_ROOT;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return root;
	}
	
	/**
	 * Synchronized so two threads asking for the same id always get the same lock object. The lock
	 * string is built at run time, so it is a distinct object rather than a shared literal. loads
	 * of one book run one at a time, while different books don't block each other.
	 */
	private synchronized static Object getSyncLock(BaseVO vo){
		Object lock = OBJ_LOCK.get(vo.getId());
		if(lock == null){
			lock = vo.getId() + "_load";
			OBJ_LOCK.put(vo.getId(), lock);
		}
		return lock;
	}
	
	/**
	 * The format receives the OS release, the brand and the model, in that order.
	 */
	private static String getUserAgent(){
		return String.format(getUserAgentFormat(), getVersion(), getBrand(), getModel());
	}
	
	private static String getUserAgentFormat(){
		String format = AppInfo.getUserAgentFormat();
		return Strings.isNullOrEmpty(format) ? Constants.LAZY_USERAGENT_DEFAULT : format;
	}
	
	private static String getVersion(){
	    return Build.VERSION.RELEASE;
	}
	
	/**
	 * Everything runs under LAZY_LOCK, network registration included, so concurrent callers wait.
	 * When the client has no login info, it reads the single stored LoginInfo row. With no row it
	 * registers without a regid and inserts the result. A login older than the start of today, or
	 * one without a token, is re-registered with its stored regid and written over all rows. A
	 * null result is still set, so the next call tries again.
	 */
	static LazyAudioCatcher lazy() throws BadNetworkException{
		synchronized (LAZY_LOCK){
			Context context = AppInfo.getContext();
			if(lazyAudioCatcher == null){
				lazyAudioCatcher = new LazyAudioCatcherImpl(USER_AGENT, CLIENT_VERSION);
			}
			if(lazyAudioCatcher.getLoginInfo() == null){
				LoginInfo loginInfo = template(context).findOne(Predicate.empty(), LoginInfo.class);
				if(loginInfo == null){
					loginInfo = lazyAudioCatcher.register(EncryptionUtils.base64Encode(getImei()), null);
					if(loginInfo != null){
						template(context).insert(loginInfo);
					}
				}else if(loginInfo.getTime() < DateUtils.todayTime() || loginInfo.getToken() == null){
					loginInfo = lazyAudioCatcher.register(EncryptionUtils.base64Encode(getImei()), loginInfo.getRegid());
					if(loginInfo != null){
						template(context).update(loginInfo, Predicate.empty());
					}
				}
				lazyAudioCatcher.setLoginInfo(loginInfo);
			}
		}
		return lazyAudioCatcher;
	}
	
	/**
	 * Requires getChapters to return a non-null LinkedList, since the cast and addAll depend on
	 * it. All three paths hold the per-book lock. NEXT appends the page after the last loaded one,
	 * and the other direction inserts the page before the first loaded one at the front. Page 1 is
	 * the lower limit. An empty fetch returns false.
	 */
	public static boolean loadChapters(AudioDesc desc, Direction direction) throws BadNetworkException{
		if(desc == null || direction == null) return false;
		boolean loaded = false;
		synchronized (getSyncLock(desc)){
			LinkedList<AudioChapter> chapters = (LinkedList<AudioChapter>) desc.getChapters();
			if(Lists.isNullOrEmpty(chapters)){//加载上次收听位置
				List<AudioChapter> _list = catchChapterList(desc, desc.getLastListenChapterPageNo());
				if(Lists.isNullOrEmpty(_list)){
					return false;
				}
				chapters.addAll(_list);
				loaded = true;
			}else if(direction == Direction.NEXT){
				int pageNo = chapters.getLast().getPageNo() + 1;
				List<AudioChapter> _list = catchChapterList(desc, pageNo);//加载下一页
				if(Lists.isNullOrEmpty(_list)){
					return false;
				}
				chapters.addAll(_list);
				loaded = true;
			}else{
				int pageNo = chapters.getFirst().getPageNo() - 1;//加载上一页
				if(pageNo <= 0){
					return false;
				}
				List<AudioChapter> _list = catchChapterList(desc, pageNo);
				if(Lists.isNullOrEmpty(_list)){
					return false;
				}
				chapters.addAll(0, _list);
				loaded = true;
			}
		}
		return loaded;
	}
	
	/**
	 * When the next position is beyond the loaded list, the following page is fetched first.
	 * Example with a page size of 50: pages 1–2 are loaded (100 items) and the chapter is page 2,
	 * index 49, so nextIndex is 100 and page 3 is loaded; its first item is returned. Returns null
	 * when chapter is null or loading fails.
	 */
	public static AudioChapter nextChapter(AudioDesc desc, AudioChapter chapter) throws BadNetworkException{
		AudioChapter next = null;
		List<AudioChapter> _chapters = desc.getChapters();
		if(Lists.isNullOrEmpty(_chapters)){
			boolean success = loadChapters(desc, Direction.NEXT);
			if(success){
				next = desc.getChapters().get(0);
			}
		}else if(chapter != null){
			int nextIndex = getChapterIndexInWhole(desc, chapter) + 1; 
			if(nextIndex < _chapters.size() || loadChapters(desc, Direction.NEXT)) {
				next = _chapters.get(nextIndex);
			}
		}
		return next;
	}
	
	/**
	 * Allows up to three retries when a refill yields no track.
	 */
	public static BaiduFMMusicDesc nextFMMusic(FMChannel channel) throws BadNetworkException{
	    FM_DATA.setCurrentChannel(channel);
	    return _nextFMMusic(channel, 3);
	}
	
	/**
	 * When the previous position is before the loaded list, the page before is inserted at the
	 * front, which shifts every index by one page. Example with a page size of 50: the list starts
	 * at page 3 and the chapter is page 3, index 0, so -1 becomes 49, the last item of page 2.
	 * Returns null on page 1 or when the load fails.
	 */
	public static AudioChapter prevChapter(AudioDesc desc, AudioChapter chapter) throws BadNetworkException{
		List<AudioChapter> _chapters = desc.getChapters();
		if(Lists.isNullOrEmpty(_chapters) || chapter == null){
			return null;
		}
		int prevIndex = getChapterIndexInWhole(desc, chapter) - 1; 
		if(prevIndex < 0){
			int pageNo = chapter.getPageNo();
			if(pageNo <= 1){
				return null;
			}
			if(!loadChapters(desc, Direction.PREV)) return null;
			prevIndex = prevIndex + Constants.LAZY_CHAPTER_PAGE_SIZE;
		}
		return _chapters.get(prevIndex);
	}
	
	/**
	 * Fetches only the first page of the ranking.
	 */
	public static List<AudioResult> rank(LazyRankType rankType) throws BadNetworkException{
	    return lazy().rank(rankType, 1);
	}
	
	public static List<AudioResult> recommend() throws BadNetworkException{
		return lazy().recommend();
	}
	
	/**
	 * Copies the stored download state and catalogue fields onto the given chapter, and returns
	 * whether a row was found.
	 */
	public static boolean refreshAudioChapter(AudioChapter chapter){
	    if(chapter == null){
	        return false;
	    }
	    Predicate p = Predicate.where("ID").eq(chapter.getId());
	    AudioChapter record = template().findOne(p, AudioChapter.class);
	    if(record == null) return false;
	    
	    chapter.setAudioId(record.getAudioId());
	    chapter.setFilePath(record.getFilePath());
	    chapter.setStatus(record.getStatus());
	    
	    chapter.setName(record.getName());
	    chapter.setUrl(record.getUrl());
	    chapter.setIndex(record.getIndex());
	    chapter.setPageNo(record.getPageNo());
	    chapter.setPosition(record.getPosition());
	    chapter.setSize(record.getSize());
	    return true;
	}
	
	/**
	 * Deletes the row outright, resets the in-memory store flag and create time, and removes the
	 * downloaded file if there is one.
	 */
	public static void removeFMMusicDescInstore(BaiduFMMusicDesc desc){
	    if(desc != null){
	        template().delete(desc.getClass(), Predicate.where("ID").eq(desc.getId()));
	        desc.setIsStore(0);
	        desc.setCreateTime(0L);
	        if(desc.isDownloaded()){
	            File file = new File(desc.getFilePath());
	            if(file.exists() && file.isFile()){
	                file.delete();
	            }
	        }
	    }
	}
	
	/**
	 * A null list is ignored.
	 */
	public static void removeFMMusicDescInstore(List<BaiduFMMusicDesc> list){
	    if(list != null){
	        for(BaiduFMMusicDesc desc : list){
	            removeFMMusicDescInstore(desc);
	        }
	    }
	}
	
	/**
	 * The check uses the in-memory flag, so callers should refresh the book first. An existing row
	 * gets only IS_STORE and ACTIVE_TIME written, keeping its other columns; a new book is
	 * inserted in full.
	 */
	public synchronized static void saveAudioDesc(AudioDesc desc){
		if(desc == null){
			return;
		}
		if(desc.getIsStore() == 1){//已收藏
			return;
		}
		desc.setIsStore(1);
		desc.setActiveTime(System.currentTimeMillis());
		AudioDesc local = findLocalAudioDesc(desc);
		if(local != null){//存在
			updateDescInclude(desc, "IS_STORE", "ACTIVE_TIME");
		}else{
			template().insert(desc);
		}
	}
	
	/**
	 * Saving again refreshes the create time, which moves the track to the top of the store.
	 * Excluding FILE_PATH keeps an existing download's recorded path from being overwritten.
	 */
	public static void saveFMMusicDesc(BaiduFMMusicDesc desc){
	    if(desc != null){
	        desc.setCreateTime(System.currentTimeMillis());
	        desc.setIsStore(1);
	        BaiduFMMusicDesc local = findFMMusicDescById(desc.getId());
	        if(local == null){
	            template().insert(desc);
	        }else{
	            template().update(desc, Predicate.where("ID").eq(desc.getId()).exclude("FILE_PATH"));
	        }
	    }
	}
	
	/**
	 * Clearing the flag on every row first keeps at most one row with IS_LAST_LISTEN = 1, which
	 * findLastListenAudioDesc's findOne depends on. Synchronized so two calls can't both end up
	 * with the flag.
	 */
	public synchronized static void saveLastListenAudioDesc(AudioDesc desc) {
		if(desc == null){
			return;
		}
		ContentValues values = new ContentValues(1);
		values.put("IS_LAST_LISTEN", 0);
		template().update(AudioDesc.class, values, Predicate.where("IS_LAST_LISTEN").eq(1));
		desc.setIsLastListen(1);
		desc.setActiveTime(System.currentTimeMillis());
		AudioDesc local = findLocalAudioDesc(desc);
		if(local != null){
			template().update(desc, Predicate.where("ID").eq(desc.getId()).include("IS_LAST_LISTEN", "ACTIVE_TIME"));
		}else{
			template().insert(desc);
		}
	}
	
	/**
	 * Copies the chapter's position into the book's last-listen fields and writes only those
	 * columns. A book without a stored row is updated in memory only.
	 */
	public static void saveLastListenPosition(AudioDesc desc, AudioChapter chapter, long position, long length){
		if(desc == null || chapter == null){
			return;
		}
		chapter.setPosition(position);
		chapter.setLength(length);
		desc.setLastListenChapterPageNo(chapter.getPageNo());
		desc.setLastListenChapterIndex(chapter.getIndex());
		desc.setLastListenChapterPostion(chapter.getPosition());
		desc.setLastListenChapterLength(chapter.getLength());
		desc.setLastListenChapterId(chapter.getId());
		desc.setLastListenChapterName(chapter.getName());
		desc.setLastListenChapterUrl(chapter.getUrl());
		desc.setLastListenChapterFilePath(chapter.getFilePath());
		AudioCatcher.template().update(desc, Predicate.where("ID").eq(desc.getId()).include("LAST_LISTEN_CHAPTER_PAGE_NO", "LAST_LISTEN_CHAPTER_INDEX", 
                "LAST_LISTEN_CHAPTER_POSTION", "LAST_LISTEN_CHAPTER_LENGTH", "LAST_LISTEN_CHAPTER_ID", "LAST_LISTEN_CHAPTER_NAME", 
                "LAST_LISTEN_CHAPTER_URL", "LAST_LISTEN_CHAPTER_FILEPATH"));
	}

	/**
	 * Types with sub types return empty; those are searched through a SubType from catchSubType.
	 */
	public static List<AudioResult> search(LargeType type, int pageNo) throws BadNetworkException{
		return type.hasSubType() ? Lists.<AudioResult>emptyList() : AudioCatcher.lazy().search(type, pageNo);
	}
	
	public static List<AudioResult> search(SubType type, int pageNo) throws BadNetworkException{
		return AudioCatcher.lazy().search(type, pageNo);
	}
	
	public static List<AudioResult> search(String keyword, int pageNo) throws BadNetworkException{
		return AudioCatcher.lazy().search(keyword, pageNo);
	}

	/**
	 * Only IS_TOP is written, which sets the order in findAudioDescInStore.
	 */
	public static void setAudioTop(AudioDesc audioDesc, boolean top) {
		audioDesc.setIsTop(top ? 1 : 0);
		template().update(audioDesc, Predicate.where("ID").eq(audioDesc.getId()).include("IS_TOP"));
	}
	
	
	
	/**
	 * Works even when no task is running: the row is simply set to SUSPENDED. Removing the pool
	 * entry lets a later download() create a new controller.
	 */
	public static void suspend(AudioChapter chapter){
		chapter.setStatus(DLStatus.SUSPENDED);
		ProgressController controller = TASK_POOL.get(chapter.getId());
		if(controller != null){
			controller.suspend();
		}
		TASK_POOL.remove(chapter.getId());
		updateChapterStatus(chapter);
	}
	
	/**
	 * Shuts down the executor first so no queued task starts, then suspends the pooled
	 * controllers, then marks every unfinished row SUSPENDED.
	 */
	public static void suspendAll(){
		TaskUtils.shutdownNow();
		TASK_POOL.suspendAll();
		cleanExpireDownloadStatus();
	}
	
	public static SQLiteTemplate template(){
		return template(AppInfo.getContext());
	}
	
	/**
	 * All database access in this class goes through this, with a fixed file name, version 5 and
	 * the create and upgrade SQL from Constants.
	 */
	public static SQLiteTemplate template(Context context) {
		return SQLiteTemplate.getInstance(context, DATABASE_NAME, DATABASE_VERSION, Constants.CREATE_SQLS, Constants.UPGRADE_SQLS);
	}
	
	public static List<AudioTopic> topic() throws BadNetworkException{
		return AudioCatcher.lazy().topic();
	}
	
	public static List<AudioResult> topicBooks(AudioTopic topic) throws BadNetworkException{
		return AudioCatcher.lazy().topicBooks(topic);
	}
	
	/**
	 * Writes only the named columns of the chapter's row.
	 */
	static void updateChapterInclude(AudioChapter chapter, String... includes){
	    template().update(chapter, Predicate.where("ID").eq(chapter.getId()).include(includes));
	}
	
	static void updateChapterStatus(AudioChapter chapter){
	    updateChapterInclude(chapter, "STATUS");
	}
	
	/**
	 * With zero set, the count is reset to 0. Otherwise the book's COMPLETED chapter rows are
	 * counted and stored. Every caller in this class passes false.
	 */
	public synchronized static void updateCompleteDownloadCount(String audioId, boolean zero){
	    Predicate p = Predicate.where("ID").eq(audioId);
	    if(zero){
	        template().update(AudioDesc.class, buildContentValues("DOWNLOAD_COUNT", 0), p);
	    }else{
	    	int count = (int) template().count(Predicate.where("AUDIO_ID").eq(audioId).and("STATUS").eq(DLStatus.COMPLETED), AudioChapter.class);
	    	template().update(AudioDesc.class, buildContentValues("DOWNLOAD_COUNT", count), p);
	    }
	}
	
	private static void updateDescInclude(AudioDesc desc, String... includes){
	    template().update(desc, Predicate.where("ID").eq(desc.getId()).include(includes));
	}
	
	/**
	 * A new chapter is inserted as WAITING, and a SUSPENDED or ERROR row is rewritten in full as
	 * WAITING. WAITING, DOWNLOADING or COMPLETED rows return false, so download() queues nothing
	 * for them.
	 */
	private static boolean upsertAudioChapter(AudioChapter chapter){
		Predicate p = Predicate.where("ID").eq(chapter.getId());
		AudioChapter local = template().findOne(p, AudioChapter.class);
		if(local == null){
			chapter.setStatus(DLStatus.WAITING);
			template().insert(chapter);
		}else if(local.getStatus() == DLStatus.SUSPENDED || local.getStatus() == DLStatus.ERROR){
		    chapter.setStatus(DLStatus.WAITING);
			template().update(chapter, p);
		}else{
			return false;
		}
		return true;
	}

	/**
	 * Tells loadChapters which neighbouring page to fetch once chapters are loaded.
	 */
	public enum Direction {
		PREV, NEXT;
	}
}
