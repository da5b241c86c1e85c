/*
 * Read-only holder for an order the driver carries. It has seven int ids and flags, then text for
 * route names, packing way, poster, report name, size and price. It also has a distance in metres,
 * two time windows in epoch seconds, and the list of drivers on the order. Each DriverBean in that
 * list is read-only too, carrying the driver's picture, plate, name, mobile, car length and type,
 * and an int status. No setter exists in either class.
 */
package com.mimevo.cartransapplication.bean;

import java.util.List;

/**
 * Order the driver carries, with the drivers on it; times are epoch seconds, distance in metres.
 */
public class OrderDetailBean {

    /**
     * state and status are separate ints, and report_id and report_user_type travel together with
     * report_name. Any one of these that is unset stays 0.
     */
    private int id;
    private int uid;
    private int report_id;
    private int is_video;
    private int state;
    private int report_user_type;
    private int status;
    private String order_num;
    private String start_name;
    private String end_name;
    private String packing_way;
    private String logo;
    private String name;
    private String nickname;
    private String mobile;
    private String report_name;
    private String volume;
    private String weight;
    private String amount;
    /**
     * Metres as a double; dividing by 1000 gives kilometres, so 12500.0 shows as 12.5.
     */
    private double distance;
    /**
     * Seconds fit in an int only up to 2,147,483,647. To build milliseconds, widen first, for
     * example 1700000000L * 1000. Multiplying the int by 1000 directly overflows.
     */
    private int driver_receive_time;
    private int driver_receive_end_time;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;
    /**
     * A field that is never filled stays null, so callers check it before looping over the
     * drivers.
     */
    private List<DriverBean> driver;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getReport_id() {
        return report_id;
    }

    public int getIs_video() {
        return is_video;
    }

    public int getState() {
        return state;
    }

    public int getReport_user_type() {
        return report_user_type;
    }

    public int getStatus() {
        return status;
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

    public String getReport_name() {
        return report_name;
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

    public List<DriverBean> getDriver() {
        return driver;
    }

    /**
     * Driver on the order; status 1 transit, 2 discharge.
     */
    public static class DriverBean {

        private String head;
        private String plate_number;
        private String nickname;
        private String mobile;
        private String car_length;
        private String car_type;
        /**
         * Per-driver int status, separate from the order's own state and status.
         */
        private int status;

        public String getHead() {
            return head;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCar_length() {
            return car_length;
        }

        public String getCar_type() {
            return car_type;
        }

        public int getStatus() {
            return status;
        }
    }
}
