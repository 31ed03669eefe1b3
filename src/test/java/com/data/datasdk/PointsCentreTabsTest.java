/*
 * Robolectric tests of the points centre, run against StandInTestCase's server. They cover the
 * floating logo and its four-item menu, HomeFloatActivity's four tabs and bottom bar, the pages
 * these open in TwoLevelPagerActivity, and the integral wall's paging, downloads, installs and
 * launches. Helpers open the centre through the logo and menu, check a started page's title and
 * fragment, find a row's button, and deliver package broadcasts by hand. Installed apps are set up
 * through Robolectric's package manager shadow, and downloads are real files under
 * FileHelper.dowloadFilePath.
 */
package com.data.datasdk;

import static com.data.datasdk.TestSupport.pullDown;
import static com.data.datasdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.activity.HomeFloatActivity;
import com.data.datasdk.activity.IntegralallWallActivity;
import com.data.datasdk.activity.TwoLevelPagerActivity;
import com.data.datasdk.fragment.CashWithdrawalFragment;
import com.data.datasdk.fragment.ModifyPwdFragment;
import com.data.datasdk.fragment.SignInDetailFragment;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.EarnPoint;
import com.data.datasdk.util.StartFragmentUtil;
import com.data.datasdk.util.download.TaskInfo;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.floatwindow.FloatMenuView;
import com.data.datasdk.view.CustomViewPager;
import com.elvilia.zwsdk.ZWSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

/**
 * The points centre reached from the floating logo: its menu, its four tabs and the pages they
 * open; the integral wall's paging, download, install and launch. A tall screen shows every row.
 */
@Config(qualifiers = "h2000dp")
public class PointsCentreTabsTest extends StandInTestCase {
    /**
     * Menu item and tab titles in index order, which is also the ViewPager page index.
     */
    private static final String[] TITLES = {"首页", "赚积分", "积分墙", "我的"};
    /**
     * Package name of the wall's first task; its file is saved as this name plus .apk.
     */
    private static final String APK = "com.example.jfq1001";

    /** Taps the floating logo, then menu item {@code item}, and runs the centre that it starts. */
    private static HomeFloatActivity openCentre(Activity game, int item) {
        // The logo is taken as the decor child just before the menu, so the two must stay added in
        // that order.
        FloatMenuView menu = floatMenu(game);
        ViewGroup decor = (ViewGroup) menu.getParent();
        decor.getChildAt(decor.indexOfChild(menu) - 1).performClick();
        menu.getChildAt(item).performClick();
        // The centre is built from the intent that the menu item started, so whatever the item put
        // in it decides which tab opens.
        HomeFloatActivity centre = Robolectric.buildActivity(HomeFloatActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return centre;
    }

    /** Runs the page that {@code from} started and checks that it is TwoLevelPagerActivity showing that title and fragment. */
    private static void assertOpensPage(Activity from, String title, Class<?> fragment) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TwoLevelPagerActivity.class.getName(), intent.getComponent().getClassName());
        TwoLevelPagerActivity page = Robolectric.buildActivity(TwoLevelPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) page.findViewById(R.id.dgyx_home_title)).getText().toString());
        // The page's fragment is looked up by the tag flag.
        assertEquals(fragment, page.getSupportFragmentManager().findFragmentByTag("flag").getClass());
    }

    /** The button of a list row as laid out on screen (the list's header comes first). */
    private static Button rowButton(ListView list, int row) {
        // getChildAt counts only laid-out views, so the index adds the header count and subtracts
        // the first visible position. For example, with one header and no scrolling, row 0 is
        // child 1.
        View child = list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        return child.findViewById(R.id.dgyx_recommend_kfb_download_btn);
    }

    /**
     * Delivers a package broadcast as Android would to the manifest's PackageInstallReceiver:
     * Robolectric registers it without its "package" scheme, so a broadcast with package data reaches nothing.
     */
    private static void packageBroadcast(String action, String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        // Each matching receiver is called directly on the test thread with the data-carrying
        // intent.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(action))) {
            receiver.onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
        }
    }

    @Test
    public void theLogoOpensFourItemsEachOpeningItsTabAndTheBottomTabsSwitchPages() {
        Activity game = startGame();
        FloatMenuView menu = floatMenu(game);
        ViewGroup decor = (ViewGroup) menu.getParent();
        View logo = decor.getChildAt(decor.indexOfChild(menu) - 1);
        // The menu starts hidden, and each tap on the logo toggles it.
        assertEquals(View.GONE, menu.getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            items.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of(TITLES), items);
        logo.performClick();
        assertEquals(View.GONE, menu.getVisibility());

        int[] bottomTabs = {R.id.dgyx_tab_bottom_home_ll, R.id.dgyx_tab_bottom_points_ll, R.id.dgyx_tab_bottom_money_ll, R.id.dgyx_tab_bottom_mine_ll};
        int[] tabTexts = {R.id.dgyx_tab_bottom_home_tv, R.id.dgyx_tab_bottom_points_tv, R.id.dgyx_tab_bottom_money_tv, R.id.dgyx_tab_bottom_mine_tv};
        HomeFloatActivity centre = null;
        for (int step = 0; step < 8; step++) { // items 0-3 from the menu, then the bottom tabs of the last centre
            int tab = step % 4;
            if (step < 4) {
                centre = openCentre(game, tab);
                // Opening the centre from a menu item hides the menu again.
                assertEquals(View.GONE, menu.getVisibility());
            } else {
                centre.findViewById(bottomTabs[tab]).performClick();
            }
            assertEquals(TITLES[tab], ((TextView) centre.findViewById(R.id.dgyx_home_title)).getText().toString());
            assertEquals(tab, ((CustomViewPager) centre.findViewById(R.id.home_tab_viewpager)).getCurrentItem());
            for (int k = 0; k < 4; k++) {
                // Only the selected tab's text uses dgyx_textColor_org. For example, at step 5
                // (tab 1) the 赚积分 text has it and the other three use dgyx_textColor_dark.
                int colour = centre.getResources().getColor(k == tab ? R.color.dgyx_textColor_org : R.color.dgyx_textColor_dark);
                assertEquals(TITLES[tab] + " tab " + k, colour, ((TextView) centre.findViewById(tabTexts[k])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void homeBallsOpenWithdrawalAndSignInAndSwitchToTheIntegralWall() {
        HomeFloatActivity centre = openCentre(startGame(), 0);
        // The middle ball and the sign-in ball open pages, while the integral-wall ball switches
        // the centre itself to tab 2.
        centre.findViewById(R.id.wz_ic_middle_ball_item).performClick();
        assertOpensPage(centre, "提现", CashWithdrawalFragment.class);
        centre.findViewById(R.id.wz_ic_signin_ball_item).performClick();
        assertOpensPage(centre, "每日签到", SignInDetailFragment.class);
        centre.findViewById(R.id.wz_ic_integralwall_ball_item).performClick();
        assertEquals("积分墙", ((TextView) centre.findViewById(R.id.dgyx_home_title)).getText().toString());
        assertEquals(2, ((CustomViewPager) centre.findViewById(R.id.home_tab_viewpager)).getCurrentItem());
    }

    @Test
    public void earnPointsListsTheKindsAndEachKindLeadsOn() {
        HomeFloatActivity centre = openCentre(startGame(), 1);
        ListView list = centre.findViewById(R.id.wz_earnpoints_listview);
        // One header row plus three kinds.
        waitFor(() -> list.getCount() == 1 + 3);
        assertEquals("每日签到", rowButton(list, 0).getText().toString());
        assertEquals("看视频", rowButton(list, 1).getText().toString());
        assertEquals("积分墙", rowButton(list, 2).getText().toString());

        rowButton(list, 0).performClick();
        // peek leaves the intent in place for assertOpensPage to take.
        Intent signIn = shadowOf(centre).peekNextStartedActivity();
        // The sign-in kind is passed as an EarnPoint extra with type id 1.
        assertEquals(1, ((EarnPoint) signIn.getSerializableExtra(TwoLevelPagerActivity.EARNPOINTS)).getTypeId());
        assertOpensPage(centre, "每日签到", SignInDetailFragment.class);
        rowButton(list, 1).performClick();
        // The video kind opens nothing and only shows a toast.
        assertEquals("请去游戏内观看视频", ShadowToast.getTextOfLatestToast());
        rowButton(list, 2).performClick();
        assertEquals("积分墙", ((TextView) centre.findViewById(R.id.dgyx_home_title)).getText().toString());
        assertEquals(2, ((CustomViewPager) centre.findViewById(R.id.home_tab_viewpager)).getCurrentItem());
    }

    @Test
    public void integralWallPagesDownloadsInstallsAndOpensATask() {
        HomeFloatActivity centre = openCentre(startGame(), 2);
        ListView list = centre.findViewById(R.id.wz_integralallwall_listview);
        waitFor(() -> list.getCount() == 1 + 10);
        // Pulling down on the wall loads page 2 and appends its 5 rows to the first 10.
        pullDown(list, 300);
        waitFor(() -> list.getCount() == 1 + 15);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getCount(); i++) {
            names.add(((TaskInfo) list.getItemAtPosition(i)).getName());
        }
        assertEquals("游戏1", names.get(0));
        assertEquals("游戏15", names.get(14));
        List<Map<String, String>> pages = server.requests("/wz/data/getDataForJfq");
        assertEquals(List.of("1", "2"), List.of(pages.get(0).get("page"), pages.get(1).get("page")));

        Button button = rowButton(list, 0);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // The button shows a percentage while downloading, then 安装 once the file is complete.
        waitFor(() -> rowButton(list, 0).getText().toString().matches("\\d+%"));
        waitFor(() -> "安装".equals(rowButton(list, 0).getText().toString()));
        File apk = new File(FileHelper.dowloadFilePath + APK + ".apk");
        assertTrue(apk.isFile());
        // A finished download starts the installer by itself: a VIEW intent with the apk MIME type
        // pointing at the file.
        Intent install = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(APK + ".apk", install.getData().getLastPathSegment());
        // Tapping 安装 starts the same install intent again.
        rowButton(list, 0).performClick();
        assertEquals(install.getData(), shadowOf(centre).getNextStartedActivity().getData());

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = APK;
        // The package is made installed and launchable in the shadow package manager before the
        // broadcast, so the row can find its launcher activity.
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName(APK, APK + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, APK);
        waitFor(() -> "打开".equals(rowButton(list, 0).getText().toString()));
        // Once the package is installed, the downloaded file is deleted.
        assertFalse(apk.exists());
        rowButton(list, 0).performClick();
        assertEquals(main, shadowOf(centre).getNextStartedActivity().getComponent());
    }

    @Test
    public void aDownloadCutShortCanBeStartedAgain() {
        HomeFloatActivity centre = openCentre(startGame(), 2);
        ListView list = centre.findViewById(R.id.wz_integralallwall_listview);
        waitFor(() -> list.getCount() == 1 + 10);
        // The next apk response is cut short. The row drops back to 下载, and the second tap
        // downloads the file in full, so the file is requested twice.
        server.cutNextApk();
        rowButton(list, 0).performClick();
        waitFor(() -> rowButton(list, 0).getText().toString().matches("\\d+%"));
        waitFor(() -> "下载".equals(rowButton(list, 0).getText().toString()));
        rowButton(list, 0).performClick();
        waitFor(() -> "安装".equals(rowButton(list, 0).getText().toString()));
        assertEquals(2, server.requests("/apk/" + APK + ".apk").size());
    }

    @Test
    public void sampleIntegralWallAndModifyPasswordPagesOpen() {
        // The sample wall shows its two rows with fixed names straight after one idle, with no
        // wait.
        IntegralallWallActivity wall = Robolectric.buildActivity(IntegralallWallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = wall.findViewById(R.id.wz_integralallwall_listview);
        assertEquals(1 + 2, list.getCount());
        assertEquals("超级大侠", ((TextView) list.getChildAt(1).findViewById(R.id.dgyx_recommend_kfb_gamename_tv)).getText().toString());
        assertEquals("超级大侠1", ((TextView) list.getChildAt(2).findViewById(R.id.dgyx_recommend_kfb_gamename_tv)).getText().toString());
        assertEquals("下载", rowButton(list, 1).getText().toString());

        // A plain Activity is enough as the starting point for StartFragmentUtil.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        StartFragmentUtil.startFragment("修改密码", ModifyPwdFragment.class.getName(), game);
        assertOpensPage(game, "修改密码", ModifyPwdFragment.class);
    }

    @Test
    public void theWallAsksTheNextPageOnlyAfterOneWasAccepted() {
        HomeFloatActivity centre = openCentre(startGame(), 2);
        ListView list = centre.findViewById(R.id.wz_integralallwall_listview);
        waitFor(() -> list.getCount() == 1 + 10);
        pullDown(list, 20); // shorter than the refresh header: springs back without a request
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("/wz/data/getDataForJfq").size());
        // A negative top padding on child 0, the refresh header, means the header is hidden.
        assertTrue(list.getChildAt(0).getPaddingTop() < 0);

        String key = DGAppInfo.key;
        DGAppInfo.key = "not-the-secret"; // the stand-in refuses the page's sign
        pullDown(list, 300);
        waitFor(() -> server.requests("/wz/data/getDataForJfq").size() == 2);
        waitFor(() -> "请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // A refused page adds no rows and does not advance the page number, so the next pull asks
        // for page 2 again.
        assertEquals(1 + 10, list.getCount());
        assertTrue(list.getChildAt(0).getPaddingTop() < 0); // the refresh header is hidden again

        DGAppInfo.key = key;
        pullDown(list, 300);
        waitFor(() -> list.getCount() == 1 + 15);
        pullDown(list, 300); // page 3 is past the end
        waitFor(() -> server.requests("/wz/data/getDataForJfq").size() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 3 adds nothing, so the count stays at 15.
        assertEquals(1 + 15, list.getCount());
        List<String> pages = new ArrayList<>();
        for (Map<String, String> request : server.requests("/wz/data/getDataForJfq")) {
            pages.add(request.get("page"));
        }
        assertEquals(List.of("1", "2", "2", "3"), pages);
    }

    @Test
    public void wallRowsShowDownloadedAndInstalledAppsAndAThirdDownloadIsRefused() throws Exception {
        // Files and installs are set up before the centre opens, so the first row states come from
        // them: 1001 downloaded only shows 安装, 1002 installed shows 打开, 1003 both shows 打开, and
        // 1004 neither shows 下载.
        new File(FileHelper.dowloadFilePath).mkdirs();
        new File(FileHelper.dowloadFilePath + "com.example.jfq1001.apk").createNewFile();
        new File(FileHelper.dowloadFilePath + "com.example.jfq1003.apk").createNewFile();
        Application app = RuntimeEnvironment.getApplication();
        for (String installed : new String[]{"com.example.jfq1002", "com.example.jfq1003"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = installed;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        HomeFloatActivity centre = openCentre(startGame(), 2);
        ListView list = centre.findViewById(R.id.wz_integralallwall_listview);
        waitFor(() -> list.getCount() == 1 + 10);
        assertEquals("安装", rowButton(list, 0).getText().toString());
        assertEquals("打开", rowButton(list, 1).getText().toString());
        assertEquals("打开", rowButton(list, 2).getText().toString());
        assertEquals("下载", rowButton(list, 3).getText().toString());

        // Removing package 1002 changes its row from 打开 to 安装.
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.jfq1002");
        waitFor(() -> "安装".equals(rowButton(list, 1).getText().toString()));

        // Three download taps in a row: the third is refused with a toast, since at most two
        // downloads may run at once, and no file is created for it.
        rowButton(list, 3).performClick();
        rowButton(list, 4).performClick();
        rowButton(list, 5).performClick();
        assertEquals("不能同时下载超过两个任务", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "安装".equals(rowButton(list, 3).getText().toString()) && "安装".equals(rowButton(list, 4).getText().toString()));
        assertEquals("下载", rowButton(list, 5).getText().toString());
        assertFalse(new File(FileHelper.dowloadFilePath + "com.example.jfq1006.apk").exists());
    }

    @Test
    public void withoutAPointsLoginTheTabsOnlyAskToLogIn() {
        // A plain Activity set up with a wrong secret. init still shows the floating menu and
        // sends one points login, but userInfo stays null.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ZWSDK.getInstance().init(game, StandInServer.APP_ID, "wrong-secret", "zw", null);
        waitFor(() -> floatMenu(game) != null && server.requests("/wz/api/login").size() == 1);
        HomeFloatActivity centre = openCentre(game, 1); // creates the home, earn-points and wall tabs
        assertNull(MiniDataApplication.userInfo);
        // One 请先登陆 toast for each of the three tabs created.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // Pulling the wall adds a fourth toast instead of sending a request.
        pullDown(centre.findViewById(R.id.wz_integralallwall_listview), 300);
        assertEquals(4, ShadowToast.shownToastCount());
        // None of the three tabs' data endpoints received a request.
        for (String path : new String[]{"/wz/data/getDataForIndex", "/wz/data/getDataForScoreArrs", "/wz/data/getDataForJfq"}) {
            assertTrue(path, server.requests(path).isEmpty());
        }
    }
}
