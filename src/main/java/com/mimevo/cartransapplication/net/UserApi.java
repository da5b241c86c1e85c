/*
 * Declares the app's backend calls as a Retrofit service interface. Every method is a
 * form-url-encoded POST to a path resolved against the Retrofit base URL, and each returns an
 * RxJava Observable wrapping a ResponseEntity whose type argument is the bean the response body is
 * converted into. Retrofit builds the implementation at runtime, so the Retrofit instance that
 * creates it needs an RxJava 1 call adapter and a converter that can produce these beans. The
 * calls share no state: most of them carry the session explicitly in a token field, while the
 * @FieldMap calls send only what the caller puts in the map, and Retrofit rejects a null map, key
 * or value there.
 */
package com.mimevo.cartransapplication.net;

import com.mimevo.cartransapplication.bean.BillListBean;
import com.mimevo.cartransapplication.bean.CatTypeBean;
import com.mimevo.cartransapplication.bean.DriverCertBean;
import com.mimevo.cartransapplication.bean.ExceptionCommentBean;
import com.mimevo.cartransapplication.bean.ExceptionDetailBean;
import com.mimevo.cartransapplication.bean.ExceptionListBean;
import com.mimevo.cartransapplication.bean.HallDetailBean;
import com.mimevo.cartransapplication.bean.HomeListBean;
import com.mimevo.cartransapplication.bean.LoginBean;
import com.mimevo.cartransapplication.bean.MessageBean;
import com.mimevo.cartransapplication.bean.MessageDetailBean;
import com.mimevo.cartransapplication.bean.OrderDetailBean;
import com.mimevo.cartransapplication.bean.QiniuBean;
import com.mimevo.cartransapplication.bean.ReceiveBillDetailBean;
import com.mimevo.cartransapplication.bean.RouteBean;
import com.mimevo.cartransapplication.bean.TaskBean;
import com.mimevo.cartransapplication.bean.TransitCarBean;
import com.mimevo.cartransapplication.bean.VersionCheckBean;
import com.mimevo.cartransapplication.bean.ZoneBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each returned Observable is cold. Nothing is sent until a subscriber attaches, and each new
 * subscription sends the request again, so subscribing twice posts twice. Retrofit leaves a field
 * out of the form when its boxed parameter is null, for example a null Double coordinate.
 * Primitive int and double fields are always sent, so a zero id or page still reaches the server
 * as 0. A List field such as pic[] becomes one repeated form field per element.
 */
public interface UserApi{

    /**
     * Posts only the mobile number to login_verify. The response data is typed as Object, so its
     * payload is not mapped to any bean, and callers can rely only on the ResponseEntity wrapper.
     * smsLogin later posts the same mobile field plus a verify value, so the caller has to send
     * the identical mobile string in both requests for them to refer to the same number.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/login_verify")
    Observable<ResponseEntity<Object>>getLoginSms(@Field("mobile") String mobile);

    /**
     * Sends four fields: mobile, verify, registration and type. Because type is a primitive int it
     * is always present, while a null registration string is simply dropped from the form. The
     * result is the same LoginBean that pwdLogin and autoLogin return, so one success handler can
     * serve all three login paths.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/verify_login")
    Observable<ResponseEntity<LoginBean>>smsLogin(@Field("mobile")String phone,@Field("verify")String code
            ,@Field("registration")String registration,@Field("type")int type);

    /**
     * Uses the same registration and type fields as smsLogin and differs only in sending password
     * instead of verify, and in posting to login rather than verify_login. Field values are
     * percent-encoded by the form encoding. A password such as a&b=c is therefore sent as
     * a%26b%3Dc and arrives intact instead of splitting into extra fields.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/login")
    Observable<ResponseEntity<LoginBean>>pwdLogin(@Field("mobile") String mobile, @Field("password") String password
    ,@Field("registration") String registration, @Field("type") int type);

    /**
     * version_name is declared as an int, so Retrofit writes it as its decimal text rather than a
     * dotted version string. For example, versionName 12 with type 1 produces the body
     * version_name=12&type=1, and the server can only compare whole numbers.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/version_check")
    Observable<ResponseEntity<VersionCheckBean>> versionCheck(@Field("version_name") int versionName,@Field("type") int type);

    /**
     * Sends nothing but a token the caller already holds, with no mobile or password. It returns a
     * LoginBean, so a token accepted here yields the same login result as the SMS or password
     * paths without the user entering credentials.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/auto_login")
    Observable<ResponseEntity<LoginBean>>autoLogin(@Field("token") String token);

    /**
     * Sends password and password_confirm as two separate fields exactly as given. This method
     * never compares them, so a mismatch reaches the server unchanged unless the caller checks it
     * first. The result data is typed as String rather than a bean.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/password_set")
    Observable<ResponseEntity<String>>setPwd(@Field("token") String token,@Field("password")String pwd,
                                             @Field("password_confirm")String password_confirm);

    /**
     * Needs no token, only the mobile, so it can be called before the user is logged in. It posts
     * to password_verify, and its untyped Object data means the caller learns success or failure
     * only from the ResponseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/password_verify")
    Observable<ResponseEntity<Object>>updatePwdSms(@Field("mobile") String mobile);

    /**
     * Resets the password from the mobile, a verify value and the new password, without a token.
     * This is how it works while logged out. Unlike setPwd it has no confirmation field, so any
     * check that the user typed the password twice must happen before this call.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/password_edit")
    Observable<ResponseEntity<String>>updatePwd(@Field("mobile") String mobile,@Field("verify") String verify,
                                                  @Field("password") String password);

    /**
     * Posts only the token. The interface does no local cleanup, so any stored token or user data
     * has to be cleared by the caller, whether the server accepts the logout or the Observable
     * signals an error.
     */
    @FormUrlEncoded
    @POST("driver/driver_user/logout")
    Observable<ResponseEntity<String>>logout(@Field("token") String token);

    //完善用户资料
    @FormUrlEncoded
    @POST("driver/personal/driver_msg_update")
    Observable<ResponseEntity<String>>updateUserMsg(@Field("token")String token, @Field("head") String head,
                                                            @Field("nickname") String nickname, @Field("openid") String openid);

    //上传定位信息
    @FormUrlEncoded
    @POST("driver/driver_user/driver_location_set")
    Observable<ResponseEntity<Object>>uploadLocation(@Field("token")String token,@Field("lng")Double lon
    ,@Field("lat") Double lat,@Field("location") String location);

    //专线货源大厅
    @FormUrlEncoded
    @POST("driver/order/order_hall_list")
    Observable<ResponseEntity<List<TaskBean>>>getHallList(@Field("token")String token,@Field("type")int type
    ,@Field("page")int page,@Field("count")int count,@Field("start_province")int sprovince_code
    ,@Field("start_city")int scity_code,@Field("end_province")int eprovince_code
    ,@Field("end_city")int ecity_code);
    //专线货源详情接口

    @FormUrlEncoded
    @POST("driver/order/order_hall_detail")
    Observable<ResponseEntity<HallDetailBean>>getHallDetail(@Field("token") String token,@Field("id") int id);

    //订单列表
    @FormUrlEncoded
    @POST("driver/order/order_list")
    Observable<ResponseEntity<List<TaskBean>>>getTaskList(@Field("token")String token,@Field("type")int type,
                                                             @Field("page")int page, @Field("count")int count);

    //上报坐标接口
    @FormUrlEncoded
    @POST("driver/order/order_route_add")
    Observable<ResponseEntity<Object>>uploadOrderLocation(@Field("token") String token,@Field("lng") Double lon,
                                                          @Field("lat") Double lat,@Field("address") String address);
    //获取订单详情
    @FormUrlEncoded
    @POST("driver/order/order_detail")
    Observable<ResponseEntity<OrderDetailBean>>getOrderDetail(@Field("token") String token, @Field("id") int id);

    //到达装货地签到接口
    @FormUrlEncoded
    @POST("driver/order/driver_sign")
    Observable<ResponseEntity<Object>>driverSignIn(@Field("token") String token,@Field("id") int id
    ,@Field("address") String address,@Field("lng")double lon,@Field("lat") double lat);

    //个人信息
    //获取司机信息接口
    @FormUrlEncoded
    @POST("driver/personal/driver_authentication_msg")
    Observable<ResponseEntity<DriverCertBean>>getDriverCertInfo(@Field("token") String token);
    //反馈接口
    @FormUrlEncoded
    @POST("driver/personal/suggest")
    Observable<ResponseEntity<Object>>feedback(@Field("token") String token, @Field("content") String content);
    //获取七牛云token
    @FormUrlEncoded
    @POST("user/user/qi_niu_token")
    Observable<ResponseEntity<QiniuBean>>getUploadToken(@Field("token") String token);
    //司机认证信息提交接口
    @FormUrlEncoded
    @POST("driver/personal/driver_authentication")
    Observable<ResponseEntity<Object>>certDriver(@FieldMap Map<String,String> params);

    //提交撞前撞后凭证（视频）接口
    @FormUrlEncoded
    @POST("driver/order/order_video_upload")
    Observable<ResponseEntity<Object>>uploadVideo(@Field("token") String token, @Field("id") int id,@Field("video") String video );


    //信息
    //消息列表接口
    @FormUrlEncoded
    @POST("driver/driver_notice/notice_list")
    Observable<ResponseEntity<List<MessageBean>>>getMgsList(@Field("token")String token,@Field("page")int page
    ,@Field("count")int count);

    //消息详情
    @FormUrlEncoded
    @POST("driver/driver_notice/notice_detail")
    Observable<ResponseEntity<MessageDetailBean>>getMsgDetail(@Field("token")String token, @Field("id")int id);

    //删除消息接口
    @FormUrlEncoded
    @POST("driver/driver_notice/notice_delete")
    Observable<ResponseEntity<Object>>deleteNotice(@Field("token")String token, @Field("id")int id);

    //洽谈运输
    @FormUrlEncoded
    @POST("driver/order/order_driver_change")
    Observable<ResponseEntity<Object>>confirmTransitToOthers(@Field("token")String token
    ,@Field("id")int id,@Field("driver_uid")int driver_uid);

    //司机同意换接口
    @FormUrlEncoded
    @POST("driver/order/order_driver_change_pass")
    Observable<ResponseEntity<Object>>confirmTransit(@Field("token")String token, @Field("id") int order_id
    ,@Field("address") String address,@Field("lng") double lon,@Field("lat") double lat);

    //司机拒绝换接口
    @FormUrlEncoded
    @POST("driver/order/order_driver_change_refuse")
    Observable<ResponseEntity<Object>>refuseTransit(@Field("token") String token,@Field("id")int order_id);

    //卸货完成接口
    @FormUrlEncoded
    @POST("driver/order/order_complete")
    Observable<ResponseEntity<Object>>completeOrder(@Field("token") String token,@Field("id")int order_id);

    //获取路线列表
    @FormUrlEncoded
    @POST("driver/route/route_list")
    Observable<ResponseEntity<List<RouteBean>>>getRouteList(@Field("token") String token);

    //新增路线接口
    @FormUrlEncoded
    @POST("driver/route/route_add")
    Observable<ResponseEntity<Object>>addRoute(@Field("token") String token,@Field("start") String start
    ,@Field("end") String end);

    //删除路线接口
    @FormUrlEncoded
    @POST("driver/route/route_delete")
    Observable<ResponseEntity<Object>>deleteRoute(@Field("token") String token,@Field("id") int id);

    //获取行政区划
    @FormUrlEncoded
    @POST("driver/route/get_district")
    Observable<ResponseEntity<List<ZoneBean>>>getZone(@Field("token") String token,@Field("id") int id);

    //回单列表
    @FormUrlEncoded
    @POST("driver/order_bill_sign/order_bill_sign_list")
    Observable<ResponseEntity<List<BillListBean>>>getReceiveBillList(@Field("token") String token,@Field("id") int id);

    //他派回单列表(代收)
    @FormUrlEncoded
    @POST("driver/order_bill/order_bill_list")
    Observable<ResponseEntity<List<BillListBean>>>getOthersBillList(@Field("token") String token,@Field("id") int id);
    //他派回单详情接口(代收)
    @FormUrlEncoded
    @POST("driver/order_bill/order_bill_detail")
    Observable<ResponseEntity<ReceiveBillDetailBean>>getOtherBillDetail(@Field("token")String token, @Field("id")int
            receiveBillId);

    //回单添加接口
    @FormUrlEncoded
    @POST("driver/order_bill_sign/order_bill_sign_add")
    Observable<ResponseEntity<Object>>addBill( @FieldMap Map<String,Object>map);

    //回单编辑接口
    @FormUrlEncoded
    @POST("driver/order_bill_sign/order_bill_sign_update")
    Observable<ResponseEntity<Object>>updateReceBill(@FieldMap Map<String,Object>map);
    //回单详情接口(签收)
    @FormUrlEncoded
    @POST("driver/order_bill_sign/order_bill_sign_detail")
    Observable<ResponseEntity<ReceiveBillDetailBean>>getReceBillDetail(@Field("token")String token, @Field("id")int
            receiveBillId);

    //回单删除接口(签收)
    @FormUrlEncoded
    @POST("driver/order_bill_sign/order_bill_sign_delete")
    Observable<ResponseEntity<Object>>deleteReceiveBill(@Field("token") String token, @Field("id") int
            bill_id);

    //在途订单接口
    @FormUrlEncoded
    @POST("driver/order/order_on_way")
    Observable<ResponseEntity<String>>needlocateorder(@Field("token") String token);

    //收到报价修改车况信息接口
    @FormUrlEncoded
    @POST("driver/personal/car_condition_update")
    Observable<ResponseEntity<Object>> modifyCarCondition(@Field("token")String token, @Field("car_condition") int carCondition);

    //收到报价不符条件接口
    @FormUrlEncoded
    @POST("driver/driver_notice/notice_condition_pass")
    Observable<ResponseEntity<Object>> unvalidCarCondition(@Field("token")String token,@Field("id") int id);

    //收到报价车源类型列表接口
    @FormUrlEncoded
    @POST("driver/personal/order_tag_list")
    Observable<ResponseEntity<List<CatTypeBean>>> getCarType(@Field("token")String token
    ,@Field("type") int type);

    //生成运输协议接口
    @FormUrlEncoded
    @POST("driver/driver_notice/contract_web")
    Observable<ResponseEntity<String>> getOrderContract(@Field("token")String token,@Field("id") int order_id);

    //异常上报查询异常类型
    @FormUrlEncoded
    @POST("driver/order/abnormal_type_list")
    Observable<ResponseEntity<List<ZoneBean>>> getExcepTypeList(@Field("token") String token);
    //异常上报
    @FormUrlEncoded
    @POST("driver/abnormal_report/abnormal_report_add")
    Observable<ResponseEntity<Object>> reportException(@Field("token")String token,@Field("id")int order_id
    ,@Field("abnormal_id")int abnormal_id
    ,@Field("pic[]") List<String> pic,@Field("content")String content);

    //异常上报展示异常列表
    @FormUrlEncoded
    @POST("driver/abnormal_report/abnormal_report_list")
    Observable<ResponseEntity<List<ExceptionListBean>>> getExceptionList(@Field("token") String token,
                                                                         @Field("id")int order_id);

    //异常上报详情
    @FormUrlEncoded
    @POST("driver/abnormal_report/abnormal_report_detail")
    Observable<ResponseEntity<ExceptionDetailBean>> getExceptionDetail(@Field("token") String token, @Field
            ("id") int id);

    //异常上报处理记录
    @FormUrlEncoded
    @POST("driver/abnormal_report/abnormal_comment_list")
    Observable<ResponseEntity<List<ExceptionCommentBean>>> getExceptionComment(@Field("token")String token,
                                                                               @Field("id")int id,
                                                                               @Field("page")int page,
                                                                               @Field("count")int count);

    //获取签收短信
    @FormUrlEncoded
    @POST("driver/driver_notice/order_agreement_sign_verify")
    Observable<ResponseEntity<Object>> getSignSms(@Field("token")String token, @Field("mobile") String phone);

    //确认签收
    @FormUrlEncoded
    @POST("driver/driver_notice/order_agreement_sign")
    Observable<ResponseEntity<Object>> confirmSign(@FieldMap  Map<String,Object> map);

    //拒绝签收
    @FormUrlEncoded
    @POST("driver/driver_notice/order_agreement_refuse")
    Observable<ResponseEntity<Object>> refuseSign(@Field("token")String token, @Field("id")int order_notice_id,
                                                  @Field("oid")int order_id);

    //修改手机号获取短信验证码
    @FormUrlEncoded
    @POST("driver/personal/tel_update_verify")
    Observable<ResponseEntity<Object>> getModifyPhoneCode(@Field("token")String token,@Field("mobile")String mobile );

    //验证短信后修改新手机号
    @FormUrlEncoded
    @POST("driver/personal/tel_update")
    Observable<ResponseEntity<Object>> updatePhone(@Field("token")String token,@Field("mobile")String mobile
    ,@Field("verify")String sms);

    //修改新密码
    @FormUrlEncoded
    @POST("driver/personal/login_password_edit")
    Observable<ResponseEntity<Object>> updateNewPwd(@Field("token")String token,@Field("old_password")String
            old_pwd,@Field("new_password")String new_pwd,@Field("new_password_confirm")String
            confirm_pwd);

    //我要洽谈
    @FormUrlEncoded
    @POST("driver/order/order_check_list")
    Observable<ResponseEntity<List<HomeListBean>>> getHomeOrderList(@FieldMap Map<String ,Object> map);

    //承运车辆选择车源
    @FormUrlEncoded
    @POST("driver/order/driver_search")
    Observable<ResponseEntity<List<TransitCarBean>>> getTransitCarList(@FieldMap Map<String ,Object> map);

}
