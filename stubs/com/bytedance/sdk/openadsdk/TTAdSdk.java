/*
 * Stand-in for the ad SDK (an ad service): init answers success, and its reward videos are played
 * at once, to the end, unless a test called closeNextVideoEarlyForTest. No network, no real ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static boolean initSuccess;
    static boolean closeNextVideoEarly;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Succeeds at once and never calls fail, while the ad SDK's init can report failure through
     * fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Log.i("TTAdSdk", "init " + config.getAppId());
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Test only: the next reward video is closed before its end. */
    public static void closeNextVideoEarlyForTest() {
        closeNextVideoEarly = true;
    }
}
