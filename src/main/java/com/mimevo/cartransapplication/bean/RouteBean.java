/*
 * Read-only route with an int id and start and end addresses. Only the id tells apart two routes
 * with the same addresses.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Route the driver runs.
 */
public class RouteBean {

    private int id;
    private String start_address;
    private String end_address;

    public int getId() {
        return id;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }
}
