// Stand-in for the app's backend: what each path of net/UserApi does, computed from the state and
// the posted form. Codes as net/ApiSubscriber reads them: 1 ok, 0 failure the screen checks itself,
// -1 failure shown as the message (for screens that take any answer as success), -3 bad or stale SMS
// code, -6 no such account, -7 disabled, -15 password not set yet, -20 order gone, -110 token unknown.
package stubs.server;

import stubs.server.State.Bill;
import stubs.server.State.Carrier;
import stubs.server.State.Comment;
import stubs.server.State.Company;
import stubs.server.State.Cert;
import stubs.server.State.District;
import stubs.server.State.Driver;
import stubs.server.State.Feedback;
import stubs.server.State.Named;
import stubs.server.State.Notice;
import stubs.server.State.Order;
import stubs.server.State.Report;
import stubs.server.State.Route;
import stubs.server.State.TrackPoint;
import stubs.server.StubServer.Answer;
import stubs.server.StubServer.Endpoint;
import stubs.server.StubServer.Form;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class Backend {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final long SMS_TTL_MILLIS = 5 * 60 * 1000;
    // The app splits these prefixes off the picture URLs it gets back (DriverCertActivity,
    // BillDetailActivity, ExceptionReportActivity), so keys are answered under them.
    private static final String CERT_HOST = "http://img-bucket.example/";
    private static final String CDN_HOST = "http://cdn.example/";

    private static final String SMS_LOGIN = "登录";
    private static final String SMS_RESET = "重置密码";
    private static final String SMS_SIGN = "签约";
    private static final String SMS_TEL = "更换手机号";

    private interface TokenEndpoint {
        Answer handle(Form form, Driver me);
    }

    private static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    final State state;
    private final SmsGateway sms;
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    Backend(State state, SmsGateway sms, StubServer server) {
        this.state = state;
        this.sms = sms;
        this.server = server;

        open("driver/driver_user/login_verify", this::sendLoginCode);
        open("driver/driver_user/verify_login", this::smsLogin);
        open("driver/driver_user/login", this::pwdLogin);
        open("driver/driver_user/auto_login", this::autoLogin);
        open("driver/driver_user/password_verify", this::sendResetCode);
        open("driver/driver_user/password_edit", this::resetPassword);
        open("driver/driver_user/version_check", this::versionCheck);
        token("driver/driver_user/password_set", this::setPassword);
        token("driver/driver_user/logout", this::logout);
        token("driver/driver_user/driver_location_set", this::setLocation);

        token("driver/order/order_on_way", this::ordersOnWay);
        token("driver/order/order_list", this::taskList);
        token("driver/order/order_check_list", this::checkList);
        token("driver/order/order_hall_list", this::hallList);
        token("driver/order/order_hall_detail", this::hallDetail);
        token("driver/order/order_detail", this::orderDetail);
        token("driver/order/driver_sign", this::driverSign);
        token("driver/order/order_route_add", this::addTrackPoint);
        token("driver/order/order_video_upload", this::uploadVideo);
        token("driver/order/order_complete", this::completeOrder);
        token("driver/order/driver_search", this::searchDrivers);
        token("driver/order/order_driver_change", this::changeDriver);
        token("driver/order/order_driver_change_pass", this::acceptChange);
        token("driver/order/order_driver_change_refuse", this::refuseChange);
        token("driver/order/abnormal_type_list", this::abnormalTypes);

        token("driver/order_bill_sign/order_bill_sign_list", this::signBillList);
        token("driver/order_bill_sign/order_bill_sign_add", this::addSignBill);
        token("driver/order_bill_sign/order_bill_sign_update", this::updateSignBill);
        token("driver/order_bill_sign/order_bill_sign_detail", this::signBillDetail);
        token("driver/order_bill_sign/order_bill_sign_delete", this::deleteSignBill);
        token("driver/order_bill/order_bill_list", this::otherBillList);
        token("driver/order_bill/order_bill_detail", this::otherBillDetail);

        token("driver/abnormal_report/abnormal_report_add", this::addReport);
        token("driver/abnormal_report/abnormal_report_list", this::reportList);
        token("driver/abnormal_report/abnormal_report_detail", this::reportDetail);
        token("driver/abnormal_report/abnormal_comment_list", this::commentList);

        token("driver/driver_notice/notice_list", this::noticeList);
        token("driver/driver_notice/notice_detail", this::noticeDetail);
        token("driver/driver_notice/notice_delete", this::deleteNotice);
        token("driver/driver_notice/order_agreement_sign_verify", this::sendSignCode);
        token("driver/driver_notice/order_agreement_sign", this::signAgreement);
        token("driver/driver_notice/order_agreement_refuse", this::refuseAgreement);
        token("driver/driver_notice/notice_condition_pass", this::passCondition);

        token("driver/personal/driver_authentication_msg", this::certInfo);
        token("driver/personal/driver_authentication", this::submitCert);
        token("driver/personal/car_condition_update", this::carCondition);
        token("driver/personal/order_tag_list", this::carTags);
        token("driver/personal/driver_msg_update", this::updateProfile);
        token("driver/personal/tel_update_verify", this::sendTelCode);
        token("driver/personal/tel_update", this::updateTel);
        token("driver/personal/login_password_edit", this::changePassword);
        token("driver/personal/suggest", this::feedback);

        token("driver/route/route_list", this::routeList);
        token("driver/route/route_add", this::addRoute);
        token("driver/route/route_delete", this::deleteRoute);
        token("driver/route/get_district", this::districts);

        token("user/user/qi_niu_token", this::uploadToken);
    }

    Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    String downloadPath() {
        return state.version.download_path;
    }

    private void open(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A path that takes a token: an unknown or ended token gets -110 before anything else. */
    private void token(String path, TokenEndpoint endpoint) {
        endpoints.put(path, form -> {
            String token = form.str("token");
            Integer id = token == null ? null : state.tokens.get(token);
            Driver me = id == null ? null : state.driver(id);
            if (me == null) return fail(-110, "登录令牌失效,请重新登录");
            if (me.disabled) return fail(-7, "该账户被禁用");
            return endpoint.handle(form, me);
        });
    }

    // ---- answers ----

    private static Answer ok(Object data) {
        return new Answer(1, "成功", data);
    }

    private static Answer ok(String message, Object data) {
        return new Answer(1, message, data);
    }

    private static Answer fail(int code, String message) {
        return new Answer(code, message, null);
    }

    private static Answer fail(int code, String message, Object data) {
        return new Answer(code, message, data);
    }

    private static List<Object> emptyList() {
        return new ArrayList<>();
    }

    // The login screens read getData() without a null check, so their failures carry {}.
    private static Map<String, Object> emptyObject() {
        return new LinkedHashMap<>();
    }

    // ---- SMS codes: one live code per number and purpose, 5 minutes, used once ----

    private void sendCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, new SmsCode(code, System.currentTimeMillis() + SMS_TTL_MILLIS));
        sms.send(mobile, code, purpose);
    }

    private boolean useCode(String mobile, String purpose, String verify) {
        String key = purpose + ":" + mobile;
        SmsCode code = smsCodes.get(key);
        if (code == null) return false;
        if (System.currentTimeMillis() > code.expires) {
            smsCodes.remove(key);
            return false;
        }
        if (!code.code.equals(verify)) return false;
        smsCodes.remove(key);
        return true;
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private String issueToken(Driver d) {
        String token = newToken();
        state.tokens.put(token, d.id);
        return token;
    }

    // ---- sign-in ----

    private Answer sendLoginCode(Form f) {
        String mobile = f.text("mobile");
        if (!PHONE.matcher(mobile).matches()) return fail(-1, "请输入正确的手机号");
        Driver d = state.driverByMobile(mobile);
        if (d != null && d.disabled) return fail(-7, "该账户被禁用");
        sendCode(mobile, SMS_LOGIN);
        return ok("验证码已发送", null);
    }

    private Answer smsLogin(Form f) {
        String mobile = f.text("mobile");
        if (!PHONE.matcher(mobile).matches()) return fail(0, "请输入正确的手机号", emptyObject());
        Driver d = state.driverByMobile(mobile);
        if (d != null && d.disabled) return fail(-7, "该账户被禁用", emptyObject());
        if (!useCode(mobile, SMS_LOGIN, f.text("verify"))) return fail(-3, "短信验证码失效或错误", emptyObject());
        if (d == null) {
            d = new Driver();
            d.id = state.nextDriverId();
            d.mobile = mobile;
            d.nickname = "司机" + mobile.substring(7);
            d.head = "";
            state.drivers.add(d);
        }
        d.registration = f.str("registration");
        String token = issueToken(d);
        if (d.password == null) return fail(-15, "请先设置登录密码", loginBean(d, token));
        return ok("登录成功", loginBean(d, token));
    }

    private Answer pwdLogin(Form f) {
        String mobile = f.text("mobile");
        Driver d = state.driverByMobile(mobile);
        if (d == null) return fail(-6, "该账户不存在", emptyObject());
        if (d.disabled) return fail(-7, "该账户被禁用", emptyObject());
        if (d.password == null) return fail(-1, "该账户未设置密码,请使用验证码登录", emptyObject());
        if (!d.password.equals(f.str("password"))) return fail(-1, "密码错误", emptyObject());
        d.registration = f.str("registration");
        return ok("登录成功", loginBean(d, issueToken(d)));
    }

    private Answer autoLogin(Form f) {
        String token = f.str("token");
        Integer id = token == null ? null : state.tokens.get(token);
        Driver d = id == null ? null : state.driver(id);
        if (d == null) return fail(-110, "登录令牌失效,请重新登录", emptyObject());
        if (d.disabled) return fail(-7, "该账户被禁用", emptyObject());
        if (d.password == null) return fail(-15, "请先设置登录密码", loginBean(d, token));
        return ok("登录成功", loginBean(d, token));
    }

    private Map<String, Object> loginBean(Driver d, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("mobile", d.mobile);
        m.put("nickname", d.nickname);
        m.put("head", d.head);
        m.put("service_tel", state.service_tel);
        m.put("bank_real_name", d.cert == null ? "" : d.cert.bank_real_name);
        m.put("is_authentication", certified(d) ? 1 : 0);
        m.put("car_condition", d.car_condition);
        return m;
    }

    private static boolean certified(Driver d) {
        return d.cert != null && d.cert.state == 1;
    }

    private Answer setPassword(Form f, Driver me) {
        if (me.password != null) return fail(-1, "已设置过密码,请使用修改密码", "");
        String pwd = f.text("password");
        if (!pwd.equals(f.text("password_confirm"))) return fail(-1, "两次输入的密码不一致", "");
        if (!PWD.matcher(pwd).matches()) return fail(-1, "密码格式不正确", "");
        me.password = pwd;
        return ok("密码设置成功", "");
    }

    private Answer sendResetCode(Form f) {
        String mobile = f.text("mobile");
        if (!PHONE.matcher(mobile).matches()) return fail(-1, "请输入正确的手机号");
        Driver d = state.driverByMobile(mobile);
        if (d == null) return fail(-6, "该账户不存在");
        if (d.disabled) return fail(-7, "该账户被禁用");
        sendCode(mobile, SMS_RESET);
        return ok("验证码已发送", null);
    }

    private Answer resetPassword(Form f) {
        String mobile = f.text("mobile");
        Driver d = state.driverByMobile(mobile);
        if (d == null) return fail(-6, "该账户不存在", "");
        if (d.disabled) return fail(-7, "该账户被禁用", "");
        String pwd = f.text("password");
        if (!PWD.matcher(pwd).matches()) return fail(-1, "密码格式不正确", "");
        if (!useCode(mobile, SMS_RESET, f.text("verify"))) return fail(-3, "短信验证码失效或错误", "");
        d.password = pwd;
        return ok("密码重置成功", "");
    }

    private Answer logout(Form f, Driver me) {
        state.tokens.remove(f.str("token"));
        return ok("已退出登录", "");
    }

    private Answer versionCheck(Form f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version_code", state.version.version_code);
        m.put("download_url", server.baseUrl() + state.version.download_path);
        m.put("force_updating", f.integer("version_name") < state.version.min_version_code ? 1 : 0);
        return ok(m);
    }

    private Answer setLocation(Form f, Driver me) {
        me.lng = f.dbl("lng");
        me.lat = f.dbl("lat");
        me.location = f.text("location");
        return ok("位置已更新", null);
    }

    // ---- orders ----

    private static String stateName(int state) {
        switch (state) {
            case 0: return "已取消";
            case 1: return "待接单";
            case 3: return "待签到";
            case 4: return "已签到";
            case 5: return "待派车";
            case 6: return "装货中";
            case 7: return "已装货";
            case 8: return "运输中";
            case 9: return "已送达";
            case 11: return "接单员已审核";
            case 12: return "统计已审核";
            case 13: return "已结算";
            default: return "处理中";
        }
    }

    private static boolean carried(Order o, Driver d) {
        for (Carrier c : o.carriers) if (c.driver == d.id) return true;
        return false;
    }

    /** Orders this driver carries now or carried before a transit, newest first; cancelled ones left out. */
    private List<Order> ordersOf(Driver d) {
        List<Order> list = new ArrayList<>();
        for (Order o : state.orders) if (o.state != 0 && carried(o, d)) list.add(o);
        list.sort(Comparator.comparingInt((Order o) -> o.id).reversed());
        return list;
    }

    private static <T> List<T> page(List<T> all, int page, int count) {
        if (count <= 0) count = 10;
        int from = Math.max(page, 0) * count;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static int distance(Order o) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(o.start_lat));
            double lat2 = Math.toRadians(Double.parseDouble(o.end_lat));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(Double.parseDouble(o.end_lng) - Double.parseDouble(o.start_lng));
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Company companyOf(Order o) {
        Company c = state.company(o.company);
        if (c != null) return c;
        Company none = new Company();
        none.name = "";
        none.nickname = "";
        none.mobile = "";
        none.logo = "";
        return none;
    }

    private Map<String, Object> taskBean(Order o) {
        Company c = companyOf(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("start_lat", o.start_lat);
        m.put("start_lng", o.start_lng);
        m.put("end_lat", o.end_lat);
        m.put("end_lng", o.end_lng);
        m.put("logo", c.logo);
        m.put("logistics_company_name", c.name);
        m.put("nickname", c.nickname);
        m.put("start_name", o.start_name);
        m.put("end_name", o.end_name);
        m.put("receive_cargo_address", o.receive_cargo_address);
        m.put("discharge_cargo_address", o.discharge_cargo_address);
        m.put("packing_way", o.packing_way);
        m.put("volume", o.volume);
        m.put("weight", o.weight);
        m.put("amount", o.amount);
        m.put("distance", distance(o));
        m.put("driver_receive_time", o.driver_receive_time);
        m.put("discharge_cargo_time", o.discharge_cargo_time);
        return m;
    }

    private void putCargo(Map<String, Object> m, Order o) {
        m.put("order_num", o.order_num);
        m.put("start_name", o.start_name);
        m.put("end_name", o.end_name);
        m.put("packing_way", o.packing_way);
        m.put("volume", o.volume);
        m.put("weight", o.weight);
        m.put("amount", o.amount);
        m.put("distance", distance(o));
        m.put("driver_receive_time", o.driver_receive_time);
        m.put("driver_receive_end_time", o.driver_receive_end_time);
        m.put("discharge_cargo_time", o.discharge_cargo_time);
        m.put("discharge_cargo_end_time", o.discharge_cargo_end_time);
    }

    private Answer ordersOnWay(Form f, Driver me) {
        int n = 0;
        for (Order o : state.orders) if (o.state == 8 && o.driver == me.id) n++;
        return ok(String.valueOf(n));
    }

    /** Task tab: 1 to load (states 3-7), 2 in transit (8), 3 done (9 and on, or handed to another truck). */
    private Answer taskList(Form f, Driver me) {
        int type = f.integer("type");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : ordersOf(me)) {
            boolean held = o.driver == me.id;
            boolean match = type == 1 ? held && o.state >= 3 && o.state <= 7
                    : type == 2 ? held && o.state == 8
                    : type == 3 && (!held || o.state >= 9);
            if (match) all.add(taskBean(o));
        }
        return ok(page(all, f.integer("page"), f.integer("count")));
    }

    /** Order tab: 0 all, 1 under way, 2 done (delivered, or handed to another driver). */
    private Answer checkList(Form f, Driver me) {
        int type = f.integer("type");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : ordersOf(me)) {
            boolean handedOver = o.driver != me.id;
            boolean done = handedOver || o.state >= 9;
            if (type == 1 && done || type == 2 && !done) continue;
            Company c = companyOf(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.id);
            m.put("order_num", o.order_num);
            m.put("logo", c.logo);
            m.put("logistics_company_name", c.name);
            m.put("nickname", c.nickname);
            m.put("start_name", o.start_name);
            m.put("end_name", o.end_name);
            m.put("state_name", handedOver ? "已转单" : stateName(o.state));
            all.add(m);
        }
        return ok(page(all, f.integer("page"), f.integer("count")));
    }

    /** Hall: open orders, 1 from the driver's cooperating customers, 2 from the others; by area. */
    private Answer hallList(Form f, Driver me) {
        int type = f.integer("type");
        int sp = f.integer("start_province");
        int sc = f.integer("start_city");
        int ep = f.integer("end_province");
        int ec = f.integer("end_city");
        List<Order> open = new ArrayList<>();
        for (Order o : state.orders) {
            if (o.state != 1 || o.driver != 0 || o.refused.contains(me.id)) continue;
            boolean partner = me.partners.contains(o.company);
            if (type == 1 && !partner || type == 2 && partner) continue;
            if (sp > 0 && o.start_province != sp || sc > 0 && o.start_city != sc) continue;
            if (ep > 0 && o.end_province != ep || ec > 0 && o.end_city != ec) continue;
            open.add(o);
        }
        open.sort(Comparator.comparingInt((Order o) -> o.id).reversed());
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : open) all.add(taskBean(o));
        return ok(page(all, f.integer("page"), f.integer("count")));
    }

    private Answer hallDetail(Form f, Driver me) {
        Order o = state.order(f.integer("id"));
        if (o == null || o.state == 0) return fail(-20, "订单不存在或已取消");
        Company c = companyOf(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("start_lat", o.start_lat);
        m.put("start_lng", o.start_lng);
        m.put("end_lat", o.end_lat);
        m.put("end_lng", o.end_lng);
        m.put("logo", c.logo);
        m.put("name", c.name);
        m.put("nickname", c.nickname);
        m.put("mobile", c.mobile);
        m.put("receive_cargo_address", o.receive_cargo_address);
        m.put("discharge_cargo_address", o.discharge_cargo_address);
        m.put("car_type", o.car_type);
        m.put("car_length", o.car_length);
        m.put("cargo_type", o.cargo_type);
        m.put("transport_way", o.transport_way);
        m.put("loading_taboo", o.loading_taboo);
        putCargo(m, o);
        return ok(m);
    }

    /** An order the driver holds or held: -20 when it does not exist or was cancelled. */
    private Order myOrder(int id, Driver me) {
        Order o = state.order(id);
        if (o == null || o.state == 0 || !carried(o, me)) return null;
        return o;
    }

    private Report latestReport(Order o) {
        Report latest = null;
        for (Report r : state.reports) {
            if (r.oid != o.id) continue;
            if (latest == null || r.id > latest.id) latest = r;
        }
        return latest;
    }

    private Answer orderDetail(Form f, Driver me) {
        Order o = myOrder(f.integer("id"), me);
        if (o == null) return fail(-20, "订单不存在或已取消");
        Company c = companyOf(o);
        Report latest = latestReport(o);
        Named latestType = latest == null ? null : state.abnormalType(latest.abnormal_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("uid", me.id);
        m.put("state", o.state);
        m.put("status", o.driver == me.id ? 1 : 2);
        m.put("is_video", o.is_video);
        m.put("report_id", latest == null ? 0 : latest.id);
        m.put("report_user_type", latest == null ? 0 : latest.user_type);
        m.put("report_name", latestType == null ? "" : latestType.name);
        m.put("logo", c.logo);
        m.put("name", c.name);
        m.put("nickname", c.nickname);
        m.put("mobile", c.mobile);
        putCargo(m, o);
        List<Map<String, Object>> drivers = new ArrayList<>();
        for (Carrier carrier : o.carriers) {
            Driver d = state.driver(carrier.driver);
            if (d == null) continue;
            Map<String, Object> dm = new LinkedHashMap<>();
            dm.put("head", d.head);
            dm.put("plate_number", d.plate_number);
            dm.put("nickname", d.nickname);
            dm.put("mobile", d.mobile);
            dm.put("car_length", d.car_length);
            dm.put("car_type", d.car_type);
            dm.put("status", carrier.status);
            drivers.add(dm);
        }
        m.put("driver", drivers);
        return ok(m);
    }

    /** An order that exists and was not cancelled; the actions then check who holds it. */
    private Order liveOrder(int id) {
        Order o = state.order(id);
        if (o == null || o.state == 0) return null;
        return o;
    }

    private Answer driverSign(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.driver != me.id) return fail(-1, "这不是您的订单");
        if (o.state != 3) return fail(-1, "当前订单状态不能签到");
        o.state = 4;
        o.sign_address = f.text("address");
        o.sign_time = State.now();
        TrackPoint p = new TrackPoint();
        p.lng = f.dbl("lng");
        p.lat = f.dbl("lat");
        p.address = o.sign_address;
        p.time = o.sign_time;
        o.track.add(p);
        return ok("签到成功", null);
    }

    /** A position report on the way: kept on every order the driver has in transit. */
    private Answer addTrackPoint(Form f, Driver me) {
        int n = 0;
        for (Order o : state.orders) {
            if (o.state != 8 || o.driver != me.id) continue;
            TrackPoint p = new TrackPoint();
            p.lng = f.dbl("lng");
            p.lat = f.dbl("lat");
            p.address = f.text("address");
            p.time = State.now();
            o.track.add(p);
            n++;
        }
        return ok(n > 0 ? "坐标已上报" : "没有在途订单", null);
    }

    private Answer uploadVideo(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.driver != me.id) return fail(-1, "这不是您的订单");
        if (o.state != 8) return fail(-1, "当前订单状态不能上传凭证");
        if (f.text("video").isEmpty()) return fail(-1, "视频不存在");
        o.is_video = 1;
        o.video = f.text("video");
        return ok("视频已上传", null);
    }

    private Answer completeOrder(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.driver != me.id) return fail(-1, "这不是您的订单");
        if (o.state != 8) return fail(-1, "当前订单状态不能结束");
        o.state = 9;
        o.complete_time = State.now();
        return ok("订单已完成", null);
    }

    // ---- transit to another truck ----

    private Answer searchDrivers(Form f, Driver me) {
        String keyword = f.text("keyword");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Driver d : state.drivers) {
            if (d.id == me.id || d.disabled || !certified(d)) continue;
            if (!keyword.isEmpty() && !contains(d.nickname, keyword) && !contains(d.plate_number, keyword)
                    && !contains(d.mobile, keyword)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("head", d.head);
            m.put("plate_number", d.plate_number);
            m.put("nickname", d.nickname);
            m.put("location", d.location);
            m.put("car_length", d.car_length);
            m.put("car_type", d.car_type);
            all.add(m);
        }
        return ok(page(all, f.integer("page"), f.integer("count")));
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * Hands an order in transit to another truck: the sender lets go at once (their part ends as
     * a transit, status 1) and the order waits for the other driver to accept or refuse.
     */
    private Answer changeDriver(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        boolean retarget = o.driver == 0 && o.pending_from == me.id;
        if (o.driver != me.id && !retarget) return fail(-1, "这不是您的订单");
        if (o.state != 8) return fail(-1, "只有运输中的订单可以中转");
        Driver other = state.driver(f.integer("driver_uid"));
        if (other == null || other.id == me.id || other.disabled || !certified(other)) return fail(-1, "该司机不能接受中转");
        if (o.pending_driver == other.id) return ok("已发送中转邀请,请等待对方确认", null);
        Notice old = state.notice(o.pending_notice);
        if (old != null && old.is_refuse == 0) old.is_refuse = 2;
        Carrier sender = null;
        for (Carrier c : o.carriers) if (c.driver == me.id) sender = c;
        if (sender != null) sender.status = 1;
        Notice n = new Notice();
        n.id = state.nextNoticeId();
        n.uid = other.id;
        n.type = 3;
        n.notice_type = 3;
        n.oid = o.id;
        n.sender_uid = me.id;
        state.notices.add(n);
        o.driver = 0;
        o.pending_from = me.id;
        o.pending_driver = other.id;
        o.pending_notice = n.id;
        return ok("已发送中转邀请", null);
    }

    private Answer acceptChange(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.pending_driver != me.id || o.state != 8) return fail(-1, "没有待确认的中转邀请");
        String address = f.text("address");
        Carrier sender = null;
        for (Carrier c : o.carriers) if (c.driver == o.pending_from) sender = c;
        if (sender != null) sender.address = address;
        Carrier mine = new Carrier();
        mine.driver = me.id;
        mine.status = 2;
        o.carriers.add(mine);
        o.driver = me.id;
        TrackPoint p = new TrackPoint();
        p.lng = f.dbl("lng");
        p.lat = f.dbl("lat");
        p.address = address;
        p.time = State.now();
        o.track.add(p);
        Notice n = state.notice(o.pending_notice);
        if (n != null) n.is_refuse = 1;
        endHandover(o);
        return ok("已确认中转", null);
    }

    /** Refused: the order goes back to the driver who offered it. */
    private Answer refuseChange(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.pending_driver != me.id) return fail(-1, "没有待确认的中转邀请");
        Carrier sender = null;
        for (Carrier c : o.carriers) if (c.driver == o.pending_from) sender = c;
        if (sender != null) sender.status = 2;
        o.driver = o.pending_from;
        Notice n = state.notice(o.pending_notice);
        if (n != null) refused(n);
        endHandover(o);
        return ok("已拒绝中转", null);
    }

    private static void endHandover(Order o) {
        o.pending_from = 0;
        o.pending_driver = 0;
        o.pending_notice = 0;
    }

    private static void refused(Notice n) {
        n.is_refuse = 2;
        n.type = 6;
        n.notice_type = 4;
    }

    // ---- bills ----

    private static String picUrl(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key;
        return CDN_HOST + key;
    }

    private static List<Map<String, Object>> billRows(List<Bill> bills, int oid, int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bill b : bills) {
            if (b.oid != oid || uid > 0 && b.uid != uid) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("name", b.name);
            rows.add(m);
        }
        return rows;
    }

    private static Map<String, Object> billDetail(Bill b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", b.name);
        m.put("pic", picUrl(b.pic));
        return m;
    }

    private Answer signBillList(Form f, Driver me) {
        Order o = myOrder(f.integer("id"), me);
        if (o == null) return fail(-20, "订单不存在或已取消", emptyList());
        return ok(billRows(state.sign_bills, o.id, me.id));
    }

    private Answer addSignBill(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.driver != me.id) return fail(-1, "这不是您的订单");
        if (f.text("name").isEmpty() || f.text("pic").isEmpty()) return fail(-1, "请完善单据信息");
        Bill b = new Bill();
        b.id = State.nextBillId(state.sign_bills);
        b.oid = o.id;
        b.uid = me.id;
        b.name = f.text("name");
        b.pic = f.text("pic");
        state.sign_bills.add(b);
        return ok("单据已提交", null);
    }

    private Bill mySignBill(int id, Driver me) {
        Bill b = State.bill(state.sign_bills, id);
        return b == null || b.uid != me.id ? null : b;
    }

    private Answer updateSignBill(Form f, Driver me) {
        Bill b = mySignBill(f.integer("id"), me);
        if (b == null) return fail(-1, "单据不存在");
        if (f.text("name").isEmpty() || f.text("pic").isEmpty()) return fail(-1, "请完善单据信息");
        b.name = f.text("name");
        b.pic = f.text("pic");
        return ok("单据已更新", null);
    }

    private Answer signBillDetail(Form f, Driver me) {
        Bill b = mySignBill(f.integer("id"), me);
        if (b == null) return fail(-1, "单据不存在");
        return ok(billDetail(b));
    }

    private Answer deleteSignBill(Form f, Driver me) {
        Bill b = mySignBill(f.integer("id"), me);
        if (b == null) return fail(-1, "单据不存在");
        state.sign_bills.remove(b);
        return ok("单据已删除", null);
    }

    private Answer otherBillList(Form f, Driver me) {
        Order o = myOrder(f.integer("id"), me);
        if (o == null) return fail(-20, "订单不存在或已取消", emptyList());
        return ok(billRows(state.other_bills, o.id, 0));
    }

    private Answer otherBillDetail(Form f, Driver me) {
        Bill b = State.bill(state.other_bills, f.integer("id"));
        if (b == null || myOrder(b.oid, me) == null) return fail(-1, "单据不存在");
        return ok(billDetail(b));
    }

    // ---- exception reports ----

    private Answer abnormalTypes(Form f, Driver me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Named n : state.abnormal_types) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("name", n.name);
            rows.add(m);
        }
        return ok(rows);
    }

    private Answer addReport(Form f, Driver me) {
        Order o = liveOrder(f.integer("id"));
        if (o == null) return fail(-20, "订单不存在或已取消");
        if (o.driver != me.id) return fail(-1, "这不是您的订单");
        if (state.abnormalType(f.integer("abnormal_id")) == null) return fail(-1, "请选择异常类型");
        if (f.text("content").isEmpty()) return fail(-1, "请填写异常描述");
        Report r = new Report();
        r.id = state.nextReportId();
        r.oid = o.id;
        r.abnormal_id = f.integer("abnormal_id");
        r.user_type = 3;
        r.uid = me.id;
        r.content = f.text("content");
        for (String key : f.list("pic[]")) if (!key.trim().isEmpty()) r.pic.add(key.trim());
        state.reports.add(r);
        return ok("异常已上报", null);
    }

    private Answer reportList(Form f, Driver me) {
        Order o = myOrder(f.integer("id"), me);
        if (o == null) return fail(-20, "订单不存在或已取消", emptyList());
        List<Report> list = new ArrayList<>();
        for (Report r : state.reports) if (r.oid == o.id) list.add(r);
        list.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Report r : list) {
            Named type = state.abnormalType(r.abnormal_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("user_type", r.user_type);
            m.put("name", type == null ? "" : type.name);
            rows.add(m);
        }
        return ok(rows);
    }

    private Report myReport(int id, Driver me) {
        Report r = state.report(id);
        return r == null || myOrder(r.oid, me) == null ? null : r;
    }

    private Answer reportDetail(Form f, Driver me) {
        Report r = myReport(f.integer("id"), me);
        if (r == null) return fail(-1, "异常记录不存在");
        Named type = state.abnormalType(r.abnormal_id);
        List<String> pics = new ArrayList<>();
        for (String key : r.pic) pics.add(picUrl(key));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", type == null ? "" : type.name);
        m.put("content", r.content);
        m.put("pic", pics);
        return ok(m);
    }

    private Answer commentList(Form f, Driver me) {
        Report r = myReport(f.integer("id"), me);
        if (r == null) return fail(0, "异常记录不存在", emptyList());
        List<Map<String, Object>> all = new ArrayList<>();
        for (Comment c : state.comments) {
            if (c.report != r.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("logo", c.logo);
            m.put("name", c.name);
            m.put("nickname", c.nickname);
            m.put("content", c.content);
            all.add(m);
        }
        return ok(page(all, f.integer("page"), f.integer("count")));
    }

    // ---- notices ----

    private Notice myNotice(int id, Driver me) {
        Notice n = state.notice(id);
        return n == null || n.deleted || n.uid != me.id ? null : n;
    }

    private Answer noticeList(Form f, Driver me) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : state.notices) if (n.uid == me.id && !n.deleted) list.add(n);
        list.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Notice n : list) {
            Order o = state.order(n.oid);
            if (o == null) continue;
            Company c = companyOf(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("logo", c.logo);
            m.put("oid", n.oid);
            m.put("type", n.type);
            m.put("notice_type", n.notice_type);
            m.put("start_name", o.start_name);
            m.put("end_name", o.end_name);
            m.put("name", c.name);
            m.put("nickname", senderName(n, c));
            all.add(m);
        }
        return ok(page(all, f.integer("page"), f.integer("count")));
    }

    /** A transit invitation shows the driver who sent it; the others the customer's contact. */
    private String senderName(Notice n, Company c) {
        Driver sender = n.type == 3 ? state.driver(n.sender_uid) : null;
        return sender != null ? sender.nickname : c.nickname;
    }

    private Answer noticeDetail(Form f, Driver me) {
        Notice n = myNotice(f.integer("id"), me);
        if (n == null) return fail(0, "消息不存在");
        Order o = state.order(n.oid);
        if (o == null) return fail(-20, "订单不存在或已取消");
        Company c = companyOf(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("oid", o.id);
        m.put("type", n.type);
        m.put("uid", me.id);
        m.put("sender_uid", n.sender_uid);
        m.put("is_refuse", n.is_refuse);
        m.put("logo", c.logo);
        m.put("name", c.name);
        m.put("nickname", senderName(n, c));
        m.put("mobile", c.mobile);
        putCargo(m, o);
        return ok(m);
    }

    private Answer deleteNotice(Form f, Driver me) {
        Notice n = myNotice(f.integer("id"), me);
        if (n == null) return fail(-1, "消息不存在");
        n.deleted = true;
        return ok("消息已删除", null);
    }

    private Answer sendSignCode(Form f, Driver me) {
        if (!me.mobile.equals(f.text("mobile"))) return fail(-1, "手机号与当前账户不符");
        sendCode(me.mobile, SMS_SIGN);
        return ok("验证码已发送", null);
    }

    /** Signing an invitation from the hall: the order becomes this driver's, waiting for sign-in. */
    private Answer signAgreement(Form f, Driver me) {
        Notice n = myNotice(f.integer("id"), me);
        if (n == null || n.type != 1) return fail(-1, "邀请不存在");
        if (n.is_refuse != 0) return fail(-1, "该邀请已处理");
        if (!me.mobile.equals(f.text("mobile"))) return fail(-1, "手机号与当前账户不符");
        if (!useCode(me.mobile, SMS_SIGN, f.text("verify"))) return fail(-3, "短信验证码失效或错误");
        Order o = state.order(n.oid);
        if (o == null || o.state != 1 || o.driver != 0) return fail(-20, "订单已被接走或已取消");
        o.driver = me.id;
        o.state = 3;
        Carrier c = new Carrier();
        c.driver = me.id;
        c.status = 2;
        o.carriers.add(c);
        n.is_refuse = 1;
        return ok("签约成功", null);
    }

    private Answer refuseAgreement(Form f, Driver me) {
        Notice n = myNotice(f.integer("id"), me);
        if (n == null || n.type != 1) return fail(-1, "邀请不存在");
        if (n.is_refuse != 0) return fail(-1, "该邀请已处理");
        Order o = state.order(n.oid);
        if (o != null && !o.refused.contains(me.id)) o.refused.add(me.id);
        refused(n);
        return ok("已拒绝", null);
    }

    private Answer passCondition(Form f, Driver me) {
        Notice n = myNotice(f.integer("id"), me);
        if (n == null || n.type != 2) return fail(-1, "消息不存在");
        n.is_refuse = 1;
        return ok("已确认", null);
    }

    // ---- personal ----

    private Answer certInfo(Form f, Driver me) {
        Cert c = me.cert;
        if (c == null) return ok("未提交认证资料", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", c.state);
        m.put("check_time", c.check_time);
        m.put("invite_code", c.invite_code);
        m.put("real_name", c.real_name);
        m.put("card_num", c.card_num);
        m.put("bank_real_name", c.bank_real_name);
        m.put("bank_num", c.bank_num);
        m.put("bank_name", c.bank_name);
        m.put("plate_number", c.plate_number);
        m.put("company_name", c.company_name);
        m.put("car_length", c.car_length);
        m.put("car_type", c.car_type);
        putPicture(m, "driving_license_front", c.driving_license_front);
        putPicture(m, "driving_license_reverse", c.driving_license_reverse);
        putPicture(m, "car_insurance", c.car_insurance);
        putPicture(m, "person_pic", c.person_pic);
        putPicture(m, "card_pic", c.card_pic);
        return ok(m);
    }

    private static void putPicture(Map<String, Object> m, String name, String key) {
        m.put(name, key == null || key.isEmpty() ? "" : CERT_HOST + key);
        m.put(name + "_short", key == null ? "" : key);
    }

    /** A submission waits for review (state 0); a wrong invite code gets 0. */
    private Answer submitCert(Form f, Driver me) {
        String invite = f.text("invite_code");
        Company partner = null;
        if (!invite.isEmpty()) {
            partner = state.companyByInvite(invite);
            if (partner == null) return fail(0, "邀请码填写错误");
        }
        Cert c = new Cert();
        c.state = 0;
        c.real_name = f.text("real_name");
        c.card_num = f.text("card_num");
        c.bank_real_name = f.text("bank_real_name");
        c.bank_num = f.text("bank_num");
        c.bank_name = f.text("bank_name");
        c.invite_code = invite;
        c.plate_number = f.text("plate_number");
        c.company_name = f.text("company_name");
        c.company_phone = f.text("company_phone");
        c.car_length = f.text("car_length");
        c.car_type = f.text("car_type");
        c.driving_license_front = f.text("driving_license_front");
        c.driving_license_reverse = f.text("driving_license_reverse");
        c.driver_license_front = f.text("driver_license_front");
        c.driver_license_reverse = f.text("driver_license_reverse");
        c.car_insurance = f.text("car_insurance");
        c.person_pic = f.text("person_pic");
        c.card_pic = f.text("card_pic");
        me.cert = c;
        me.plate_number = c.plate_number;
        me.car_length = c.car_length;
        me.car_type = c.car_type;
        if (partner != null && !me.partners.contains(partner.id)) me.partners.add(partner.id);
        return ok("提交成功,请等待审核", null);
    }

    private Answer carCondition(Form f, Driver me) {
        int condition = f.integer("car_condition");
        if (condition < 0 || condition > 2) return fail(-1, "车况参数错误");
        me.car_condition = condition;
        return ok("修改成功", null);
    }

    /** Car tags: type 1 lengths, 2 body types. */
    private Answer carTags(Form f, Driver me) {
        int type = f.integer("type");
        List<String> names = type == 1 ? state.car_lengths : type == 2 ? state.car_types : Collections.<String>emptyList();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", name);
            rows.add(m);
        }
        return ok(rows);
    }

    private Answer updateProfile(Form f, Driver me) {
        if (!f.text("head").isEmpty()) me.head = f.text("head");
        if (!f.text("nickname").isEmpty()) me.nickname = f.text("nickname");
        if (!f.text("openid").isEmpty()) me.openid = f.text("openid");
        return ok("修改成功", "");
    }

    private Answer sendTelCode(Form f, Driver me) {
        String mobile = f.text("mobile");
        if (!PHONE.matcher(mobile).matches()) return fail(-1, "请输入正确的手机号");
        if (mobile.equals(me.mobile)) return fail(-1, "新手机号与原手机号相同");
        if (state.driverByMobile(mobile) != null) return fail(0, "该手机号已被注册");
        sendCode(mobile, SMS_TEL);
        return ok("验证码已发送", null);
    }

    private Answer updateTel(Form f, Driver me) {
        String mobile = f.text("mobile");
        if (!PHONE.matcher(mobile).matches()) return fail(-1, "请输入正确的手机号");
        if (mobile.equals(me.mobile)) return fail(-1, "新手机号与原手机号相同");
        if (state.driverByMobile(mobile) != null) return fail(-1, "该手机号已被注册");
        if (!useCode(mobile, SMS_TEL, f.text("verify"))) return fail(-3, "短信验证码失效或错误");
        me.mobile = mobile;
        return ok("手机号已更换", null);
    }

    private Answer changePassword(Form f, Driver me) {
        // -1 as for a wrong login password: ModifyPwdActivity takes any listener call as success.
        if (me.password == null || !me.password.equals(f.str("old_password"))) return fail(-1, "原密码错误");
        String pwd = f.text("new_password");
        if (!pwd.equals(f.text("new_password_confirm"))) return fail(-1, "两次输入的密码不一致");
        if (!PWD.matcher(pwd).matches()) return fail(-1, "密码格式不正确");
        me.password = pwd;
        return ok("密码修改成功", null);
    }

    private Answer feedback(Form f, Driver me) {
        if (f.text("content").isEmpty()) return fail(-1, "请输入反馈内容");
        Feedback fb = new Feedback();
        fb.uid = me.id;
        fb.content = f.text("content");
        fb.time = State.now();
        state.feedback.add(fb);
        return ok("提交成功", null);
    }

    // ---- routes and districts ----

    private Answer routeList(Form f, Driver me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Route r : state.routes) {
            if (r.uid != me.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("start_address", r.start_address);
            m.put("end_address", r.end_address);
            rows.add(m);
        }
        return ok(rows);
    }

    /** A district id answers as its full name (province + city); anything else is kept as text. */
    private String place(String value) {
        String v = value.trim();
        try {
            District d = state.district(Integer.parseInt(v));
            if (d == null) return null;
            District parent = state.district(d.parent_id);
            return parent == null ? d.name : parent.name + d.name;
        } catch (NumberFormatException e) {
            return v.isEmpty() ? null : v;
        }
    }

    /** One route per new destination (end may list several, comma-separated); ten routes at most. */
    private Answer addRoute(Form f, Driver me) {
        String start = place(f.text("start"));
        if (start == null) return fail(0, "请选择出发地");
        List<String> ends = new ArrayList<>();
        for (String part : f.text("end").split(",")) {
            String end = place(part);
            if (end != null && !ends.contains(end)) ends.add(end);
        }
        if (ends.isEmpty()) return fail(0, "请添加目的地");
        int count = 0;
        for (Route r : state.routes) {
            if (r.uid != me.id) continue;
            count++;
            if (r.start_address.equals(start)) ends.remove(r.end_address);
        }
        if (ends.isEmpty()) return fail(0, "该线路已存在");
        if (count + ends.size() > 10) return fail(0, "路线最多十条,请先删除无用的路线");
        for (String end : ends) {
            Route r = new Route();
            r.id = state.nextRouteId();
            r.uid = me.id;
            r.start_address = start;
            r.end_address = end;
            state.routes.add(r);
        }
        return ok("添加成功", null);
    }

    private Answer deleteRoute(Form f, Driver me) {
        int id = f.integer("id");
        for (Route r : state.routes) {
            if (r.id == id && r.uid == me.id) {
                state.routes.remove(r);
                return ok("删除成功", null);
            }
        }
        return fail(-1, "线路不存在");
    }

    /** Children of a district: id 0 gives the provinces. */
    private Answer districts(Form f, Driver me) {
        int parent = f.integer("id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (District d : state.districts) {
            if (d.parent_id != parent) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("name", d.name);
            rows.add(m);
        }
        return ok(rows);
    }

    private Answer uploadToken(Form f, Driver me) {
        String uptoken = newToken();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uptoken", uptoken);
        return ok(m);
    }
}
