/*
 * Lists the download manager's active tasks, each row's ProgressBar tagged with the task's URL.
 */
package com.veltatix.SaveForInstagram.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltatix.SaveForInstagram.R;
import com.veltatix.SaveForInstagram.Util.MyApplication;
import com.xckevin.download.DownloadTask;

public class DownloadingAdapter extends BaseAdapter {
    private Context mContext;

    public DownloadingAdapter(Context context) {
        mContext = context;
    }

    /**
     * Counts the download manager's active tasks on every call instead of keeping a copy, so the
     * rows match that list whenever the view asks.
     */
    @Override
    public int getCount() {
        return MyApplication.downloadMgr.getActiveTasks().size();
    }

    @Override
    public DownloadTask getItem(int position) {
        return MyApplication.downloadMgr.getActiveTasks().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below is set again to replace the earlier
        // task's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_downloading, parent, false);
        }
        DownloadTask task = getItem(position);
        ((TextView) convertView.findViewById(R.id.downloadingName)).setText(task.getName());
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.downloadingProgress);
        // Tagging the bar with the URL lets other code find it with findViewWithTag, without
        // knowing the row's position.
        progressBar.setTag(task.getUrl());
        long nTotal = task.getDownloadTotalSize();
        // Multiplies before dividing so integer division doesn't floor to 0: 1024 of 4096 bytes
        // gives 102400 / 4096 = 25. A total of 0 or less shows 0.
        progressBar.setProgress(nTotal > 0 ? (int) (task.getDownloadFinishedSize() * 100 / nTotal) : 0);
        return convertView;
    }
}
