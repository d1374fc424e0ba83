/*
 * Runs third-party sign-in and bookshelf sync on top of ShareSDK and AudioRepository. login()
 * keeps the callback and shows a two-choice dialog. authorize() registers this object and starts
 * ShareSDK authorization. onComplete forwards the platform to the handler, and loginWithPlatform
 * shows a wait dialog and logs in to the repository for the matching channel. The loading dialog,
 * the completion callback and the sync options are shared across these steps.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.melneza.booklisten.AudioSync.AuthChannel;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.entity.UserInfo;
import com.selsaria.listen.book.play.AudioRepository;

/**
 * Signs the user in through QZone or Sina Weibo, registers that account with the user server and
 * syncs the bookshelf with it; logs out again.
 */
public class ThirdPartyLoginManager implements PlatformActionListener {

    /** What is known of the login under way. */
    public static class SyncOptions {
        private final boolean firstLogin;

        SyncOptions(boolean firstLogin) {
            this.firstLogin = firstLogin;
        }

        /** Whether no account was signed in on this device before. */
        public boolean isFirstLogin() {
            return firstLogin;
        }
    }

    private final Activity activity;
    private final AudioRepository repository;
    /**
     * Receives the authorized platform from onComplete as message 0.
     */
    private final Handler handler = new PlatformMessageHandler(this);
    /**
     * Package-private, like the two fields below, so other classes of this package can reach them.
     */
    Dialog loadingDialog;
    CompletionCallback completionCallback;
    SyncOptions syncOptions;

    public ThirdPartyLoginManager(Activity activity) {
        this.activity = activity;
        // Each manager builds its own repository on its activity.
        this.repository = new AudioRepository(activity);
    }

    public boolean isLogin() {
        return repository.isLoggedIn();
    }

    /** Asks which account to sign in with; callback runs after the login and the first sync. */
    public void login(CompletionCallback callback) {
        completionCallback = callback;
        UiUtil.showTwoButtonDialog(activity, "请选择登录方式", "QQ空间", "新浪微博", true,
                new QZoneLoginAction(this), new SinaWeiboLoginAction(this));
    }

    void authorize(String platformName) {
        Platform platform = ShareSDK.getPlatform(activity, platformName);
        // Set before authorize() so the result reaches onComplete.
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void onComplete(Platform platform, int action) {
        // Only posts the platform, so the login itself goes on from the handler rather than inside
        // the ShareSDK callback.
        handler.obtainMessage(0, platform).sendToTarget();
    }

    void loginWithPlatform(Platform platform) {
        // Passes the old dialog back in, so a repeat call can reuse it rather than stack another.
        loadingDialog = UiUtil.showLoadingDialogWithText(loadingDialog, activity, "登录中...");
        // Read before repository.login, so it records the state from before this sign-in.
        syncOptions = new SyncOptions(!AppSettings.getInstance().hasLoggedIn());
        // Any platform name other than QZone maps to WEIBO.
        AuthChannel channel = QZone.NAME.equals(platform.getName()) ? AuthChannel.QQ : AuthChannel.WEIBO;
        // One result listener serves both channels and is given the platform.
        repository.login(channel, platform.getUserId(), new QZoneLoginResultListener(this, platform));
    }

    /** The signed-in account, null when nobody is signed in. */
    public UserInfo getUserInfo() {
        if (!isLogin()) {
            return null;
        }
        // Login type 0 means QZone; any other value means Sina Weibo.
        String name = AppSettings.getInstance().getLoginType() == 0 ? QZone.NAME : SinaWeibo.NAME;
        Platform platform = ShareSDK.getPlatform(activity, name);
        UserInfo info = new UserInfo();
        // The id and nickname come from the platform's data in ShareSDK.
        info.setUserId(platform.getUserId());
        info.setNickname(platform.getUserName());
        return info;
    }

    /** Syncs the bookshelf with the account; callback runs when that succeeded. */
    public void load(BookshelfSyncCallback callback) {
        // Shares loadingDialog with the login, so only one wait dialog is kept.
        loadingDialog = UiUtil.showLoadingDialogWithText(loadingDialog, activity, "同步中...");
        repository.syncShelf(new BookshelfSyncResultListener(this, callback));
    }

    /** Ends the sign-in on this screen; callback then syncs the shelf and drops the account. */
    public void logout(BookshelfSyncCallback callback) {
        // Leaves the repository alone, unlike exit(); the callback runs at once.
        completionCallback = null;
        callback.onSync();
    }


    /** Logs out without syncing. */
    public void exit() {
        // Clears the repository login before dropping the callback.
        repository.logout();
        completionCallback = null;
    }

    /** Drops a login that did not complete. */
    void clearLogin() {
        // Same effect as exit().
        exit();
    }
}
