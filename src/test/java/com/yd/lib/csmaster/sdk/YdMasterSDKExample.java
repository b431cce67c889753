/*
 * Drives YdMasterSDK through a game's whole session and prints each result: init, login, two
 * payments, role reports for every game action, logout, quit and destroy. The calls follow the
 * lifecycle from onCreate and initGameActivity through to onDestroy. Payments and reports finish
 * through the main looper, so the test advances simulated time before their output is read.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.os.Looper;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterCpUserInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example (README): a game driving the channel plug-in as the aggregation SDK does, under
 * Robolectric. Run: mvn -q test -Dtest=YdMasterSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class YdMasterSDKExample {
    /**
     * Builds a callback that prints the step and its outcome, showing only the user name when the
     * result is user info.
     */
    private static <T> CSMasterCallBack<T> print(final String step) {
        return new CSMasterCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                System.out.println(step + ": success " + (data instanceof CSMasterGotUserInfo
                        ? "user " + ((CSMasterGotUserInfo) data).getUserName() : data));
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                System.out.println(step + ": failed " + errorInfo);
            }
        };
    }

    /**
     * The two orders differ only in terminalId and the extraData built from it, e.g. cp-ad for
     * "ad".
     */
    private static CSMasterCpPayInfo order(String terminalId) {
        CSMasterCpPayInfo info = new CSMasterCpPayInfo();
        info.terminalId = terminalId;
        info.amount = "6.99";
        info.extraData = "cp-" + terminalId;
        info.productId = "gem60";
        info.productName = "60 gems";
        info.zoneId = "1";
        info.cpUserInfo = new CSMasterCpUserInfo();
        info.cpUserInfo.userName = "player1";
        info.cpUserInfo.roleId = "r1";
        info.cpUserInfo.roleName = "hero";
        return info;
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YdMasterSDK sdk = YdMasterSDK.getInstance();
        // Set before onCreate so that the init result gets printed.
        sdk.setInitCallBack(() -> System.out.println("onCreate: init success"));
        sdk.onCreate(activity.getApplication());
        sdk.initGameActivity(activity);
        // Prints the results of account switches started from the floating view.
        sdk.setFloatViewSwitchAccountListener(activity, print("switch account"));
        System.out.println("channel " + sdk.getChannelName() + " " + sdk.getPlatformVersion());

        // Enters player1 in the channel SDK before login runs.
        CSGameSDK.defaultSDK().enterAccount("player1");
        sdk.login(activity, print("login"));
        sdk.doPayBySDK(activity, order("channel"), print("pay through the channel (the stand-in answers unpaid)"));
        // Advances the main looper five seconds so that the channel payment can answer before the
        // ad payment starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sdk.doPayBySDK(activity, order("ad"), print("pay by watching an ad"));

        CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo();
        role.zoneId = "1";
        role.roleId = "r1";
        role.roleName = "hero";
        role.gameLevel = "2";
        // Reports the same role once for each CSMasterGameAction value.
        for (CSMasterGameAction action : CSMasterGameAction.values()) {
            sdk.submitUserInfo(activity, action, role);
        }
        // Twenty minutes of looper time let the work queued by the reports run before the channel
        // SDK's log is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CSGameSDK")) {
            System.out.println("channel SDK: " + item.msg);
        }

        sdk.logout(activity, print("logout"));
        // Each method prints which side shows the quit screen.
        sdk.quit(activity, new CSMasterQuitCallBack() {
            @Override
            public void onQuit() {
                System.out.println("quit: confirmed on the platform's screen");
            }

            @Override
            public void showGameQuitUI() {
                System.out.println("quit: the game shows its own screen");
            }
        });
        // Last, after logout and quit.
        sdk.onDestroy(activity);
    }
}
