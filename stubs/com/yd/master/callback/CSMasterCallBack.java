/* Stand-in for the aggregation SDK's result callback. */
package com.yd.master.callback;

import com.yd.master.entity.CSMasterErrorInfo;

public interface CSMasterCallBack<T> {
    void onSuccess(T data);

    void onFailed(CSMasterErrorInfo errorInfo);
}
