/* Stand-in for the aggregation SDK's ad notify request: its server accepts every notify. */
package com.yd.master.http;

import android.content.Context;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.utils.LogUtil;

import java.util.Map;

public class CSMasterAdNotifyTask {
    public static CSMasterAdNotifyTask newInstance(Context context) {
        return new CSMasterAdNotifyTask();
    }

    public void doRequest(Context context, String orderId, String orderToken, String extra, String channelName,
                          Map<String, Object> jumpAd, CSMasterCallBack<Boolean> callBack) {
        LogUtil.i("ad notify " + orderId + " " + channelName + " " + jumpAd);
        callBack.onSuccess(true);
    }
}
