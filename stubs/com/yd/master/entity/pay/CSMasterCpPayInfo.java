/* Stand-in for the aggregation SDK's pay request, as the game fills it. */
package com.yd.master.entity.pay;

import com.yd.master.entity.user.CSMasterCpUserInfo;

public class CSMasterCpPayInfo {
    public String terminalId;
    public String extraData;
    public String amount;
    public String productId;
    public String productName;
    public String zoneId;
    public String zoneName;
    public CSMasterCpUserInfo cpUserInfo;

    public String getTerminalId() {
        return terminalId;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public CSMasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }
}
