/*
 * Replacement of the download manager library, which no registry here serves: a URL into a file.
 */
package com.xckevin.download;

import java.io.File;

public class DownloadTask {
    final String mstrUrl;
    final String mstrPath;
    volatile long mnFinishedSize;
    volatile long mnTotalSize;

    public DownloadTask(String strUrl, String strPath) {
        mstrUrl = strUrl;
        mstrPath = strPath;
    }

    public String getUrl() {
        return mstrUrl;
    }

    public String getName() {
        return new File(mstrPath).getName();
    }

    public long getDownloadFinishedSize() {
        return mnFinishedSize;
    }

    public long getDownloadTotalSize() {
        return mnTotalSize;
    }
}
