/*
 * Replacement of the download manager library, which no registry here serves. Each task downloads
 * over HTTP on a worker thread into its file and reports to the one listener on the main thread.
 */
package com.xckevin.download;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private final List<DownloadTask> mTasks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownloadListener mListener;

    private interface Event {
        void tell(DownloadListener listener);
    }

    // One listener at a time; null clears it
    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    public List<DownloadTask> getActiveTasks() {
        return mTasks;
    }

    public void addDownloadTask(final DownloadTask task) {
        mTasks.add(task);
        new Thread(() -> download(task)).start();
    }

    private void download(DownloadTask task) {
        report(task, false, listener -> listener.onDownloadStart(task));
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(task.mstrUrl).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            task.mnTotalSize = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(task.mstrPath)) {
                byte[] buffer = new byte[8192];
                int nRead;
                while ((nRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, nRead);
                    task.mnFinishedSize += nRead;
                    long nTotalRead = task.mnFinishedSize;
                    long nAppend = nRead;
                    if (task.mnTotalSize > 0) {
                        report(task, false, listener -> listener.onDownloadUpdated(task, nTotalRead, nAppend));
                    }
                }
            }
            report(task, true, listener -> listener.onDownloadSuccessed(task));
        } catch (IOException e) {
            report(task, true, listener -> listener.onDownloadFailed(task));
        }
    }

    // bEnded takes the task off the active list before the listener hears of it
    private void report(DownloadTask task, boolean bEnded, Event event) {
        mHandler.post(() -> {
            if (bEnded) {
                mTasks.remove(task);
            }
            DownloadListener listener = mListener;
            if (listener != null) {
                event.tell(listener);
            }
        });
    }
}
