/*
 * Collects crash reports for code under the com.fennelin.ecom.mads package and sends them off the
 * device. The single shared instance's report turns a throwable into text and drops traces that
 * lack that package name or mention SocketTimeoutException. It adds device and app details plus
 * the ids split out by setPublisherId, then hands the form map to ReportPoster on a background
 * thread when SDKUtils.isOnline is true. The ids are static, so they must be set before report for
 * them to appear, and setEnabled(false) turns report into a no-op.
 */
package com.fennelin.ecom.mads.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class ExceptionTracker {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final ExceptionTracker INSTANCE = new ExceptionTracker();
    private static String mmid;
    private static String muid;
    private static String publisherId;
    private boolean enabled = true;

    private ExceptionTracker() {
    }

    public static ExceptionTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for a null throwable or when writing fails; otherwise returns the main trace
     * followed by each cause's trace again, walked until getCause returns null.
     */
    public static String getStackTrace(Throwable throwable) {
        String stackTrace = null;
        if (throwable != null)
            try {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                Throwable cause = throwable.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                stackTrace = stringWriter.toString();
                printWriter.close();
                stringWriter.close();
            } catch (Exception e) {
                LogUtils.e("ExceptionTracker", "Throwable getStackTrace error", e);
            }
        return stackTrace;
    }

    public static void setMmid(String mmid) {
        ExceptionTracker.mmid = mmid;
    }

    public static void setMuid(String muid) {
        ExceptionTracker.muid = muid;
    }

    public static void setPublisherId(String publisherId) {
        ExceptionTracker.publisherId = publisherId;
        if (publisherId != null) {
            // For "12_34" muid becomes "12" and mmid "34"; for "12" mmid is cleared to null; parts
            // past the second are ignored.
            String[] ids = publisherId.split("_");
            setMuid(ids[0]);
            setMmid(ids.length > 1 ? ids[1] : null);
        }
    }

    public void report(Throwable throwable) {
        if (!this.enabled)
            return;
        String stackTraceStr = getStackTrace(throwable);
        if ((!stackTraceStr.contains("com.fennelin.ecom.mads")) || (stackTraceStr.contains("SocketTimeoutException")))
            return;
        String netType = String.valueOf(SDKUtils.getNetworkType());
        String mid = SDKUtils.getDeviceId();
        String mob = SDKUtils.getMobileNumber();
        String packageName = SDKUtils.getPackageName();
        String appName = SDKUtils.getAppName();
        String appVersion = SDKUtils.getAppVersion();
        Map params = new HashMap();
        params.put("stackTrace", stackTraceStr);
        params.put("ver", "2.3.3");
        params.put("nett", netType);
        params.put("mid", mid);
        params.put("mob", mob);
        params.put("packageName", packageName);
        params.put("appVersion", appVersion);
        params.put("appName", appName);
        params.put("mmid", mmid);
        params.put("muid", muid);
        params.put("ct", "1");
        params.put("errf", "adclient");
        // With no connection the report is dropped, not queued; the trailing FALSE fills
        // ReportPoster's isFile argument.
        if (SDKUtils.isOnline())
            new ReportPoster().startAsync(new Object[]{"https://adm.fennelin.com/bugreport", params, Boolean.FALSE});

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
