/* Stand-in for the analytics SDK's init settings: holds what DevToolsLogger sets (see AppLog). */
package com.bytedance.applog;

import java.util.LinkedHashMap;
import java.util.Map;

public class InitConfig {
    private final String appId;
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        settings.put("channel", channel);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppName(String appName) {
        settings.put("appName", appName);
    }

    public void setAutoTrackEnabled(boolean enabled) {
        settings.put("autoTrack", enabled);
    }

    public void setAbEnable(boolean enabled) {
        settings.put("ab", enabled);
    }

    public void setAutoTrackFragmentEnabled(boolean enabled) {
        settings.put("autoTrackFragment", enabled);
    }

    public void setLogEnable(boolean enabled) {
        settings.put("log", enabled);
    }

    public void setMonitorEnabled(boolean enabled) {
        settings.put("monitor", enabled);
    }

    public void setAutoStart(boolean autoStart) {
        settings.put("autoStart", autoStart);
    }

    @Override
    public String toString() {
        return settings.toString();
    }
}
