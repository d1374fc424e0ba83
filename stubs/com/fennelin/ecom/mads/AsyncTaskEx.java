// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): the SDK's task
// base. execute runs doInBackground on a shared pool of daemon threads.
package com.fennelin.ecom.mads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskEx<Params, Progress, Result> {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AsyncTaskEx");
        t.setDaemon(true);
        return t;
    });

    protected abstract Result doInBackground(Params... params);

    @SafeVarargs
    public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        POOL.execute(() -> doInBackground(params));
        return this;
    }

    /** The SDK never cancels a task. */
    public final boolean isCancelled() {
        return false;
    }
}
