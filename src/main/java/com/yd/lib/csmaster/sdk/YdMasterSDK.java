/*
 * Connects a master SDK base class to the CS game SDK for login, payment, logout and statistics,
 * and optionally to the TTAdSdk library for reward-video ad orders. initGameActivity has to run
 * first: it stores the activity, starts the ad library when the config allows, initialises
 * CSGameSDK and links CS logout to the switch-account callback. login fills the shared userName
 * and sessionId fields, and sdkPay and submitUserInfo later read userName. doPayBySDK sends a
 * request either to the CS payment page or through an ad order, an optional reward video and a
 * server notify, whose result reaches the inherited payCallBack once before it is cleared.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.h5pay.H5PayParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterAdOrderInfo;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotAdPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSMasterAdNotifyTask;
import com.yd.master.utils.CSMasterUtil;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ReflectUtils;
import utils.RunnableCallback;
import utils.TimerUtils;

public class YdMasterSDK extends CSMasterBaseSDK {
    /**
     * Single shared instance handed out by getInstance.
     */
    private static YdMasterSDK masterSDK;
    /**
     * Login name sent with payments and statistics; set on CS login and replaced by the server's
     * oldUsername when present; stays null until a login succeeds, which makes submitUserInfo skip
     * its statistics.
     */
    private String userName;
    /**
     * Session id from the last CS login; it is forwarded to onGotUserInfo as session_id.
     */
    private String sessionId;
    /**
     * Activity passed to initGameActivity; the onGotUserInfo call in login and the enterdata
     * reports in submitUserInfo use it, so they rely on initGameActivity having run.
     */
    private Activity sdkActivity;
    /**
     * Written only by the ad init callback: true on success, false on failure; it stays false when
     * ads are off or setup throws.
     */
    private boolean csjInitResult;
    /**
     * Fixed channel name returned by getChannelName and sent with user info, ad orders and ad
     * notifies.
     */
    private final String CHANNEL_NAME = "9377";
    /**
     * Callback registered through setFloatViewSwitchAccountListener; the CS logout listener
     * reports to it, and does nothing while it is null.
     */
    private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;
    /**
     * Log tag shared by every step of the ad order flow.
     */
    static final String TAG_AD = "yd_csj_ad";

    /**
     * Creates the instance on the first call, locking on the objects lock from the base class, and
     * returns the same instance afterwards.
     */
    public static YdMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (objects) {
                masterSDK = new YdMasterSDK();
            }
        }
        return masterSDK;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        if (initCallBack != null) {
            initCallBack.onInitSuccess();
        }
    }

    /**
     * 初始化sdk---运营商SDK
     *
     * @param activity 当前Activity
     */
    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);

        // Stored before the CS SDK is set up because the login and statistics callbacks read
        // sdkActivity.
        sdkActivity = activity;

        //穿山甲广告
        initCSJAdConfig(activity);

        Log.e("tag", "sdk版本:" + getPlatformVersion());
        //初始化sdk
        GameParams gameParams = new GameParams();
        // gameId and gameName come from sdk.properties and load only because they are listed in
        // getConfigKeys; an absent key gives null here.
        gameParams.setGameId(configInfo.getSdkConfigMap().get("gameId"));
        gameParams.setGame(configInfo.getSdkConfigMap().get("gameName"));
        Log.e("tag", "gameid:" + configInfo.getSdkConfigMap().get("gameId"));
        Log.e(TAG_AD, "YD_CSJSDK_OpenAd:" + configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd"));
        gameParams.setReferer("");
        // The CS SDK has to be set up here before login or pay can call CSGameSDK.defaultSDK().
        CSGameSDK.defaultSDK().init(activity, gameParams);
        //设置退出登录监听器
        CSGameSDK.defaultSDK().setOnLogoutListener(activity, new CSGameSDK.LogoutListener() {
            // A logout inside the CS SDK is turned into failure code -1000103 on the
            // switch-account callback, so the game treats the current user as invalid.
            @Override
            public void onLogout() {
                if (switchCallBack != null) {
                    switchCallBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
                    Log.e("tag", "====退出账号=====");
                }
            }
        });
    }

    /**
     * Starts the ad library only when the config map is not empty, YD_CSJSDK_OpenAd equals "true"
     * and YD_CSJ_APPID is not empty; in any other case no ad init takes place.
     */
    private void initCSJAdConfig(Activity activity) {
        // An empty config map means sdk.properties was not loaded, so only a log line is written
        // and ads stay off.
        if (configInfo.getSdkConfigMap().isEmpty()) {
            LogUtil.i("缺少sdk.properties文件");
        } else if (configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd").equals("true")) {
            // Any exception thrown while building the ad config or calling TTAdSdk.init is printed
            // and swallowed, and csjInitResult keeps its earlier value.
            try {
                Log.e(TAG_AD, "init YD_CSJ_APPID = " + configInfo.getSdkConfigMap().get("YD_CSJ_APPID") + " appName = " + DevicesUtil.getAppName(mActivity));
                // With an empty app id, nothing beyond the log line above happens.
                if (!TextUtils.isEmpty(configInfo.getSdkConfigMap().get("YD_CSJ_APPID"))) {
                    TTAdSdk.init(activity,
                            new TTAdConfig.Builder()
                                    .appId(configInfo.getSdkConfigMap().get("YD_CSJ_APPID"))//头条视频广告SDK appId
                                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                                    .appName(DevicesUtil.getAppName(mActivity))
                                    .titleBarTheme(1)
                                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                    .debug(true)  //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                                    .directDownloadNetworkType(4, 3, 5, 6)
                                    .supportMultiProcess(false) //是否支持多进程，true支持
                                    .asyncInit(true) //异步初始化
                                    .customController(new TTCustomController() {
                                        // In this controller every permission query answers false
                                        // and every device identifier getter returns null, so the
                                        // ad library receives no location, phone state, Wi-Fi
                                        // state, storage, Android ID, audio or device IDs from it.
                                        @Override
                                        public boolean isCanUseLocation() {
                                            return false;
                                        }

                                        @Override
                                        public TTLocation getTTLocation() {
                                            return null;
                                        }

                                        @Override
                                        public boolean isCanUsePhoneState() {
                                            return false;
                                        }

                                        @Override
                                        public String getDevImei() {
                                            return null;
                                        }

                                        @Override
                                        public boolean isCanUseWifiState() {
                                            return false;
                                        }

                                        @Override
                                        public boolean isCanUseWriteExternal() {
                                            return false;
                                        }

                                        @Override
                                        public String getDevOaid() {
                                            return null;
                                        }

                                        @Override
                                        public boolean alist() {
                                            return false;
                                        }

                                        @Override
                                        public boolean isCanUseAndroidId() {
                                            return false;
                                        }

                                        @Override
                                        public boolean isCanUsePermissionRecordAudio() {
                                            return false;
                                        }

                                    }).build(), new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            csjInitResult = true;
                            Log.e(TAG_AD, " init success: " + TTAdSdk.isInitSuccess());
                        }

                        @Override
                        public void fail(int code, String msg) {
                            csjInitResult = false;
                            Log.e(TAG_AD, "init fail:  code = " + code + " msg = " + msg);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化切换账号回调
     *
     * @param iMasterCallBack
     */
    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> iMasterCallBack) {
        // Each call replaces any earlier switch-account callback, so only the latest one is told
        // about CS logouts.
        super.setFloatViewSwitchAccountListener(context, iMasterCallBack);
        Log.e("tag", "切换账号赋值：" + iMasterCallBack);
        switchCallBack = iMasterCallBack;
    }

    /**
     * 登录
     *
     * @param activity
     * @param masterCallBack
     */
    @Override
    public void login(Context activity, final CSMasterCallBack<CSMasterGotUserInfo> masterCallBack) {
        // Runs the base login, then the CS login; a successful CS login is checked through
        // onGotUserInfo before the game's callback hears anything.
        super.login(activity, masterCallBack);
        CSGameSDK.defaultSDK().login(activity, new CSCallback<LoginResponse>() {
            @Override
            public void onSuccess(int code, LoginResponse response) {
                // userName is set from the CS response before the server check, so it holds the CS
                // name even when onGotUserInfo later fails.
                userName = response.getUsername();
                sessionId = response.getSessionId();
                String token = response.getToken();
                String timestamp = response.getTimestamp();
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("username", userName);
                extraMap.put("session_id", sessionId);
                extraMap.put("token", token);
                extraMap.put("timestamp", timestamp);
                extraMap.put("new_sdk", "1");
                // Uses sdkActivity rather than the activity argument, so initGameActivity must
                // have stored it first.
                onGotUserInfo(sdkActivity, getChannelName(), extraMap, new CSMasterCallBack<CSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(CSMasterGotUserInfo data) {
                        Log.e("tag", "Get user information success");
                        // If the server reports an oldUsername, it replaces the login name both in
                        // the result and in the userName field. sdkPay and submitUserInfo then use
                        // that name for payments and statistics.
                        if (!TextUtils.isEmpty(data.getExtra())) {
                            // Malformed extra JSON is printed and ignored, and the user info then
                            // goes to the game unchanged.
                            try {
                                JSONObject jsonObject = new JSONObject(data.getExtra());
                                if (jsonObject.has("oldUsername")) {
                                    data.setUserName(jsonObject.getString("oldUsername"));
                                    userName = jsonObject.getString("oldUsername");
                                    Log.e("tag", "old:" + userName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        masterCallBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo mErrorInfo) {
                        Log.e("tag", "Get user information faile");
                        masterCallBack.onFailed(mErrorInfo);
                    }
                });
            }

            @Override
            public void onFailure() {
                // A CS login failure becomes code -100103, and the server user-info step is
                // skipped.
                masterCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
            }
        });
    }

    /**
     * 支付调用
     *
     * @param activity
     * @param masterPayInfo
     * @param masterPayCallBack
     */
    @Override
    public void doPayBySDK(final Context activity, final CSMasterCpPayInfo masterPayInfo, final CSMasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(activity, masterPayInfo, masterPayCallBack);
        // When the inherited setTtimeOut check on startTime with 5 returns false, the request is
        // only logged and neither callback is called.
        if (!setTtimeOut(startTime, 5)) {
            Log.e("libMaster", "支付操作频繁");
        } else {
            boolean watchAd = false;
            boolean csjAdOpen = false;
            // Only a terminalId exactly equal to "ad" marks an ad order; a null or empty
            // terminalId leads to a normal payment.
            if (!TextUtils.isEmpty(masterPayInfo.getTerminalId()) && masterPayInfo.getTerminalId().equals("ad")) {
                watchAd = true;
            }
            if (configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd").equals("true")) {
                csjAdOpen = true;
            }
            Log.e("tag pay", "YD_CSJSDK_OpenAd:" + configInfo.getSdkConfigMap().get("YD_CSJSDK_OpenAd") + " watchAd:" + watchAd + " csjAdOpen:" + csjAdOpen);
            // The ad route needs both terminalId "ad" and YD_CSJSDK_OpenAd "true". Its results go
            // to the inherited payCallBack rather than masterPayCallBack, while every other
            // payment goes through sdkPay.
            if (watchAd && csjAdOpen) {
                // YD_CSJ_CODEID names the reward video slot; if it is empty, doCSJWatchAdVideo
                // fails the order at once.
                String rewardVideoId = configInfo.getSdkConfigMap().get("YD_CSJ_CODEID");
                doCSJWatchAdVideo(activity, csjAdOpen, rewardVideoId, masterPayInfo);
            } else {
                sdkPay(activity, masterPayInfo, masterPayCallBack);
            }
        }
    }

    /**
     * Builds an ad order from the pay info, asks the server for it, then either skips or plays the
     * reward video and reports the outcome to the server; the result goes to the game only through
     * payCallBack.
     */
    private void doCSJWatchAdVideo(Context activity, boolean channelAdIsOpen, String rewardVideoAdId, CSMasterCpPayInfo masterPayInfo) {


        //检查当前渠道观看广告的判断条件是不是OK
        Log.e(TAG_AD, "channelAdisOpen：" + channelAdIsOpen + " rewardVideoAdId:" + rewardVideoAdId);

        // With ads off, it returns without calling any callback.
        if (!channelAdIsOpen) {
            Log.e(TAG_AD, "未开启广告观看配置");
            return;
        }
        // A missing slot id fails with -100201 before any server request is made.
        if (TextUtils.isEmpty(rewardVideoAdId)) {
            Log.e(TAG_AD, "视频广告参数未配置完整");
            if (payCallBack != null) {
                payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
            }
            return;
        }

        String appgameAppId = ConfigUtil.getAppgameAppId(activity);

        Log.e("pay", "username:" + userName);

        // The order carries the user name from the game's cp user info rather than the userName
        // field, along with the fixed source "csj", the channel name, the zone and the role.
        final CSMasterAdOrderInfo masterAdOrderInfo = new CSMasterAdOrderInfo(masterPayInfo.getCpUserInfo().getUserName(), appgameAppId, masterPayInfo.extraData, "csj", getChannelName(), masterPayInfo.getZoneId(), masterPayInfo.getZoneName(), masterPayInfo.getCpUserInfo().getRoleId(), masterPayInfo.getCpUserInfo().getRoleName());
        onGotOrderInfoOfAdPay(activity, masterAdOrderInfo, new CSMasterCallBack<CSMasterGotAdPayInfo>() {
            @Override
            public void onSuccess(CSMasterGotAdPayInfo data) {
                LogUtil.e(TAG_AD + "  ad requset onSuccess", "" + data.toString());
                System.out.println(TAG_AD + "  ad requset onSuccess" + data.toString());

                // The server order id is handed to the reward video utility as its extra data.
                final String extraData = data.getOrder_id();

                //服务器返回跳过广告时，不播放广告，直接通知服务器发货
                if (data.getJump_ad() != null && data.getJump_ad().equals("1")) {
                    Map<String, Object> jump_ad = new HashMap<>();
                    jump_ad.put("ad_Start", CSMasterUtil.getCurrentTimeStamp());
                    jump_ad.put("ad_Complete", "" + (System.currentTimeMillis() / 1000 + 5));
                    jump_ad.put("ad_jump", data.getJump_ad());
                    adFinishNotifyServer(masterPayInfo, data, TAG_AD, jump_ad);
                } else {
                    // The video utility supplies its own jump_ad map, which is passed unchanged
                    // into the notify request.
                    N9377CSJRewardVideoAdUtils.initRewardAd(mActivity, rewardVideoAdId, extraData, new N9377CSJRewardVideoAdUtils.IRewardVideoAdCallback() {
                        @Override
                        public void appRewardVideoAd(boolean isFinish, int callBackType, Map<String, Object> jump_ad) {
                            Log.e(TAG_AD + " ", " 玩家观看视频情况 isFinish:" + isFinish + " 开发发放奖励__" + callBackType);
                            // Only TYPE_FINISHED counts as a watched ad; any other callback type
                            // is reported to the server as incomplete and ends in failure.
                            if (callBackType == N9377CSJRewardVideoAdUtils.TYPE_FINISHED) {
                                Log.e(TAG_AD + " ", " 玩家观看视频完成 开发发放奖励__");
                                adFinishNotifyServer(masterPayInfo, data, TAG_AD, jump_ad);
                            } else {
                                LogUtil.e(TAG_AD + "播放失败---" + data.toString());
                                // The incomplete notify is sent only while payCallBack is set, so
                                // with no callback the server is not told about the failed view.
                                if (payCallBack != null) {
                                    adIncompleteNotifyServer(masterPayInfo, data, TAG_AD, jump_ad);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                LogUtil.e(TAG_AD + " ad requset onFailed", "" + errorInfo.toString());
                System.out.println(TAG_AD + "  ad requset onFailed");
                if (payCallBack != null) {
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                }
                // Clearing payCallBack after reporting means any later result for this order finds
                // null and reports nothing.
                payCallBack = null;
            }
        });
    }

    private void adFinishNotifyServer(CSMasterCpPayInfo masterPayInfo, CSMasterGotAdPayInfo data, String tag, Map<String, Object> jump_ad) {
        // Sends the order id and token, an empty string, the channel name and the jump_ad timing
        // map; the server delivers the goods once this notify succeeds.
        CSMasterAdNotifyTask.newInstance(mActivity).doRequest(mActivity, data.getOrder_id(), data.getOrder_token(), "", getChannelName(), jump_ad, new CSMasterCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                //上报成功后---服务器会进行发货
                LogUtil.e(tag + " ", " 玩家观看视频完成通知服务器发货 成功");
                Bundle bundle = new Bundle();
                // key_order_id is empty on the ad route; because of the "" + prefix, a null
                // terminalId or extraData is sent as the text "null".
                bundle.putString("key_order_id", "");
                bundle.putString("terminalId", "" + masterPayInfo.getTerminalId());
                bundle.putString("extraData", "" + masterPayInfo.getExtraData());
                if (payCallBack != null) {
                    payCallBack.onSuccess(bundle);
                }
                payCallBack = null;
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                LogUtil.e(tag + " ", " 玩家观看视频完成通知服务器发货 失败");
                if (payCallBack != null) {
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                }
                payCallBack = null;
            }
        });
    }

    /**
     * Sends the same notify as adFinishNotifyServer, but the game hears -100201 whether or not the
     * request succeeds, since the ad was not completed.
     */
    private void adIncompleteNotifyServer(CSMasterCpPayInfo masterPayInfo, CSMasterGotAdPayInfo data, String tag, Map<String, Object> jump_ad) {
        CSMasterAdNotifyTask.newInstance(mActivity).doRequest(mActivity, data.getOrder_id(), data.getOrder_token(), "", getChannelName(), jump_ad, new CSMasterCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.e(tag + " 播放失败---上报成功");
                if (payCallBack != null) {
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                }
                payCallBack = null;
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                LogUtil.e(tag + " 播放失败---上报失败");
                if (payCallBack != null) {
                    payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                }
                payCallBack = null;
            }
        });
    }

    /**
     * Turns the amount string into a whole number and opens the CS payment page; the result goes
     * to masterPayCallBack, not to payCallBack.
     */
    private void sdkPay(Context activity, final CSMasterCpPayInfo masterPayInfo, final CSMasterCallBack<Bundle> masterPayCallBack) {
        String money;
        // A decimal amount is truncated through its Double text: "6.00" becomes 6.0, then "6.0",
        // then "6", and "12.99" becomes "12"; an amount that is not a number throws
        // NumberFormatException.
        if (masterPayInfo.getAmount().contains(".")) {
            String amount = String.valueOf(Double.valueOf(masterPayInfo.getAmount()));
            String[] split = amount.split("\\.");
            money = split[0];
        } else {
            int amount = Integer.valueOf(masterPayInfo.getAmount());
            money = String.valueOf(amount);
        }
        H5PayParams h5PayParams = new H5PayParams();
        // userName is the login name, or the server's oldUsername when login replaced it.
        h5PayParams.setUsername(userName);
        h5PayParams.setAmount(Integer.valueOf(money));
        h5PayParams.setProductName(masterPayInfo.getProductName());
        h5PayParams.setZoneId(masterPayInfo.getZoneId());
        h5PayParams.setExtra_info(masterPayInfo.getExtraData());
        h5PayParams.setRoleId(masterPayInfo.getCpUserInfo().getRoleId());
        h5PayParams.setRoleName(masterPayInfo.getCpUserInfo().getRoleName());
        h5PayParams.setProductId(masterPayInfo.getProductId());
        Log.e("tag", "productId:" + masterPayInfo.getProductId());
        CSGameSDK.defaultSDK().pay(activity, h5PayParams, new CSCallback<PayResponse>() {
            @Override
            public void onSuccess(int code, PayResponse response) {
                Bundle bundle = new Bundle();
                // The order id from the CS payment response is the only value placed in the
                // bundle.
                bundle.putString("key_order_id", response.getOrderId());
                masterPayCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailure() {
                masterPayCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
            }
        });
    }

    /**
     * 提交用户信息
     *
     * @param activity
     * @param action   游戏行为类型，分为选择服务器/进入游戏、角色等级提升、创建角色三种类型。
     * @param userInfo
     */
    @Override
    public void submitUserInfo(Context activity, CSMasterGameAction action, final CSMasterPlatformSubUserInfo userInfo) {
        // Role info is handed to the CS SDK before the login and zone checks, so this happens even
        // when the statistics below are skipped.
        super.submitUserInfo(activity, action, userInfo);
        //=======================================统计========================================
        Log.e("tag", "username:" + userName + ",zoneId:" + userInfo.getZoneId() + ",vip:" + userInfo.getVipLevel());
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(userInfo.getRoleId());
        roleInfo.setRoleName(userInfo.getRoleName());
        roleInfo.setRoleLevel(userInfo.getGameLevel());
        CSGameSDK.defaultSDK().setRoleInfo(roleInfo);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userInfo.getZoneId())) {//如果没账号或者区服，直接返回，不统计
            Log.e("tag", "统计提交活跃数据失败");
            return;
        }
        // Entering a server marks game entry, then passes the entergame report to TimerUtils with
        // 20 × 60 × 1000 = 1,200,000 ms (20 minutes); onDestroy cancels this with timerCancel.
        if (action == CSMasterGameAction.ENTER_SERVER) {
            CSGameSDK.defaultSDK().setEnterGame(mActivity);
            Log.e("tags", "提交用户活跃ENTER_SERVER");
            TimerUtils.timerPollingRequest(new RunnableCallback() {
                @Override
                public void run() {
                    // userName is read each time the runnable runs, while the zone id comes from
                    // the userInfo captured when it was scheduled.
                    CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "entergame"));
                }
            }, 20 * 60 * 1000L);
        }
        if (action == CSMasterGameAction.CREATE_ROLE) {
            // Role creation goes to the CS statistics and to the Gism, Baidu and KS helpers.
            CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "createrole"));
            GismDataUtil.onGismSdkCreateRole();
            BaiduDataUtils.onBaiduSdkCreateRole();//对接sdk角色信息
            KSDataUtils.onKSCreateRole(userInfo.getRoleName());
        }
        if (action == CSMasterGameAction.LEVEL_UP) {
            CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "roleupgrade"));
            // gameLevel is parsed with Integer.valueOf here, so a level that is not a number
            // throws NumberFormatException.
            GismDataUtil.onGismSdkRoleLevel(Integer.valueOf(userInfo.getGameLevel()));
            BaiduDataUtils.onBaiduSdkUpGrade();
            KSDataUtils.onKSRoleLevel(Integer.valueOf(userInfo.getGameLevel()));
        }
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // The platform quit UI is reported for every channel except "ydhr".
        boolean hadPlatformQuitUI = true;
        if (ReflectUtils.getChannel().equals("ydhr")) {
            Log.e("tag", "融合+融合");
            hadPlatformQuitUI = false;
        }
        return hadPlatformQuitUI;
    }


    @Override
    public void logout(Context activity, CSMasterCallBack<String> callBack) {
        // The game's callback gets "注销成功" only when the CS account manager reports logout; nothing
        // is reported on other outcomes.
        CSGameSDK.defaultSDK().logout(activity, new AccountManagerFragment.AccountManagerListener() {
            @Override
            public void onLogoutListener() {
                callBack.onSuccess("注销成功");
            }
        });
    }


    /**
     * 返回在当前渠道自动生成的 sdk.properties 中需要的数据的 Key，</br>
     * 如：userId、orientation、gameId、countryCode 等
     *
     * @return
     */
    @Override
    public String[] getConfigKeys() {
        // Only these keys are loaded into getSdkConfigMap, so each key that this class reads from it
        // needs its entry here.
        return new String[]{"gameName", "appName", "gameId", "YD_CSJSDK_OpenAd", "YD_CSJ_APPID", "YD_CSJ_CODEID"};
    }


    /**
     * 获取渠道名，显示在界面上。
     *
     * @return
     */
    @Override
    public String getChannelName() {
        // This fixed value is sent with user info, ad orders and ad notifies.
        return CHANNEL_NAME;
    }


    /**
     * 获取当前渠道SDK的版本号，显示在界面上。
     *
     * @return
     */
    @Override
    public String getPlatformVersion() {
        // The version string is also logged when initGameActivity runs.
        return "v4.0.1";
    }

    @Override
    public void onResume(Context mActivity) {
        super.onResume(mActivity);
        // The parameter shadows the field, so the stored this.mActivity is what gets forwarded,
        // and the call is skipped while that field is null.
        if (this.mActivity != null) {
            CSGameSDK.defaultSDK().onResume(this.mActivity);
        }
    }

    @Override
    public void onPause(Context mActivity) {
        super.onPause(mActivity);
        if (this.mActivity != null) {
            CSGameSDK.defaultSDK().onPause(this.mActivity);
        }
    }

    @Override
    public void onDestroy(Context mActivity) {
        super.onDestroy(mActivity);
        // Hides the float menu and cancels the entergame timer started by submitUserInfo.
        FloatMenuManager.getInstance().hideFloatMenu();
        TimerUtils.timerCancel();
    }

    @Override
    public void onStop(Context mActivity) {
        super.onStop(mActivity);
        // Forwarded on every call, with no activity check, unlike onResume and onPause.
        CSGameSDK.defaultSDK().onStop();
    }

    @Override
    public void destroySDK(Context mActivity) {
        super.destroySDK(mActivity);
        // The parameter, not the stored field, is handed to the CS SDK's onDestroy.
        CSGameSDK.defaultSDK().onDestroy(mActivity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the Baidu statistics helper together with the stored activity.
        BaiduDataUtils.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    /**
     * 支付成功后上报支付信息
     *
     * @param amount      充值金额
     * @param productName 商品名称
     */
    @Override
    public void onGamePaySuccessCallBack(Context mActivity, String amount, String productName) {
        super.onGamePaySuccessCallBack(mActivity, amount, productName);
        // After the base handling, the amount and product name are recorded in the GDT statistics.
        GDTDataUtils.collectPay(mActivity, amount, productName);
    }

    /**
     * @param key 要在浏览器中打开的链接
     */
    @Override
    public void onGetQQMemberUI(String key) {
        super.onGetQQMemberUI(key);
        // Opens key as a VIEW intent in a chooser when some activity can resolve it; otherwise a
        // toast says the link is wrong or no browser exists.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(key);
        intent.setData(contentUrl);
        ComponentName cn = intent.resolveActivity(mActivity.getPackageManager());
        if (cn != null) {
            mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(mActivity, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void getUserAge(Context activity, CSGetAgeCallBack callBack) {
        // Age lookup is left entirely to the base class.
        super.getUserAge(activity, callBack);
    }

    /**
     * 游戏内调用设置防沉迷倒计时接口
     *
     * @param mActivity 上下文
     */
    @Override
    public void setAntiAddictTimeLimited(Context mActivity, Long startTime, int lineTime) {
        super.setAntiAddictTimeLimited(mActivity, startTime, lineTime);
        // The same start time and line time are handed to the CS anti-addiction timer after the
        // base call.
        CSAntiAddictionUtils.timeLimited(mActivity, startTime, lineTime);
    }

    /**
     * 退出游戏调用
     *
     * @param activity
     * @param quitCallBack
     */
    @Override
    public void quit(Context activity, CSMasterQuitCallBack quitCallBack) {
        // Quitting only logs and delegates to the base class; no CS SDK quit step runs here.
        Log.e("tag", "====quit=====");
        super.quit(activity, quitCallBack);
    }


}
