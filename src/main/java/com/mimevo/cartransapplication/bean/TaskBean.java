/*
 * Read-only row used in the task and hall lists. It holds an id, start and end coordinates as
 * strings, the poster's logo, company name and nickname, place names and addresses, and packing
 * way. It also holds size and price as text, a distance in metres and one start time each for
 * receive and discharge. Unlike the detail beans, it has no end times.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Order in the task and hall lists; times are epoch seconds, distance in metres.
 */
public class TaskBean {

    private int id;
    /**
     * Coordinates are strings; parse them before use, because an unset one is null and fails at
     * parse time.
     */
    private String start_lat;
    private String start_lng;
    private String end_lat;
    private String end_lng;
    private String logo;
    private String logistics_company_name;
    private String nickname;
    private String start_name;
    private String end_name;
    private String receive_cargo_address;
    private String discharge_cargo_address;
    private String packing_way;
    private String volume;
    private String weight;
    private String amount;
    /**
     * Metres as a double; for example 3250.0 becomes 3.25 after dividing by 1000 for kilometres.
     */
    private double distance;
    /**
     * Epoch seconds in an int; convert to milliseconds with a long multiply, as in 1700000000L *
     * 1000, since int times 1000 overflows.
     */
    private int driver_receive_time;
    private int discharge_cargo_time;

    public int getId() {
        return id;
    }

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

    public String getReceive_cargo_address() {
        return receive_cargo_address;
    }

    public String getDischarge_cargo_address() {
        return discharge_cargo_address;
    }

    public String getPacking_way() {
        return packing_way;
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

    public int getDischarge_cargo_time() {
        return discharge_cargo_time;
    }
}
