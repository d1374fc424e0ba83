// Stand-in for umeng update: the answer to UmengUpdateAgent.update.
package com.umeng.update;

public interface UmengUpdateListener {

    /** status is one of UpdateStatus; response is filled for UpdateStatus.Yes only. */
    void onUpdateReturned(int status, UpdateResponse response);
}
