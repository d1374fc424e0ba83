// Stand-in for umeng update: the newer version the update server offers.
package com.umeng.update;

public class UpdateResponse {

    public String version;
    /** URL of the APK. */
    public String path;
    public String updateLog;
    /** Size of the APK in bytes, as text. */
    public String target_size;
}
