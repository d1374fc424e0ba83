/*
 * Turns the loaded JSON text into an App stored on RecAppActivity, then fills that activity's
 * cover, labels and screenshot list from it. The progress dialog is dismissed whether the text was
 * empty, failed to parse or produced an app.
 */
package com.selsaria.listen.book.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsaria.listen.book.entity.App;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil.ImageType;
import com.selsaria.listen.book.utils.TextCallback;
import com.selsaria.listen.book.utils.UiUtil;

class AppInfoListener implements TextCallback{
    
    final RecAppActivity activity;
    
    AppInfoListener(RecAppActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onTextLoaded(String content) {
        // Empty content skips parsing and leaves activity.app holding whatever value it had
        // before.
        if (!CommonUtil.isEmpty(content)) {
            try {
                activity.app = new Gson().fromJson(content, App.class);
            } catch (JsonSyntaxException e) {
                // Text that is no JSON, such as an error page, shows no app.
                activity.app = null;
            }
            // Gson can return null as well as throw, so the screen is filled only when a real
            // object came back.
            if (activity.app != null) {
                ImageLoadUtil.loadImage(activity.coverView, activity.app.getLogo(), ImageType.AUDIO);
                // An appType of 1 picks the game wording for both the intro heading and the size
                // prefix; any other value picks the app wording.
                activity.typeView.setText(activity.app.getAppType() == 1 ? "游戏简介" : "应用简介");
                String prefix = activity.app.getAppType() == 1 ? "游戏大小：" : "应用大小：";
                // The size is shown as given with an M suffix, so a size of 12 shows as the prefix
                // followed by 12M.
                activity.sizeView.setText(prefix + activity.app.getSize() + "M");
                activity.depictView.setText(activity.app.getDepict());
                activity.nameView.setText(activity.app.getName());
                activity.titleView.setText(activity.app.getName());
                // RecAppAdapter reads activity.imageUrls directly, so the field is replaced before
                // notifyDataSetChanged redraws the list.
                activity.imageUrls = activity.app.getImageurls();
                activity.adapter.notifyDataSetChanged();
            }
        }
        UiUtil.dismissDialog(activity.dialog);
    }
}
