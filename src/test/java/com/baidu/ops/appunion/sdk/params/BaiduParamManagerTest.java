/*
 * Checks that the manager's action parameters form a URL-encoded query that is then
 * Base64-encoded, with keys in a fixed order. It also checks that each call's timestamp becomes
 * the next call's prev_timestamp. The network label comes from a faked active Wi-Fi connection.
 */
package com.baidu.ops.appunion.sdk.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BaiduParamManagerTest {

    /**
     * Undoes both layers in reverse order: Base64 to UTF-8 text, then URL-decoding.
     */
    private static String decode(String params) throws Exception {
        return URLDecoder.decode(new String(Base64.decode(params, Base64.DEFAULT), "UTF-8"), "UTF-8");
    }

    @Test
    public void buildsUrlEncodedThenBase64QueryAndChainsTimestamps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // newInstance takes no type name, so it is set on the field directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        BaiduParamManager manager = BaiduParamManager.getInstance(app);

        String first = decode(manager.buildActionParams(2, "download", "reader", 7));
        // The first call is expected to have an empty prev_timestamp, and gps may hold any value.
        assertTrue(first, first.matches("timestamp=\\d+&prev_timestamp=&download_app_name=reader&action_type=2"
                + "&action=download&sequence=7&network=WF&sdk_version=1\\.2&product_version=106&imei=&gps=.*"
                + "&platform=android"));

        // With -1 for both numbers, no key containing "action" may appear, so the action string is
        // dropped too and sequence is sent empty.
        String second = decode(manager.buildActionParams(-1, "ignored", "reader", -1));
        Matcher stamp = Pattern.compile("^timestamp=(\\d+)").matcher(first);
        stamp.find();
        // The first call's timestamp must come back as this call's prev_timestamp.
        assertTrue(second, second.contains("&prev_timestamp=" + stamp.group(1) + "&download_app_name=reader&sequence=&network="));
        assertEquals(-1, second.indexOf("action"));
    }
}
