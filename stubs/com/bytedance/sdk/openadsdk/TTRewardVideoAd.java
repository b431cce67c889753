/* Stand-in for the ad SDK's reward video (see TTAdSdk): shows, verifies the reward unless closed early, closes. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        if (!TTAdSdk.closeNextVideoEarly) {
            listener.onRewardVerify(true);
        }
        TTAdSdk.closeNextVideoEarly = false;
        listener.onAdClose();
    }
}
