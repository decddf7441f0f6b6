package com.mivaro.snaroundseller.print.print.bean;

/**
 * One row of the test receipt: name, count (e.g. "X2") and price.
 */
public class OrderItem {
    private String name;
    private String count;
    private String price;

    public OrderItem(String name, String count, String price) {
        this.name = name;
        this.count = count;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }
}
