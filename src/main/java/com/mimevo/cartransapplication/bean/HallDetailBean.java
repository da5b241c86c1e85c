/*
 * Read-only holder for one order offered in the hall. It holds start and end coordinates, order
 * number, the poster's logo, name, nickname and mobile, and the receive and discharge addresses.
 * It also holds vehicle and cargo terms, size and price, a distance, and two time windows. No
 * setter exists, so values arrive only by field access from outside this class.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Order offered in the hall, with route points and cargo details.
 */
public class HallDetailBean {

    /**
     * Coordinates are strings, so a caller parses them, for example with Double.parseDouble,
     * before using them as numbers. A null or malformed value fails at that step, not here.
     */
    private String start_lat;
    private String start_lng;
    private String end_lat;
    private String end_lng;
    private String order_num;
    private String logo;
    private String name;
    private String nickname;
    private String receive_cargo_address;
    private String discharge_cargo_address;
    private String car_type;
    private String car_length;
    private String cargo_type;
    private String packing_way;
    private String transport_way;
    private String loading_taboo;
    private String mobile;
    /**
     * Volume, weight and amount stay as text and are shown exactly as received, with no rounding
     * or number format applied here.
     */
    private String volume;
    private String weight;
    private String amount;
    /**
     * The only floating-point field. If it is never set it stays 0.0, which can't be told apart
     * from a real zero distance.
     */
    private double distance;
    /**
     * These four ints form two start and end pairs: driver_receive_time to
     * driver_receive_end_time, and discharge_cargo_time to discharge_cargo_end_time. Any one that
     * is never set stays 0.
     */
    private int driver_receive_time;
    private int driver_receive_end_time;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;

    public String getStart_lat() {
        return start_lat;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public String getEnd_lng() {
        return end_lng;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReceive_cargo_address() {
        return receive_cargo_address;
    }

    public String getDischarge_cargo_address() {
        return discharge_cargo_address;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCargo_type() {
        return cargo_type;
    }

    public String getPacking_way() {
        return packing_way;
    }

    public String getTransport_way() {
        return transport_way;
    }

    public String getLoading_taboo() {
        return loading_taboo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVolume() {
        return volume;
    }

    public String getWeight() {
        return weight;
    }

    public String getAmount() {
        return amount;
    }

    public double getDistance() {
        return distance;
    }

    public int getDriver_receive_time() {
        return driver_receive_time;
    }

    public int getDriver_receive_end_time() {
        return driver_receive_end_time;
    }

    public int getDischarge_cargo_time() {
        return discharge_cargo_time;
    }

    public int getDischarge_cargo_end_time() {
        return discharge_cargo_end_time;
    }
}
