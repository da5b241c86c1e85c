/*
 * Read-only driver data plus one writable flag, clicked, that list code flips to mark a choice. id
 * is the only int field.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Driver an order can be handed over to; clicked is kept on the client only.
 */
public class TransitCarBean {

    private int id;
    private String head;
    private String plate_number;
    private String nickname;
    private String location;
    private String car_length;
    private String car_type;
    /**
     * Starts false on each new object and only setClicked changes it. To keep a single choice, the
     * caller must clear the other entries itself.
     */
    private boolean clicked;

    public int getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        return location;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCar_type() {
        return car_type;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
