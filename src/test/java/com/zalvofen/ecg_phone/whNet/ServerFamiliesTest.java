package com.zalvofen.ecg_phone.whNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.StubServerRule.Reply;
import com.zalvofen.ecg_phone.utils.ServerSetting;
import com.zalvofen.ecg_phone.utils.Url;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Each family of the app's server endpoints, through the app's own presenters and Retrofit code,
 * against the stub server that ecg.server points the app's hosts at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFamiliesTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private JsonObject call(Consumer<PresenterJsonObject> request) {
        Reply reply = new Reply();
        request.accept(StubServerRule.presenter(context, reply));
        return reply.answer();
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /** Posts an ECG upload to the address EcgUploadActivity uses, as its Kalle call does. */
    private JsonObject uploadEcg(String token, String rrdata) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build();
        FormBody body = new FormBody.Builder().add("token", token).add("e_code", "WP0001")
                .add("rrdata", rrdata).add("heart_rate_list", "").add("detection_time", "30").build();
        Request request = new Request.Builder().url("https://ecg.cardio-cloud.example/api/upload_ecg_data").post(body).build();
        return JsonParser.parseString(client.newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void account_codeRegisterLoginAndRefusals() {
        String phone = "13800000001";
        assertEquals(1001, code(call(p -> p.netGetCode(phone, "1"))));
        String wrong = rule.server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        assertEquals(4001, code(call(p -> p.netRegister(phone, "secret1", wrong))));
        assertEquals(1001, code(call(p -> p.netRegister(phone, "secret1", rule.server.lastSmsCode(phone)))));
        assertEquals(4001, code(call(p -> p.netLogin(phone, "wrong", "android", "test", "1"))));
        assertEquals(103, code(call(p -> p.netLogin("13900000000", "secret1", "android", "test", "1"))));
        JsonObject login = call(p -> p.netLogin(phone, "secret1", "android", "test", "1"));
        assertEquals(1001, code(login));
        assertEquals(rule.server.account(phone).token, login.getAsJsonObject("data").get("token").getAsString());
    }

    @Test
    public void device_typesBindListAndTakenDeviceRefused() {
        JsonObject types = call(p -> p.netGetDeviceTypeList());
        assertEquals("WP", types.getAsJsonArray("data").get(0).getAsJsonObject().get("prefix").getAsString());
        rule.signIn(context, "13800000002", "secret2");
        assertEquals(1001, code(call(p -> p.netBindDevice("WP0001", "AA:BB:CC:DD:EE:FF", "ECG"))));
        JsonArray mine = call(p -> p.netGetMyDeviceList("ECG")).getAsJsonArray("data");
        assertEquals("WP0001", mine.get(0).getAsJsonObject().get("e_code").getAsString());
        rule.signIn(context, "13800000003", "secret3");
        assertEquals(4001, code(call(p -> p.netBindDevice("WP0001", "AA:BB:CC:DD:EE:FF", "ECG"))));
    }

    @Test
    public void ecgData_uploadAnalysedAndListed() throws Exception {
        String token = rule.signIn(context, "13800000004", "secret4").getAsJsonObject("data").get("token").getAsString();
        JsonObject upload = uploadEcg(token, "500,520,510,505");
        assertEquals(118, upload.getAsJsonObject("data").get("aveHR").getAsInt());
        assertEquals(-1, uploadEcg(token, "").getAsJsonObject("data").get("aveHR").getAsInt());
        JsonObject results = call(p -> p.netGetEcgResultList("1,2", 1));
        JsonObject row = results.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(2, row.get("heart_pace").getAsInt());
        assertEquals(1, call(p -> p.netGetLorentzReportList(1)).getAsJsonArray("data").size());
    }

    @Test
    public void doctorsAndChat_contractMessagesAndUnknownDoctorRefused() throws Exception {
        JsonObject me = rule.signIn(context, "13800000005", "secret5");
        assertEquals(1002, code(call(p -> p.netGetMyBindDoctor())));
        assertEquals(3, call(p -> p.netGetDoctorList("", 1, 10)).getAsJsonObject("data").getAsJsonArray("data").size());
        assertEquals(4001, code(call(p -> p.netBindDoctor("999", ""))));
        assertEquals(1001, code(call(p -> p.netBindDoctor("501", ""))));

        String myId = me.getAsJsonObject("data").get("id").getAsString();
        CountDownLatch sent = new CountDownLatch(1);
        WebSocketClient doctor = new WebSocketClient(URI.create(ServerSetting.socketUrl(Url.socket_url))) {
            @Override public void onOpen(ServerHandshake h) { send("{\"type\":\"app_login\",\"token\":\"doctor-token-501\"}"); }
            @Override public void onMessage(String m) {
                if (m.contains("\"login\"")) send("{\"type\":\"say\",\"to_id\":\"" + myId + "\",\"message\":\"请按时复查\",\"message_id\":\"m1\",\"message_type\":\"1\"}");
                if (m.contains("say_message")) sent.countDown();
            }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        assertTrue(doctor.connectBlocking(5, TimeUnit.SECONDS));
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        doctor.closeBlocking();

        JsonObject contract = call(p -> p.netGetMyBindDoctor()).getAsJsonObject("data");
        assertEquals("李医生", contract.getAsJsonObject("doctor").get("realname").getAsString());
        assertEquals(1, contract.get("unread_count").getAsInt());
        JsonObject chat = call(p -> p.netGetInstantMessageData("501", 1));
        assertEquals("请按时复查", chat.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void personCentre_updateUploadFeedbackAndStaleToken() throws Exception {
        rule.signIn(context, "13800000006", "secret6");
        assertEquals(1001, code(call(p -> p.netUpdatePersonalInformation("/a.png", "张三", "男", "1990-01-01", "170", "60"))));
        assertEquals("张三", call(p -> p.netGetMyData()).getAsJsonObject("data").get("realname").getAsString());
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        assertTrue(call(p -> p.netUploadImageFile(picture)).get("url").getAsString().startsWith("/uploads/"));
        assertEquals(4001, code(call(p -> p.netSendFeedback(""))));
        assertEquals(1001, code(call(p -> p.netSendFeedback("很好用"))));
        assertEquals("很好用", rule.server.feedback().get(0)[1]);
        rule.server.account("13800000006").token = "expired"; // the saved token goes stale
        assertEquals(9999, code(call(p -> p.netGetMyData())));
    }

    @Test
    public void payState_unpaidUntilPaid() throws Exception {
        String token = rule.signIn(context, "13800000007", "secret7").getAsJsonObject("data").get("token").getAsString();
        call(p -> p.netBindDoctor("502", ""));
        uploadEcg(token, "1000,1010,990");
        JsonObject report = call(p -> p.netGetEcgReportList(1)).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        String id = report.get("id").getAsString();
        assertEquals(1, report.get("pay_state").getAsInt());
        assertEquals(4001, code(call(p -> p.netGetPayData("nope", "3"))));
        assertEquals("wx-stub-app", call(p -> p.netGetPayData(id, "3")).getAsJsonObject("data").get("appid").getAsString());
        assertEquals("1", call(p -> p.netGetPayState(id)).get("data").getAsString());
        rule.server.setPaid(id);
        assertEquals("2", call(p -> p.netGetPayState(id)).get("data").getAsString());
    }

    @Test
    public void version_currentVersionNeedsNoUpdate() {
        JsonObject version = call(p -> p.netGetNewAndroidVersion()).getAsJsonObject("data");
        assertEquals(1, version.get("state").getAsInt());
        assertEquals("3.04.07.01", version.get("version").getAsString());
    }
}
