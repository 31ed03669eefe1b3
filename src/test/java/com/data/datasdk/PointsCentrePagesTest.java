/*
 * Robolectric tests of the points centre pages, run against StandInTestCase's server. Each test
 * starts the game (through startGame, or MainActivity by hand), opens HomeFloatActivity on tab 3
 * or a page through StartFragmentUtil, runs the started activity with open, and taps views found
 * by their text. Results are read from toasts, from the views, and from the server's recorded
 * requests and per-uid scores. The score assertions follow one set of amounts: 150 to start, +10
 * per sign-in and -100 for the 1元 product, which gives the expected 50, 160 and 60.
 */
package com.data.datasdk;

import static com.data.datasdk.TestSupport.pullDown;
import static com.data.datasdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.autosize.tes.MainActivity;
import com.autosize.tes.R;
import com.data.datasdk.activity.HomeFloatActivity;
import com.data.datasdk.fragment.SignInDetailFragment;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.IntegralDetail;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.StartFragmentUtil;
import com.data.datasdk.util.floatwindow.FloatMenuView;
import com.data.datasdk.view.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The points centre's pages against the stand-in server: the Mine tab and its grid, withdrawal,
 * daily sign-in and score details.
 */
public class PointsCentrePagesTest extends StandInTestCase {
    /**
     * Ids of the seven day slots, Monday first, so SLOTS[TODAY] is today's slot.
     */
    private static final int[] SLOTS = {R.id.wz_signin_detail_item_1, R.id.wz_signin_detail_item_2, R.id.wz_signin_detail_item_3,
            R.id.wz_signin_detail_item_4, R.id.wz_signin_detail_item_5, R.id.wz_signin_detail_item_6, R.id.wz_signin_detail_item_7};
    /**
     * getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so this gives an index
     * from 0 to 6; for example, Wednesday gives 2.
     */
    private static final int TODAY = LocalDate.now().getDayOfWeek().getValue() - 1;
    private static final String SIGN_IN = SignInDetailFragment.class.getName();

    /** Runs the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) throws Exception {
        // Removes the last recorded start from the queue, so each started activity is opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is taken from the intent's component name, so any activity type is built with
        // its own intent and extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The laid-out items of a grid (the Mine tab's entries, the withdrawal products), by their text. */
    private static Map<String, View> items(Activity activity, int gridId, int textId) {
        // Idling the main looper first lets pending adapter updates lay out the grid's children.
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = activity.findViewById(gridId);
        Map<String, View> items = new LinkedHashMap<>();
        // Only laid-out children are read, so items off screen are absent. The LinkedHashMap keeps
        // the on-screen order for list comparisons, and a duplicate text keeps the later view.
        for (int i = 0; i < grid.getChildCount(); i++) {
            items.put(((TextView) grid.getChildAt(i).findViewById(textId)).getText().toString(), grid.getChildAt(i));
        }
        return items;
    }

    private static Map<String, View> mineEntries(Activity home) {
        return items(home, R.id.wz_mine_item_gridview, R.id.wz_mine_gridview_tv);
    }

    @Test
    public void mineTabShowsLoginUntilThePointsLoginAndTappingItLogsIn() throws Exception {
        // the network drops once the game's own login has been sent, so its points login fails
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).create();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time until the game's own login reaches the server,
        // sleeping briefly whenever the looper is idle.
        while (server.requests("/singlegameapi/login").isEmpty()) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        game.start().resume().visible();
        waitFor(() -> ShadowLog.getLogsForTag("DGSDK").stream().anyMatch(log -> log.msg.startsWith("WZ_LOGIN onFailure")));
        // Restored so that later requests, such as the login from tapping the account text, reach
        // the server again.
        System.setProperty("sdk.server", server.url());

        HomeFloatActivity.startActivity(game.get(), 3);
        Activity home = open(game.get());
        TextView account = home.findViewById(R.id.wz_mine_account_tv);
        // With no points login, the account text reads 登陆.
        assertEquals("登陆", account.getText().toString());
        assertEquals(List.of("绑定手机", "切换账号", "提现", "积分明细", "联系客服", "实名认证"), new ArrayList<>(mineEntries(home).keySet()));
        account.performClick();
        waitFor(() -> MiniDataApplication.userInfo != null);
        // The expected uid comes from the user stored in shared preferences under
        // minigame_userinfo.
        String uid = SharedPreferencesUtil.getObject("minigame_userinfo", UserInfo.class).getUid();
        assertEquals("用户ID:" + uid, account.getText().toString());

        mineEntries(home).get("联系客服").performClick();
        // getLatestPopupWindow gives the popup most recently shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("联系客服", ((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void bindPhoneNeedsBothFieldsAndTheCodeTheServerSent() throws Exception {
        Activity game = startGame();
        HomeFloatActivity.startActivity(game, 3);
        mineEntries(open(game)).get("绑定手机").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        EditText mobile = content.findViewById(R.id.wz__bind_phone_num_et);
        EditText code = content.findViewById(R.id.wz_bind_phone_code_et);
        View getCode = content.findViewById(R.id.wz_bindphone_get_code_btn);
        View bind = content.findViewById(R.id.wz_bind_phone_btn);

        // Checks one rule per step: no mobile number, a mobile number with no code, sending a
        // code, a wrong code (the real one with a 0 appended), and then the right code.
        getCode.performClick();
        assertEquals("请输入手机号码", getTextOfLatestToast());
        mobile.setText("13800138000");
        bind.performClick();
        assertEquals("手机号和验证码不能为空", getTextOfLatestToast());
        getCode.performClick();
        waitFor(() -> "验证码发送成功".equals(getTextOfLatestToast()));
        String sent = server.lastCode("13800138000");
        code.setText(sent + "0");
        bind.performClick();
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        code.setText(sent);
        bind.performClick();
        waitFor(() -> "绑定手机成功".equals(getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // One send and two bind requests. Both empty-field taps are refused before any request is
        // made, and the wrong code is sent and refused by the server.
        assertEquals(1, server.requests("/wz/api/mobilecodesend").size());
        assertEquals(2, server.requests("/wz/api/bindmobile").size());
    }

    @Test
    public void realNameNeedsBothFieldsAndAValidIdCard() throws Exception {
        Activity game = startGame();
        HomeFloatActivity.startActivity(game, 3);
        mineEntries(open(game)).get("实名认证").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        EditText idCard = content.findViewById(R.id.wz_realname_idcard_et);
        View submit = content.findViewById(R.id.wz_realname_btn);

        // The empty-field check is local: its toast is read at once, with no wait.
        submit.performClick();
        assertEquals("姓名和身份证号码不能为空", getTextOfLatestToast());
        ((EditText) content.findViewById(R.id.wz_realname_name_et)).setText("张三");
        idCard.setText("12345");
        submit.performClick();
        waitFor(() -> "身份证号码格式错误".equals(getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        idCard.setText("11010519491231002X");
        submit.performClick();
        waitFor(() -> "实名认证成功".equals(getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // get(1) is the second realname request. The first carried 12345, so that format error
        // came back from the server.
        assertEquals("11010519491231002X", server.requests("/wz/api/realname").get(1).get("idCard"));
    }

    @Test
    public void switchAccountLogsInAgainButNotWithinThreeSecondsOfTheLastLogin() throws Exception {
        Activity game = startGame();
        HomeFloatActivity.startActivity(game, 3);
        View switchAccount = mineEntries(open(game)).get("切换账号");
        // This tap comes within three seconds of startGame's login and must send nothing; after
        // the 3.1 s sleep, the second tap logs in again.
        switchAccount.performClick();
        Thread.sleep(3100);
        assertEquals(1, server.requests("/singlegameapi/login").size());
        switchAccount.performClick();
        waitFor(() -> server.requests("/wz/api/login").size() == 2);
        assertEquals(2, server.requests("/singlegameapi/login").size());
        UserInfo saved = SharedPreferencesUtil.getObject("minigame_userinfo", UserInfo.class);
        // The second points login carries the token of the user that the new game login saved.
        assertEquals(saved.getToken(), server.requests("/wz/api/login").get(1).get("user_token"));
        waitFor(() -> saved.getToken().equals(MiniDataApplication.userInfo.getToken()));
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int logos = 0;
        // Counts FloatMenuView children of the game's decor view; a second login must not leave
        // two menus.
        for (int i = 0; i < decor.getChildCount(); i++) {
            logos += decor.getChildAt(i) instanceof FloatMenuView ? 1 : 0;
        }
        assertEquals("the new login's floating menu replaces the old one", 1, logos);
    }

    @Test
    public void withdrawalShowsTheScoreAndProductsAndPaysOutAnAffordableOne() throws Exception {
        Activity game = startGame();
        HomeFloatActivity.startActivity(game, 3);
        Activity home = open(game);
        mineEntries(home).get("提现").performClick();
        Activity page = open(home);
        TextView score = page.findViewById(R.id.wz_cashwithdrawal_totalscore);
        // 150 is the server's starting score for this user.
        waitFor(() -> score.getText().toString().equals("150"));
        Map<String, View> products = items(page, R.id.wz_cashwithdrawal_gridview, R.id.wz_mine_cash_money);
        assertEquals(List.of("1元", "5元", "10元"), new ArrayList<>(products.keySet()));
        products.get("1元").performClick();
        page.findViewById(R.id.wz_cashwithdrawal_btn).performClick();
        waitFor(() -> "恭喜您提现成功".equals(getTextOfLatestToast()));
        // 150 minus 100 for the 1元 product.
        assertEquals(50, server.score(MiniDataApplication.userInfo.getUid()));
    }

    @Test
    public void withdrawalRefusesWithoutAProductAndAboveTheScore() throws Exception {
        Activity game = startGame();
        HomeFloatActivity.startActivity(game, 3);
        Activity home = open(game);
        mineEntries(home).get("提现").performClick();
        Activity page = open(home);
        View withdraw = page.findViewById(R.id.wz_cashwithdrawal_btn);
        withdraw.performClick();
        // Refused locally before the products have loaded, so no request is needed.
        assertEquals("请选择提现金额", getTextOfLatestToast());
        // Waits for all three products before tapping 5元, which the 150 points do not cover.
        waitFor(() -> page.<AdapterView<?>>findViewById(R.id.wz_cashwithdrawal_gridview).getCount() == 3);
        items(page, R.id.wz_cashwithdrawal_gridview, R.id.wz_mine_cash_money).get("5元").performClick();
        withdraw.performClick();
        waitFor(() -> "积分不足".equals(getTextOfLatestToast()));
        // The refused withdrawal leaves the score unchanged.
        assertEquals(150, server.score(MiniDataApplication.userInfo.getUid()));
    }

    @Test
    public void dailySignInStylesTheWeekAndSignsToday() throws Exception {
        Activity game = startGame();
        StartFragmentUtil.startFragment("每日签到", SIGN_IN, game);
        Activity page = open(game);
        TextView monday = page.findViewById(SLOTS[0]).findViewById(R.id.wz_signin_detail_title);
        // Monday's title being filled in shows that the week's data has arrived.
        waitFor(() -> monday.getText().length() > 0);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            View slot = page.findViewById(SLOTS[i]);
            days.add(((TextView) slot.findViewById(R.id.wz_signin_detail_title)).getText().toString());
            assertEquals("+10", ((TextView) slot.findViewById(R.id.wz_signin_detail_core)).getText().toString());
            // Only today's slot has the today drawable; the resource a background was created from
            // is read through Robolectric's shadow.
            int style = i == TODAY ? R.drawable.wz_signin_today_shape : R.drawable.wz_signin_shape;
            assertEquals(style, shadowOf(slot.getBackground()).getCreatedFromResId());
        }
        assertEquals(List.of("周一", "周二", "周三", "周四", "周五", "周六", "周日"), days);
        page.findViewById(SLOTS[TODAY]).performClick();
        waitFor(() -> "恭喜签到成功".equals(getTextOfLatestToast()));
        // 150 plus the +10 shown on the slot.
        assertEquals(160, server.score(MiniDataApplication.userInfo.getUid()));
    }

    @Test
    public void onlyTodaysSlotSignsOnceAndASignedSlotSaysSo() throws Exception {
        Activity game = startGame();
        StartFragmentUtil.startFragment("每日签到", SIGN_IN, game);
        Activity page = open(game);
        View today = page.findViewById(SLOTS[TODAY]);
        TextView title = today.findViewById(R.id.wz_signin_detail_title);
        waitFor(() -> title.getText().length() > 0);
        // Tapping tomorrow's slot sends nothing, as the count of 1 below shows. The modulo wraps
        // the index, so on a Sunday (TODAY 6) this taps Monday's slot 0.
        page.findViewById(SLOTS[(TODAY + 1) % 7]).performClick();
        today.performClick();
        waitFor(() -> "恭喜签到成功".equals(getTextOfLatestToast()));
        assertEquals(1, server.requests("/wz/log/dailysign").size());
        // A second tap on the same page is sent to the server, which answers 今天已经签到过了; the count
        // of 2 at the end shows the request was made.
        today.performClick();
        waitFor(() -> "今天已经签到过了".equals(getTextOfLatestToast()));
        assertEquals(160, server.score(MiniDataApplication.userInfo.getUid()));

        StartFragmentUtil.startFragment("每日签到", SIGN_IN, game);
        View signed = open(game).findViewById(SLOTS[TODAY]);
        // A freshly opened page styles today's slot as signed once the week loads, and a tap on
        // that slot is answered locally with no request.
        waitFor(() -> shadowOf(signed.getBackground()).getCreatedFromResId() == R.drawable.wz_signined_shape);
        signed.performClick();
        assertEquals("您今天已经签到过了", getTextOfLatestToast());
        assertEquals(2, server.requests("/wz/log/dailysign").size());
    }

    @Test
    public void aSlotTappedWithoutTheWeekDoesNothing() throws Exception {
        Activity game = startGame();
        String key = DGAppInfo.key;
        DGAppInfo.key = "not-the-secret"; // the stand-in refuses the week's sign
        StartFragmentUtil.startFragment("每日签到", SIGN_IN, game);
        Activity page = open(game);
        // The week request is refused, so the page never receives the week data.
        waitFor(() -> "签名错误".equals(getTextOfLatestToast()));
        // The key is restored before the tap, so any request would be signed correctly; that none
        // is sent shows the tap does nothing.
        DGAppInfo.key = key;
        page.findViewById(SLOTS[TODAY]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests("/wz/log/dailysign").isEmpty());
    }

    @Test
    public void scoreDetailsListPageOneAndPullingDownLoadsTheNext() throws Exception {
        Activity game = startGame();
        String uid = MiniDataApplication.userInfo.getUid();
        StartFragmentUtil.startFragment("每日签到", SIGN_IN, game);
        // A sign-in (+10) and a 1元 withdrawal (-100) create two score entries and leave 60 of the
        // starting 150.
        View today = open(game).findViewById(SLOTS[TODAY]);
        waitFor(() -> today.getBackground() != null && ((TextView) today.findViewById(R.id.wz_signin_detail_title)).getText().length() > 0);
        today.performClick();
        HomeFloatActivity.startActivity(game, 3);
        Activity home = open(game);
        mineEntries(home).get("提现").performClick();
        Activity cash = open(home);
        waitFor(() -> cash.<AdapterView<?>>findViewById(R.id.wz_cashwithdrawal_gridview).getCount() == 3);
        items(cash, R.id.wz_cashwithdrawal_gridview, R.id.wz_mine_cash_money).get("1元").performClick();
        cash.findViewById(R.id.wz_cashwithdrawal_btn).performClick();
        waitFor(() -> server.score(uid) == 60);

        mineEntries(home).get("积分明细").performClick();
        RefreshListView list = open(home).findViewById(R.id.wz_mine_integraldetail_listview);
        // One header row plus page one's 10 entries.
        waitFor(() -> list.getCount() == 1 + 10);
        // Position 0 is the refresh header, so position 1 holds the withdrawal, which was made
        // after the sign-in.
        IntegralDetail withdrawal = (IntegralDetail) list.getItemAtPosition(1);
        assertEquals("提现 -100", withdrawal.getType() + " " + withdrawal.getScore());
        IntegralDetail signIn = (IntegralDetail) list.getItemAtPosition(2);
        assertEquals("每日签到 +10", signIn.getType() + " " + signIn.getScore());

        // pullDown (a TestSupport helper) drags far enough to pass the header height, so the
        // header switches to 正在刷新....
        pullDown(list, 400);
        assertEquals("正在刷新...", ((TextView) list.findViewById(R.id.tip)).getText().toString());
        // Page two appends 4 entries, making 14 in all.
        waitFor(() -> list.getCount() == 1 + 14);
        // The second score-details request asked for page 2.
        assertEquals("2", server.requests("/wz/data/getDataForScoreDetails").get(1).get("page"));
    }
}
