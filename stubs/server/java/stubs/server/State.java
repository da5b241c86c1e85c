// Stand-in for the app's backend: the data the server keeps in memory, loaded from the seed file
// (stubs/server/seed.json) and changed by the calls the app makes.
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class State {

    static class Driver {
        int id;
        String mobile;
        String password;
        String nickname;
        String head;
        boolean disabled;
        int car_condition;
        String plate_number;
        String car_length;
        String car_type;
        List<Integer> partners = new ArrayList<>();
        Cert cert;
        String registration;
        String openid;
        double lng;
        double lat;
        String location;
    }

    static class Cert {
        int state;
        String check_at;
        int check_time;
        String real_name;
        String card_num;
        String bank_real_name;
        String bank_num;
        String bank_name;
        String invite_code;
        String plate_number;
        String company_name;
        String company_phone;
        String car_length;
        String car_type;
        String driving_license_front;
        String driving_license_reverse;
        String driver_license_front;
        String driver_license_reverse;
        String car_insurance;
        String person_pic;
        String card_pic;
    }

    static class Company {
        int id;
        String name;
        String nickname;
        String mobile;
        String logo;
        String invite_code;
    }

    static class District {
        int id;
        String name;
        int parent_id;
    }

    static class Named {
        int id;
        String name;
    }

    static class Version {
        String version_code;
        int min_version_code;
        String download_path;
    }

    static class Carrier {
        int driver;
        int status;
        String address;
    }

    static class TrackPoint {
        double lng;
        double lat;
        String address;
        int time;
    }

    static class Order {
        int id;
        String order_num;
        int company;
        int state;
        int driver;
        List<Carrier> carriers = new ArrayList<>();
        int start_province;
        int start_city;
        String start_name;
        int end_province;
        int end_city;
        String end_name;
        String receive_cargo_address;
        String discharge_cargo_address;
        String start_lat;
        String start_lng;
        String end_lat;
        String end_lng;
        String packing_way;
        String volume;
        String weight;
        String amount;
        String car_type;
        String car_length;
        String cargo_type;
        String transport_way;
        String loading_taboo;
        String receive_from;
        String receive_to;
        String discharge_from;
        String discharge_to;
        int driver_receive_time;
        int driver_receive_end_time;
        int discharge_cargo_time;
        int discharge_cargo_end_time;
        int is_video;
        String video;
        List<Integer> refused = new ArrayList<>();
        int pending_from;
        int pending_driver;
        int pending_notice;
        String sign_address;
        String sign_at;
        int sign_time;
        int complete_time;
        List<TrackPoint> track = new ArrayList<>();
    }

    static class Notice {
        int id;
        int uid;
        int type;
        int notice_type;
        int oid;
        int sender_uid;
        int is_refuse;
        boolean deleted;
    }

    static class Bill {
        int id;
        int oid;
        int uid;
        String name;
        String pic;
    }

    static class Report {
        int id;
        int oid;
        int abnormal_id;
        int user_type;
        int uid;
        String content;
        List<String> pic = new ArrayList<>();
    }

    static class Comment {
        int id;
        int report;
        String logo;
        String name;
        String nickname;
        String content;
    }

    static class Route {
        int id;
        int uid;
        String start_address;
        String end_address;
    }

    static class Feedback {
        int uid;
        String content;
        int time;
    }

    String service_tel;
    Version version;
    List<Company> companies = new ArrayList<>();
    List<District> districts = new ArrayList<>();
    List<String> car_lengths = new ArrayList<>();
    List<String> car_types = new ArrayList<>();
    List<Named> abnormal_types = new ArrayList<>();
    List<Driver> drivers = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Report> reports = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Bill> sign_bills = new ArrayList<>();
    List<Bill> other_bills = new ArrayList<>();
    List<Route> routes = new ArrayList<>();

    // Filled while the server runs; never read from the seed.
    transient Map<String, Integer> tokens = new HashMap<>();
    transient List<Feedback> feedback = new ArrayList<>();

    static State load(Path seed) throws IOException {
        String json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        State s = new Gson().fromJson(json, State.class);
        s.tokens = new HashMap<>();
        s.feedback = new ArrayList<>();
        for (Driver d : s.drivers) {
            if (d.partners == null) d.partners = new ArrayList<>();
            if (d.cert != null) d.cert.check_time = time(d.cert.check_at);
        }
        for (Order o : s.orders) {
            if (o.carriers == null) o.carriers = new ArrayList<>();
            if (o.refused == null) o.refused = new ArrayList<>();
            if (o.track == null) o.track = new ArrayList<>();
            o.driver_receive_time = time(o.receive_from);
            o.driver_receive_end_time = time(o.receive_to);
            o.discharge_cargo_time = time(o.discharge_from);
            o.discharge_cargo_end_time = time(o.discharge_to);
            o.sign_time = time(o.sign_at);
        }
        for (Report r : s.reports) if (r.pic == null) r.pic = new ArrayList<>();
        return s;
    }

    /** Seed times are "D HH:mm": D days from today (may be negative), local time of day. */
    static int time(String seedTime) {
        if (seedTime == null || seedTime.isEmpty()) return 0;
        String[] parts = seedTime.trim().split("\\s+");
        long epoch = LocalDate.now().plusDays(Integer.parseInt(parts[0]))
                .atTime(LocalTime.parse(parts[1]))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        return (int) epoch;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    Driver driver(int id) {
        for (Driver d : drivers) if (d.id == id) return d;
        return null;
    }

    Driver driverByMobile(String mobile) {
        for (Driver d : drivers) if (d.mobile != null && d.mobile.equals(mobile)) return d;
        return null;
    }

    Company company(int id) {
        for (Company c : companies) if (c.id == id) return c;
        return null;
    }

    Company companyByInvite(String code) {
        for (Company c : companies) if (c.invite_code != null && c.invite_code.equalsIgnoreCase(code)) return c;
        return null;
    }

    Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    Notice notice(int id) {
        for (Notice n : notices) if (n.id == id) return n;
        return null;
    }

    Report report(int id) {
        for (Report r : reports) if (r.id == id) return r;
        return null;
    }

    District district(int id) {
        for (District d : districts) if (d.id == id) return d;
        return null;
    }

    Named abnormalType(int id) {
        for (Named n : abnormal_types) if (n.id == id) return n;
        return null;
    }

    static Bill bill(List<Bill> bills, int id) {
        for (Bill b : bills) if (b.id == id) return b;
        return null;
    }

    int nextDriverId() {
        int max = 0;
        for (Driver d : drivers) max = Math.max(max, d.id);
        return max + 1;
    }

    int nextNoticeId() {
        int max = 0;
        for (Notice n : notices) max = Math.max(max, n.id);
        return max + 1;
    }

    int nextReportId() {
        int max = 0;
        for (Report r : reports) max = Math.max(max, r.id);
        return max + 1;
    }

    int nextRouteId() {
        int max = 0;
        for (Route r : routes) max = Math.max(max, r.id);
        return max + 1;
    }

    static int nextBillId(List<Bill> bills) {
        int max = 0;
        for (Bill b : bills) max = Math.max(max, b.id);
        return max + 1;
    }
}
