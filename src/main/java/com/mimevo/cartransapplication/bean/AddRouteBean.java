package com.mimevo.cartransapplication.bean;

/**
 * Zone picked for a new route.
 */
public class AddRouteBean {

    private String name;

    public String getName() {
        return name;
    }

    /**
     * The setter lets the client fill the name itself.
     */
    public void setName(String name) {
        this.name = name;
    }
}
