/*
 * Tests two screens through their real views under Robolectric: the downloading list while a file
 * arrives from a local HTTP server, and the video player given a URL. The download test holds the
 * server's answer after the first quarter so it can see the row's bar at 25 %. It then lets the
 * rest go and checks that the list empties and the file matches. Both tests close their screen
 * with the action bar's button through closeByBar.
 */
package com.veltatix.SaveForInstagram;

import static com.veltatix.SaveForInstagram.TestUtil.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.veltatix.SaveForInstagram.Activities.DownloadingActivity;
import com.veltatix.SaveForInstagram.Activities.VideoPlayActivity;
import com.veltatix.SaveForInstagram.Util.MyApplication;
import com.xckevin.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTest {
    // The bar's button is the one that addLeftButton put after the title
    private void closeByBar(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(1).performClick();
        // isFinishing turns true only once finish() has been called, which shows the button's
        // listener ran.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadIsListedMovesAndLeavesWhenDone() throws Exception {
        byte[] data = new byte[4096];
        // A fixed seed gives the same bytes on each run, so a failure can be repeated.
        new Random(1).nextBytes(data);
        CountDownLatch secondHalf = new CountDownLatch(1);
        // Port 0 lets the system choose a free port; the URL reads it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // The full length is announced up front, so the downloader knows the total of 4096 and
            // can show 1024 bytes as 25 %.
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, 0, 1024);
                out.flush();
                // Blocks the server thread until the test has seen 25 %, so the bar can't move
                // past it before the check.
                secondHalf.await();
                out.write(data, 1024, 3072);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        ActivityController<DownloadingActivity> controller = Robolectric.buildActivity(DownloadingActivity.class).setup();
        DownloadingActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listViewDownloading);
        String strUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
        File file = new File(activity.getCacheDir(), "clip.mp4");
        // The task is added after the screen is set up, so the screen must pick up a new task
        // while it is open.
        MyApplication.downloadMgr.addDownloadTask(new DownloadTask(strUrl, file.getPath()));

        waitUntil(() -> list.findViewWithTag(strUrl) != null
                && ((ProgressBar) list.findViewWithTag(strUrl)).getProgress() == 25);
        secondHalf.countDown();
        // Waits for the finished task to drop out of the manager's active list, which empties the
        // adapter.
        waitUntil(() -> list.getCount() == 0);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));

        closeByBar(activity);
        // Destroying the screen must clear the manager's private mListener field, read here by
        // reflection, so the manager keeps no reference to the dead activity.
        controller.pause().stop().destroy();
        Field listener = MyApplication.downloadMgr.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        assertNull(listener.get(MyApplication.downloadMgr));
        server.stop(0);
    }

    @Test
    public void videoPlaysGivenUrlWithSpinnerUntilPrepared() {
        // The URL is never fetched; the shadow VideoView only records what it is given.
        String strUrl = "http://127.0.0.1:8080/clip.mp4";
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("videourl", strUrl)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoPlayView));
        View spinner = activity.findViewById(R.id.progressInVideoPlay);
        assertEquals(strUrl, video.getVideoURIString());
        // START means the screen called start() on the view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Calls the prepared listener that the screen registered, as the player would once the
        // video is ready; the spinner must then hide.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        closeByBar(activity);
    }
}
