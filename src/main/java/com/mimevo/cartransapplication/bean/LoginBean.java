/*
 * Read-only login answer: the token string, then the driver's mobile, nickname, head, service_tel
 * and bank_real_name. It also has two ints, is_authentication and car_condition, whose values are
 * not interpreted here, so callers compare them against their own codes.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Login answer: the session token and the driver's profile.
 */
public class LoginBean {

    private String token;
    private String mobile;
    private String nickname;
    private String head;
    private String service_tel;
    private String bank_real_name;
    private int is_authentication;
    private int car_condition;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getService_tel() {
        return service_tel;
    }

    public String getBank_real_name() {
        return bank_real_name;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public int getCar_condition() {
        return car_condition;
    }
}
