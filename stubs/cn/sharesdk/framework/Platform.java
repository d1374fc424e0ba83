// Stand-in for a ShareSDK platform (QZone, Sina Weibo, QQ, WeChat). Plain: sign-in succeeds at
// once with a user id and a user name kept on this device for the platform, and sharing succeeds
// at once; both answer the listener before returning.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(name)) {
            String userId = UUID.randomUUID().toString();
            prefs.edit().putString(name, userId)
                    .putString(name + ".userName", name + "-" + userId.substring(0, 8)).commit();
        }
        complete(ACTION_AUTHORIZING);
    }

    /** The signed-in user's id on this platform, or null before authorize(). */
    public String getUserId() {
        return prefs().getString(name, null);
    }

    /** The signed-in user's name on this platform, or null before authorize(). */
    public String getUserName() {
        return prefs().getString(name + ".userName", null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
    }

    /**
     * The params are ignored here, whereas ShareSDK's Platform.share sends the given content to
     * the platform.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    private void complete(int action) {
        if (listener != null) {
            listener.onComplete(this, action);
        }
    }

    public static class ShareParams {
        String title;
        String text;
        String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
