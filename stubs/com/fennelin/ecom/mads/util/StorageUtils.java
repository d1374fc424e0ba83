// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): where downloaded
// APKs go, Android/data/<package>/download on external storage.
package com.fennelin.ecom.mads.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static File getDownloadDir(String packageName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/download");
        dir.mkdirs();
        return dir;
    }
}
