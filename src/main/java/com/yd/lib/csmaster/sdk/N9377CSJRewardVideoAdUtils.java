/*
 * Loads one reward video through the ad SDK and reports the outcome through the caller's callback:
 * immediately when loading fails, or when the shown ad is closed. The callbacks share one map that
 * collects the show and close timestamps, and a flag set by reward verification decides whether a
 * close counts as finished. The activity passed in both creates the loader and shows the ad, so it
 * has to stay alive until the ad closes.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yd.master.utils.CSMasterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the ad SDK's reward video for an ad order and tells the caller how the view ended.
 */
public class N9377CSJRewardVideoAdUtils {
    /** The video was watched to the end and its reward verified. */
    public static final int TYPE_FINISHED = 100;
    /**
     * Loading failed before anything was shown; the map passed back is then empty.
     */
    public static final int TYPE_LOAD_FAILED = 101;
    /**
     * The ad was closed without a verified reward.
     */
    public static final int TYPE_CLOSED_EARLY = 102;

    public interface IRewardVideoAdCallback {
        /**
         * @param jump_ad ad_Start and ad_Complete, in seconds, when the video was shown and closed
         */
        void appRewardVideoAd(boolean isFinish, int callBackType, Map<String, Object> jump_ad);
    }

    /**
     * Loads the reward video of codeId with orderId as its extra data and shows it.
     */
    public static void initRewardAd(final Activity activity, String codeId, String orderId, final IRewardVideoAdCallback callback) {
        // Shared by every callback below: empty after a load failure, and holding ad_Start and
        // ad_Complete after a close that followed a show.
        final Map<String, Object> jumpAd = new HashMap<>();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setMediaExtra(orderId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(YdMasterSDK.TAG_AD, "reward video load failed: " + code + " " + message);
                // Goes through the same callback as a close, so the caller tells them apart by
                // callBackType, here 101 with isFinish false.
                callback.appRewardVideoAd(false, TYPE_LOAD_FAILED, jumpAd);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Starts false, so a close that arrives before any onRewardVerify reports
                    // TYPE_CLOSED_EARLY.
                    private boolean finished;

                    @Override
                    public void onAdShow() {
                        jumpAd.put("ad_Start", CSMasterUtil.getCurrentTimeStamp());
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // Keeps the last value reported, so a later false verification turns a
                        // finished view back into an early close.
                        finished = rewardVerify;
                    }

                    @Override
                    public void onAdClose() {
                        jumpAd.put("ad_Complete", CSMasterUtil.getCurrentTimeStamp());
                        // Example: verify true, then close, gives (true, 100, map); a close
                        // without verification gives (false, 102, map).
                        callback.appRewardVideoAd(finished, finished ? TYPE_FINISHED : TYPE_CLOSED_EARLY, jumpAd);
                    }
                });
                // Shown as soon as it loads, with the listener set first so that it is in place
                // for the whole display.
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
