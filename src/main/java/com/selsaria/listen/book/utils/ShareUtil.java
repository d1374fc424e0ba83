/*
 * Shows a bottom popup of five share buttons. The single-platform share() fills ShareSDK params
 * with the app name, a fixed recommendation text and a market link to this package. It then hands
 * them to the named platform.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.selsaria.listen.book.R;

/**
 * Shares the app: a popup of the share platforms, and the share itself through ShareSDK.
 */
public class ShareUtil {

    /** Shows the platforms at the bottom of the anchor's window. */
    public static void share(Activity activity, View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_popup, null);
        // Focusable, so the back key and outside touches can dismiss it.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background; older platforms dismiss a PopupWindow on outside touch only
        // when it has a background.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // One listener serves all five buttons and also receives the popup.
        ShareClickListener listener = new ShareClickListener(activity, popup);
        // Every id must exist in share_popup; otherwise findViewById returns null and setting the
        // listener throws.
        int[] ids = {R.id.wechat, R.id.wechatmoments, R.id.sina, R.id.qqzone, R.id.qq};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(listener);
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static void share(Activity activity, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(activity.getString(R.string.app_name));
        params.setText("推荐一个听书的应用：" + activity.getString(R.string.app_name));
        // A market URI for this package, so the link opens the app's store page.
        params.setUrl("market://details?id=" + activity.getPackageName());
        // platformName must be a ShareSDK platform name such as QZone.NAME.
        ShareSDK.getPlatform(activity, platformName).share(params);
    }
}
