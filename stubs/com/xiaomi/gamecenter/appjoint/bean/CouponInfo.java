// Stand-in for the game platform's SDK (outside code, not served): one coupon of the signed-in
// account as the order answer lists it ("quans"): its id, its amount in fen, its state (0 usable,
// 2 not usable for this order) and its consume rule.
package com.xiaomi.gamecenter.appjoint.bean;

import org.json.JSONObject;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    private final int type;
    private final String personalCertId;
    private final int certAmount;
    private final int personalCertState;
    private final String consumeRule;

    public CouponInfo(int type, JSONObject json) {
        this.type = type;
        this.personalCertId = json.optString("personalCertId");
        this.certAmount = json.optInt("certAmount");
        this.personalCertState = json.optInt("personalCertState");
        this.consumeRule = json.optString("consumeRule");
    }

    public boolean isValid() {
        return personalCertState == 0 && certAmount > 0;
    }

    public String getPersonalCertId() {
        return personalCertId;
    }

    public int getCertAmount() {
        return certAmount;
    }

    public int getPersonalCertState() {
        return personalCertState;
    }

    public String getConsumeRule() {
        return consumeRule;
    }
}
