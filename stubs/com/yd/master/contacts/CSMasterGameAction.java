/* Stand-in for the aggregation SDK's game actions reported with the role. */
package com.yd.master.contacts;

public enum CSMasterGameAction {
    ENTER_SERVER, CREATE_ROLE, LEVEL_UP
}
