// Stand-in for the game platform's SDK (outside code, not served): the cashier's state that a pay
// report carries (order, fee, coupon and the amount on the chosen channel).
package com.wali.gamecenter.report.model;

public class PayInfo {
    public String orderId;
    public String payFee;
    public String productCode;
    public String couponPay;
    public String couponValid;
    public String weChatPay;
    public String aliPay;

    @Override
    public String toString() {
        return "PayInfo{orderId=" + orderId + ", payFee=" + payFee + ", productCode=" + productCode
                + ", couponPay=" + couponPay + ", couponValid=" + couponValid + ", weChatPay=" + weChatPay
                + ", aliPay=" + aliPay + "}";
    }
}
