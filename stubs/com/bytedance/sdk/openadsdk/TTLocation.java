/* Stand-in for the ad SDK's location (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}
