/* Stand-in for the aggregation SDK's player in a pay request. */
package com.yd.master.entity.user;

public class CSMasterCpUserInfo {
    public String userName;
    public String roleId;
    public String roleName;

    public String getUserName() {
        return userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
