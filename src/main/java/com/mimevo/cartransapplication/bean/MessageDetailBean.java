/*
 * Read-only holder for the order behind a notice. It starts with the ints oid, type, uid,
 * sender_uid and is_refuse. It then has the route names, packing way, poster's logo, name,
 * nickname and mobile, and size and price as text. It ends with a double distance and four int
 * times that form two start and end pairs. No setter exists here.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Order behind a notice (invitation or transit request).
 */
public class MessageDetailBean {

    /**
     * These five ints carry ids and flags exactly as received. Any one that is missing stays 0, so
     * a 0 can mean either unset or a real zero.
     */
    private int oid;
    private int type;
    private int uid;
    private int sender_uid;
    private int is_refuse;
    private String order_num;
    private String start_name;
    private String end_name;
    private String packing_way;
    private String logo;
    private String name;
    private String nickname;
    private String mobile;
    /**
     * Volume, weight and amount are strings shown as sent. distance is the only double and can't
     * tell unset from zero.
     */
    private String volume;
    private String weight;
    private String amount;
    private double distance;
    /**
     * Two windows: driver_receive_time to driver_receive_end_time, and discharge_cargo_time to
     * discharge_cargo_end_time.
     */
    private int driver_receive_time;
    private int driver_receive_end_time;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;

    public int getOid() {
        return oid;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getSender_uid() {
        return sender_uid;
    }

    public int getIs_refuse() {
        return is_refuse;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getPacking_way() {
        return packing_way;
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
