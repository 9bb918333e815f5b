/*
 * Part of the stand-in for the app's server (see StubServer): pay orders for doctor reports. An
 * order stays unpaid; only a test's own call (StubServer.setPaid) marks it paid.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class PayApi {
    private final StubServer s;
    /** report id -> order number. */
    private final Map<String, String> orders = new HashMap<>();
    private final Set<String> paid = new HashSet<>();

    PayApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("api/pay", this::pay);
        s.route("api/get_pay_state", this::state);
    }

    void setPaid(String reportId) {
        synchronized (s) {
            paid.add(reportId);
        }
    }

    boolean paid(String reportId) {
        return paid.contains(reportId);
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }

    /** pay_type 2: the order string in data; 3: the payment request fields in data. */
    private Object pay(StubServer.Req r) throws Exception {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        JsonObject report = s.ecg.reportById(r.p("id"));
        if (report == null || !report.get("account").getAsString().equals(a.id)) {
            return StubServer.refuse("报告不存在");
        }
        if (paid(r.p("id"))) {
            return StubServer.refuse("报告已支付");
        }
        String order = orders.computeIfAbsent(r.p("id"), k -> "R" + System.currentTimeMillis() + s.nextId());
        String price = report.get("price").getAsString();
        if (r.p("pay_type").equals("2")) {
            JsonObject o = StubServer.ok("下单成功", null);
            o.addProperty("data", "out_trade_no=" + order + "&total_amount=" + price + "&subject=" + report.get("title").getAsString());
            return o;
        }
        if (r.p("pay_type").equals("3")) {
            JsonObject d = new JsonObject();
            d.addProperty("appid", s.seed.get("pay_app_id").getAsString());
            d.addProperty("partnerid", s.seed.get("pay_partner_id").getAsString());
            d.addProperty("prepayid", "wx" + order);
            d.addProperty("noncestr", md5(order).substring(0, 16));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("sign", md5(d.get("appid").getAsString() + d.get("prepayid").getAsString() + d.get("noncestr").getAsString() + d.get("timestamp").getAsString()));
            return StubServer.ok("下单成功", d);
        }
        return StubServer.refuse("不支持的支付方式");
    }

    /** data "1": unpaid, "2": paid. */
    private Object state(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        if (!orders.containsKey(r.p("id"))) {
            return StubServer.refuse("订单不存在");
        }
        JsonObject o = StubServer.ok("获取成功", null);
        o.addProperty("data", paid(r.p("id")) ? "2" : "1");
        return o;
    }
}
