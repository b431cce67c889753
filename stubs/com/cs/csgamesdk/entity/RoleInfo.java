/* Stand-in for the channel SDK's role (see CSGameSDK). */
package com.cs.csgamesdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
