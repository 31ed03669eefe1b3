/*
 * Drives the SDK's server-facing jobs against StandInServer and checks both their visible effects
 * and the requests the server recorded. Each test triggers a job through ZWSDK, DGGameSdk,
 * SplashActivity or PayWebViewActivity. It then waits with waitFor for the background HTTP work
 * and idles the main looper so posted callbacks run. The answers list keeps init results in
 * arrival order, so tests assert both the outcome and how many callbacks came.
 * server.requests(path) gives the recorded parameter maps per endpoint, which tests use to prove a
 * request was sent once, never, or with given fields.
 */
package com.data.datasdk;

import static com.data.datasdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.autosize.tes.MainActivity;
import com.autosize.tes.SplashActivity;
import com.data.datasdk.activity.PayWebViewActivity;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.elvilia.zwsdk.InitCallback;
import com.elvilia.zwsdk.ZWSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

/**
 * The jobs that talk to the stand-in server: init, login, ad reports, splash ad, online time,
 * payment and network change.
 */
public class ServerJobsTest extends StandInTestCase {
    /**
     * Filled by recorder; JUnit makes a new test instance for each test method, so each test
     * starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Turns each init callback into one string of outcome, code and message, so a test compares
     * the whole sequence in one assertion.
     */
    private final InitCallback recorder = new InitCallback() {
        @Override
        public void onSuccess(int code, String message) {
            answers.add("success " + code + " " + message);
        }

        @Override
        public void onFailed(String message) {
            answers.add("failed " + message);
        }
    };

    /**
     * A plain host activity, created, started and resumed by setup(), for jobs that only need an
     * Activity.
     */
    private Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initSucceedsThenLogsInAndShowsTheFloatingLogo() {
        Activity game = game();
        ZWSDK.getInstance().init(game, StandInServer.APP_ID, StandInServer.APP_SECRET, "zw", recorder);
        // The floating menu is what the test waits on before asserting on init and login.
        waitFor(() -> floatMenu(game) != null);
        assertEquals(List.of("success 0 激活成功"), answers);
        // The login result is stored under minigame_userinfo in shared preferences; a non-empty
        // uid there shows the server accepted it.
        UserInfo saved = SharedPreferencesUtil.getObject("minigame_userinfo", UserInfo.class);
        assertFalse(saved.getUid().isEmpty());
        assertTrue(DGAppInfo.isLogining);
        // The application-wide userInfo is waited for on its own before its uid is compared with
        // the saved copy.
        waitFor(() -> MiniDataApplication.userInfo != null);
        assertEquals(saved.getUid(), MiniDataApplication.userInfo.getUid());
    }

    @Test
    public void initWithAnUnknownAppFailsWithTheServersMessage() {
        ZWSDK.getInstance().init(game(), "99999", "nope", "zw", recorder);
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("failed 应用不存在"), answers);
        // A failed init must not go on to log in, so the login endpoint has no recorded request.
        assertTrue(server.requests("/singlegameapi/login").isEmpty());
    }

    @Test
    public void rewardedAdIsReportedOnceWithinThreeSeconds() throws Exception {
        Activity game = game();
        // Two start/end pairs in a row with the same ids; only one read report is expected, so the
        // second pair must fall inside the three-second window.
        for (int i = 0; i < 2; i++) {
            ZWSDK.getInstance().onRewardStart(game);
            ZWSDK.getInstance().onRewardEnd(game, "ads-1", "unique-1");
        }
        waitFor(() -> server.requests("/singlegameapi/adEvent").size() == 2);
        // The pause gives any further report time to arrive, so the size check below proves no
        // third one was sent.
        Thread.sleep(300);
        List<Map<String, String>> events = server.requests("/singlegameapi/adEvent");
        assertEquals(2, events.size());
        // Reports can arrive in either order, so the readtry and read events are picked by type
        // rather than by position.
        Map<String, String> readtry = events.get(0).get("type").equals("readtry") ? events.get(0) : events.get(1);
        Map<String, String> read = events.get(0) == readtry ? events.get(1) : events.get(0);
        assertEquals("readtry", readtry.get("type"));
        assertEquals("read", read.get("type"));
        assertEquals("ads-1", read.get("source_ads_id"));
        assertEquals("unique-1", read.get("third_unique"));
    }

    @Test
    public void bannerAndInterstitialClicksAreReportedWithTheirIds() {
        Activity game = game();
        ZWSDK.getInstance().onBannerClick(game, "banner-ads", "banner-unique");
        ZWSDK.getInstance().onInterClick(game, "screen-ads", "screen-unique");
        waitFor(() -> server.requests("/singlegameapi/adEvent").size() == 2);
        for (Map<String, String> event : server.requests("/singlegameapi/adEvent")) {
            // Each event's ids must carry the prefix of its own type, so ids swapped between
            // banner and screen fail.
            String type = event.get("type").equals("banner") ? "banner" : "screen";
            assertEquals(type + "-ads", event.get("source_ads_id"));
            assertEquals(type + "-unique", event.get("third_unique"));
        }
    }

    @Test
    public void splashShowsTheAdAndCountsDownAndTheCountSkips() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(DGResUtil.getResId("imageView", "id"));
        TextView count = splash.findViewById(DGResUtil.getResId("splash_tiaoguo_tv", "id"));
        // The countdown checks start only once the ad image is shown.
        waitFor(() -> image.getDrawable() != null);
        assertEquals("跳过5s", count.getText().toString());
        // One second of looper time ticks the countdown from 5 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过4s", count.getText().toString());
        assertEquals(1, server.requests("/singlegameapi/adShow").size());
        // Tapping the count text skips the ad and starts the game's MainActivity.
        count.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheSplashImageReportsTheClickAndDownloadsTheApk() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(DGResUtil.getResId("imageView", "id"));
        waitFor(() -> image.getDrawable() != null);
        // The install intent is started on the application, not the splash, so it is looked for
        // through the application's shadow.
        image.performClick();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under FileHelper.dowloadFilePath with the ad id a1 as its file name.
        assertTrue(new File(FileHelper.dowloadFilePath + "a1.apk").isFile());
        Map<String, String> click = server.requests("/singlegameapi/adClick").get(0);
        assertEquals("g1", click.get("click_gid"));
        assertEquals("a1", click.get("click_aid"));
        Map<String, String> event = server.requests("/singlegameapi/adEvent").get(0);
        assertEquals("splash", event.get("type"));
        assertEquals("s1", event.get("source_ads_id"));
        assertEquals("t1", event.get("third_id"));
    }

    @Test
    public void anAdAnsweringAfterTheSplashWasSkippedAndClosedIsDropped() throws Exception {
        // Only create() runs, so the splash is skipped and destroyed while the ad request may
        // still be unanswered.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        controller.get().findViewById(DGResUtil.getResId("splash_tiaoguo_tv", "id")).performClick();
        controller.pause().stop().destroy();
        waitFor(() -> server.requests("/singlegameapi/getAdvertiserInfo").size() == 1);
        Thread.sleep(300); // the answer reaches the main looper
        // Four seconds of looper time would let a countdown started by the late answer run out,
        // which would start MainActivity a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Exactly one start of MainActivity is allowed: the one from the skip.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void splashWithoutAnAdEntersTheGamesOwnSplash() {
        // With no ads on the server the splash must finish on its own into MainActivity and report
        // no ad show.
        server.clearAds();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("/singlegameapi/adShow").isEmpty());
    }

    @Test
    public void goingToTheBackgroundAndBackRecordsAnOnlinePeriod() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MiniDataApplication.userInfo != null);
        // Going to the background, coming back and going away again must send one onlineStart and
        // one onlineEnd that share the same non-empty key.
        game.pause().stop();
        game.restart().resume();
        game.pause().stop();
        waitFor(() -> server.requests("/wz/log/onlineEnd").size() == 1);
        String key = server.requests("/wz/log/onlineStart").get(0).get("key");
        assertFalse(key.isEmpty());
        assertEquals(key, server.requests("/wz/log/onlineEnd").get(0).get("key"));
    }

    @Test
    public void payCreatesAnOrderAndThePageSendsThePaymentButStaysUnpaid() {
        Activity game = startGame();
        DGPayParams params = new DGPayParams();
        params.setPname("60钻石");
        params.setCp_order_id("cp-1");
        params.setUnitprice(6);
        params.setCount(60);
        params.setRoleid("r1");
        params.setZoneid("s1");
        DGGameSdk.getInstance().pay(params);
        // The order request is recorded before the payment page is started from the game activity.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Map<String, String> order = server.requests("/singlegameapi/order").get(0);
        assertEquals("60钻石", order.get("pname"));
        assertEquals("cp-1", order.get("order_id"));
        // unitprice is sent as amount and count as gold in the order request.
        assertEquals("6", order.get("amount"));
        assertEquals("60", order.get("gold"));

        Intent intent = shadowOf(game).getNextStartedActivity();
        String orderNo = intent.getStringExtra(PayWebViewActivity.ORDERID);
        // The page URL is built from the server base, the order number and os=android.
        assertEquals(server.url() + "/pay/page?orderNo=" + orderNo + "&os=android", intent.getStringExtra(PayWebViewActivity.URL));
        ActivityController<PayWebViewActivity> page = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup();
        WebView web = page.get().findViewById(DGResUtil.getResId("webview", "id"));
        // Choosing WWork makes the page send pay_type 7 to the server and load the wx payment URL
        // for this order.
        page.get().clickAction("pay", "WWork", orderNo);
        String payUrl = server.url() + "/pay/wx?orderNo=" + orderNo + "&pay_type=7";
        waitFor(() -> payUrl.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("7", server.requests("/api/single_toPay").get(0).get("pay_type"));

        // Coming back to the page triggers an order check; while the order is unpaid the page
        // keeps the payment URL and stays open.
        page.pause().stop().restart().resume();
        waitFor(() -> server.requests("/singlegameapi/orderCheck").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.get().isFinishing());

        // Once the server marks the order paid, the next return to the page loads the success URL
        // instead.
        server.markPaid(orderNo);
        page.pause().stop().restart().resume();
        waitFor(() -> (server.url() + "/api/success").equals(shadowOf(web).getLastLoadedUrl()));

        // The comeback action closes the page.
        page.get().clickAction("comeback", "", orderNo);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aNetworkChangeSendsTheActivationOnceUntilItSucceeded() {
        // Pointing sdk.server at an address with no server makes the first activation fail.
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        ZWSDK.getInstance().init(game(), StandInServer.APP_ID, StandInServer.APP_SECRET, "zw", recorder);
        waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0).startsWith("failed"));

        System.setProperty("sdk.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // A connectivity broadcast retries the failed activation, now against the server set just
        // above.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> answers.size() == 2);
        assertEquals("success 0 激活成功", answers.get(1));
        // A second broadcast after success must not send again, so the active endpoint sees
        // exactly one request.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("/singlegameapi/active").size());
    }
}
