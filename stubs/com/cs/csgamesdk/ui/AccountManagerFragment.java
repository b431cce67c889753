/* Stand-in for the channel SDK's account screen: only its logout listener (see CSGameSDK). */
package com.cs.csgamesdk.ui;

public class AccountManagerFragment {
    public interface AccountManagerListener {
        void onLogoutListener();
    }
}
