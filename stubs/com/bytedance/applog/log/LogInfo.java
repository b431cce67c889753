/* Stand-in for the analytics SDK's log entry: the app id it came from, its text and its error. */
package com.bytedance.applog.log;

public class LogInfo {
    private final String appId;
    private final String message;
    private final Throwable throwable;

    public LogInfo(String appId, String message, Throwable throwable) {
        this.appId = appId;
        this.message = message;
        this.throwable = throwable;
    }

    public String getAppId() {
        return appId;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "[" + appId + "] " + message;
    }
}
