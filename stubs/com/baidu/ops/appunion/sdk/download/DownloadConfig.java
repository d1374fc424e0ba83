// Stand-in for the Baidu AppUnion SDK's download settings: only the debug switch is used.
package com.baidu.ops.appunion.sdk.download;

public class DownloadConfig {

    public static boolean DEBUG = false;
}
