/* Stand-in for the analytics SDK's log hook: the SDK hands each of its logs to onLog. */
package com.bytedance.applog.log;

public interface ILogProcessor {
    void onLog(LogInfo log);
}
