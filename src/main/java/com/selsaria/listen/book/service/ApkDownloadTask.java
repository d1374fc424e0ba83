/*
 * One download request of DownloadService, run off the main thread. stopSelf with this start's id
 * stops the service only if no newer start has arrived, so overlapping downloads keep the service
 * running.
 */
package com.selsaria.listen.book.service;

class ApkDownloadTask implements Runnable {
    final DownloadService service;
    private final String name;
    private final String url;
    private final int startId;

    ApkDownloadTask(DownloadService service, String name, String url, int startId) {
        this.service = service;
        this.name = name;
        this.url = url;
        this.startId = startId;
    }

    /**
     * Downloads on a pool thread, then stops the service for this start.
     */
    @Override
    public void run() {
        service.download(name, url);
        service.stopSelf(startId);
    }
}
