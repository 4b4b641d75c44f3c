/*
 * Replacement of the download manager library, which no registry here serves: what a task reports.
 */
package com.xckevin.download;

public interface DownloadListener {
    void onDownloadStart(DownloadTask task);

    void onDownloadUpdated(DownloadTask task, long totalReadBytes, long appendReadBytes);

    void onDownloadPaused(DownloadTask task);

    void onDownloadResumed(DownloadTask task);

    void onDownloadSuccessed(DownloadTask task);

    void onDownloadCanceled(DownloadTask task);

    void onDownloadFailed(DownloadTask task);
}
