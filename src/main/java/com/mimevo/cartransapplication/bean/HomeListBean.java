/*
 * Read-only row of the order list: an int id plus strings for order number, logo, company name,
 * nickname, start and end names, and state_name. The state arrives as ready text, so showing it
 * needs no mapping from a code.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Order in the order list, with its state as text.
 */
public class HomeListBean {

    /**
     * The only numeric field; an unset id stays 0.
     */
    private int id;
    private String order_num;
    private String logo;
    private String logistics_company_name;
    private String nickname;
    private String start_name;
    private String end_name;
    private String state_name;

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getState_name() {
        return state_name;
    }
}
