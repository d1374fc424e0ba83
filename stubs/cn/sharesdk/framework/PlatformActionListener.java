// Stand-in for ShareSDK's callback of a platform action (sign-in or share).
package cn.sharesdk.framework;

public interface PlatformActionListener {

    /** action is Platform.ACTION_AUTHORIZING or Platform.ACTION_SHARE. */
    void onComplete(Platform platform, int action);
}
