/* Stand-in for the channel SDK's float menu (see CSGameSDK). */
package com.cs.csgamesdk.widget;

import android.util.Log;

public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public void hideFloatMenu() {
        Log.i("CSGameSDK", "hideFloatMenu");
    }
}
