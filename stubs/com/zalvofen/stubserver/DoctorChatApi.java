/*
 * Part of the stand-in for the app's server (see StubServer): doctors, departments and titles, the
 * contract doctor of an account, the service staff, chat messages and their read marks, call state.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DoctorChatApi {
    private final StubServer s;
    /** Chat messages, oldest first: {message_id, from_id, to_id, message, message_type, audiotime, created_at, state}. */
    final List<JsonObject> messages = new ArrayList<>();

    DoctorChatApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("api/get_all_department", r -> StubServer.ok("获取成功", s.seed.get("departments")));
        s.route("api/get_all_title", r -> StubServer.ok("获取成功", s.seed.get("titles")));
        s.route("api/get_binding_doctor", this::myDoctor);
        s.route("api/binding_doctor", this::bindDoctor);
        s.route("api/get_doctor_paginate", this::doctors);
        s.route("api/get_doctor_ask_paginate", this::doctorAsk);
        s.route("api/get_say_paginate", this::chatPage);
        s.route("api/get_admin", this::serviceStaff);
        s.route("api/update_call_state", r -> {
            StubServer.Account a = s.byToken(r.p("token"));
            if (a == null) {
                return StubServer.relogin();
            }
            a.callState = r.p("call_state");
            return StubServer.ok("保存成功", null);
        });
    }

    /** A seed doctor in the list shape: its own fields, plus doctor and doctor_details as the contract views read them. */
    JsonObject doctor(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "realname", "headimgurl", "client_id", "title", "hospital", "department", "label"}) {
                    o.add(k, d.get(k));
                }
                JsonObject doctor = new JsonObject();
                for (String k : new String[]{"id", "realname", "headimgurl", "client_id", "title", "hospital", "department"}) {
                    doctor.add(k, d.get(k));
                }
                JsonObject details = new JsonObject();
                for (String k : new String[]{"title", "hospital", "department"}) {
                    details.add(k, d.get(k));
                }
                details.add("label_json", d.get("label"));
                o.add("doctor", doctor);
                o.add("doctor_details", details);
                return o;
            }
        }
        return null;
    }

    JsonObject doctorByToken(String token) {
        for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int unread(String fromId, String toId) {
        int n = 0;
        for (JsonObject m : messages) {
            if (m.get("from_id").getAsString().equals(fromId) && m.get("to_id").getAsString().equals(toId)
                    && m.get("state").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    private Object myDoctor(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        if (a.doctorId == null) {
            return StubServer.answer(1002, "未签约医生");
        }
        JsonObject d = doctor(a.doctorId);
        JsonObject data = new JsonObject();
        data.add("doctor", d.get("doctor"));
        data.add("doctor_details", d.get("doctor_details"));
        data.addProperty("unread_count", unread(a.doctorId, a.id));
        return StubServer.ok("获取成功", data);
    }

    private Object bindDoctor(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        if (doctor(r.p("doctor_id")) == null) {
            return StubServer.refuse("医生不存在");
        }
        a.doctorId = r.p("doctor_id");
        return StubServer.ok("签约成功", null);
    }

    private List<JsonObject> doctorList(StubServer.Account a, String department, String title, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("doctors")) {
            JsonObject d = doctor(e.getAsJsonObject().get("id").getAsString());
            if ((department.equals("") || d.get("department").getAsString().equals(department))
                    && (title.equals("") || d.get("title").getAsString().equals(title))
                    && (keyword.equals("") || d.get("realname").getAsString().contains(keyword)
                    || d.get("department").getAsString().contains(keyword))) {
                d.addProperty("unread_count", unread(d.get("id").getAsString(), a.id));
                rows.add(d);
            }
        }
        return rows;
    }

    private Object doctors(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        return StubServer.ok("获取成功", StubServer.page(doctorList(a, "", "", r.p("condition_select")), r.i("page", 1), 10));
    }

    private Object doctorAsk(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        List<JsonObject> rows = doctorList(a, r.p("department"), r.p("title"), "");
        if (r.p("sort_type").equals("last_message")) {
            rows.sort(Comparator.comparingInt((JsonObject d) -> lastMessage(a.id, d.get("id").getAsString())).reversed());
        }
        return StubServer.ok("获取成功", StubServer.page(rows, r.i("page", 1), 10));
    }

    /** The place of the latest message between the two in the message list, or -1 if none. */
    private int lastMessage(String one, String other) {
        for (int n = messages.size() - 1; n >= 0; n--) {
            String from = messages.get(n).get("from_id").getAsString();
            String to = messages.get(n).get("to_id").getAsString();
            if ((from.equals(one) && to.equals(other)) || (from.equals(other) && to.equals(one))) {
                return n;
            }
        }
        return -1;
    }

    /** The conversation with to_id, newest first (the app turns each page around). */
    private Object chatPage(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        String other = r.p("to_id");
        List<JsonObject> rows = new ArrayList<>();
        for (int n = messages.size() - 1; n >= 0; n--) {
            JsonObject m = messages.get(n);
            String from = m.get("from_id").getAsString();
            String to = m.get("to_id").getAsString();
            if ((from.equals(a.id) && to.equals(other)) || (from.equals(other) && to.equals(a.id))) {
                JsonObject row = m.deepCopy();
                row.addProperty("headimgurl", from.equals(a.id) ? a.headimgurl : doctor(other) == null ? ""
                        : doctor(other).get("headimgurl").getAsString());
                rows.add(row);
            }
        }
        return StubServer.ok("获取成功", StubServer.page(rows, r.i("page", 1), 10));
    }

    /** The first service staff member of the seed, or 4001 when there is none. */
    private Object serviceStaff(StubServer.Req r) {
        if (s.byToken(r.p("token")) == null) {
            return StubServer.answer("9999", "请重新登录");
        }
        JsonArray staff = s.seed.getAsJsonArray("service_staff");
        if (staff.size() == 0) {
            return StubServer.answer("4001", "暂无空闲客服");
        }
        JsonObject o = StubServer.answer("1001", "获取成功");
        o.add("data", staff.get(0));
        return o;
    }

    /** Stores a message sent over the socket and returns it. */
    synchronized JsonObject store(String fromId, JsonObject say) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", say.has("message_id") ? say.get("message_id").getAsString() : s.nextId());
        m.addProperty("from_id", fromId);
        m.addProperty("to_id", say.has("to_id") ? say.get("to_id").getAsString() : "");
        m.addProperty("message", say.has("message") ? say.get("message").getAsString() : "");
        m.addProperty("message_type", say.has("message_type") ? say.get("message_type").getAsString() : "1");
        m.addProperty("audiotime", say.has("audiotime") && !say.get("audiotime").getAsString().equals("")
                ? say.get("audiotime").getAsString() : "0");
        m.addProperty("created_at", EcgApi.now());
        m.addProperty("state", 1);
        messages.add(m);
        return m;
    }

    /** Marks read (state 2) the listed messages sent to readerId; returns the ids marked, by sender. */
    synchronized Map<String, JsonArray> markRead(String readerId, JsonArray ids) {
        Map<String, JsonArray> bySender = new LinkedHashMap<>();
        for (JsonObject m : messages) {
            for (JsonElement id : ids) {
                if (m.get("message_id").getAsString().equals(id.getAsString()) && m.get("to_id").getAsString().equals(readerId)) {
                    m.addProperty("state", 2);
                    bySender.computeIfAbsent(m.get("from_id").getAsString(), k -> new JsonArray()).add(id.getAsString());
                }
            }
        }
        return bySender;
    }
}
