/*
 * Stand-in for the channel SDK (sign-in, billing, stats and float menu services): no server. Login
 * answers the account entered with enterAccount, and fails before init or with none; pay answers
 * unpaid unless a test called payNextOrderForTest; the rest is written to android.util.Log under
 * the tag "CSGameSDK".
 */
package com.cs.csgamesdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.h5pay.H5PayParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.ui.AccountManagerFragment;

import java.util.UUID;

public class CSGameSDK {
    private static final CSGameSDK SDK = new CSGameSDK();

    private GameParams gameParams;
    private LogoutListener logoutListener;
    private String account;
    private boolean payNextOrder;
    private int orders;

    public interface LogoutListener {
        void onLogout();
    }

    public static CSGameSDK defaultSDK() {
        return SDK;
    }

    public void init(Activity activity, GameParams params) {
        gameParams = params;
        Log.i("CSGameSDK", "init " + params);
    }

    public void setOnLogoutListener(Activity activity, LogoutListener listener) {
        logoutListener = listener;
    }

    /** What the player types on the login screen. */
    public void enterAccount(String account) {
        this.account = account;
    }

    public void login(Context context, CSCallback<LoginResponse> callback) {
        if (gameParams == null || TextUtils.isEmpty(account)) {
            Log.i("CSGameSDK", "login failed");
            callback.onFailure();
            return;
        }
        callback.onSuccess(1, new LoginResponse(account, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** Test only: the next order is paid. */
    public void payNextOrderForTest() {
        payNextOrder = true;
    }

    public void pay(Context context, H5PayParams params, CSCallback<PayResponse> callback) {
        Log.i("CSGameSDK", "pay " + params);
        if (payNextOrder) {
            payNextOrder = false;
            callback.onSuccess(1, new PayResponse("cs" + (++orders)));
        } else {
            callback.onFailure();
        }
    }

    /** Calls the listener given here, then the one set with setOnLogoutListener. */
    public void logout(Context context, AccountManagerFragment.AccountManagerListener listener) {
        Log.i("CSGameSDK", "logout");
        listener.onLogoutListener();
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        Log.i("CSGameSDK", "roleInfo " + roleInfo);
    }

    public void setEnterGame(Activity activity) {
        Log.i("CSGameSDK", "enterGame");
    }

    public void enterdata(Activity activity, Entrydata data) {
        Log.i("CSGameSDK", "enterdata " + data);
    }

    public void onResume(Activity activity) {
        Log.i("CSGameSDK", "resume");
    }

    public void onPause(Activity activity) {
        Log.i("CSGameSDK", "pause");
    }

    public void onStop() {
        Log.i("CSGameSDK", "stop");
    }

    public void onDestroy(Context context) {
        Log.i("CSGameSDK", "destroy");
    }
}
