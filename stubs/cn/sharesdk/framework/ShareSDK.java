// Stand-in for ShareSDK's entry point. Plain: it hands out the five platforms the app names.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final String[] NAMES = {QZone.NAME, SinaWeibo.NAME, QQ.NAME, Wechat.NAME, WechatMoments.NAME};

    /**
     * Empty here, whereas ShareSDK's initSDK initializes the SDK for later use.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name, whose getName() is the platform class's NAME itself; null for another name. */
    public static Platform getPlatform(Context context, String name) {
        for (String known : NAMES) {
            if (known.equals(name)) {
                return new Platform(context.getApplicationContext(), known);
            }
        }
        return null;
    }
}
