/* Stand-in for the aggregation SDK's quit callback. */
package com.yd.master.callback;

public interface CSMasterQuitCallBack {
    /** The player confirmed the quit on the platform's screen. */
    void onQuit();

    /** The platform has no quit screen: the game asks the player itself. */
    void showGameQuitUI();
}
