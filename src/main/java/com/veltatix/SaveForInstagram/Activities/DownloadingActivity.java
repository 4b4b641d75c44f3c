/*
 * Shows the list of active downloads and keeps it current by acting as the download listener of
 * the app-wide download manager. It registers itself when created and clears that registration
 * when destroyed, so callbacks stop reaching a dead screen. Start, success, cancel and failure
 * events rebuild the whole list through the adapter. Byte-progress events only touch the one
 * progress bar whose tag is the task's URL, so frequent updates avoid a full rebind.
 */
package com.veltatix.SaveForInstagram.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.veltatix.SaveForInstagram.Adapters.DownloadingAdapter;
import com.veltatix.SaveForInstagram.R;
import com.veltatix.SaveForInstagram.Util.CommonUtil;
import com.veltatix.SaveForInstagram.Util.MyApplication;
import com.veltatix.SaveForInstagram.widget.CYActionBar;
import com.umeng.analytics.MobclickAgent;
import com.xckevin.download.DownloadListener;
import com.xckevin.download.DownloadTask;

public class DownloadingActivity extends Activity implements DownloadListener {
    private ListView mListview;
    private DownloadingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downloading);

        CYActionBar actionbar = (CYActionBar) findViewById(R.id.actionbar);
        actionbar.setTitle("Downloading");
        actionbar.addLeftButton(R.drawable.close, CommonUtil.dip2px(-10), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListview = (ListView) findViewById(R.id.listViewDownloading);

        mAdapter = new DownloadingAdapter(this);
        mListview.setAdapter(mAdapter);

        // The manager holds one listener, so this screen replaces any earlier listener until
        // onDestroy resets it to null.
        MyApplication.downloadMgr.setDownloadListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.downloadMgr.setDownloadListener(null);
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdated(DownloadTask task, long totalReadBytes, long appendReadBytes) {
        // The product is computed in long before dividing, so it stays exact for large files: 512
        // of 2048 bytes gives 51200 / 2048 = 25.
        int nProgress = (int) (task.getDownloadFinishedSize() * 100 / task.getDownloadTotalSize());

        // The adapter is expected to tag each row's ProgressBar with the task URL. The lookup
        // returns null when that row is not currently laid out, such as when it is scrolled away,
        // and the update is then dropped.
        ProgressBar progressBar = (ProgressBar) mListview.findViewWithTag(task.getUrl());
        if (progressBar != null) {
            progressBar.setProgress(nProgress);
        }
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {

    }

    @Override
    public void onDownloadResumed(DownloadTask task) {

    }

    @Override
    public void onDownloadSuccessed(DownloadTask task) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
