/*
 * Plays a video in full from the URL passed in the "videourl" extra, with standard media controls
 * and a close button in the action bar. A spinner is shown until the player reports that it is
 * prepared and is then hidden. Playback is requested right after the URI is set; VideoView holds
 * that request until preparation finishes, so playback begins once the media is ready.
 */
package com.veltatix.SaveForInstagram.Activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.veltatix.SaveForInstagram.R;
import com.veltatix.SaveForInstagram.Util.CommonUtil;
import com.veltatix.SaveForInstagram.widget.CYActionBar;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);

        CYActionBar actionbar = (CYActionBar) findViewById(R.id.actionbar);
        actionbar.setTitle("Video Playing");
        actionbar.addLeftButton(R.drawable.close, CommonUtil.dip2px(-10), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uri.parse needs a non-null string, so callers must always put the "videourl" extra.
        Uri uri = Uri.parse(getIntent().getStringExtra("videourl"));

        final VideoView myVideoView = (VideoView) findViewById(R.id.videoPlayView);
        // The false argument leaves out the fast-forward and rewind buttons, so the controller
        // shows only play/pause and the seek bar.
        MediaController mc = new MediaController(this, false);
        myVideoView.setMediaController(mc);

        myVideoView.setVideoURI(uri);
        final ProgressBar progressBarIndicator = (ProgressBar) findViewById(R.id.progressInVideoPlay);
        progressBarIndicator.setVisibility(View.VISIBLE);

        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // INVISIBLE keeps the spinner's space in the layout, so the video view does not
                // shift when the spinner hides.
                progressBarIndicator.setVisibility(View.INVISIBLE);
            }
        });

        myVideoView.start();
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
