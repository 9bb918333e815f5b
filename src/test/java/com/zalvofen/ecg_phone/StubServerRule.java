package com.zalvofen.ecg_phone;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.utils.ServerSetting;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonArray;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;
import com.zalvofen.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Test helper shared by the tests that reach the app's server: starts the stub server (stubs/) on
 * 127.0.0.1 on a free port, points the app at it through the ecg.server property, and stops it
 * after the test. Use as {@code @Rule public StubServerRule server = new StubServerRule();}.
 */
public class StubServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.address());
        // No signalling login on the new server yet: a login id kept from an earlier test would let
        // a wait for the app's login (MainApplication.getLocal_id() != null) pass before it happens.
        MainApplication.setLocal_id(null);
    }

    @Override
    protected void after() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view that keeps what a presenter reports; answer() waits for it. */
    public static class Reply implements ViewJsonObject, ViewJsonArray {
        public JsonObject object;
        public JsonArray array;
        public String error;
        public boolean done;

        @Override
        public void onSuccess(JsonObject jsonObject) {
            object = jsonObject;
            done = true;
        }

        @Override
        public void onSuccess(JsonArray jsonArray) {
            array = jsonArray;
            done = true;
        }

        @Override
        public void onError(String string) {
            error = string;
            done = true;
        }

        /** Waits for the answer and returns it (fails on a network error). */
        public JsonObject answer() {
            await(() -> done);
            if (object == null) {
                throw new AssertionError("error: " + error);
            }
            return object;
        }
    }

    /** A PresenterJsonObject started as the screens start theirs, reporting to reply. */
    public static PresenterJsonObject presenter(Context context, Reply reply) {
        PresenterJsonObject presenter = new PresenterJsonObject(context);
        presenter.onCreate();
        presenter.attachView(reply);
        return presenter;
    }

    /**
     * Registers phone/password on the server (SMS code from its inbox) and logs in through the
     * app's presenters, saving the login answer as LoginActivity does. Returns the login answer.
     */
    public JsonObject signIn(Context context, String phone, String password) {
        if (server.account(phone) == null) {
            Reply code = new Reply();
            presenter(context, code).netGetCode(phone, "1");
            code.answer();
            Reply register = new Reply();
            presenter(context, register).netRegister(phone, password, server.lastSmsCode(phone));
            register.answer();
        }
        Reply login = new Reply();
        presenter(context, login).netLogin(phone, password, "android", "test", "1");
        JsonObject answer = login.answer();
        if (answer.get("code").getAsInt() == 1001) {
            SharedPreferencesUtil.writeLoginSuccessReturnInfo(context, answer.toString());
        }
        return answer;
    }
}
