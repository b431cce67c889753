/*
 * Drives YdMasterSDK under Robolectric against stub channel and ad SDKs, and checks two kinds of
 * output. The first is the objects its callbacks push into the shared results list. The second is
 * the lines the stubs write to android.util.Log, which the tests read back through ShadowLog by
 * tag. Every test starts from startGame, whose init callback puts "init" at index 0, so a test
 * reads its own callback results from index 1 onward. Calls that need a player, such as channel
 * pay and role reports, come after login, and timed behaviour is driven by idling the main looper
 * instead of waiting.
 */
package com.yd.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterCpUserInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YdMasterSDKTest {
    private Activity activity;
    private YdMasterSDK sdk;
    /**
     * Holds the init marker, success payloads and failure codes in call order. Tests read it by
     * position, so an extra or missing callback shifts every later index.
     */
    private final List<Object> results = new ArrayList<>();

    /** Each test is a fresh game process: a new channel class, started as the game starts it. */
    @Before
    public void startGame() throws Exception {
        // Nulls the private static singleton so that getInstance below builds a new object.
        // Without this, a test would see the instance left by the previous test, along with any
        // state it holds, such as a logged-in user.
        Field instance = YdMasterSDK.class.getDeclaredField("masterSDK");
        instance.setAccessible(true);
        instance.set(null, null);
        // The SDK reads these static values as server settings. Here there is no old user name,
        // and jump-ad is "0", so ad pay plays the video unless a test changes it.
        CSMasterBaseSDK.serverOldUsername = null;
        CSMasterBaseSDK.serverJumpAd = "0";
        // setup() takes the activity through create, start and resume, so the SDK gets a running
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = YdMasterSDK.getInstance();
        // This is set before onCreate so that the init marker is the first entry in results.
        sdk.setInitCallBack(() -> results.add("init"));
        sdk.onCreate(activity.getApplication());
        sdk.initGameActivity(activity);
        // The switch-account listener writes into the same results list, which is why a logout
        // yields two entries.
        sdk.setFloatViewSwitchAccountListener(activity, callBack());
    }

    @After
    public void clearChannel() {
        // Only the quit test sets this property; clearing it gives the next test the default
        // channel.
        System.clearProperty("yd.channel");
    }

    /**
     * Success data is stored as given and a failure as its getCode(), boxed, so tests compare it
     * with an int literal such as -100103.
     */
    private <T> CSMasterCallBack<T> callBack() {
        return new CSMasterCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                results.add(errorInfo.getCode());
            }
        };
    }

    /**
     * Joins every message for the tag, each ending in a newline, so tests can match an ordered run
     * of lines with contains or endsWith.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private void login(String account) {
        // The stub login screen answers with this account; null makes its login fail.
        CSGameSDK.defaultSDK().enterAccount(account);
        sdk.login(activity, callBack());
    }

    /**
     * In these tests terminalId picks the pay route: "" goes to the channel and "ad" to a reward
     * video. extraData is the value an ad pay echoes back.
     */
    private static CSMasterCpPayInfo payInfo(String terminalId, String amount) {
        CSMasterCpPayInfo info = new CSMasterCpPayInfo();
        info.terminalId = terminalId;
        info.amount = amount;
        info.extraData = "cp-order-1";
        info.productId = "gem60";
        info.zoneId = "1";
        info.cpUserInfo = new CSMasterCpUserInfo();
        info.cpUserInfo.userName = "player1";
        return info;
    }

    /**
     * zoneId is a parameter because an empty zone makes ENTER_SERVER report nothing.
     */
    private static CSMasterPlatformSubUserInfo role(String zoneId) {
        CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo();
        role.zoneId = zoneId;
        role.roleId = "r1";
        role.roleName = "hero";
        role.gameLevel = "12";
        return role;
    }

    @Test
    public void startsTheChannelAndTheAdSdk() {
        assertEquals("init", results.get(0));
        // These values come from the SDK's own configuration; the stubs only log what they
        // receive.
        assertTrue(logs("CSGameSDK").contains("init {gameId=1, game=demo, referer=}"));
        assertTrue(logs("TTAdSdk").contains("init 5000000"));
    }

    @Test
    public void loginTakesOverTheOldUserName() {
        // A non-null old name replaces the channel account name in the result, while null keeps
        // the channel name. A failed channel login gives -100103.
        CSMasterBaseSDK.serverOldUsername = "old_player";
        login("player1");
        assertEquals("old_player", ((CSMasterGotUserInfo) results.get(1)).getUserName());

        CSMasterBaseSDK.serverOldUsername = null;
        login("player2");
        assertEquals("player2", ((CSMasterGotUserInfo) results.get(2)).getUserName());

        login(null);
        assertEquals(-100103, results.get(3));
    }

    @Test
    public void paysThroughTheChannelInWholeUnitsAndThrottles() {
        login("player1");
        // Makes the stub accept exactly one order, numbered cs1.
        CSGameSDK.defaultSDK().payNextOrderForTest();
        // 6.99 reaches the channel as amount=6, so the amount is cut to whole units rather than
        // rounded up to 7.
        sdk.doPayBySDK(activity, payInfo("", "6.99"), callBack());
        assertEquals("cs1", ((Bundle) results.get(2)).getString("key_order_id"));
        assertTrue(logs("CSGameSDK").contains("pay {username=player1, amount=6,"));

        // This pay is sent straight after the first one, so it is dropped with no callback and
        // results stays at three entries.
        sdk.doPayBySDK(activity, payInfo("", "30"), callBack());
        assertEquals(3, results.size());

        // After five idle seconds on the main looper the throttle lets the next pay through. The
        // stub no longer pays, so it fails with -100201.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sdk.doPayBySDK(activity, payInfo("", "30"), callBack());
        assertEquals(-100201, results.get(3));
        assertTrue(logs("CSGameSDK").contains("pay {username=player1, amount=30,"));
    }

    @Test
    public void paysByWatchingAnAd() {
        // Ad pay needs no login. The result Bundle at index 1 carries the game's extraData and an
        // empty order id.
        sdk.doPayBySDK(activity, payInfo("ad", "6"), callBack());
        Bundle paid = (Bundle) results.get(1);
        assertEquals("cp-order-1", paid.getString("extraData"));
        assertEquals("", paid.getString("key_order_id"));
        assertTrue(logs("TTAdSdk").contains("load 900000000 extra ad"));
        // (?s) lets . cross the newlines of the joined log, so the notify line may sit anywhere in
        // it.
        assertTrue(logs("CSMaster").matches("(?s).*ad notify ad\\d+ 9377 \\{ad_Start=\\d+, ad_Complete=\\d+}.*"));
    }

    @Test
    public void adPaySkipsTheVideoOrFails() throws Exception {
        CSMasterBaseSDK.serverJumpAd = "1";
        // With jump-ad "1" the SDK reports success without loading a video and logs ad_jump=1.
        sdk.doPayBySDK(activity, payInfo("ad", "6"), callBack());
        assertTrue(results.get(1) instanceof Bundle);
        assertFalse(logs("TTAdSdk").contains("load"));
        assertTrue(logs("CSMaster").contains("ad_jump=1"));

        CSMasterBaseSDK.serverJumpAd = "0";
        // The next video closes before the reward is verified, so this pay fails. As in the
        // channel pay test, five idle seconds come before each further pay.
        TTAdSdk.closeNextVideoEarlyForTest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sdk.doPayBySDK(activity, payInfo("ad", "6"), callBack());
        assertEquals(-100201, results.get(2));

        // Reaches the SDK's config map through the private configInfo field and removes the ad
        // code id. After that, pay fails before any ad order is logged.
        Field config = CSMasterBaseSDK.class.getDeclaredField("configInfo");
        config.setAccessible(true);
        ((com.yd.master.entity.CSMasterConfigInfo) config.get(sdk)).getSdkConfigMap().remove("YD_CSJ_CODEID");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Drops the earlier lines so that the "ad order" check sees only this pay.
        ShadowLog.clear();
        sdk.doPayBySDK(activity, payInfo("ad", "6"), callBack());
        assertEquals(-100201, results.get(3));
        assertFalse(logs("CSMaster").contains("ad order"));
    }

    @Test
    public void reportsTheRole() {
        // Before login the role reaches setRoleInfo, but no enterdata report is sent.
        sdk.submitUserInfo(activity, CSMasterGameAction.CREATE_ROLE, role("1"));
        assertTrue(logs("CSGameSDK").contains("roleInfo {roleId=r1, roleName=hero, roleLevel=12}"));
        assertFalse(logs("CSGameSDK").contains("enterdata"));

        login("player1");
        // An empty zone suppresses enterGame entirely.
        sdk.submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, role(""));
        assertFalse(logs("CSGameSDK").contains("enterGame"));
        sdk.submitUserInfo(activity, CSMasterGameAction.CREATE_ROLE, role("1"));
        sdk.submitUserInfo(activity, CSMasterGameAction.LEVEL_UP, role("1"));
        // Each report is one enterdata line holding type, user and zone, followed by the other
        // reporters in a fixed order.
        assertTrue(logs("CSGameSDK").contains("enterdata createrole player1 1\ngism createRole\nbaidu createRole\nks createRole hero"));
        assertTrue(logs("CSGameSDK").contains("enterdata roleupgrade player1 1\ngism level 12\nbaidu upgrade\nks level 12"));

        sdk.submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, role("1"));
        assertTrue(logs("CSGameSDK").contains("enterGame"));
        // Forty idle minutes must yield exactly two entergame reports for player1 1. split with
        // limit -1 keeps trailing empty parts, so a match at the very end still counts: "aXbX"
        // split on X gives ["a","b",""], three parts, two matches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        assertEquals(2, logs("CSGameSDK").split("enterdata entergame player1 1", -1).length - 1);
        // After onDestroy a further forty minutes add no report, so destroying stops the repeat.
        sdk.onDestroy(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        assertEquals(2, logs("CSGameSDK").split("enterdata entergame", -1).length - 1);
    }

    @Test
    public void logoutTellsTheGameAndTheSwitchListener() {
        sdk.logout(activity, callBack());
        // The logout callback gets the success text first. The switch-account listener registered
        // in startGame then gets -1000103.
        assertEquals("注销成功", results.get(1));
        assertEquals(-1000103, results.get(2));
    }

    @Test
    public void quitUsesThePlatformScreenUnlessYdhr() {
        CSMasterQuitCallBack quit = new CSMasterQuitCallBack() {
            @Override
            public void onQuit() {
                results.add("quit");
            }

            @Override
            public void showGameQuitUI() {
                results.add("game quit screen");
            }
        };
        // By default the platform shows its own quit screen and the SDK calls onQuit directly. The
        // "ydhr" channel is set after the instance exists, so it must be read at call time, and it
        // hands the quit screen to the game.
        assertTrue(sdk.hadPlatformQuitUI());
        sdk.quit(activity, quit);
        System.setProperty("yd.channel", "ydhr");
        assertFalse(sdk.hadPlatformQuitUI());
        sdk.quit(activity, quit);
        assertEquals("[init, quit, game quit screen]", results.toString());
    }

    @Test
    public void forwardsTheLifeCycleAndReports() {
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.destroySDK(activity);
        sdk.onRequestPermissionsResult(7, new String[0], new int[0]);
        sdk.onGamePaySuccessCallBack(activity, "6", "gem60");
        sdk.setAntiAddictTimeLimited(activity, 1000L, 90);
        sdk.onDestroy(activity);
        // endsWith pins these as the last lines, in exactly this order, after everything startGame
        // logged.
        assertTrue(logs("CSGameSDK").endsWith("resume\npause\nstop\ndestroy\nbaidu permissions 7\ngdt pay 6 gem60\n"
                + "antiAddiction 1000 90\nhideFloatMenu\n"));
    }

    @Test
    public void opensALinkInABrowserOrToasts() {
        sdk.onGetQQMemberUI("https://example.com/qq");
        // When no app resolves an https VIEW intent, the SDK shows this toast and starts nothing.
        assertEquals("链接错误或无浏览器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with a VIEW filter for https in the default category makes the
        // link resolvable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        sdk.onGetQQMemberUI("https://example.com/qq");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The typed getParcelableExtra overload exists only from API 33, so this test needs a
        // Robolectric SDK level of at least 33.
        assertEquals("https://example.com/qq", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getDataString());
    }

    @Test
    public void tellsItsChannelVersionKeysAndAge() {
        assertEquals("9377", sdk.getChannelName());
        assertEquals("v4.0.1", sdk.getPlatformVersion());
        assertEquals(6, sdk.getConfigKeys().length);
        // results::add serves as the age callback, so -1 lands at index 1.
        sdk.getUserAge(activity, results::add);
        assertEquals(-1, results.get(1));
    }
}
