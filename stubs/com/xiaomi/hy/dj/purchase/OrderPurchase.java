// Stand-in for the platform's pay library (outside code, not served): a purchase of a platform
// order, with the coupon used on it.
package com.xiaomi.hy.dj.purchase;

public class OrderPurchase extends Purchase {
    private String personalCertId;

    public void setPersonalCertId(String personalCertId) {
        this.personalCertId = personalCertId;
    }

    @Override
    public String toString() {
        return super.toString() + "{personalCertId=" + personalCertId + "}";
    }
}
