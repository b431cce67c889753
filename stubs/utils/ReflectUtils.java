/* Stand-in for the aggregation SDK's channel lookup: the channel comes from the system property yd.channel. */
package utils;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static String getChannel() {
        return System.getProperty("yd.channel", "");
    }
}
