/*
 * Declares the app's remote HTTP API as a Retrofit service interface. Each method binds one server
 * endpoint, given as an absolute URL in its annotation, to a call that returns an RxJava 1
 * Observable of a Gson JsonObject or JsonArray. Retrofit generates the implementation, so a
 * Retrofit instance with an RxJava call adapter and a converter that can produce Gson trees must
 * create it; absolute URLs replace that instance's base URL. Most methods send form-encoded fields
 * that identify the user by either a session token or a khone_id value. The interface holds no
 * state, and no request is sent until a subscriber subscribes; each subscription sends a fresh
 * request.
 */
package com.zalvofen.ecg_phone.whNet.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The declared element type is the response body itself, so a non-2xx status, an I/O failure or a
 * body that cannot be converted reaches subscribers through onError rather than as an emitted
 * value. Several method names are overloaded, and Retrofit binds annotations per Java method, so
 * overloads can target different endpoints or send different field sets.
 */
public interface RetrofitServiceJson {
    /**
     * 日历查询
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_calendar.asp")
    Observable<JsonObject> neGetCalendarData(@Field("csn") String csn, @Field("sex") String sex);

    /**
     * 获取分析数据
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_analysis_api.asp")
    Observable<JsonObject> netGetAnalysisData(@Field("khone_id") String khone_id);

    /**
     * Posts khone_id as the only form field and expects one JSON object back. Retrofit sends the
     * field name exactly as written, so it must match the key the server reads.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_bbs_yao_num.asp")
    Observable<JsonObject> netGetAnswerNumber(@Field("khone_id") String khone_id);

    /**
     * Sends khone_id plus a free-text keyword. Form encoding percent-escapes spaces and non-ASCII
     * characters as UTF-8, so callers pass raw text. netMedicineCheck has the same two-field shape
     * but names its second field yaokey.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_bing_res0.asp")
    Observable<JsonObject> netDiseaseCheck(@Field("khone_id") String khone_id,
                                           @Field("keyword") String keyword);

    /**
     * 专家建议列表
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_push_list.asp")
    Observable<JsonArray> netGetExpertAdvice02(@Field("khone_id") String khone_id,
                                               @Field("ascription") String ascription);

    /**
     * 回复内容提交
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_bbs_in.asp")
    Observable<JsonObject> netSendChat(@Field("khone_id") String khone_id, @Field("comefrom") String comefrom,
                                       @Field("ascription") String ascription,
                                       @Field("in_n") String in_n, @Field("file_sh") String file_sh);

    /**
     * Reads a list as a JSON array, keyed by the same khone_id, comefrom and ascription fields
     * that netSendChat posts alongside its content. A top-level object in the response would not
     * convert to JsonArray.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_bbs_list.asp")
    Observable<JsonArray> netGetChatDate(@Field("khone_id") String khone_id,
                                         @Field("comefrom") String comefrom,
                                         @Field("ascription") String ascription);

    /**
     * 心电数据测量报告
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_member_ecg_data_paginate")
    Observable<JsonObject> netGetEcgResultList(@Field("token") String token, @Field("heart_pace") String heart_pace,
                                               @Field("page") int page);

    /**
     * 获取我的资料
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_member_all")
    Observable<JsonObject> netGetMyData(@Field("token") String token);

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/pay")
    Observable<JsonObject> netGetPayData(@Field("token") String token, @Field("id") String id,
                                         @Field("pay_type") String pay_type);

    /**
     * 支付状态
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_pay_state")
    Observable<JsonObject> netGetPayState(@Field("token") String token, @Field("id") String id);

    /**
     * 体征数据
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_6_Features.asp")
    Observable<JsonObject> neGetPhysicalData(@Field("khone_id") String khone_id);

    /**
     * 日历分析结果
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_calendar_Psychology.asp")
    Observable<JsonObject> neGetCalendarPsychology(@Field("khone_id") String khone_id);

    /**
     * This is one of several single-field khone_id lookups whose signatures are identical and that
     * differ only in endpoint. Calling the wrong one still compiles and quietly returns another
     * endpoint's data.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_YY_CustomerRecipes.asp")
    Observable<JsonObject> neGetCookData(@Field("khone_id") String khone_id);

    /**
     * The return type is JsonObject, so the response must be a JSON object at top level. An array
     * body would fail conversion and surface as an error.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_GHM_condition_3.asp")
    Observable<JsonObject> netGetCondition3Data(@Field("khone_id") String khone_id);

    /**
     * Posts in_n for a khone_id. The matching read, netGetHealthImg, takes khone_id alone and hits
     * a separate endpoint. Because in_n travels in the form body rather than the URL, its length
     * is not limited by URL length.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_Health_img.asp")
    Observable<JsonObject> netSendHealthImg(@Field("khone_id") String khone_id, @Field("in_n") String in_n);

    /**
     * Posts nine String form fields in declaration order. Because every parameter is a String, the
     * compiler cannot catch swapped arguments, so call sites must follow this exact order.
     * netDeleteTableFamily and netGetTableFamilyList use the same khone_id against sibling
     * endpoints.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_jxb.asp")
    Observable<JsonObject> netAddTableFamily(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("jxb_id") String jxb_id, @Field("xnl") String xnl, @Field("hbnl") String hbnl, @Field("hbname") String hbname, @Field("qg_sh") String qg_sh, @Field("gqnl") String gqnl, @Field("gqyy") String gqyy);

    /**
     * Identifies the row by khone_id together with id. Both are Strings, so a numeric identifier
     * taken from a parsed response must be turned into text before the call.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_jxb_del.asp")
    Observable<JsonObject> netDeleteTableFamily(@Field("khone_id") String khone_id, @Field("id") String id);

    /**
     * View a table of family disease history
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_jxb_view.asp")
    Observable<JsonArray> netGetTableFamilyList(@Field("khone_id") String khone_id);

    /**
     * Posts fifteen String form fields, including the separate keys shxg, shxg2, ysxg, ysxg1,
     * ysxg15 and ysxg16. These near-identical names are easy to misplace at a call site, which
     * would still produce a well-formed but misfiled request. netGetTableSelf reads the data back
     * by khone_id.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_zszk.asp")
    Observable<JsonObject> netSendTableSelf(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("shxg2") String shxg2, @Field("ysxg1") String ysxg1, @Field("ilike") String ilike, @Field("dianzhen") String dianzhen, @Field("xnhy") String xnhy, @Field("yingxiang") String yingxiang,
                                            @Field("bljc") String bljc, @Field("zz") String zz,
                                            @Field("shxg") String shxg, @Field("ysxg") String ysxg,
                                            @Field("ysxg15") String ysxg15,
                                            @Field("ysxg16") String ysxg16,
                                            @Field("gzhj") String gzhj);

    /**
     * Returns a single JSON object, unlike netGetTableFamilyList, which is declared to return a
     * JsonArray.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_zszk_view.asp")
    Observable<JsonObject> netGetTableSelf(@Field("khone_id") String khone_id);

    /**
     * 提交所患疾病
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_zszk_yhjb.asp")
    Observable<JsonObject> netSendDiseaseHistory(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("hbtime") String hbtime,
                                                 @Field("hbmc") String hbmc,
                                                 @Field("sszl") String sszl,
                                                 @Field("ywzl") String ywzl,
                                                 @Field("wzl") String wzl,
                                                 @Field("zy") String zy,
                                                 @Field("zmx") String zmx);

    /**
     * 所患疾病列表
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_zszk_yhjb_list.asp")
    Observable<JsonArray> netGetDiseaseHistoryList(@Field("khone_id") String khone_id);

    /**
     * 删除所患疾病
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/G_CYH_ADD_zszk_yhjb_del.asp")
    Observable<JsonObject> netDeleteDiseaseHistory(@Field("id") String id);

    /**
     * 疾病史
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/bing_info_add.asp")
    Observable<JsonObject> netAddDiseaseHistory(@Field("khone_id") String khone_id,
                                                @Field("search_key") String search_key);

    /**
     * 疾病史
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_bing_info.asp?")
    Observable<JsonArray> netGetDiseaseHistory(@Field("khone_id") String khone_id);

    /**
     * 提交我的表格
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/yao_dd_add.asp")
    Observable<JsonObject> netSubmitMyTable(@Field("khone_id") String khone_id, @Field("WeChat_n") String WeChat_n,
                                            @Field("First_contact_name") String First_contact_name,
                                            @Field("First_contact_tel") String First_contact_tel,
                                            @Field("Past_illness_sh") String Past_illness_sh,
                                            @Field("Past_illness_name") String Past_illness_name,
                                            @Field("Current_illness_sh") String Current_illness_sh,
                                            @Field("Current_illness_name") String Current_illness_name,
                                            @Field("Palpitation_and_dizziness") String Palpitation_and_dizziness,
                                            @Field("Allergy_sh") String Allergy_sh,
                                            @Field("allergy_name") String allergy_name,
                                            @Field("smokeage") String smokeage,
                                            @Field("Drunkenness") String Drunkenness,
                                            @Field("cancer") String cancer,
                                            @Field("Fathers_cancer") String Fathers_cancer,
                                            @Field("Mother_cancer") String Mother_cancer,
                                            @Field("heart") String heart,
                                            @Field("Fathers_heart") String Fathers_heart,
                                            @Field("Mother_cancer") String Mother_cancer2,
                                            @Field("Sg") String Sg,
                                            @Field("Tz") String Tz,
                                            @Field("city") String city,
                                            @Field("Syz") String Syz,
                                            @Field("syn") String syn);

    /**
     * 演示登录
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_YY_demonstrate.asp")
    Observable<JsonObject> netDemoLogin(@Field("sex") String sex);

    /**
     * 服务禁言提交
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_service_freeze")
    Observable<JsonObject> netSetStaffState(@Field("token") String token, @Field("mem_id") int mem_id,
                                            @Field("type") String type,
                                            @Field("state") String state);

    /**
     * This is a single-field khone_id lookup returning a JSON object. If khone_id is null,
     * Retrofit omits the field, so the request is sent with an empty form body rather than failing
     * on the client.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_yao_res_anjiema.asp")
    Observable<JsonObject> netGetGenePredictionDate(@Field("khone_id") String khone_id);

    /**
     * Posts the khone_id and search_key pair that netAddDiseaseHistory and netAddOrganHistory also
     * use. The three methods differ only in target endpoint.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/yao_info_add.asp")
    Observable<JsonObject> netAddMedicineHistory(@Field("khone_id") String khone_id,
                                                 @Field("search_key") String search_key);

    /**
     * Posts khone_id alone and returns a JSON object. netGetModelStates sends the same field to a
     * different endpoint.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_user_N_medicine.asp")
    Observable<JsonObject> netGetModel01Date(@Field("khone_id") String khone_id);

    /**
     * Pairs khone_id with yaokey. netDiseaseCheck posts the same shape with its second key named
     * keyword, so a shared helper that builds field maps would need to know which key each
     * endpoint expects.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_yao_res0.asp")
    Observable<JsonObject> netMedicineCheck(@Field("khone_id") String khone_id, @Field("yaokey") String yaokey);

    /**
     * 脏器疾病
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/organ_info_add.asp")
    Observable<JsonObject> netAddOrganHistory(@Field("khone_id") String khone_id,
                                              @Field("search_key") String search_key);

    /**
     * 获取脏器疾病历史
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/organ_info.asp")
    Observable<JsonArray> netGetOrganHistoryList(@Field("khone_id") String khone_id);

    /**
     * 获取服药历史
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_yao_info.asp")
    Observable<JsonArray> netGetMedicineHistory(@Field("khone_id") String khone_id);


    /**
     * 脏器管理
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_GHM.asp")
    Observable<JsonObject> netGetOrganManageData(@Field("khone_id") String khone_id);

    /**
     * 添加或修改用药记录
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/prescription_add_edit.asp")
    Observable<JsonObject> netAddEditPrescription(@Field("khone_id") String khone_id,
                                                  @Field("Drug_name") String Drug_name,
                                                  @Field("Dosage") String Dosage,
                                                  @Field("Morning_medication_time") String Morning_medication_time,
                                                  @Field("Noon_medication_time") String Noon_medication_time,
                                                  @Field("Night_medication_time") String Night_medication_time,
                                                  @Field("id") String id
    );

    /**
     * 删除用药记录
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/prescription_delete.asp")
    Observable<JsonObject> netDeletePrescription(@Field("khone_id") String khone_id,
                                                 @Field("Reminders_id") String Reminders_id);

    /**
     * 用药提醒状态修改
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/prescription_sh_add.asp")
    Observable<JsonObject> netDeletePrescription(@Field("khone_id") String khone_id,
                                                 @Field("Reminders_id") String Reminders_id,
                                                 @Field("Reminders_lei") String Reminders_lei);

    /**
     * 用药提醒列表
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/prescription_info.asp")
    Observable<JsonObject> netGetPrescriptionData(@Field("khone_id") String khone_id);


    /**
     * 三线图
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_message_between_time")
    Observable<JsonObject> netGetChartData(@Field("token") String token,
                                           @Field("e_code") String e_code,
                                           @Field("starttime") String starttime,
                                           @Field("endtime") String endtime,
                                           @Field("point_time") String point_time);

    /**
     * 获取模型状态
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_h90_model_states.asp")
    Observable<JsonObject> netGetModelStates(@Field("khone_id") String khone_id);


    /**
     * This is the first of three methods numbered 01 to 03 with identical single-khone_id
     * signatures. Only the endpoint tells them apart.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_YZC_shouxuan_Interface.asp")
    Observable<JsonObject> netGetDrugDate01(@Field("khone_id") String khone_id);

    /**
     * Identical in signature to netGetDrugDate01 and netGetDrugDate03; only the endpoint differs.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_YZC_shenyong_Interface.asp")
    Observable<JsonObject> netGetDrugDate02(@Field("khone_id") String khone_id);


    /**
     * Third method of the numbered trio; it also sends khone_id alone and returns a JSON object.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app90_YZC_jinji_Interface.asp")
    Observable<JsonObject> netGetDrugDate03(@Field("khone_id") String khone_id);

    /**
     * 获取所有基因信息
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/gene_product_list_All.asp")
    Observable<JsonObject> netGetGeneUrls(@Field("khone_id") String khone_id,
                                          @Field("type") String type);

    /**
     * Takes khone_id as the last parameter, whereas most khone_id methods take it first.
     * Positional String arguments must therefore follow this order: care_type, then from, then
     * khone_id.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/health_care.asp")
    Observable<JsonObject> netGetHealthCareData(@Field("care_type") String care_type,
                                                @Field("from") String from,
                                                @Field("khone_id") String khone_id);

    /**
     * Sends id and base with no token or khone_id, so the request carries no user identification.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/health_care_info.asp")
    Observable<JsonObject> netGetHealthCareDetails(@Field("id") String id,
                                                   @Field("base") String base);

    /**
     * 获取健康图片
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_app90_Health_img.asp")
    Observable<JsonObject> netGetHealthImg(@Field("khone_id") String khone_id);

    /**
     * 获取资讯详情
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_app90_HealthTweets_view.asp")
    Observable<JsonObject> netGetHealthyNewsById(@Field("id") String id);

    @POST("https://ecg.server.example/api/get_app90_HealthGuidanceWords.asp")
    Observable<JsonObject> netGetSolarTermData();

    @POST("https://ecg.server.example/api/file")
    Observable<JsonObject> netSendHealthImgYuehao(@Body RequestBody file);

    /**
     * Only this method targets a second host rather than the one all other methods use. It posts
     * factory_number and sale_number with no token or khone_id, so the request identifies no user.
     */
    @FormUrlEncoded
    @POST("https://erp.server.example/api/activation_equipment")
    Observable<JsonObject> netSendMacAndName(@Field("factory_number") String factory_number,
                                             @Field("sale_number") String sale_number);

    /**
     * Identifies the order by order_number, while netAcceptServiceOrder and netAssignOrderToStaff
     * use orderid and netGetServiceOrderDetails uses server_id. Each key must match its own
     * endpoint.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/send_message_order")
    Observable<JsonObject> netSendServiceOrderSign(@Field("token") String token,
                                                   @Field("order_number") String order_number,
                                                   @Field("type") String type,
                                                   @Field("to_id") String to_id);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app_login")
    Observable<JsonObject> netLogin(@Field("phone") String phone,
                                    @Field("password") String password,
                                    @Query("phone_type") String phone_type,
                                    @Query("phone_model") String phone_model,
                                    @Query("edition") String edition);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/send_message")
    Observable<JsonObject> netGetCode(@Field("phone") String phone,
                                      @Field("type") String type);

    /**
     * 获取Agreement
     */
    @GET("https://ecg.server.example/api/get_agreement")
    Observable<JsonObject> netGetAgreement(@Query("name") String name);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/forget_pwd")
    Observable<JsonObject> netFindPassWord(@Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("code") String code);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_pwd")
    Observable<JsonObject> netModifyPassWord(@Field("token") String token,
                                             @Field("old_password") String old_password,
                                             @Field("new_password") String new_password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app_register")
    Observable<JsonObject> netRegister(@Field("Invitation_Code") String Invitation_Code,
                                       @Field("pho") String pho, @Field("khxm") String khxm,
                                       @Field("khuserpass") String khuserpass,
                                       @Field("khuserpass2") String khuserpass2,
                                       @Field("sfz") String sfz, @Field("khone_id") String khone_id);

    /**
     * This overload hits the same app_register path as the other POST variants. Its five
     * values go into a form body. Overloads are told apart only by
     * parameter count, since every parameter is a String.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app_register")
    Observable<JsonObject> netRegister(@Field("phone") String phone,
                                       @Field("password") String password,
                                       @Field("code") String code,
                                       @Field("member_type") String member_type,
                                       @Field("mechanism_id") String mechanism_id);

    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app_register")
    Observable<JsonObject> netRegister(@Field("phone") String phone,
                                       @Field("password") String password,
                                       @Field("code") String code);


    /**
     * Carries both the new doctor_id and old_doctor_id. If old_doctor_id is null, Retrofit omits
     * the key entirely, so the server receives only token and doctor_id.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/binding_doctor")
    Observable<JsonObject> netBindDoctor(@Field("token") String token,
                                         @Field("doctor_id") String doctor_id,
                                         @Field("old_doctor_id") String old_doctor_id);

    /**
     * The page argument is an int that Retrofit converts with its string form, so page 2 is sent
     * as "2". condition_select passes the caller's condition text alongside it.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_doctor_paginate")
    Observable<JsonObject> netGetDoctorList(@Field("token") String token,
                                            @Field("condition_select") String condition_select,
                                            @Field("page") int page);

    /**
     * 申请绑定
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/binding_binding")
    Observable<JsonObject> netDeviceBinding(@Field("token") String token, @Field("e_code") String e_code,
                                            @Field("nickname") String nickname,
                                            @Field("mem_nickname") String mem_nickname,
                                            @Field("watch_type") String watch_type);

    /**
     * Posts token, e_code and headimgurl to the endpoint that netSetFence also uses. Each method
     * sends only its own keys, so neither call carries the other's values.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_member")
    Observable<JsonObject> netEditDeviceAvatar(@Field("token") String token, @Field("e_code") String e_code,
                                               @Field("headimgurl") String headimgurl);

    /**
     * Names the order server_id, unlike the orderid key used when accepting or assigning an order.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_service_data")
    Observable<JsonObject> netGetServiceOrderDetails(@Field("token") String token, @Field("server_id") String server_id);

    /**
     * Reads by token and e_code. netSendTableBasis writes to a separate endpoint with the same two
     * identifying fields followed by the profile fields.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_code_data")
    Observable<JsonObject> netGetTableBasis(@Field("token") String token, @Field("e_code") String e_code);

    /**
     * Sends twenty-six String form fields in fixed order. Numeric-looking values such as weight,
     * height, son, daughter and the four region codes are Strings, so their formatting, for
     * example "170" versus "170.0", is chosen by the caller. Any null argument is left out of the
     * body rather than sent blank.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_binding")
    Observable<JsonObject> netSendTableBasis(@Field("token") String token,
                                             @Field("e_code") String e_code,
                                             @Field("sex") String sex,
                                             @Field("realname") String realname,
                                             @Field("birth") String birth,
                                             @Field("coo_id") String coo_id,
                                             @Field("emergency_name") String emergency_name,
                                             @Field("emergency_phone") String emergency_phone,
                                             @Field("illness") String illness,
                                             @Field("work") String work,
                                             @Field("reside") String reside,
                                             @Field("marital") String marital,
                                             @Field("blood_type") String blood_type,
                                             @Field("weight") String weight,
                                             @Field("height") String height,
                                             @Field("nation") String nation,
                                             @Field("son") String son,
                                             @Field("daughter") String daughter,
                                             @Field("domicile") String domicile,
                                             @Field("mobile") String mobile,
                                             @Field("imsi") String imsi,
                                             @Field("idcard_num") String idcard_num,
                                             @Field("province_code") String province_code,
                                             @Field("city_code") String city_code,
                                             @Field("county_code") String county_code,
                                             @Field("community_code") String community_code);

    /**
     * Sends a POST with an empty body and no token, so the result is the same for every user.
     */
    @POST("https://ecg.server.example/api/get_all_department")
    Observable<JsonObject> netGetAllDepartment();

    /**
     * Like netGetAllDepartment, posts an empty body with no user identification and returns one
     * JSON object.
     */
    @POST("https://ecg.server.example/api/get_all_title")
    Observable<JsonObject> netGetAllTitle();


    /**
     * Puts page second, before the department, title and sort_type strings, whereas
     * netGetDoctorList puts page last. Argument order must follow each signature.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_doctor_ask_paginate")
    Observable<JsonObject> netGetDoctorAsk(@Field("token") String token,
                                           @Field("page") int page,
                                           @Field("department") String department,
                                           @Field("title") String title,
                                           @Field("sort_type") String sort_type);

    /**
     * Posts the token and e_code pair and returns a JSON object. netAskLastGps sends the same pair
     * to a different endpoint.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/send_command")
    Observable<JsonObject> netSendMonitor(@Field("token") String token,
                                          @Field("e_code") String e_code);

    /**
     * Sends both page and pagesize as ints converted to text. For example, page 1 with pagesize 20
     * is sent as "1" and "20", followed by the condition_select, state and sort strings.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_service_list")
    Observable<JsonObject> netGetServiceOrderList(@Field("token") String token,
                                                  @Field("page") int page,
                                                  @Field("pagesize") int pagesize,
                                                  @Field("condition_select") String condition_select,
                                                  @Field("state") String state,
                                                  @Field("sort") String sort);

    /**
     * Sends only token and orderid. Unlike netAssignOrderToStaff, no assignee field is sent.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/accept_order")
    Observable<JsonObject> netAcceptServiceOrder(@Field("token") String token,
                                                 @Field("orderid") String orderid);


    /**
     * Adds service_members_id to the token and orderid pair that netAcceptServiceOrder sends,
     * against a different endpoint.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/assignment_order")
    Observable<JsonObject> netAssignOrderToStaff(@Field("token") String token,
                                                 @Field("orderid") String orderid,
                                                 @Field("service_members_id") String service_members_id);

    /**
     * 获取设备列表
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_all_follow")
    Observable<JsonObject> netGetDeviceList(@Field("token") String token);

    /**
     * 获取设备类型列表
     */
    @POST("https://ecg.server.example/api/get_equipment_type_list")
    Observable<JsonObject> netGetDeviceTypeList();

    /**
     * Posts only the token and returns a JSON object. netBindDoctor, by contrast, needs both the
     * new and the previous doctor id from its caller.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_binding_doctor")
    Observable<JsonObject> netGetMyBindDoctor(@Field("token") String token);

    /**
     * Sends e_code, e_mac and type. netDeviceBinding is a separate method with a similar name that
     * posts nickname, mem_nickname and watch_type to another endpoint, so the two are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/binding_equipment")
    Observable<JsonObject> netBindDevice(@Field("token") String token,
                                         @Field("e_code") String e_code,
                                         @Field("e_mac") String e_mac,
                                         @Field("type") String type);

    /**
     * Sends only token and e_code, as netUnBindDevice does, but to a different endpoint. The two
     * similar names call different server actions.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/contact_binding")
    Observable<JsonObject> netUnDeviceBinding(@Field("token") String token,
                                              @Field("e_code") String e_code);

    /**
     * Has the same token and e_code signature as netUnDeviceBinding; only the endpoint separates
     * them.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/unbundling_equipment")
    Observable<JsonObject> netUnBindDevice(@Field("token") String token,
                                           @Field("e_code") String e_code);

    /**
     * Reads by token and e_code and returns a JSON object for that e_code.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_code_judge")
    Observable<JsonObject> netGetDeviceBindingState(@Field("token") String token,
                                                    @Field("e_code") String e_code);

    /**
     * 获取设备列表
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_equipment_list")
    Observable<JsonObject> netGetMyDeviceList(@Field("token") String token,
                                              @Field("type") String type);

    /**
     * 软件检查更新
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_android_version_state")
    Observable<JsonObject> netGetNewAndroidVersion(@Field("version") String version);

    /**
     * This is one of many token and e_code reads; the signature alone does not show which data
     * comes back, only the endpoint does.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_watch_data")
    Observable<JsonObject> netGetDeviceData(@Field("token") String token,
                                            @Field("e_code") String e_code);

    /**
     * 查看历史记录
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_member_monitor_list")
    Observable<JsonObject> netGetTestRecords(@Field("token") String token,
                                             @Field("e_code") String e_code,
                                             @Field("type") String type,
                                             @Field("state") String state,
                                             @Field("page_size") int page_size);

    /**
     * Posts token and e_code to its own endpoint. netGetLastGps and netGetGpsList take the same
     * pair but target different endpoints.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/send_command_gps")
    Observable<JsonObject> netAskLastGps(@Field("token") String token,
                                         @Field("e_code") String e_code);

    /**
     * Shares the token and e_code signature with netAskLastGps and netGetGpsList, so a call site
     * must pick the method by endpoint rather than by argument types.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_member_last_gps")
    Observable<JsonObject> netGetLastGps(@Field("token") String token,
                                         @Field("e_code") String e_code);

    /**
     * Names the device field code rather than e_code. The same key is used by every fence method
     * that posts code (list, add, update, delete).
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_fence_list")
    Observable<JsonObject> netGetFenceList(@Field("token") String token,
                                           @Field("code") String code);

    /**
     * Sends the same fields as netAddFence plus a trailing id. Doubles and the int are converted
     * with their string forms: saferlat 31.5 goes out as "31.5", range 500.0 as "500.0", and state
     * 1 as "1".
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_fence")
    Observable<JsonObject> netUpdateFence(@Field("token") String token,
                                          @Field("code") String code,
                                          @Field("saferlat") double saferlat,
                                          @Field("saferlng") double saferlng,
                                          @Field("state") int state,
                                          @Field("range") double range,
                                          @Field("name") String name,
                                          @Field("address") String address,
                                          @Field("id") String id);

    /**
     * Identical to netUpdateFence minus the id, so the server receives no identifier for the fence
     * from the client.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/add_fence")
    Observable<JsonObject> netAddFence(@Field("token") String token,
                                       @Field("code") String code,
                                       @Field("saferlat") double saferlat,
                                       @Field("saferlng") double saferlng,
                                       @Field("state") int state,
                                       @Field("range") double range,
                                       @Field("name") String name,
                                       @Field("address") String address);

    /**
     * Removes by code and id only; no coordinates or range are sent.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/del_fence")
    Observable<JsonObject> netDeleteFence(@Field("token") String token,
                                          @Field("code") String code,
                                          @Field("id") String id);

    /**
     * Sends seven String fields to a different endpoint from netSetMyInfo and netEditDeviceAvatar.
     * Height and weight are Strings here, so their formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_member_all")
    Observable<JsonObject> netUpdatePersonalInformation(@Field("token") String token,
                                                        @Field("headimgurl") String headimgurl,
                                                        @Field("realname") String realname,
                                                        @Field("sex") String sex,
                                                        @Field("birth") String birth,
                                                        @Field("height") String height,
                                                        @Field("weight") String weight);

    /**
     * Carries no token or khone_id. old_name, mac, new_name and agent_name are the only
     * identifying values the server receives.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/write_equipment_history")
    Observable<JsonObject> netGetUpdateNewNameIsAllow(@Field("old_name") String old_name,
                                                      @Field("mac") String mac,
                                                      @Field("new_name") String new_name,
                                                      @Field("agent_name") String agent_name);

    /**
     * Same token and e_code pair as the other GPS methods, sent to a third distinct endpoint.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_gps_by_code")
    Observable<JsonObject> netGetGpsList(@Field("token") String token,
                                         @Field("e_code") String e_code);

    /**
     * Posts just the token and returns a JSON object.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_watch_video")
    Observable<JsonObject> netGetWatchList(@Field("token") String token);

    /**
     * Reads by token and e_code without the type, state and page_size filters that
     * netGetTestRecords sends.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_member_monitor")
    Observable<JsonObject> netGetLastTestResult(@Field("token") String token,
                                                @Field("e_code") String e_code);


    /**
     * 获取系统消息分页
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_app_message_list")
    Observable<JsonObject> netGetMessageList(@Field("token") String token,
                                             @Field("page") int page,
                                             @Field("pagesize") int pagesize,
                                             @Field("state") String state,
                                             @Field("type") String type,
                                             @Field("e_code") String e_code);

    /**
     * Overloads netGetMessageList on the same endpoint with condition_select instead of state,
     * type and e_code. Java tells the overloads apart by parameter types and order: (String,
     * String, int, int) here versus (String, int, int, String, String, String).
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_app_message_list")
    Observable<JsonObject> netGetMessageList(@Field("token") String token,
                                             @Field("condition_select") String condition_select,
                                             @Field("page") int page,
                                             @Field("pagesize") int pagesize);

    /**
     * Takes page_size as a String, while the other paged methods take int sizes, so callers pass
     * "10" rather than 10. The key is spelled page_size, as in netGetTestRecords, not pagesize.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_system_report")
    Observable<JsonObject> netGetLorentzReportList(@Field("token") String token,
                                                   @Field("page") int page,
                                                   @Field("page_size") String page_size);

    /**
     * Sends only token and page, with no size field, so the server alone decides how many items
     * each page holds.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_report_paginate")
    Observable<JsonObject> netGetEcgReportList(@Field("token") String token, @Field("page") int page);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/add_feedback")
    Observable<JsonObject> netSendFeedback(@Field("token") String token,
                                           @Field("content") String content);

    /**
     * Posts token and condition_select with no page fields, so the result is not paged by the
     * client.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_service_video_list")
    Observable<JsonObject> netGetVideoCallUserList(@Field("token") String token,
                                                   @Field("condition_select") String condition_select);

    /**
     * Sends call_state as a String under the given token.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_call_state")
    Observable<JsonObject> netSetPhoneState(@Field("token") String token,
                                            @Field("call_state") String call_state);

    /**
     * Only this method and netGetAgreement use GET. This one has no parameters, so the request has
     * neither query string nor body.
     */
    @GET("https://ecg.server.example/api/get_two_list")
    Observable<JsonObject> netGetCommunityList();

    /**
     * Needs no token. It takes parent_code and lv, both sent as String form fields.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_area")
    Observable<JsonObject> netGetCityList(@Field("parent_code") String parent_code,
                                          @Field("lv") String lv);

    /**
     * Posts only type and returns a JSON object without identifying the user.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_imglist_type")
    Observable<JsonObject> netGetRotation(@Field("type") String type);

    /**
     * Posts an empty body and expects a top-level JSON array rather than an object.
     */
    @POST("https://ecg.server.example/api/G_CYH_ADD_jxb_0.asp")
    Observable<JsonArray> netGetFamilyIds();

    /**
     * Sends condition_select followed by the int page and pagesize. For example, page 3 with
     * pagesize 15 goes out as "3" and "15".
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_mechanism_member")
    Observable<JsonObject> netGetStaffList(@Field("token") String token, @Field("condition_select") String condition_select, @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * Posts an empty body and returns a JSON array. netGetExpertAdvice02 narrows its request with
     * khone_id and ascription instead.
     */
    @POST("https://ecg.server.example/api/app90_doctor_advice.asp")
    Observable<JsonArray> netGetExpertAdvice01();

    /**
     * Posts token and from_use to mark messages on the server side, in contrast to the read-only
     * netGetMessageList overloads.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/batch_read_app_message")
    Observable<JsonObject> netSetMessageTypeRead(@Field("token") String token,
                                                 @Field("from_use") String from_use);

    @Multipart
    @POST("https://ecg.server.example/api/file")
    Observable<JsonObject> netUploadImageFile(@Part MultipartBody.Part file);

    /**
     * Sends two caller-built parts in parameter order, first file and then model, to the endpoint
     * shared with netUploadImageFile.
     */
    @Multipart
    @POST("https://ecg.server.example/api/file")
    Observable<JsonObject> netUploadAudioFile(@Part MultipartBody.Part file, @Part MultipartBody.Part model);

    /**
     * Sends headimgurl, nickname and realname under the token to an endpoint separate from both
     * netUpdatePersonalInformation and netEditDeviceAvatar.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_member_data")
    Observable<JsonObject> netSetMyInfo(@Field("token") String token, @Field("headimgurl") String headimgurl, @Field("nickname") String nickname, @Field("realname") String realname);

    /**
     * Pages by int page within one to_id. Page 1 is sent as "1", and there is no page-size field.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/get_say_paginate")
    Observable<JsonObject> netGetInstantMessageData(@Field("token") String token, @Field("to_id") String to_id, @Field("page") int page);

    /**
     * Posts token with client_id and returns a JSON object.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/app_on_line")
    Observable<JsonObject> netOnline(@Field("token") String token, @Field("client_id") String client_id);

    /**
     * Adds a state field to the two-field netSendFeedback on the same endpoint. The shorter
     * overload sends a body with no state key at all.
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/add_feedback")
    Observable<JsonObject> netSendFeedback(@Field("token") String token, @Field("content") String content, @Field("state") String state);

    /**
     * Posts coordinates and enclosure_state, keyed by e_code, to the endpoint netEditDeviceAvatar
     * uses, rather than to the fence endpoints keyed by code. Doubles are sent with their string
     * forms, for example range 200.0 as "200.0".
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/update_member")
    Observable<JsonObject> netSetFence(@Field("token") String token,
                                       @Field("saferlat") double saferlat,
                                       @Field("saferlng") double saferlng,
                                       @Field("enclosure_state") int enclosure_state,
                                       @Field("range") double range,
                                       @Field("e_code") String e_code);

    /**
     * Posts khone_id, s_w_note and key_world as Strings and s_w_style as an int converted to text,
     * for example 2 as "2".
     */
    @FormUrlEncoded
    @POST("https://ecg.server.example/api/soundsys_add.asp")
    Observable<JsonObject> netUpAiInfo(@Field("khone_id") String khone_id,
                                       @Field("s_w_note") String s_w_note,
                                       @Field("s_w_style") int s_w_style,
                                       @Field("key_world") String key_world);
}
