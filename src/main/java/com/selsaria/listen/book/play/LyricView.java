/*
 * Draws timed lyric lines as a vertical column: the current line in a larger white paint at
 * offsetY plus its index times the line height, and the other lines above and below it until they
 * leave the drawn range. The lyric data sits in static fields (lyricMap, lyricsReady) that every
 * instance shares, and initPaints replaces the map with an empty one each time a view is built.
 * loadLyrics clears readiness and hands the URL to a LyricFetcher on a thread pool.
 * setPlayPosition picks the line for a time and moves offsetY so that line sits at centerY, and
 * computeScrollSpeed gives a step size toward that centre.
 */
package com.selsaria.listen.book.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.TreeMap;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.entity.LyricObject;
import com.selsaria.listen.book.utils.ThreadPoolManager;
import com.selsaria.listen.book.utils.UiUtil;

public class LyricView extends View {
	/**
	 * Keys are read as consecutive indexes from 0 to size-1, because findCurrentIndex and onDraw
	 * call get(i) across that whole range.
	 */
	static TreeMap<Integer, LyricObject> lyricMap;
	static boolean lyricsReady = false;
	private int currentIndex = 0;
	public static int lyricTextSize = UiUtil.dpToPx(13);
	public static int highlightTextSize = UiUtil.dpToPx(14);
	public static int lineSpacing = UiUtil.dpToPx(8);
	public static int centerY = UiUtil.dpToPx(30);

	private float offsetY;

	private float centerX;

	Paint normalPaint = new Paint();
	Paint highlightPaint = new Paint();
	@SuppressLint("HandlerLeak")
	Handler handler = new LyricViewHandler(this);

	public LyricView(Context context) {
		super(context);
		initPaints(context);
	}

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	/**
	 * 返回值是当前播放的时间对应的歌词的index
	 */
	public int findCurrentIndex(int time) {
		if (lyricsReady) {
			int index = 0;
			// Counts the lines that began strictly before time; for begin times 0, 3000 and 6000
			// with time 4000, the count is 2, so the index is 1, and at time 0 the count 0 is
			// clamped to index 0.
			for(int i = 0;i<lyricMap.size();i++) {
				// Every key from 0 to size-1 must be present, since a missing key makes get return
				// null here.
				if(lyricMap.get(i).beginTime < time) {
					index++;
				}
			}
			currentIndex = index -1;
			if(currentIndex <0 ) {
				currentIndex = 0;
			}
			return currentIndex;
		} else {
			return 0;
		}
	}

	/**
	 * 计算滚动的速度； 当前高亮的居中显示的速度正好是20，根据当前offset和中心位置计算速度，防止错过了
	 */
	public Float computeScrollSpeed() {
		float f = 0;
		// The current line's y is offsetY plus line height times index; for example, with line
		// height 50, index 3, offsetY 100 and centerY 200, y is 250, which gives a speed of
		// (250-200)/20 = 2.5.
		if (offsetY + (lyricTextSize + lineSpacing) * currentIndex > centerY) {
			f = (offsetY + (lyricTextSize + lineSpacing) * currentIndex - centerY) / 20;
		} else if (offsetY + (lyricTextSize + lineSpacing) * currentIndex < 120) {
			Log.i("speed", "speed is too fast!!!");
		}
		return f;
	}

	public void initPaints(Context context) {

		lyricMap = new TreeMap<Integer, LyricObject>();
		offsetY = centerY;

		// 普通歌词部分
		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setColor(context.getResources().getColor(
				R.color.play_cont_white));
		normalPaint.setTextSize(lyricTextSize);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextAlign(Paint.Align.CENTER);
		highlightPaint.setTextSize(highlightTextSize);
		highlightPaint.setColor(Color.WHITE);
	}

	/**
	 * 加载歌词
	 * 
	 * @param url
	 *            lrc 地址
	 */
	public void loadLyrics(String url) {
		// Until readiness is set again, onDraw shows the no-lyrics placeholder.
		lyricsReady = false;
		ThreadPoolManager.getInstance().execute(new LyricFetcher(this, url));
	}

	public float getOffsetY() {
		return offsetY;
	}

	public int getLineHeight() {
		return lyricTextSize + lineSpacing;
	}

	/**
	 * Highlights the line that plays at time (ms) and centres it.
	 */
	public void setPlayPosition(int time) {
		// For example, with centerY 200, line height 50 and index 3, offsetY becomes 50, and the
		// line is drawn at 50 + 150 = 200.
		offsetY = centerY - getLineHeight() * findCurrentIndex(time);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (lyricsReady && lyricMap.size() > 0) {  // 当前播放歌词
			LyricObject current = lyricMap.get(currentIndex);
			if (current != null) {
				canvas.drawText(current.lrcText, centerX, offsetY
						+ (lyricTextSize + lineSpacing) * currentIndex,
						highlightPaint); 
			}

			// 上半部分
			for (int i = currentIndex - 1; i >= 0; i--) {  // 当前歌词上方歌词
				LyricObject pre = lyricMap.get(i);
				// Drawing of earlier lines stops once a line would lie above the top edge.
				if (offsetY + (lyricTextSize + lineSpacing) * i < 0) {
					break;
				}
				if (pre != null) {
					canvas.drawText(pre.lrcText,
							centerX,
							offsetY
									+ (lyricTextSize + lineSpacing) * i,
							normalPaint);
				}
			}

			// 下半部分
			for (int i = currentIndex + 1; i < lyricMap.size(); i++) {
				LyricObject next = lyricMap.get(i);
				// Later lines stop past a fixed y of 600 pixels, whatever the view's height.
				if (offsetY + (lyricTextSize + lineSpacing) * i > 600) {
					break;
				}
				if (next != null) {
					canvas.drawText(next.lrcText,

					centerX, offsetY + (lyricTextSize + lineSpacing) * i,
							normalPaint);
				}
			}
		} else {
			// 显示没有歌词
			canvas.drawText("暂无歌词", centerX, centerY, normalPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getHeight is 0 before the first layout, so the static centerY keeps its earlier value
		// (30dp at first) until a height exists, and it is shared by all instances.
		if (getHeight() / 2 > 0) {
			centerY = getHeight() / 2;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Both paints align text to CENTER, so this x is the middle of each drawn line.
		centerX = w * 0.5f;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOffsetY(float f) {
		offsetY = f;
	}

}
