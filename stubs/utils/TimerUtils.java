/* Stand-in for the aggregation SDK's timer: one repeating task on the main thread at a time. */
package utils;

import android.os.Handler;
import android.os.Looper;

public final class TimerUtils {
    private static Handler handler;
    private static Runnable polling;

    private TimerUtils() {
    }

    /** Runs callback every period milliseconds, the first time after one period; replaces the task before. */
    public static void timerPollingRequest(final RunnableCallback callback, final long period) {
        timerCancel();
        handler = new Handler(Looper.getMainLooper());
        polling = new Runnable() {
            @Override
            public void run() {
                callback.run();
                if (polling == this) {
                    handler.postDelayed(this, period);
                }
            }
        };
        handler.postDelayed(polling, period);
    }

    public static void timerCancel() {
        if (polling != null) {
            handler.removeCallbacks(polling);
            polling = null;
        }
    }
}
