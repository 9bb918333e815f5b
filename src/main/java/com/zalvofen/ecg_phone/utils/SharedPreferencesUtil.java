/*
 * Keeps app settings, login details and cached server responses as key/value pairs in one private
 * SharedPreferences file. The typed helpers writeString, writeInt and writeBoolean, and their read
 * counterparts, open that file on each call. Every key-specific method delegates to one of them
 * with a fixed key constant. Reads never return null for a missing key; they return a default
 * instead, which is "" for strings, 0 for ints, and false or true depending on the boolean reader.
 * The clear methods store an empty string instead of removing the key, and two save methods rotate
 * a newest value into slot 01 and the previous one into slot 02.
 */
package com.zalvofen.ecg_phone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlanor.whlibrary.whUtil.Tools;

public class SharedPreferencesUtil {

    /**
     * Name of the single preferences file that holds every key below. Changing this string makes
     * all previously stored values unreachable, because reads would open a different, empty file.
     */
    private static final String SHARED_PREFERENCE = "wearcontrol_shared_preference";

    /**
     * Read with a default of true, so a fresh install reports a first launch until writeIsFirstIn
     * stores false.
     */
    public static final String IS_FIRST_IN = "isFirstIn";

    /**
     * Stored as an int and read back as 0 when never written, so 0 is what callers see before any
     * mode is saved.
     */
    public static final String APP_SHOW_MODEL = "AppShowModel";

    public static final String HOME_01_SELECT_BLUE_NAME = "home_01_select_blue_name";

    /**
     * These two slots are filled by saveLoginEditNumber: 01 holds the most recent value and 02
     * holds the one before it.
     */
    public static final String LOGIN_EDIT_NUMBER_01 = "loginEditNumber01";
    public static final String LOGIN_EDIT_NUMBER_02 = "loginEditNumber02";

    /**
     * Holds the raw string exactly as passed in. After clearLoginSuccessReturnInfo, reads return
     * "", the same as if nothing had ever been saved.
     */
    public static final String LOGIN_SUCCESS_RETURN_INFO = "loginSuccessReturnInfo";

    public static final String MY_DATA_RETURN_INFO = "myDataReturnInfo";

    public static final String DEVICE_TYPE_LIST_RETURN_INFO = "deviceTypeListReturnInfo";

    public static final String CITY_LIST_RETURN_INFO = "cityListReturnInfo";

    public static final String MODEL_01_DATE_RETURN_INFO = "model01DateReturnInfo";

    public static final String GENE_PREDICTION_DATE_RETURN_INFO = "genePredictionDateReturnInfo";

    public static final String IS_SHOW_READ_EXPLAIN = "isShowReadExplain";

    public static final String ALL_BING_NAME = "allBingName";

    public static final String ALL_YAO_NAME = "allYaoName";

    public static final String TABLE_BASIS_RETURN_INFO = "tableBasisReturnInfo";

    public static final String TABLE_SELF_RETURN_INFO = "tableSelfReturnInfo";

    public static final String DISEASE_HISTORY_LIST_RETURN_INFO = "diseaseHistoryListReturnInfo";

    public static final String FAMILY_LIST_RETURN_INFO = "familyListReturnInfo";

    public static final String FAMILY_IDS_RETURN_INFO = "familyIdsReturnInfo";

    /**
     * Existing data is found by the quoted key text, not by the constant's name. Renaming the
     * constant is harmless, but editing the string orphans stored values.
     */
    public static final String GENE_URLS_RETURN_INFO = "geneUrlstReturnInfo";

    public static final String HEALTH_CARE_RETURN_INFO = "healthCareDataReturnInfo";

    public static final String PHYSICAL_V1_RETURN_INFO = "physicalV1ReturnInfo";

    public static final String MODEL_STATES_JSON_STRING = "modelStatesJsonString";

    public static final String IAI_WELCOME_INFO_IS_PLAY = "iaiWelcomeInfoIsPlay";

    public static final String USER_AVATAR_URL = "userAvatarUrl";

    public static final String SOLAR_TERM_RETURN_INFO = "solarTermReturnInfo";

    /**
     * FENCE_01 and FENCE_02 form a two-slot history managed by saveFence, with the newest value in
     * 01.
     */
    public static final String FENCE_01 = "fence01";

    public static final String FENCE_02 = "fence02";

    public static final String SERVICE_AGREEMENT_IS_AGREE = "serviceAgreementIsAgree";

    public static final String PHONE_01 = "phone01";

    public static final String PASSWORD_01 = "password01";

    public static final String LOGIN_AGREEMENT_STATE = "loginAgreementState";

    //write a string value
    public static void writeString(Context context, String key, String value) {
        // MODE_PRIVATE limits the file to this app. Android caches the instance per file name
        // within the process, so reopening it on every call returns the same object.
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background. A read
        // straight after this sees the new value, but the call reports no disk failure.
        editor.apply();
    }

    //read a string value
    public static String readString(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields "", so callers cannot tell a never-written key from one cleared by
        // a clear method.
        String name = pre.getString(key, "");
        return name;
    }

    //write an int value
    public static void writeInt(Context context, String key, int value) {
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    //read an int value
    public static int readInt(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields 0.
        int num = pre.getInt(key, 0);
        return num;
    }

    //write a boolean value
    public static void writeBoolean(Context context, String key, Boolean value) {
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        // The boxed Boolean is auto-unboxed here, so a null value throws NullPointerException
        // before anything is stored.
        editor.putBoolean(key, value);
        editor.apply();
    }

    //read a boolean value
    public static Boolean readBoolean(Context context, String key) {//默认false
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields false. This gives the same result as readBooleanDefValueFalse.
        Boolean num = pre.getBoolean(key, false);
        return num;
    }

    //read a boolean value
    public static Boolean readBooleanDefValueTrue(Context context, String key) {//默认true
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields true. Flags whose unset state should count as "yes" use this
        // reader.
        Boolean num = pre.getBoolean(key, true);
        return num;
    }

    //read a boolean value
    public static Boolean readBooleanDefValueFalse(Context context, String key) {//默认false
        SharedPreferences pre = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Boolean num = pre.getBoolean(key, false);
        return num;
    }

    //write is first in
    public static void writeIsFirstIn(Context context, boolean isFirstIn) {
        writeBoolean(context, IS_FIRST_IN, isFirstIn);
    }

    //read is first in
    public static boolean readIsFirstIn(Context context) {
        // Uses the true-default reader, so the answer is true until false has been written
        // explicitly.
        return readBooleanDefValueTrue(context, IS_FIRST_IN);
    }

    //write app show model
    public static void writeAppShowModel(Context context, int isModelNormal) {
        writeInt(context, APP_SHOW_MODEL, isModelNormal);
    }

    //read app show model
    public static int readAppShowModel(Context context) {
        // Returns 0 when no mode has been written yet.
        return readInt(context, APP_SHOW_MODEL);
    }

    //write home 01 select blue name
    public static void writeHome01SelectBlueName(Context context, String blue_name) {
        writeString(context, HOME_01_SELECT_BLUE_NAME, blue_name);
    }

    //read home 01 select blue name
    public static String readHome01SelectBlueName(Context context) {
        return readString(context, HOME_01_SELECT_BLUE_NAME);
    }

    //write loginSuccessReturnInfo
    public static void writeLoginSuccessReturnInfo(Context context, String return_info) {
        writeString(context, LOGIN_SUCCESS_RETURN_INFO, return_info);
    }

    //clear loginSuccessReturnInfo
    public static void clearLoginSuccessReturnInfo(Context context) {
        // Clearing stores "" instead of removing the key. readString therefore returns ""
        // afterwards, with no distinction from an absent key.
        writeString(context, LOGIN_SUCCESS_RETURN_INFO, "");
    }

    //write myDataReturnInfo
    public static void writeMyDataReturnInfo(Context context, String return_info) {
        writeString(context, MY_DATA_RETURN_INFO, return_info);
    }

    //write device type list
    public static void writeDeviceTypeList(Context context, String return_info) {
        writeString(context, DEVICE_TYPE_LIST_RETURN_INFO, return_info);
    }

    //clear myDataReturnInfo
    public static void clearMyDataReturnInfo(Context context) {
        writeString(context, MY_DATA_RETURN_INFO, "");
    }

    //save login edit number, moving the previous one to the second slot
    public static void saveLoginEditNumber(Context context, String loginEditNumber) {
        // Slot 01 is read before it is overwritten, which is what lets the old value move into
        // slot 02. Example starting empty: saving "A" gives 01="A" with 02 untouched. Saving "B"
        // gives 01="B", 02="A". Saving "C" gives 01="C", 02="B", and "A" is dropped.
        String loginEditNumber01Read = readString(context, LOGIN_EDIT_NUMBER_01);
        // When slot 01 is empty, nothing is rotated, so slot 02 keeps whatever it held before.
        if (loginEditNumber01Read.equals("")) {
            writeString(context, LOGIN_EDIT_NUMBER_01, loginEditNumber);
        } else {
            writeString(context, LOGIN_EDIT_NUMBER_01, loginEditNumber);
            // There is no duplicate check: saving "B" twice in a row leaves both slots holding
            // "B".
            writeString(context, LOGIN_EDIT_NUMBER_02, loginEditNumber01Read);
        }
    }

    //write city list
    public static void writeCityListReturnInfo(Context context, String return_info) {
        writeString(context, CITY_LIST_RETURN_INFO, return_info);
    }

    //clear city list
    public static void clearCityListReturnInfo(Context context) {
        writeString(context, CITY_LIST_RETURN_INFO, "");
    }

    //write model01DateReturnInfo
    public static void writeModel01DateReturnInfo(Context context, String return_info) {
        writeString(context, MODEL_01_DATE_RETURN_INFO, return_info);
    }

    //clear model01DateReturnInfo
    public static void clearModel01DateReturnInfo(Context context) {
        writeString(context, MODEL_01_DATE_RETURN_INFO, "");
    }

    //write genePredictionDateReturnInfo
    public static void writeGenePredictionDateReturnInfo(Context context, String return_info) {
        writeString(context, GENE_PREDICTION_DATE_RETURN_INFO, return_info);
    }

    //clear genePredictionDateReturnInfo
    public static void clearGenePredictionDateReturnInfo(Context context) {
        writeString(context, GENE_PREDICTION_DATE_RETURN_INFO, "");
    }

    //write is show read explain
    public static void writeIsShowReadExplain(Context context, boolean isShowReadExplain) {
        writeBoolean(context, IS_SHOW_READ_EXPLAIN, isShowReadExplain);
    }

    //read is show read explain
    public static boolean readIsShowReadExplain(Context context) {
        // Defaults to true, so the explanation counts as shown-enabled until false is written.
        return readBooleanDefValueTrue(context, IS_SHOW_READ_EXPLAIN);
    }

    //write all bing name
    public static void writeAllBingName(Context context, String allBingName) {
        writeString(context, ALL_BING_NAME, allBingName);
    }

    //read all bing name
    public static String readAllBingName(Context context) {
        return readString(context, ALL_BING_NAME);
    }

    //write all yao name
    public static void writeAllYaoName(Context context, String allYaoName) {
        writeString(context, ALL_YAO_NAME, allYaoName);
    }

    //read all yao name
    public static String readAllYaoName(Context context) {
        return readString(context, ALL_YAO_NAME);
    }

    //write table basis
    public static void writeTableBasisReturnInfo(Context context, String return_info) {
        writeString(context, TABLE_BASIS_RETURN_INFO, return_info);
    }

    //clear table basis
    public static void clearTableBasisReturnInfo(Context context) {
        writeString(context, TABLE_BASIS_RETURN_INFO, "");
    }

    //write table self
    public static void writeTableSelfReturnInfo(Context context, String return_info) {
        writeString(context, TABLE_SELF_RETURN_INFO, return_info);
    }

    //clear table self
    public static void clearTableSelfReturnInfo(Context context) {
        writeString(context, TABLE_SELF_RETURN_INFO, "");
    }

    //write disease history list
    public static void writeDiseaseHistoryListReturnInfo(Context context, String return_info) {
        writeString(context, DISEASE_HISTORY_LIST_RETURN_INFO, return_info);
    }

    //clear disease history list
    public static void clearDiseaseHistoryListReturnInfo(Context context) {
        writeString(context, DISEASE_HISTORY_LIST_RETURN_INFO, "");
    }

    //write familyList
    public static void writeFamilyListReturnInfo(Context context, String return_info) {
        writeString(context, FAMILY_LIST_RETURN_INFO, return_info);
    }

    //clear familyList
    public static void clearFamilyListReturnInfo(Context context) {
        writeString(context, FAMILY_LIST_RETURN_INFO, "");
    }

    //write familyIds
    public static void writeFamilyIdsReturnInfo(Context context, String return_info) {
        writeString(context, FAMILY_IDS_RETURN_INFO, return_info);
    }

    //clear familyIds
    public static void clearFamilyIdsReturnInfo(Context context) {
        writeString(context, FAMILY_IDS_RETURN_INFO, "");
    }

    //write geneUrls
    public static void writeGeneUrlsReturnInfo(Context context, String return_info) {
        writeString(context, GENE_URLS_RETURN_INFO, return_info);
    }

    //clear geneUrls
    public static void clearGeneUrlsReturnInfo(Context context) {
        writeString(context, GENE_URLS_RETURN_INFO, "");
    }

    //write health care
    public static void writeHealthCareDataReturnInfo(Context context, String return_info) {
        writeString(context, HEALTH_CARE_RETURN_INFO, return_info);
    }

    //clear health care
    public static void clearHealthCareDataReturnInfo(Context context) {
        writeString(context, HEALTH_CARE_RETURN_INFO, "");
    }

    //write physical v1
    public static void writePhysicalV1ReturnInfo(Context context, String return_info) {
        writeString(context, PHYSICAL_V1_RETURN_INFO, return_info);
    }

    //clear physical v1
    public static void clearPhysicalV1ReturnInfo(Context context) {
        writeString(context, PHYSICAL_V1_RETURN_INFO, "");
    }

    //write model states json string
    public static void writeModelStatesJsonString(Context context, String json_string) {
        writeString(context, MODEL_STATES_JSON_STRING, json_string);
    }

    //clear model states json string
    public static void clearModelStatesJsonString(Context context) {
        writeString(context, MODEL_STATES_JSON_STRING, "");
    }

    //write iai welcome info is play
    public static void writeIaiWelcomeInfoIsPlay(Context context, boolean isWelcome) {
        // No reader for this key appears here. The boolean readers default to false or true
        // depending on which one a caller picks.
        writeBoolean(context, IAI_WELCOME_INFO_IS_PLAY, isWelcome);
    }

    //write user avatar url
    public static void writeUserAvatarUrl(Context context, String url_string) {
        writeString(context, USER_AVATAR_URL, url_string);
    }

    //write solar term introduction
    public static void writeSolarTermReturnInfo(Context context, String return_info) {
        writeString(context, SOLAR_TERM_RETURN_INFO, return_info);
    }

    //save fence info
    public static void saveFence(Context context, String fenceInfo){
        // Follows the same two-slot rotation as saveLoginEditNumber. The current FENCE_01 value is
        // captured before being replaced, so it can be moved to FENCE_02.
        String fence01Read = readString(context, FENCE_01);
        // Passes the previous slot-01 value to Tools.logByWh before any write happens.
        Tools.logByWh("SharedPreferencesUtil - fence01Read:"+fence01Read);
        if (fence01Read.equals("")) {
            writeString(context, FENCE_01, fenceInfo);
        } else {
            writeString(context, FENCE_01, fenceInfo);
            // Example: with FENCE_01="x", saving "y" leaves FENCE_01="y" and FENCE_02="x". Any
            // earlier FENCE_02 value is overwritten.
            writeString(context, FENCE_02, fence01Read);
        }
    }

    /**
     * Writes slot 01 directly with no rotation, so the old FENCE_01 value is lost rather than
     * moved to FENCE_02.
     */
    public static void saveFence01(Context context, String fenceInfo){
        writeString(context, FENCE_01, fenceInfo);
    }

    /**
     * Writes slot 02 directly, independent of slot 01 and of saveFence's rotation.
     */
    public static void saveFence02(Context context, String fenceInfo){
        writeString(context, FENCE_02, fenceInfo);
    }

    //write service agreement is agree
    public static void writeServiceAgreementIsAgree(Context context, boolean isAgree){
        writeBoolean(context, SERVICE_AGREEMENT_IS_AGREE, isAgree);
    }

    //save phone number to auto write into login ui
    public static void savePhone01(Context context, String info){
        // Stored under PHONE_01 as a plain string, in the same file as every other key here.
        writeString(context, PHONE_01, info);
    }

    //save password to auto write into login ui
    public static void savePassword01(Context context, String info){
        writeString(context, PASSWORD_01, info);
    }

    //clear phone number
    public static void clearPhone01(Context context){
        // Stores "" rather than removing the key, so readPhone01 afterwards returns "".
        writeString(context, PHONE_01, "");
    }

    //clear password
    public static void clearPassword01(Context context){
        // Stores "" rather than removing the key, so readPassword01 afterwards returns "".
        writeString(context, PASSWORD_01, "");
    }

    //read phone number
    public static String readPhone01(Context context){
        // Returns "" when nothing has been saved or after clearPhone01.
        String info = readString(context, PHONE_01);
        return info;
    }

    //read password
    public static String readPassword01(Context context){
        // Returns "" when nothing has been saved or after clearPassword01.
        String info = readString(context, PASSWORD_01);
        return info;
    }

    //save login agreement state
    public static void saveLoginAgreementState(Context context, boolean isAgree){
        writeBoolean(context, LOGIN_AGREEMENT_STATE, isAgree);
    }

    //read login agreement state
    public static boolean readLoginAgreementState(Context context){
        // Defaults to false, so agreement counts as not given until saveLoginAgreementState stores
        // true.
        boolean isAgree = readBooleanDefValueFalse(context, LOGIN_AGREEMENT_STATE);
        return isAgree;
    }
}
