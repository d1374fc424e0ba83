/*
 * Downloads a lyric file on the thread that runs it and parses each line's [mm:ss.xx] time tags
 * into a map keyed by start time in ms. It then rebuilds that map keyed by line index in time
 * order, giving each line the gap to the next as its duration. The static LyricView.lyricsReady
 * flag follows the HTTP status and is cleared on failure or an empty URL.
 */
package com.selsaria.listen.book.play;

import com.selsaria.listen.book.entity.LyricObject;
import com.selsaria.listen.book.utils.CommonUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 播放器歌词下载解析
 */

class LyricFetcher implements Runnable {

    private final String url;
    final LyricView lyricView;

    LyricFetcher(LyricView lyricview, String url) {
        lyricView = lyricview;
        this.url = url;
    }

    /**
     * Downloads a lyric file, parses its time tags into a new map and hands it to the view, which
     * replaces LyricView.lyricMap with it.
     */
    @Override
    public void run() {
        // With an empty URL nothing is fetched and no message is posted, so the view keeps
        // whatever map it already has.
        if (!CommonUtil.isEmpty(url)) {
            // A TreeMap keeps the ms keys sorted, and a repeated time tag overwrites the earlier
            // line.
            TreeMap <Integer,LyricObject>treeMap = new TreeMap <Integer,LyricObject>();
            BufferedReader bufferedreader = null;
            try {
                String s;
                HttpURLConnection httpURLConnection = null;
                httpURLConnection = (HttpURLConnection) (new URL(url)).openConnection();
                // The flag is set before the body is read; for error statuses getInputStream below
                // throws and the catch clears the flag again.
                if (httpURLConnection.getResponseCode() != 200) {
                    LyricView.lyricsReady = false;
                } else {
                    LyricView.lyricsReady = true;
                }
                bufferedreader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                // matches() needs the whole minutes field to be exactly two digits, so 1:02.34 is
                // skipped while 01:02.34 is kept.
                Pattern pattern = Pattern.compile("\\d{2}");

                while ((s = bufferedreader.readLine()) != null) {
                    s = s.replace("[", "");
                    s = s.replace("]", "@");
                    // For example, [00:12.50][00:40.00]Hello becomes 00:12.50@00:40.00@Hello and
                    // splits into two tags and the text Hello.
                    String parts[] = s.split("@");

                    // A trailing @ means the line has no text; split drops the trailing empty
                    // string, so every part is a tag.
                    if (s.endsWith("@")) {
                        // 只有时间标签、没有歌词文本的行
                        for (int k = 0; k < parts.length; k++) {
                            // Both ':' and '.' become '@', so "01:02.34" splits into minutes,
                            // seconds and the fraction of a second.
                            String timeParts[] = parts[k].replace(":", ".").replace(".", "@").split("@");
                            Matcher matcher = pattern.matcher(timeParts[0]);
                            // Metadata tags such as [ti:Name] split into only two parts, or fail
                            // the digit check, and are skipped.
                            if (timeParts.length == 3 && matcher.matches()) {
                                // For example, 01:02.34 gives 1*60+2 = 62 seconds, and 62*1000 +
                                // 340 = 62340 ms; the fraction's first three digits are the ms.
                                int seconds = Integer.parseInt(timeParts[0]) * 60 + Integer.parseInt(timeParts[1]);
                                // Short fractions are padded first: 00:12.5 gives 5 + 00 = 500, so
                                // 12*1000 + 500 = 12500 ms.
                                int millis = 1000 * seconds + Integer.parseInt((timeParts[2] + "00").substring(0, 3));
                                LyricObject lyricObject = new LyricObject();
                                lyricObject.beginTime = millis;
                                lyricObject.lrcText = "";
                                treeMap.put(Integer.valueOf(millis), lyricObject);
                            }
                        }

                    } else {
                        // 最后一段为歌词文本，前面的都是时间标签
                        String text = parts[-1 + parts.length];
                        for (int j = 0; j < -1 + parts.length; j++) {
                            String timeParts[] = parts[j].replace(":", ".").replace(".", "@").split("@");
                            Matcher matcher = pattern.matcher(timeParts[0]);
                            if (timeParts.length == 3 && matcher.matches()) {
                                int seconds = 60 * Integer.parseInt(timeParts[0]) + Integer.parseInt(timeParts[1]);
                                int millis = 1000 * seconds + Integer.parseInt((timeParts[2] + "00").substring(0, 3));
                                LyricObject lyricObject = new LyricObject();
                                lyricObject.beginTime = millis;
                                lyricObject.lrcText = text;
                                treeMap.put(Integer.valueOf(millis), lyricObject);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Non-digit seconds or fractions also throw and stop reading; the entries parsed
                // so far are still rebuilt and posted below.
                exception.printStackTrace();
                LyricView.lyricsReady = false;
            } finally {
                try {
                    bufferedreader.close();
                } catch (Exception e) {
                    LyricView.lyricsReady = false;
                    e.printStackTrace();
                }
            }

            TreeMap<Integer, LyricObject> lyricMap = new TreeMap<Integer, LyricObject>();
            int playTime = 0;
            LyricObject previous = null;

            // 按开始时间排序后，每句的持续时间为下一句开始时间之差
            for (Iterator<Integer> iterator = treeMap.keySet().iterator(); iterator.hasNext(); ) {
                Integer integer = iterator.next();
                LyricObject current = treeMap.get(integer);
                if (previous == null) {
                    previous = current;
                } else {
                    // Example: starts at 12500, 40000 and 52000 give durations 27500 and 12000;
                    // the last entry gets no duration set here.
                    previous.timeLine = current.beginTime - previous.beginTime;
                    lyricMap.put(playTime, previous);
                    playTime++;
                    previous = current;
                }
                // Places the final line, or the only line when there is just one; an empty map
                // skips the loop and is posted empty.
                if (!iterator.hasNext()) {
                    lyricMap.put(playTime, current);
                }
            }
            // Hands the rebuilt map to the view's handler, which puts it in place on the UI thread.
            lyricView.handler.obtainMessage(0, lyricMap).sendToTarget();
       } else {
            LyricView.lyricsReady = false;
        }
    }
}
