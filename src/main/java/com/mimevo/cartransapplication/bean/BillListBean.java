package com.mimevo.cartransapplication.bean;

/**
 * Bill in a bill list.
 */
public class BillListBean {

    /**
     * No setters exist, so the app cannot change id or name.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
