package com.zalrotia.adcommon.login;

/**
 * Body of a new Alipay order: the product, its price and the months of membership it buys.
 */
public class AllipayRequestBody {
    private String name;
    private String price;
    private int months;

    public AllipayRequestBody(String name, String price, int months) {
        this.name = name;
        this.price = price;
        this.months = months;
    }
}
