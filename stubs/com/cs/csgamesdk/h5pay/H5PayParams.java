/* Stand-in for the channel SDK's pay request (see CSGameSDK). */
package com.cs.csgamesdk.h5pay;

import java.util.LinkedHashMap;
import java.util.Map;

public class H5PayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setUsername(String username) {
        values.put("username", username);
    }

    public void setAmount(int amount) {
        values.put("amount", amount);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setZoneId(String zoneId) {
        values.put("zoneId", zoneId);
    }

    public void setExtra_info(String extraInfo) {
        values.put("extra_info", extraInfo);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
