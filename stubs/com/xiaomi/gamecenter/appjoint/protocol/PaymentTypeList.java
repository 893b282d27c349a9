// Stand-in for the game platform's SDK (outside code, not served): one pay channel of the order
// answer ("paymentVos"): its code and its contract status.
package com.xiaomi.gamecenter.appjoint.protocol;

import org.json.JSONObject;

public class PaymentTypeList {
    private final String payCode;
    private final String status;

    public PaymentTypeList(JSONObject json) {
        this.payCode = json.optString("payCode");
        this.status = json.optString("status");
    }

    public String getPayCode() {
        return payCode;
    }

    public String getStatus() {
        return status;
    }
}
