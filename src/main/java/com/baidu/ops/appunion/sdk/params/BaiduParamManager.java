/*
 * Builds the query-string parameters sent with tracking actions, through one process-wide instance
 * made from the application context. The constructor runs init, which reads the host package's
 * version and creates a uid and the static sessionId. It then builds commonParams once from
 * device, SIM, display, Wi-Fi and installed-package data. Each buildActionParams call puts
 * per-call fields (timestamps, app name, action, sequence, current network type) in front of that
 * cached string, then URL-encodes and Base64-encodes the whole result. Because commonParams is
 * fixed at construction, later changes to location, permissions or installed apps are not seen by
 * this instance.
 */
package com.baidu.ops.appunion.sdk.params;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.common.device.util.DeviceInfoUtil;
import com.baidu.common.device.util.UidUtil;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.download.DownloadConfig;
import com.baidu.ops.appunion.sdk.download.SignatureUtil;
import com.baidu.util.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class BaiduParamManager {


    /**
     * Stays empty until getInstance first runs; init then sets it to the uid followed by the
     * current time in milliseconds, e.g. uid "abc" at 1000 gives "abc1000".
     */
    public static String sessionId = "";
    private static BaiduParamManager instance = null;
    /**
     * Read once when the class loads and used only to decide whether a newly generated uid is
     * logged.
     */
    private static final boolean debugEnabled = DownloadConfig.DEBUG;
    private ActivityManager activityManager;
    private Context context;
    private String packageName;

    /**
     * Every field starts with '&' so the result can follow the per-call fields in
     * buildActionParams; it needs init to have set packageName and versionCode first.
     */
    private String buildCommonParams() {
        String mac = "";
        StringBuilder buffer = new StringBuilder();

        buffer.append("&sdk_version=" + valueOrEmpty(SDK_VERSION));
        buffer.append("&product_version=" + valueOrEmpty(versionCode));

        // The result is also kept in the signature field, and the parameter is left out entirely
        // when it is empty rather than sent blank.
        signature = SignatureUtil.getSignature(context, packageName);
        if (!TextUtils.isEmpty(signature)) {
            buffer.append("&sdk_signature=" + valueOrEmpty(signature));
        }

        buffer.append("&imei=" + valueOrEmpty(DeviceInfoUtil.getImei(context)));
        buffer.append("&gps=" + valueOrEmpty(AppUnionSDK.getInstance(context).getLocationString()));

        // Without READ_PHONE_STATE this stays "", and a null serial from the manager is turned
        // back into "", so the imsi parameter is always present.
        String simId = "";
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                simId = manager.getSimSerialNumber();
            }
            if (TextUtils.isEmpty(simId)) {
                simId = "";
            }
        }
        buffer.append("&imsi=" + valueOrEmpty(simId));
        buffer.append("&os_version=" + valueOrEmpty(Build.VERSION.RELEASE));
        buffer.append("&brand=" + valueOrEmpty(Build.MANUFACTURER));
        buffer.append("&model=" + valueOrEmpty(Build.MODEL));

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // E.g. a 1080 by 1920 display gives "resolution=1080x1920".
        buffer.append("&resolution=" + valueOrEmpty(display.widthPixels + "x" + display.heightPixels));

        // Without ACCESS_WIFI_STATE, mac keeps its initial "", so the mac parameter is still sent
        // with an empty value.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                if (wifiInfo != null) {
                    mac = wifiInfo.getMacAddress();
                }
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
            }
            buffer.append("&mac=" + valueOrEmpty(mac));
        } else {
            buffer.append("&mac=" + valueOrEmpty(mac));
        }


        // Caps how many package names go into the list below.
        final int MAX_COUNT = 10;

        List<PackageInfo> allApp = new ArrayList<PackageInfo>();
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packages = pManager.getInstalledPackages(0);
        // add all normal app basic info
        for (int i = 0; i < packages.size(); ++i) {
            PackageInfo packageInfo = packages.get(i);
            // Only packages without FLAG_SYSTEM are kept, in the order getInstalledPackages
            // returns them.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                allApp.add(packageInfo);
            }
        }
        int listSize = allApp.size();
        if (listSize > MAX_COUNT) {
            listSize = MAX_COUNT;
        }
        String runningList = "";
        if (allApp != null) {
            // Index is advanced before the check, so a comma goes only between names: packages a,
            // b, c give "a,b,c", and an empty list gives "".
            for (int index = 0; index < listSize; ) {
                runningList += allApp.get(index).packageName;
                index++;
                if (index != listSize) {
                    runningList += ",";
                }
            }
        }


        // The value is the list built above from installed non-system packages, not from running
        // processes.
        buffer.append("&running_app_list=" + valueOrEmpty(runningList));
        buffer.append("&platform=android");

        return buffer.toString();
    }

    /**
     * Keeps the application context so the singleton does not hold an Activity; init must run
     * before buildCommonParams, which reads the fields init sets.
     */
    private BaiduParamManager(Context context) {
        this.context = context.getApplicationContext();
        init();

        commonParams = buildCommonParams();
    }


    /**
     * Synchronized lazy singleton; the context argument is used only on the first call and ignored
     * afterwards.
     */
    public static synchronized BaiduParamManager getInstance(Context context) {

        if (instance == null)
            instance = new BaiduParamManager(context);

        return instance;
    }


    public void onAction(int accountPlatform, String account, String msg, String url, int error) {

    }

    public static final String SDK_VERSION = "1.2";
    /**
     * Timestamp of the previous buildActionParams call; empty on the first call.
     */
    private String prevTimestamp = "";

    private String uid;
    private String networkType;
    private String versionName;
    private String versionCode;
    private String signature;

    /**
     * Cached once in the constructor and appended unchanged to every action string.
     */
    private String commonParams;

    /**
     * Maps both null and "" to "", so no parameter ever carries the text "null".
     */
    private String valueOrEmpty(String val) {
        return TextUtils.isEmpty(val) ? "" : val;
    }


    /**
     * Passing -1 for actionType leaves out both action fields; -1 for seq sends "sequence=" with
     * no value. The timestamp is in Unix seconds.
     */
    public String buildActionParams(int actionType, String actionDesc, String appName, int seq) {
        StringBuilder buffer = new StringBuilder();


        String timestamp = System.currentTimeMillis() / 1000 + "";
        buffer.append("timestamp=" + valueOrEmpty(timestamp));
        buffer.append("&prev_timestamp=" + valueOrEmpty(prevTimestamp));
        // Updated only after being appended, so the next call reports this call's time as
        // prev_timestamp.
        prevTimestamp = timestamp;

        buffer.append("&download_app_name=" + valueOrEmpty(appName));


        if (actionType != -1) {
            buffer.append("&action_type=" + actionType);
            buffer.append("&action=" + valueOrEmpty(actionDesc));
        }
        if (seq != -1) {
            buffer.append("&sequence=" + seq);
        } else {
            buffer.append("&sequence=");
        }

        networkType = getNetworkType(context);
        buffer.append("&network=" + valueOrEmpty(networkType));


        buffer.append(commonParams);

        String ret = buffer.toString();
        // If encoding throws, ret keeps the unencoded text and that is what gets Base64-encoded.
        try {
            ret = URLEncoder.encode(buffer.toString(), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // After URL-encoding the text is plain ASCII, so the default charset used by getBytes does
        // not change the bytes.
        byte[] base64 = Base64Encoder.encode(ret.getBytes());
        return new String(base64);
    }

    private void init() {
        packageName = context.getPackageName();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // If the package lookup fails, versionName and versionCode stay null and product_version
        // is sent empty.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // init or load uid
        uid = getUid();

        sessionId = uid + System.currentTimeMillis();
    }


    /**
     * Returns the cached uid when set; otherwise generates one, URL-encodes it and returns it
     * without storing it, and only init assigns the field.
     */
    public String getUid() {

        if (!TextUtils.isEmpty(uid)) {
            return uid;
        } else {

            String result = UidUtil.generateUid(context);

            if (debugEnabled) {
                Log.d("BaiduParamManager", "new generated uid " + result);
            }

            try {
                result = URLEncoder.encode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result;
        }

    }


    /**
     * Returns "" for a null context or no connected network and "WF" for Wi-Fi; mobile subtypes
     * map to 2G, 3G or 4G, e.g. NETWORK_TYPE_LTE gives "4G" and any unlisted subtype falls back to
     * "2G".
     */
    public String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = conManager.getActiveNetworkInfo();
            if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()) {
                return "";
            }
            if (activeNetInfo.getTypeName().equalsIgnoreCase("wifi")) {
                return "WF";
            }
            String type = "2G";
            switch (activeNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    type = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    type = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = "4G";
                    break;
                default:
                    break;
            }
            return type;
        }
        return "";
    }

}
