/* Stand-in for the aggregation SDK's user info answer. */
package com.yd.master.entity.user;

public class CSMasterGotUserInfo {
    private String userName;
    private final String token;
    private final String extra;

    public CSMasterGotUserInfo(String userName, String token, String extra) {
        this.userName = userName;
        this.token = token;
        this.extra = extra;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
