/* Stand-in for the aggregation SDK's init callback, which the game sets on the channel class. */
package com.yd.master.callback;

public interface CSMasterInitCallBack {
    void onInitSuccess();
}
