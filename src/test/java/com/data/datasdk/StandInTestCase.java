package com.data.datasdk;

import static com.data.datasdk.TestSupport.waitFor;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;

import com.autosize.tes.MainActivity;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.util.CheckFastClick;
import com.data.datasdk.util.download.DownLoadService;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.floatwindow.FloatApi;
import com.data.datasdk.util.floatwindow.FloatMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.StandInServer;

/**
 * Base of the tests that run against the stand-in server: starts it, points the SDK at it, creates
 * DownLoadService as Android would, and gives each test the SDK's static state of a new process (Robolectric keeps statics between
 * tests, and gives each test its own storage).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start();
        System.setProperty("sdk.server", server.url());
        // Creating the service here runs its onCreate before each test, so the SDK finds the
        // service already running.
        Robolectric.buildService(DownLoadService.class).create();
        DGAppInfo.isActiveSucc = DGAppInfo.isInitSucc = DGAppInfo.isLogining = false;
        DGAppInfo.isRead = DGAppInfo.isReadtry = DGAppInfo.isClickBanner = false;
        // startGame waits for userInfo to turn non-null, so a value left by an earlier test would
        // end that wait at once.
        MiniDataApplication.userInfo = null;
        // Clearing sInstance makes the next FloatApi use build a new instance rather than reuse
        // the one from the previous test.
        Field floatApi = FloatApi.class.getDeclaredField("sInstance");
        floatApi.setAccessible(true);
        floatApi.set(null, null);
        // Every long field is written as static, whatever its name; an instance long field would
        // make setLong(null, 0) throw.
        for (Field last : CheckFastClick.class.getDeclaredFields()) {
            if (last.getType() == long.class) {
                last.setAccessible(true);
                last.setLong(null, 0);
            }
        }
        // FileProvider caches its roots per authority in the static sCache, and those roots would
        // still point into the previous test's storage.
        Field providerRoots = FileProvider.class.getDeclaredField("sCache");
        providerRoots.setAccessible(true);
        ((Map<?, ?>) providerRoots.get(null)).clear();
        // Rebuilt from this test's storage, e.g. "<external storage>/Download/"; it ends with "/".
        FileHelper.dowloadFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/";
    }

    @After
    public void stopStandIn() {
        server.stop();
        // A later test that does not start a server then finds no url from one that has stopped.
        System.clearProperty("sdk.server");
    }

    /**
     * The example game once ZWSDK.init succeeded and the login reached the points platform.
     */
    protected MainActivity startGame() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fails after 10 s if the sign-in never completes.
        waitFor(() -> MiniDataApplication.userInfo != null);
        return game;
    }

    /**
     * The floating menu's row that FloatLogoMenu added to the activity, or null.
     */
    protected static FloatMenuView floatMenu(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched, so a menu nested deeper gives null.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatMenuView) {
                return (FloatMenuView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
