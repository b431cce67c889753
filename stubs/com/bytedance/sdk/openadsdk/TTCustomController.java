/* Stand-in for the ad SDK's privacy controls, which the app answers (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseLocation();

    TTLocation getTTLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();

    String getDevOaid();

    boolean alist();

    boolean isCanUseAndroidId();

    boolean isCanUsePermissionRecordAudio();
}
