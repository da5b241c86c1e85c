/*
 * Holds the base URL and the endpoint paths of the driver API as string constants. They are
 * grouped roughly by feature: login and passwords, orders and the order hall, exception reports,
 * order transfer, notices, pickup bills, routes, personal settings and version checks. Each path
 * is relative and has no leading slash, so Retrofit resolves it against the base URL;
 * Novate.NetworkApiBuilder.build fills in that base URL. Every path starts with driver/ except
 * GET_QINIU_TOKEN, which sits under user/. BASE_URL reads its system property in the static
 * initializer, so the property only takes effect if it is set before this class is first loaded.
 */
package com.mimevo.cartransapplication.net;

public class ApiConstants {

    /**
     * Default base URL; NetworkApiBuilder.build falls back to it when no base URL is given or it
     * is empty. The JVM system property cartrans.base_url overrides it.
     */
    public static final String BASE_URL = System.getProperty("cartrans.base_url", "https://app.freight-api.example");


    //登录状态下自动登录接口
    public static final String AUTO_LOGIN = "driver/driver_user/auto_login";

    //检测用户是否有获取验证码的权限,并且发送验证码
    public static final String LOGIN = "driver/driver_user/verify_login";

    //验证码登录
    public static final String LOGIN_SMS = "driver/driver_user/login_verify";

    //账号密码登陆
    public static final String LOGIN_PWD = "driver/driver_user/login";

    //登出
    public static final String LOGOUT = "driver/driver_user/logout";

    //首次登陆设置密码(第二次及之后修改密码是修改密码接口)
    public static final String SET_PWD = "driver/driver_user/password_set";

    //获取注册协议
    public static final String PROTOCAL = "driver/driver_user/register_agreement";

    //获取合同模板
    public static final String GET_CONTRACT = "driver/driver_notice/contract_web";

    //忘记密码\修改密码发送验证码
    public static final String UPDATE_PWD_SMS = "driver/driver_user/password_verify";

    //忘记密码或者修改密码
    public static final String UPDATE_PWD = "driver/driver_user/password_edit";

    //获取订单列表
    public static final String TASK_LIST = "driver/order/order_list";

    //获取订单详情信息
    public static final String ORDER_DETAIL = "driver/order/order_detail";

    //获取大厅订单列表
    public static final String HALL_ORDER_LIST = "driver/order/order_hall_list";

    //获取大厅订单详情信息
    public static final String HALL_ORDER_DETAIL = "driver/order/order_hall_detail";

    //获取首页订单列表
    public static final String HOME_ORDER_LIST = "driver/order/order_check_list";

    //装货(上传装货图片)
    public static final String UPLOAD_VIDEO = "driver/order/order_video_upload";

    //卸货(发送卸货指令)
    public static final String COMPLETE_ORDER = "driver/order/order_complete";

    //采集上传司机轨迹位置
    public static final String UPLOAD_LOCATION = "driver/order/order_route_add";

    //更新签收验证码
    public static final String SIGN_SMS = "driver/driver_notice/order_agreement_sign_verify";

    //签收订单
    public static final String DRIVER_SIGN_IN = "driver/order/driver_sign";

    //到达目标点
    public static final String LOCATE_ORDER = "driver/order/order_on_way";

    //统计是否有通知
    public static final String NOTICE_LIST = "driver/driver_notice/notice_list";

    //获取异常类型(用于上报异常和获取评论)
    public static final String GET_EXCEPTION_TYPE = "driver/order/abnormal_type_list";

    //获取异常列表(正在查看评论)
    public static final String EXCEPTION_COMMENT = "driver/abnormal_report/abnormal_comment_list";

    //获取异常列表
    public static final String EXCEPTION_LIST = "driver/abnormal_report/abnormal_report_list";

    //获取异常详情(已处理或未处理)
    public static final String EXCEPTION_DETAIL= "driver/abnormal_report/abnormal_report_detail";

    //上报异常
    public static final String EXCEPTION_REPORT= "driver/abnormal_report/abnormal_report_add";

    //车辆转移(搜索货车信息)
    public static final String TRANSIT_SEARCH = "driver/order/driver_search";

    //确认转给别人
    public static final String CONFIRM_TRANSIT_TO_OTHERS = "driver/order/order_driver_change";

    //电子合同签收
    public static final String CONFIRM_SIGN = "driver/driver_notice/order_agreement_sign";

    //拒绝签收
    public static final String REFUSE_SIGN = "driver/driver_notice/order_agreement_refuse";

    //通知详情
    public static final String NOTICE_DETAIL = "driver/driver_notice/notice_detail";

    //删除通知
    public static final String NOTICE_DELETE = "driver/driver_notice/notice_delete";

    //确认转单
    public static final String CONFIRM_TRANSIT = "driver/order/order_driver_change_pass";

    //拒绝转单
    public static final String REFUSE_TRANSIT = "driver/order/order_driver_change_refuse";

    //设置驾驶工作状态(是否空闲)
    public static final String SET_DRIVER_LOCATE = "driver/driver_user/driver_location_set";

    //城配司机-他人提货单列表
    public static final String OTHERS_BILL_LIST = "driver/order_bill/order_bill_list";
    //城配司机-他人提货单详情
    public static final String OTHERS_BILL_DETAIL = "driver/order_bill/order_bill_detail";
    //城配司机-自己提货单列表
    public static final String RECEIVE_BILL_LIST = "driver/order_bill_sign/order_bill_sign_list";
    //城配司机-添加自己的提货单
    public static final String ADD_BILL = "driver/order_bill_sign/order_bill_sign_add";
    //城配司机-点击提货单修改按钮后接口
    public static final String UPDATE_RECEIVE_BILL = "driver/order_bill_sign/order_bill_sign_update";
    //城配司机-删除自己的提货单
    public static final String DELETE_RECEIVE_BILL = "driver/order_bill_sign/order_bill_sign_delete";
    //城配司机-提货单详情
    public static final String GET_RECEIVE_BILL_DETAIL = "driver/order_bill_sign/order_bill_sign_detail";


    /**
     * Both certification paths share the driver/personal prefix and differ only by the _msg
     * suffix. A call site that picks the wrong one still builds a well-formed URL, and nothing in
     * the types tells the two apart.
     */
    public static final String DRIVER_CERT = "driver/personal/driver_authentication";
    public static final String GET_DRIVER_CERT = "driver/personal/driver_authentication_msg";

    //查询货运司机线路
    public static final String GET_ROUTE = "driver/route/route_list";
    //删除货运司机线路
    public static final String DELETE_ROUTE = "driver/route/route_delete";
    //添加货运司机线路
    public static final String ADD_ROUTE = "driver/route/route_add";


    //获取出车条件标签
    public static final String GET_CAR_TAG = "driver/personal/order_tag_list";
    //更新个人常用出车条件
    public static final String MODIFY_CAR_CONDITION = "driver/personal/car_condition_update";
    //处理不合理的出车条件
    public static final String UNVALID_CAR_CONDITION_CONFIRM = "driver/driver_notice/notice_condition_pass";


    //更新个人信息
    public static final String UPDATE_USER_MSG = "driver/personal/driver_msg_update";

    //获取七牛云token
    public static final String GET_QINIU_TOKEN = "user/user/qi_niu_token";

    //选择活动区域
    public static final String SELECT_ADDRESS = "driver/route/get_district";

    //意见反馈
    public static final String FEEDBACK = "driver/personal/suggest";

    //更换手机号获取验证码
    public static final String MODEIFY_PHONE_CODE = "driver/personal/tel_update_verify";

    //更换手机号
    public static final String MODIFY_PHONE = "driver/personal/tel_update";

    //我的版本号
    public static final String ABOUT = "driver/driver_user/driver_about";

    //检测版本更新
    public static final String VERSION_CHECK = "driver/driver_user/version_check";

    //修改登录密码
    public static final String MINE_UPDATE_PWD = "driver/personal/login_password_edit";
}
