package com.mimevo.cartransapplication.bean;

/**
 * Exception report in a list; user_type 1 user, 2 logistics, 3 driver.
 */
public class ExceptionListBean {

    private int id;
    /**
     * An unset user_type reads as 0, which matches none of the three kinds.
     */
    private int user_type;
    private String name;

    public int getId() {
        return id;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getName() {
        return name;
    }
}
