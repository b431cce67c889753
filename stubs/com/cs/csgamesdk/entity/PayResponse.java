/* Stand-in for the channel SDK's pay answer (see CSGameSDK). */
package com.cs.csgamesdk.entity;

public class PayResponse {
    private final String orderId;

    public PayResponse(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
