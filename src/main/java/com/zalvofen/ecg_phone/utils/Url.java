/*
 * Gathers the app's server addresses as string constants: REST endpoint paths, script endpoints,
 * web page addresses, a WebSocket address, and agreement pages with their titles. Most endpoints
 * are built by appending a relative path to BASE_FILE_1 or BASE_FILE_2. Both of these are BASE_URL
 * plus "api/", so editing BASE_URL moves them together. A few addresses are written out in full
 * and do not follow BASE_URL. Every field is a static final String set from constant expressions,
 * so Java inlines the values into the classes that read them, and those classes must be recompiled
 * after any edit here.
 */
package com.zalvofen.ecg_phone.utils;

/**
 * Holds no state and has no methods; code uses it only by reading its static fields, and it is
 * never instantiated.
 */
public class Url {

    /**
     * Root of most addresses below. It ends with a slash, so appended paths such as "api/" need no
     * separator of their own.
     */
    public static final String BASE_URL = "https://ecg.medsvc.example/";
    /**
     * BASE_FILE_1 and BASE_FILE_2 evaluate to the same prefix, BASE_URL followed by "api/".
     * Editing one of them moves only the endpoints built on it.
     */
    public static final String BASE_FILE_1 = BASE_URL + "api/";
    /**
     * WebSocket address on a separate host with an explicit port. It is written out in full, so
     * changing BASE_URL leaves it untouched.
     */
    public static final String socket_url = "wss://ceic.medsvc.example:8285";
    public static final String BASE_FILE_2 = BASE_URL + "api/";

    /**
     * Each path is appended directly after the prefix's trailing slash. For example, API_LOGIN
     * becomes BASE_URL + "api/" + "app_login", with nothing added between the parts.
     */
    public static final String API_LOGIN = BASE_FILE_1 + "app_login";    //登录接口
    public static final String API_REGISTER = BASE_FILE_1 + "app_register";  //注册接口

    /**
     * Words after a Chinese note, such as id, name or gender, are request parameter names kept
     * only in the comment; the address string itself carries no query.
     */
    public static final String API_SET_MY_INFO = BASE_FILE_1 + "update_member_data";  //编辑账号信息  id  name  gender phone  avatar
    public static final String API_MODIFY_PASSWORD = BASE_FILE_1 + "update_pwd";  //修改密码  id   old_password  new_password
    public static final String API_UN_BIND_DEVICE = BASE_FILE_1 + "unbundling_equipment";  //解绑设备  id
    public static final String API_ASK_LAST_GPS = BASE_FILE_1 + "send_command_gps"; //寻求设备最新的GPS   id

    /**
     * Same host text as BASE_URL without the trailing slash, but typed out separately. A host
     * change must be made here as well as in BASE_URL.
     */
    public static final String BASE_URL_SIMPLE = "https://ecg.medsvc.example";

    public static final String API_ON_LINE = BASE_FILE_1 + "app_on_line";  //设置用户在线状态    id   status

    /**
     * UPLOAD_AUDIO_FILE and UPLOAD_AUDIO_FILE1 resolve to the identical address, so either name
     * reaches the same endpoint.
     */
    public static final String UPLOAD_AUDIO_FILE = BASE_FILE_1 + "file";  //音频文件通用接口
    public static final String UPLOAD_AUDIO_FILE1 = BASE_FILE_1 + "file";  //音频文件通用接口

    public static final String API_GET_CHAR_DATA = BASE_FILE_1 + "get_message_between_time";  //得到发送历史消息数据   me_id    other_id    category
    public static final String API_GET_INSTANT_MESSAGE_DATA = BASE_FILE_1 + "get_say_paginate"; //获取说累表消息列表   id
    public static final String API_GET_LAST_GPS = BASE_FILE_1 + "get_member_last_gps"; //得到设备的最新GPS数据设备 id
    public static final String API_GET_FENCE_LIST = BASE_FILE_1 + "get_fence_list"; //得到围栏列表id
    public static final String API_GET_GPS_LIST = BASE_FILE_1 + "get_gps_by_code";//得到用户数去   id    page    date


    public static final String API_GET_MY_DATA = BASE_FILE_1 + "get_member_all";
    public static final String API_GET_MESSAGE_LIST = BASE_FILE_1 + "get_app_message_list";  //得到消息列表   id
    public static final String API_GET_MY_BIND_DOCTOR = BASE_FILE_1 + "get_binding_doctor";  //得到绑定的医生
    public static final String API_GET_TEST_RECORDS = BASE_FILE_1 + "get_member_monitor_list";//得到会员监测记录列表   id    equipment_id    page
    public static final String API_ECG_REPORT_LIST = BASE_FILE_1 + "get_report_paginate";//得到分页情况下的报告列表  id page
    /**
     * Endpoints built on BASE_FILE_2 keep a script file name, extension included, as their
     * appended path.
     */
    public static final String API_SEND_HEALTH_IMG = BASE_FILE_2 + "app90_Health_img.asp"; //提交病人图片信息

    public static final String API_ADD_FENCE = BASE_FILE_1 + "add_fence";  //添加设备围栏  id    gps    type    meter
    public static final String API_SEND_MONITOR = BASE_FILE_1 + "send_command";  //发送病人监测指令    id    equipment_id    type
    /**
     * Method and tableName in these notes are also parameter names and appear only in the comment.
     */
    public static final String API_CALENDAR = BASE_FILE_2 + "app90_calendar.asp";  //  Method    tableName  new_date
    public static final String API_CHAT_SEND = BASE_FILE_2 + "app90_bbs_in.asp";//   Method    tableName
    public static final String API_GET_SERVICE_STAFF = BASE_FILE_1 + "get_admin";//认证会员获取当前会员对应的客服
    public static final String API_GET_VIDEO_CALL_USER_LIST = BASE_FILE_1 + "get_service_video_list";//    访问服务会员获取当前人员可视对讲列表   id
    public static final String API_CHAT_INFOS = BASE_FILE_2 + "app90_bbs_list.asp";//                                        Method    tableName    to_user   from_user
    public static final String API_GET_DEVICE_BINDING_STATE = BASE_FILE_1 + "get_code_judge";//得到设备的绑定状态   mac_code
    /**
     * Carries the same note and parameter list as API_BIND_DEVICE below, but its path differs, so
     * the two constants reach different endpoints and cannot be swapped.
     */
    public static final String API_DEVICE_BINDING = BASE_FILE_1 + "binding_binding";//绑定设备                                        id    mac_code    real_name   phone    gender   age
    public static final String API_BIND_DEVICE = BASE_FILE_1 + "binding_equipment";//绑定设备  id     mac_code    real_name   phone    gender   age
    /**
     * Shares its note with API_UN_BIND_DEVICE but targets another path, and lists mac_code where
     * the other lists id.
     */
    public static final String API_UN_DEVICE_BINDING = BASE_FILE_1 + "contact_binding";//解绑设备   mac_code
    public static final String API_GET_PAY_STATE = BASE_FILE_1 + "get_pay_state";//得到通道支付状况   id
    public static final String API_PAY = BASE_FILE_1 + "pay";//调用支付接口                                                                                                               Method    problem_description    content    good    price        id
    public static final String API_UPDATE_FENCE = BASE_FILE_1 + "update_fence";//修改设备围栏                                     id    fence_id    gps    type   meter
    public static final String API_DELETE_FENCE = BASE_FILE_1 + "del_fence";//删除设备围栏
    /**
     * API_SET_FENCE and API_EDIT_DEVICE_AVATAR both resolve to the same update_member path. Which
     * change the request makes therefore cannot be told from the address alone.
     */
    public static final String API_SET_FENCE = BASE_FILE_1 + "update_member";//设置围栏

    public static final String GET_ANALYSIS_DATA = BASE_FILE_2 + "app90_analysis_api.asp";//得到会员相关的分析数据                                                                                     Method    symptom    age    gender    dep_id
    public static final String ASSIGN_ORDER_TO_STAFF = BASE_FILE_1 + "assignment_order";//将订单收发给客服                                                                  Method    order_id    admin_id
    public static final String SET_STAFF_STATE = BASE_FILE_1 + "update_service_freeze";//设置访问会员状态会员解冻和冻结                                          Method    member_id   service_state
    public static final String API_SET_PHONE_STATE = BASE_FILE_1 + "update_call_state";
    public static final String API_SET_MESSAGE_TYPE_READ = BASE_FILE_1 + "batch_read_app_message";// 设置app消息是否已读
    public static final String API_UPLOAD_ECG_DATA = BASE_FILE_1 + "upload_ecg_data";//上传心电数据data实时数据id mac数据名称pack包数  timestamp时间戳upload_data心电数据timing { state ；开始false 停止true gps定时  }
    public static final String API_GET_ROTATION = BASE_FILE_1 + "get_imglist_type";
    public static final String API_UPLOAD_ECG_ELECTRICITY = BASE_FILE_1 + "add_equipment_electricity_history";//上传设备电量信息
    public static final String SEND_FEED_BACK = BASE_FILE_1 + "add_feedback";//发送反馈信息
    public static final String API_UPDATE_NEW_NAME_IS_ALLOW = BASE_FILE_1 + "write_equipment_history";//得到昵称命名权限
    public static final String API_EDIT_DEVICE_AVATAR = BASE_FILE_1 + "update_member";//上传用户头像

    public static final String API_UPDATE_MY_DATA = BASE_FILE_1 + "update_member_all";//上传我的信息
    /**
     * Absolute address on a different host, not derived from BASE_URL, so it stays fixed when
     * BASE_URL changes.
     */
    public static final String API_SEND_MAC_AND_NAME = "https://erp.medsvc.example/api/activation_equipment";//激活设备  mac_code
    public static final String API_GET_TEST_RESULT = BASE_FILE_1 + "get_member_monitor";//得到监测结果  id   monitor_id     type

    public static final String API_UP_AI_INFO = BASE_FILE_1 + "soundsys_add.asp";//上传AI数据信息
    public static final String API_GET_STAFF_LIST = BASE_FILE_1 + "get_mechanism_member";//获取员工列表
    public static final String API_GET_MY_DEVICE_LIST = BASE_FILE_1 + "get_equipment_list";//获取设备列表
    public static final String API_GET_DEVICE_DATA = BASE_FILE_1 + "get_watch_data";//获取跟踪信息
    public static final String API_GET_ALL_DEPARTMENT = BASE_FILE_1 + "get_all_department";//获取组织科室
    public static final String API_GET_ALL_TITLE = BASE_FILE_1 + "get_all_title";//获取员工职称
    public static final String API_GET_DOCTOR_LIST = BASE_FILE_1 + "get_doctor_paginate";//获取医生列表 内部分页 page   length
    public static final String API_ECG_RESULT_LIST = BASE_FILE_1 + "get_member_ecg_data_paginate";//分页获取结果列表

    public static final String API_GET_CODE = BASE_FILE_1 + "send_message";//发送短信验证码
    public static final String API_FIND_PASS_WORD = BASE_FILE_1 + "forget_pwd";//忘记密码接口
    public static final String API_BING_DOCTOR = BASE_FILE_1 + "binding_doctor";//绑定医生
    public static final String API_ACCEPT_SERVICE_ORDER = BASE_FILE_1 + "accept_order";//接单
    public static final String API_GET_SERVICE_ORDER_DETAILS = BASE_FILE_1 + "get_service_data";//获取工单详情
    public static final String API_GET_SERVICE_ORDER_LIST = BASE_FILE_1 + "get_service_list";//获取工单列表
    public static final String API_GET_TABLE_BASIS = BASE_FILE_1 + "get_code_data";//得到设备基础病症表格        id    tableName mac_code
    public static final String API_SEND_TABLE_BASIS = BASE_FILE_1 + "update_binding";//提交设备基础病记录列表    id    mac_code    genetic_disease contact_id
    public static final String API_COMMUNITY_LIST = BASE_FILE_1 + "get_two_list";//获取区县列表                            pid
    public static final String API_CITY_LIST = BASE_FILE_1 + "get_area";//获取地市列表
    public static final String API_GET_INSTANT_DOCTOR_ASK = BASE_FILE_1 + "get_doctor_ask_paginate";//得到医师问答列表    id   page
    public static final String API_GET_WATCH_LIST = BASE_FILE_1 + "get_watch_video";//得到访问用户的视频列表
    /**
     * The three drug-data entries share BASE_FILE_2 and differ only in the script file name
     * appended to it.
     */
    public static final String API_GET_DRUG_DATE_01 = BASE_FILE_2 + "app90_YZC_shouxuan_Interface.asp";
    public static final String API_GET_DRUG_DATE_02 = BASE_FILE_2 + "app90_YZC_shenyong_Interface.asp";
    public static final String API_GET_DRUG_DATE_03 = BASE_FILE_2 + "app90_YZC_jinji_Interface.asp";
    /**
     * WEB_ constants are page addresses rather than API calls. These two end with a slash, so text
     * appended to them forms a sub-path, e.g. WEB_DETECTION_RESULT + id.
     */
    public static final String WEB_DETECTION_RESULT = BASE_URL + "result/";  //检测结果页面
    public static final String WEB_REPORT_DETAILS = BASE_URL + "areport/";  //报告详情页面


    /**
     * Unlike the two pages above, these addresses have no trailing slash, so anything appended
     * would join the last path segment directly.
     */
    public static final String WEB_EQUIPMENT_INTRODUCTION = BASE_URL + "intro"; //Web 设备介绍
    public static final String WEB_EQUIPMENT_USE_GUIDE = BASE_URL + "guide"; //Web 设备使用指南
    public static final String WEB_EQUIPMENT_FAQ = BASE_URL + "common_problem"; //Web 常见问题
    public static final String GET_CONDITION_3_DATA = BASE_FILE_2 + "app90_GHM_condition_3.asp"; //获取宏基因多线弱。
    public static final String API_GET_DEVICE_LIST = BASE_FILE_1 + "get_all_follow"; //获取设备绑定信息
    public static final String API_GET_DEVICE_TYPE_LIST = BASE_FILE_1 + "get_equipment_type_list"; //获取所有的设备列表
    public static final String API_GET_NEW_ANDROID_VERSION = BASE_FILE_1 + "get_android_version_state"; //获取安卓最新的版本号
    public static final String GET_AGREEMENT = BASE_FILE_1 + "get_agreement"; //获取服务协议的协议内容
    public static final String ORGAN_MANAGE_DATA = BASE_FILE_2 + "app90_GHM.asp"; //机构信息管理，添加机构信息
    public static final String API_ORGAN_HISTORY = BASE_FILE_2 + "organ_info.asp"; //机构信息管理，历史记录查询
    public static final String API_ORGAN_UPDATA = BASE_FILE_2 + "organ_info_add.asp"; //机构信息管理，更新信息
    /**
     * This value already ends in "?", so a caller adding a query must start with the first
     * parameter name and not with another "?" or "&".
     */
    public static final String API_DISEASE_HISTORY = BASE_FILE_2 + "app90_bing_info.asp?"; //疾病历史，历史记录查询
    public static final String API_DISEASE_UPDATA = BASE_FILE_2 + "bing_info_add.asp"; //疾病历史，更新疾病信息
    public static final String API_MEDICINE_HISTORY = BASE_FILE_2 + "app90_yao_info.asp"; //用药历史，历史记录查询
    public static final String API_MEDICINE_UPDATA = BASE_FILE_2 + "yao_info_add.asp"; //用药历史，更新用药信息
    public static final String API_DISEASE_CHECK = BASE_FILE_2 + "app90_bing_res0.asp"; //疾病历史，历史记录查询
    public static final String API_MEDICINE_CHECK = BASE_FILE_2 + "app90_yao_res0.asp"; //用药历史，历史记录查询
    /**
     * The list, delete and add entries for the questionnaire share one file-name stem and differ
     * only by suffix.
     */
    public static final String API_DISEASE_HISTORY_LIST_CHECK = BASE_FILE_2 + "G_CYH_ADD_zszk_yhjb_list.asp"; //疾病历史，查看所有问卷的人员列表
    public static final String API_DISEASE_HISTORY_DEL = BASE_FILE_2 + "G_CYH_ADD_zszk_yhjb_del.asp"; //疾病历史，删除该人员的所有问卷数据
    public static final String API_DISEASE_HISTORY_ADD = BASE_FILE_2 + "G_CYH_ADD_zszk_yhjb.asp"; //疾病历史，添加当前人员的问卷调查
    public static final String API_ASK_EXPERT_NUM = BASE_FILE_2 + "app90_bbs_yao_num.asp"; //疾病历史，获取当前用户有发言权的的医生
    public static final String API_DEMO_LOGIN = BASE_FILE_2 + "app90_YY_demonstrate.asp";// 用户模块演示登录
    public static final String API_CALENDAR_PSYCHOLOGY = BASE_FILE_2 + "app90_calendar_Psychology.asp";//排班表接口
    public static final String API_MODEL_01 = BASE_FILE_2 + "app90_user_N_medicine.asp";    // 演示用户要求的接口
    public static final String API_COOK = BASE_FILE_2 + "app90_YY_CustomerRecipes.asp";// 个人-》会员个人食谱
    /**
     * Uses the same relative path "file" as UPLOAD_AUDIO_FILE, but on BASE_FILE_2. While the two
     * prefixes are equal, both give the same address.
     */
    public static final String API_SEND_HEALTH_IMG_YUEHAO = BASE_FILE_2 + "file";// 颜值接口
    public static final String API_EXPERT_ADVICE_01 = BASE_FILE_2 + "app90_doctor_advice.asp";// 机构查看科室医生
    public static final String API_EXPERT_ADVICE_02 = BASE_FILE_2 + "app90_push_list.asp";// 科室审核科室医生会诊消息
    public static final String API_SEND_SERVICE_ORDER_SIGN = BASE_FILE_1 + "send_message_order";// 发送服务单消息
    public static final String API_TABLE_MY = BASE_FILE_2 + "yao_dd_add.asp";// 生命体征
    public static final String API_TABLE_FAMILY_ADD = BASE_FILE_2 + "G_CYH_ADD_jxb.asp";// 添加获修改家人信息⽤
    public static final String API_TABLE_FAMILY_LIST_DATA = BASE_FILE_2 + "G_CYH_ADD_jxb_view.asp";// 获取家庭信息列表数据
    public static final String API_TABLE_FAMILY_LIST_IDS = BASE_FILE_2 + "G_CYH_ADD_jxb_0.asp";// 获取家⻓⼦⼥ID列表
    public static final String API_TABLE_FAMILY_DELL = BASE_FILE_2 + "G_CYH_ADD_jxb_del.asp";// 删除家⽤通过ID


    public static final String GET_PHYSICAL_DATA = BASE_FILE_2 + "app90_6_Features.asp";// 6项体质
    public static final String GET_MODEL_STATES = BASE_FILE_2 + "get_h90_model_states.asp";//  模型状态获取
    public static final String GET_PRESCRIPTION_DATA = BASE_FILE_2 + "prescription_info.asp";//  处方数据获取
    public static final String DELETE_PRESCRIPTION = BASE_FILE_2 + "prescription_delete.asp";//  处方删除
    public static final String DELETE_SET_PRESCRIPTION_SH = BASE_FILE_2 + "prescription_sh_add.asp";
    public static final String API_GENE_PRECISEMEDICATION = BASE_FILE_2 + "app90_yao_res_anjiema.asp";//  得到基因相关数据的接口。

    public static final String API_GET_TABLE_SELF = BASE_FILE_2 + "G_CYH_ADD_zszk_view.asp";  // 获取自己的说明数据
    public static final String API_SEND_TABLE_SELF = BASE_FILE_2 + "G_CYH_ADD_zszk.asp";  // 提交自己的说明数据

    public static final String API_HEALTH_CARE = BASE_FILE_2 + "health_care.asp";  // 获取自养康养护的列表信息
    public static final String API_HEALTH_CARE_DETAILS = BASE_FILE_2 + "health_care_info.asp";  // 获取自养康护的详细信息


    public static final String ADD_EDIT_PRESCRIPTION = BASE_FILE_2 + "prescription_add_edit.asp";//  添加和编辑 的处方
    // 得到基因精准用药的产品列表
    public static final String GET_GENE_URLS = BASE_FILE_2 + "gene_product_list_All.asp";

    /**
     * These entries append a path with a file extension to BASE_FILE_1 rather than BASE_FILE_2. If
     * the two prefixes are ever given different values, these follow BASE_FILE_1.
     */
    public static final String API_GET_SOLAR_TERM_DATA = BASE_FILE_1 + "get_app90_HealthGuidanceWords.asp";//  得到首页的气象数据
    public static final String API_GET_HEALTH_NEWS_BY_ID = BASE_FILE_1 + "get_app90_HealthTweets_view.asp";//通过健康资讯的id得到健康资讯的详细信息
    public static final String API_LORENTZ_REPORT_LIST = BASE_FILE_1 + "get_system_report";//分页获取洛伦兹报告列表
    public static final String API_GET_HEALTH_IMG = BASE_FILE_1 + "get_app90_Health_img.asp";//  得到用户发送的健康图片

    /**
     * Agreement pages sit on another host and choose the document through a name query parameter,
     * whose non-ASCII text is stored exactly as written here. Each _URL constant pairs with the
     * _NAME constant after it, which holds the matching short title: privacy policy here.
     */
    public static final String WEB_AGREEMENT_01_URL = "https://yscl.medsvc.example/api/get_agreement?name=星脉ECG应用隐私政策"; //隐私政策
    public static final String WEB_AGREEMENT_01_NAME = "隐私政策";
    /**
     * Same host and query pattern as the entry above, selecting the service agreement.
     * WEB_AGREEMENT_02_NAME holds its short title.
     */
    public static final String WEB_AGREEMENT_02_URL = "https://yscl.medsvc.example/api/get_agreement?name=星脉ECG应用服务协议";
    public static final String WEB_AGREEMENT_02_NAME = "服务协议";
    /**
     * Same pattern again, selecting the rules on how the Android app uses its permissions.
     * WEB_AGREEMENT_03_NAME holds the short title.
     */
    public static final String WEB_AGREEMENT_03_URL = "https://yscl.medsvc.example/api/get_agreement?name=星脉ECG应用安卓版本权限使用规则";
    public static final String WEB_AGREEMENT_03_NAME = "权限使用规则";
}
