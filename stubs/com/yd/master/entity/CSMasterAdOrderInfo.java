/* Stand-in for the aggregation SDK's ad order request. */
package com.yd.master.entity;

import java.util.Arrays;
import java.util.List;

public class CSMasterAdOrderInfo {
    private final List<String> values;

    public CSMasterAdOrderInfo(String userName, String appId, String extraData, String adType, String channelName,
                               String zoneId, String zoneName, String roleId, String roleName) {
        values = Arrays.asList(userName, appId, extraData, adType, channelName, zoneId, zoneName, roleId, roleName);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
