/* Stand-in for the aggregation SDK's role report, as the game fills it. */
package com.yd.master.entity.user;

public class CSMasterPlatformSubUserInfo {
    public String zoneId;
    public String vipLevel;
    public String roleId;
    public String roleName;
    public String gameLevel;

    public String getZoneId() {
        return zoneId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }
}
