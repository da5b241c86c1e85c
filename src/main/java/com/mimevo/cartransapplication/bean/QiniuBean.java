package com.mimevo.cartransapplication.bean;

/**
 * Upload token for the image store.
 */
public class QiniuBean {

    /**
     * uptoken stays null until the answer sets it.
     */
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
