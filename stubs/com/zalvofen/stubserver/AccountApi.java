/*
 * Part of the stand-in for the app's server (see StubServer): accounts, SMS codes, login,
 * registration, password recovery and change.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

class AccountApi {
    private final StubServer s;
    private final Random random = new Random();

    AccountApi(StubServer s) {
        this.s = s;
        s.route("api/send_message", this::sendCode);
        s.route("api/app_register", this::register);
        s.route("api/app_login", this::login);
        s.route("api/forget_pwd", this::findPassword);
        s.route("api/update_pwd", this::modifyPassword);
    }

    /** type 1: a code to register a new phone; type 2: a code to recover the password of a known phone. */
    private Object sendCode(StubServer.Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            return StubServer.refuse("手机号格式不正确");
        }
        boolean known = s.accountsByPhone.containsKey(phone);
        if (r.p("type").equals("1") && known) {
            return StubServer.refuse("该手机号已注册");
        }
        if (r.p("type").equals("2") && !known) {
            return StubServer.refuse("手机号还没有被注册");
        }
        s.smsInbox.put(phone, String.format("%06d", random.nextInt(1000000)));
        return StubServer.ok("验证码已发送", null);
    }

    private boolean codeMatches(String phone, String code) {
        String sent = s.smsInbox.get(phone);
        return sent != null && sent.equals(code);
    }

    private Object register(StubServer.Req r) {
        String phone = r.p("phone");
        if (s.accountsByPhone.containsKey(phone)) {
            return StubServer.refuse("该手机号已注册");
        }
        if (!codeMatches(phone, r.p("code"))) {
            return StubServer.refuse("验证码错误");
        }
        if (r.p("password").equals("")) {
            return StubServer.refuse("密码不能为空");
        }
        StubServer.Account a = new StubServer.Account();
        a.id = s.nextId();
        a.phone = phone;
        a.password = r.p("password");
        s.accountsByPhone.put(phone, a);
        s.smsInbox.remove(phone);
        return StubServer.ok("注册成功", null);
    }

    /** Unknown phone: code 103; wrong password: 4001; else 1001 with a new token in data. */
    private Object login(StubServer.Req r) {
        StubServer.Account a = s.accountsByPhone.get(r.p("phone"));
        if (a == null) {
            return StubServer.answer(103, "手机号还没有被注册");
        }
        if (!a.password.equals(r.p("password"))) {
            return StubServer.refuse("密码错误");
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("id", a.id);
        data.addProperty("token", a.token);
        data.addProperty("phone", a.phone);
        data.addProperty("nickname", a.nickname);
        data.addProperty("realname", a.realname);
        return StubServer.ok("登录成功", data);
    }

    private Object findPassword(StubServer.Req r) {
        StubServer.Account a = s.accountsByPhone.get(r.p("phone"));
        if (a == null) {
            return StubServer.refuse("手机号还没有被注册");
        }
        if (!codeMatches(a.phone, r.p("code"))) {
            return StubServer.refuse("验证码错误");
        }
        if (r.p("password").equals("")) {
            return StubServer.refuse("密码不能为空");
        }
        a.password = r.p("password");
        a.token = null;
        s.smsInbox.remove(a.phone);
        return StubServer.ok("密码已重置", null);
    }

    private Object modifyPassword(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        if (!a.password.equals(r.p("old_password"))) {
            return StubServer.refuse("原密码错误");
        }
        if (r.p("new_password").equals("")) {
            return StubServer.refuse("新密码不能为空");
        }
        a.password = r.p("new_password");
        return StubServer.ok("密码修改成功", null);
    }
}
