/*
 * Read-only pair of a bill's name and one picture string, where the exception detail holds a list
 * of pictures.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Bill with its picture.
 */
public class ReceiveBillDetailBean {

    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
