/* Stand-in for the aggregation SDK's age callback: the player's age, or -1 when unknown. */
package com.yd.master.callback;

public interface CSGetAgeCallBack {
    void onGetAge(int age);
}
