/* Stand-in for the ad SDK's loader (see TTAdSdk): a reward video loads once the SDK is initialised. */
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /**
     * Calls the listener before returning, while the ad SDK loads the video over the network and
     * answers later.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Log.i("TTAdSdk", "load " + adSlot.getCodeId() + " extra " + adSlot.getMediaExtra());
        if (!TTAdSdk.isInitSuccess()) {
            listener.onError(-1, "ad sdk not initialised");
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        }
    }
}
