/*
 * Stand-in for the aggregation SDK's channel base class: the game calls it, and it calls the
 * channel implementation that extends it. Its local work is real: sdk.properties is read from the
 * assets for the keys of getConfigKeys(), the activity and the pay listener are kept, and
 * setTtimeOut throttles. Its server (user info, ad orders) is a plain stand-in that answers from
 * what it is sent and from the two server settings below.
 */
package com.yd.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterInitCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterAdOrderInfo;
import com.yd.master.entity.CSMasterConfigInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotAdPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public abstract class CSMasterBaseSDK {
    protected static final Object objects = new Object();

    /** Stand-in server: the old user name it reports with the next user infos, or null for none. */
    public static String serverOldUsername;
    /** Stand-in server: the jump_ad of the ad orders it answers ("1": no video needed). */
    public static String serverJumpAd = "0";
    private static int adOrders;

    protected CSMasterInitCallBack initCallBack;
    protected final CSMasterConfigInfo configInfo = new CSMasterConfigInfo();
    protected Activity mActivity;
    protected long startTime;
    protected CSMasterCallBack<Bundle> payCallBack;

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getPlatformVersion();

    public void setInitCallBack(CSMasterInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public void onCreate(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("sdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.e("sdk.properties: " + e);
        }
        for (String key : getConfigKeys()) {
            if (properties.getProperty(key) != null) {
                configInfo.getSdkConfigMap().put(key, properties.getProperty(key));
            }
        }
    }

    public void initGameActivity(Activity activity) {
        mActivity = activity;
    }

    /** True, and the clock restarted, only when no pay has started yet or seconds have passed since. */
    protected boolean setTtimeOut(long lastTime, int seconds) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < seconds * 1000L) {
            return false;
        }
        startTime = now;
        return true;
    }

    protected void onGotUserInfo(Activity activity, String channelName, Map<String, String> extraMap,
                                 CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        LogUtil.i("user info " + channelName + " " + extraMap);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("oldUsername", serverOldUsername);
        } catch (JSONException ignored) {
        }
        callBack.onSuccess(new CSMasterGotUserInfo(extraMap.get("username"), extraMap.get("token"), extra.toString()));
    }

    protected void onGotOrderInfoOfAdPay(Context context, CSMasterAdOrderInfo orderInfo,
                                         CSMasterCallBack<CSMasterGotAdPayInfo> callBack) {
        LogUtil.i("ad order " + orderInfo);
        callBack.onSuccess(new CSMasterGotAdPayInfo("ad" + (++adOrders), UUID.randomUUID().toString(), serverJumpAd));
    }

    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
    }

    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
    }

    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        payCallBack = callBack;
    }

    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {
    }

    public boolean hadPlatformQuitUI() {
        return true;
    }

    /** The platform's quit screen confirms at once; without one the game shows its own. */
    public void quit(Context context, CSMasterQuitCallBack callBack) {
        if (hadPlatformQuitUI()) {
            callBack.onQuit();
        } else {
            callBack.showGameQuitUI();
        }
    }

    public void logout(Context context, CSMasterCallBack<String> callBack) {
    }

    /** The stand-in server holds no identity records, so the age is unknown (-1). */
    public void getUserAge(Context context, CSGetAgeCallBack callBack) {
        callBack.onGetAge(-1);
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void destroySDK(Context context) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onGamePaySuccessCallBack(Context context, String amount, String productName) {
    }

    public void onGetQQMemberUI(String key) {
    }

    public void setAntiAddictTimeLimited(Context context, Long startTime, int lineTime) {
    }
}
