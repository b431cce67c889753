/* Stand-in for the channel SDK's activity report (see CSGameSDK). */
package com.cs.csgamesdk.entity;

public class Entrydata {
    private final String username;
    private final String zoneId;
    private final String type;

    public Entrydata(String username, String zoneId, String type) {
        this.username = username;
        this.zoneId = zoneId;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + username + " " + zoneId;
    }
}
