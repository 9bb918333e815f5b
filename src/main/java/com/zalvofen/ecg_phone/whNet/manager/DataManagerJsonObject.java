/*
 * Wraps the JSON service in one method per request, so screens can ask for a server call without
 * touching Retrofit. The constructor takes the shared service from RetrofitHelperJson. Each method
 * hands back an Observable that runs its request only when a caller subscribes; the caller then
 * handles the JsonObject or the error.
 */
package com.zalvofen.ecg_phone.whNet.manager;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.whNet.service.RetrofitHelperJson;
import com.zalvofen.ecg_phone.whNet.service.RetrofitServiceJson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Counterpart of DataManagerJsonArray for requests that yield a JsonObject: each method passes its
 * arguments in the same order to the matching service method and returns that Observable as is.
 */
public class DataManagerJsonObject {
    /**
     * Obtained once in the constructor from a process-wide singleton, so every
     * DataManagerJsonObject shares the same service and HTTP client.
     */
    private RetrofitServiceJson mRetrofitService;

    public DataManagerJsonObject(Context context) {
        // The context matters only on the first getInstance call in the process; later calls
        // return the helper already built.
        mRetrofitService = RetrofitHelperJson.getInstance(context).getServer();
    }

    public Observable<JsonObject> netLogin(String phone, String password, String phone_type, String phone_model, String edition) {
        // Unlike most calls further down, the account calls from here to netFindPassWord take no
        // token argument.
        return mRetrofitService.netLogin(phone, password, phone_type, phone_model, edition);
    }

    public Observable<JsonObject> netGetAgreement(String name) {
        return mRetrofitService.netGetAgreement(name);
    }

    public Observable<JsonObject> netGetCode(String phone, String type) {
        return mRetrofitService.netGetCode(phone, type);
    }

    public Observable<JsonObject> netDemoLogin(String sex) {
        return mRetrofitService.netDemoLogin(sex);
    }

    /**
     * netRegister has three overloads told apart only by argument count: seven, three and five
     * Strings. A call with the wrong count picks another form or fails to compile, and swapped
     * Strings within one form still compile.
     */
    public Observable<JsonObject> netRegister(String invite, String phone, String name, String password1, String password2, String id_card, String code) {
        return mRetrofitService.netRegister(invite, phone, name, password1, password2, id_card, code);
    }

    public Observable<JsonObject> netRegister(String phone, String password, String code) {
        return mRetrofitService.netRegister(phone, password, code);
    }

    public Observable<JsonObject> netRegister(String member_name, String member_password, String mobile_number, String memberType, String mechanism_id) {
        return mRetrofitService.netRegister(member_name, member_password, mobile_number, memberType, mechanism_id);
    }

    public Observable<JsonObject> netFindPassWord(String phone, String password1, String code) {
        return mRetrofitService.netFindPassWord(phone, password1, code);
    }

    /**
     * Twenty-four String arguments in a fixed order. The compiler cannot catch two swapped fields,
     * so a caller must follow this order exactly.
     */
    public Observable<JsonObject> netSubmitMyTable(String mobile_number, String mem_wechat, String father_name, String father_number, String history, String history_info, String allergy, String allergy_info, String glod, String illness, String illness_info, String smoking, String drinking, String cancer, String fcancer, String mcancer, String ilcancer, String filcancer, String milcancer, String weight, String height, String town, String nation, String edurec) {
        return mRetrofitService.netSubmitMyTable(mobile_number, mem_wechat, father_name, father_number, history, history_info, allergy, allergy_info, glod, illness, illness_info, smoking, drinking, cancer, fcancer, mcancer, ilcancer, filcancer, milcancer, weight, height, town, nation, edurec);
    }

    /**
     * Both arguments are multipart parts built by the caller, the file part first and
     * part_audiotime second.
     */
    public Observable<JsonObject> netUploadAudioFile(MultipartBody.Part part, MultipartBody.Part part_audiotime) {
        return mRetrofitService.netUploadAudioFile(part, part_audiotime);
    }

    public Observable<JsonObject> netUploadImageFile(MultipartBody.Part part) {
        return mRetrofitService.netUploadImageFile(part);
    }

    /**
     * From here on, most calls take token as their first argument.
     */
    public Observable<JsonObject> netSendFeedback(String token, String content) {
        return mRetrofitService.netSendFeedback(token, content);
    }

    public Observable<JsonObject> netGetNewAndroidVersion(String version) {
        return mRetrofitService.netGetNewAndroidVersion(version);
    }

    public Observable<JsonObject> netGetMyData(String token) {
        return mRetrofitService.netGetMyData(token);
    }

    public Observable<JsonObject> netGetDeviceTypeList() {
        return mRetrofitService.netGetDeviceTypeList();
    }

    /**
     * netGetMyDeviceList and netBindDevice both take e_type last.
     */
    public Observable<JsonObject> netGetMyDeviceList(String token, String e_type) {
        return mRetrofitService.netGetMyDeviceList(token, e_type);
    }

    public Observable<JsonObject> netBindDevice(String token, String e_id, String bluetooth_info, String e_type) {
        return mRetrofitService.netBindDevice(token, e_id, bluetooth_info, e_type);
    }

    public Observable<JsonObject> netUnBindDevice(String token, String e_id) {
        return mRetrofitService.netUnBindDevice(token, e_id);
    }

    public Observable<JsonObject> netGetMyBindDoctor(String token) {
        return mRetrofitService.netGetMyBindDoctor(token);
    }

    /**
     * page is an int while status is a String, so the two cannot be swapped by mistake.
     */
    public Observable<JsonObject> netGetDoctorList(String token, String status, int page) {
        return mRetrofitService.netGetDoctorList(token, status, page);
    }

    public Observable<JsonObject> netBindDoctor(String token, String doctorid, String oldid) {
        return mRetrofitService.netBindDoctor(token, doctorid, oldid);
    }

    /**
     * netSendMacAndName and netGetUpdateNewNameIsAllow key on tel rather than a token.
     */
    public Observable<JsonObject> netSendMacAndName(String tel, String e_mac) {
        return mRetrofitService.netSendMacAndName(tel, e_mac);
    }

    public Observable<JsonObject> netGetUpdateNewNameIsAllow(String tel, String e_mac, String nickname, String e_wechat) {
        return mRetrofitService.netGetUpdateNewNameIsAllow(tel, e_mac, nickname, e_wechat);
    }

    public Observable<JsonObject> netGetPayData(String token, String product_id, String payment) {
        return mRetrofitService.netGetPayData(token, product_id, payment);
    }

    public Observable<JsonObject> netGetPayState(String token, String order_num) {
        return mRetrofitService.netGetPayState(token, order_num);
    }

    /**
     * Paged lists take page as an int, while netGetLorentzReportList below takes page_size as a
     * String.
     */
    public Observable<JsonObject> netGetEcgResultList(String token, String eid, int page) {
        return mRetrofitService.netGetEcgResultList(token, eid, page);
    }

    public Observable<JsonObject> netGetEcgReportList(String token, int page) {
        return mRetrofitService.netGetEcgReportList(token, page);
    }

    public Observable<JsonObject> netGetLorentzReportList(String token, int page, String page_size) {
        return mRetrofitService.netGetLorentzReportList(token, page, page_size);
    }

    /**
     * Seven String arguments after token, in this order; as with the other long forms, a swap
     * still compiles.
     */
    public Observable<JsonObject> netUpdatePersonalInformation(String token, String avatar, String nickname, String name, String birthday, String height, String weight) {
        return mRetrofitService.netUpdatePersonalInformation(token, avatar, nickname, name, birthday, height, weight);
    }

    public Observable<JsonObject> netOnline(String token, String client_id) {
        return mRetrofitService.netOnline(token, client_id);
    }

    /**
     * battery is a String, so a caller holding a number turns it into text first.
     */
    public Observable<JsonObject> netSetPhoneState(String token, String battery) {
        return mRetrofitService.netSetPhoneState(token, battery);
    }

    public Observable<JsonObject> netGetLastTestResult(String token, String e_id) {
        return mRetrofitService.netGetLastTestResult(token, e_id);
    }

    /**
     * model and state are Strings and page is an int, in this order after token and e_id.
     */
    public Observable<JsonObject> netGetTestRecords(String token, String e_id, String model, String state, int page) {
        return mRetrofitService.netGetTestRecords(token, e_id, model, state, page);
    }

    /**
     * start, end and interval go on as Strings unchanged; no format is checked at this layer.
     */
    public Observable<JsonObject> netGetChartData(String token, String e_id, String start, String end, String interval) {
        return mRetrofitService.netGetChartData(token, e_id, start, end, interval);
    }

    public Observable<JsonObject> netGetDeviceBindingState(String token, String e_id) {
        return mRetrofitService.netGetDeviceBindingState(token, e_id);
    }

    /**
     * Binding sends e_name, nickname and thumbnail together, while netEditDeviceAvatar below sends
     * only thumbnail besides token and e_id.
     */
    public Observable<JsonObject> netDeviceBinding(String token, String e_id, String e_name, String nickname, String thumbnail) {
        return mRetrofitService.netDeviceBinding(token, e_id, e_name, nickname, thumbnail);
    }

    public Observable<JsonObject> netEditDeviceAvatar(String token, String e_id, String thumbnail) {
        return mRetrofitService.netEditDeviceAvatar(token, e_id, thumbnail);
    }

    public Observable<JsonObject> netUnDeviceBinding(String token, String e_id) {
        return mRetrofitService.netUnDeviceBinding(token, e_id);
    }

    public Observable<JsonObject> netGetDeviceData(String token, String e_id) {
        return mRetrofitService.netGetDeviceData(token, e_id);
    }

    /**
     * netGetCityList, netGetCommunityList and the two calls without arguments near the end need no
     * token.
     */
    public Observable<JsonObject> netGetCityList(String parentid, String lv) {
        return mRetrofitService.netGetCityList(parentid, lv);
    }

    public Observable<JsonObject> netGetCommunityList() {
        return mRetrofitService.netGetCommunityList();
    }

    /**
     * Takes a whole RequestBody rather than a MultipartBody.Part like the other uploads, so the
     * caller builds the body in the form this request expects.
     */
    public Observable<JsonObject> netSendHealthImgYuehao(RequestBody requestFile) {
        return mRetrofitService.netSendHealthImgYuehao(requestFile);
    }

    public Observable<JsonObject> netSetMyInfo(String token, String face_img, String username, String e_wechat) {
        return mRetrofitService.netSetMyInfo(token, face_img, username, e_wechat);
    }

    public Observable<JsonObject> netSendMonitor(String token, String e_code) {
        return mRetrofitService.netSendMonitor(token, e_code);
    }

    /**
     * old_password comes before new_password; both are Strings, so the order must be kept by hand.
     */
    public Observable<JsonObject> netModifyPassWord(String token, String old_password, String new_password) {
        return mRetrofitService.netModifyPassWord(token, old_password, new_password);
    }

    public Observable<JsonObject> netGetInstantMessageData(String token, String to_id, int page) {
        return mRetrofitService.netGetInstantMessageData(token, to_id, page);
    }

    public Observable<JsonObject> netGetAllDepartment() {
        return mRetrofitService.netGetAllDepartment();
    }

    public Observable<JsonObject> netGetAllTitle() {
        return mRetrofitService.netGetAllTitle();
    }

    /**
     * Mixes an int page with String filters; keyword, department_id and status go on as given.
     */
    public Observable<JsonObject> netGetDoctorAsk(String token, int page, String keyword, String department_id, String status) {
        return mRetrofitService.netGetDoctorAsk(token, page, keyword, department_id, status);
    }
}
