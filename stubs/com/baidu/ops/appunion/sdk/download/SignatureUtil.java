// Stand-in for the Baidu AppUnion SDK's signature helper: the MD5 (hex) of a package's first
// signing certificate, or "" when it has none.
package com.baidu.ops.appunion.sdk.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.common.device.util.UidUtil;

public class SignatureUtil {

    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return UidUtil.md5Hex(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
