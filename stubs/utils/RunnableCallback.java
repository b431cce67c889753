/* Stand-in for the aggregation SDK's timer task. */
package utils;

public interface RunnableCallback {
    void run();
}
