/* Stand-in for the aggregation SDK's settings: what it read from sdk.properties. */
package com.yd.master.entity;

import java.util.HashMap;
import java.util.Map;

public class CSMasterConfigInfo {
    private final Map<String, String> sdkConfigMap = new HashMap<>();

    public Map<String, String> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
