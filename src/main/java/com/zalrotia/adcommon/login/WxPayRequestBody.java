package com.zalrotia.adcommon.login;

/**
 * Body of a new WeChat Pay order: the product, its price and the months of membership it buys.
 */
public class WxPayRequestBody {
    private String name;
    private String price;
    private int months;

    public WxPayRequestBody(String name, String price, int months) {
        this.name = name;
        this.price = price;
        this.months = months;
    }
}
