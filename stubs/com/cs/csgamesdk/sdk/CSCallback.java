/* Stand-in for the channel SDK's result callback (see CSGameSDK). */
package com.cs.csgamesdk.sdk;

public interface CSCallback<T> {
    void onSuccess(int code, T response);

    void onFailure();
}
