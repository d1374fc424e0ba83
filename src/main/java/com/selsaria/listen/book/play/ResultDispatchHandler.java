/*
 * Receives loader results on the handler's thread and routes each one by message code to the
 * matching callback field on the repository. Callbacks are read when the message is handled, not
 * when it was sent, and a null callback means the result is dropped.
 */
package com.selsaria.listen.book.play;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;

import java.util.List;

/**
 * 加载结果分发
 */

class ResultDispatchHandler extends Handler {

    final AudioRepository repository;

    ResultDispatchHandler(AudioRepository audiorepository) {
        repository = audiorepository;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // These codes must match the loaders. 0 shows the network error toast, 2 goes to
        // listCallback, 6 to topicsCallback and 7 to userCallback. Unknown codes are ignored.
        switch (message.what) {
            case 0:
                // Shows a short toast with the string resource that the repository's context
                // resolves; code 0 carries no object.
                Toast toast = Toast.makeText(repository.context, repository.context.getResources().getString(0x7f0b0053), Toast.LENGTH_SHORT);
                toast.show();
                break;
            // Code 8 goes to detailCallback as one AudioChapter.
            case 8:
                if (repository.detailCallback != null)
                    repository.detailCallback.onChapter((AudioChapter) message.obj);
                break;
            // Code 1 goes to largeTypeCallback as an unchecked list.
            case 1:
                if (repository.largeTypeCallback != null)
                    repository.largeTypeCallback.onSubTypes((List) message.obj);
                break;
            case 2:
                if (repository.listCallback != null)
                    repository.listCallback.onResults((List) message.obj);
                break;
            // Code 3 hands bannerCallback a list of chapters.
            case 3:
                if (repository.bannerCallback != null)
                    repository.bannerCallback.onChapters((List) message.obj);
                break;
            // Code 4 hands resultCallback one AudioDesc; code 5 below hands fmChannelCallback one
            // FM track.
            case 4:
                if (repository.resultCallback != null)
                    repository.resultCallback.onDesc((AudioDesc) message.obj);
                break;
            case 5:
                if (repository.fmChannelCallback != null)
                    repository.fmChannelCallback.onFmMusic((BaiduFMMusicDesc) message.obj);
                break;
            case 6:
                if (repository.topicsCallback != null)
                    repository.topicsCallback.onTopics((List) message.obj);
                break;
            // The Boolean is unboxed into onFlag's boolean; ChaptersLoader always sends a non-null
            // Boolean here.
            case 7:
                if (repository.userCallback != null)
                    repository.userCallback.onFlag((Boolean) message.obj);
                break;
            // Code 9 hands homeCallback a list of AudioDesc results.
            case 9:
                if (repository.homeCallback != null)
                    repository.homeCallback.onDescs((List) message.obj);
                break;
        }
    }
}
