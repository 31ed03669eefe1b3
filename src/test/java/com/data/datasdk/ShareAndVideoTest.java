/*
 * Checks the Douyin video share, the video ad popup and the video dialog under Robolectric. The
 * share tests either register a Douyin share activity in the package manager or leave it out, then
 * read the intent or toast the SDK produces. The popup tests show VideoPopupWindow in the center
 * of a host activity and wait for its exposure report. They then check the video it plays, the
 * click handling in web and download mode, and that dismissing it leaves no main-looper work
 * scheduled.
 */
package com.data.datasdk;

import static com.data.datasdk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.data.datasdk.activity.VideoWebViewActivity;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.view.MyVideoView;
import com.data.datasdk.view.VideoDialog;
import com.data.datasdk.view.VideoPopupWindow;
import com.elvilia.zwsdk.ZWSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Map;

/**
 * Douyin video share, the video ad popup and the video dialog.
 */
public class ShareAndVideoTest extends StandInTestCase {
    /**
     * Package name that the share intent must target.
     */
    private static final String DOUYIN = "com.ss.android.ugc.aweme";

    private Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void douyinShareSendsTheChosenRawVideoToTheDouyinApp() throws Exception {
        ComponentName share = new ComponentName(DOUYIN, DOUYIN + ".share.ShareActivity");
        // The activity plus a SEND filter for video/mp4 lets the SDK find the Douyin app installed
        // and able to take the video.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/mp4");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
        Activity game = game();
        // Numbers 0 and 1 pick these raw resources; number 2 has no video.
        String[] videos = {"final_comp_lan", "final_comp_por"};
        for (int number = 0; number < 2; number++) {
            ZWSDK.getInstance().dyShareVideo(game, number);
            Intent sent = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("video/mp4", sent.getType());
            assertEquals(DOUYIN, sent.getPackage());
            // The read grant lets the Douyin app open the content URI it is sent.
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri video = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", video.getScheme());
            assertTrue(video.getPath().endsWith(videos[number] + ".mp4"));
            // The shared content must match the raw resource byte for byte, so a wrong or
            // truncated copy fails.
            try (InputStream shared = game.getContentResolver().openInputStream(video);
                 InputStream raw = game.getResources().openRawResource(DGResUtil.getResId(videos[number], "raw"))) {
                assertArrayEquals(raw.readAllBytes(), shared.readAllBytes());
            }
        }
        // A number past the two videos starts nothing and shows a toast instead.
        ZWSDK.getInstance().dyShareVideo(game, 2);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("没有该视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void douyinShareWithoutTheDouyinAppSaysSo() {
        Activity game = game();
        // With no Douyin activity registered, the share starts nothing and shows a toast asking
        // the user to install the app.
        ZWSDK.getInstance().dyShareVideo(game, 0);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("请先安装抖音", ShadowToast.getTextOfLatestToast());
    }

    private VideoPopupWindow showVideoPopup(Activity game) {
        // Returns only after the ad's exposure has been reported, so callers can read the popup's
        // views at once.
        VideoPopupWindow popup = new VideoPopupWindow(game, 160, 200);
        popup.initView();
        popup.showAtLocation(game.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        waitFor(() -> !server.requests("/singlegameapi/adShow").isEmpty());
        return popup;
    }

    @Test
    public void videoPopupPlaysTheAdReportsItAndOpensItsLink() {
        Activity game = game();
        View content = showVideoPopup(game).getContentView();
        MyVideoView video = content.findViewById(DGResUtil.getResId("videoView", "id"));
        TextView name = content.findViewById(DGResUtil.getResId("video_name_text", "id"));
        // The video URL, the name and the link come from the server's ad answer.
        assertEquals(server.url() + "/static/video.mp4", shadowOf(video).getVideoURIString());
        assertEquals("示例视频", name.getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(DGResUtil.getResId("video_ll", "id")).getVisibility());
        Map<String, String> exposure = server.requests("/singlegameapi/adShow").get(0);
        // The exposure report carries the ad's gid, advertiser id and position id.
        assertEquals("g2", exposure.get("click_gid"));
        assertEquals("ad2", exposure.get("advertiser_id"));
        assertEquals("p2", exposure.get("position_id"));

        // Without setVideoClickModel, the click opens VideoWebViewActivity with the ad's APK URL
        // and reports the click with the ad id.
        content.findViewById(DGResUtil.getResId("video_ll", "id")).performClick();
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/apk/a2.apk", web.getStringExtra("url"));
        waitFor(() -> server.requests("/singlegameapi/adClick").size() == 1);
        assertEquals("a2", server.requests("/singlegameapi/adClick").get(0).get("click_aid"));
    }

    @Test
    public void videoPopupInDownloadModeDownloadsTheAdsApk() {
        // Click model 0 makes the click download the APK instead of opening a web page.
        server.setVideoClickModel("0");
        Activity game = game();
        View content = showVideoPopup(game).getContentView();
        content.findViewById(DGResUtil.getResId("video_ll", "id")).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(new File(FileHelper.dowloadFilePath + "a2.apk").isFile());
        // In this mode no web activity is started from the game.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void dismissingTheVideoPopupStopsItsPolling() {
        VideoPopupWindow popup = showVideoPopup(game());
        popup.dismiss();
        // A next scheduled task time of zero after a second of idling means no task is left
        // queued, so polling was not rescheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void videoDialogShows() {
        // Showing the dialog on a plain activity must work without throwing.
        VideoDialog dialog = new VideoDialog(game());
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
