/*
 * Part of the stand-in for the app's server (see StubServer): the person centre (my data and its
 * update, file upload, feedback) and the region and store lists.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PersonApi {
    private final StubServer s;

    PersonApi(StubServer s) {
        this.s = s;
        s.route("api/get_member_all", this::myData);
        s.route("api/update_member_all", this::updateMyData);
        s.route("api/file", this::upload);
        s.route("api/add_feedback", this::feedback);
        s.route("api/get_area", this::areas);
        s.route("api/get_two_list", r -> StubServer.ok("获取成功", s.seed.getAsJsonArray("stores")));
    }

    static JsonObject myData(StubServer.Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("id", a.id);
        d.addProperty("phone", a.phone);
        d.addProperty("mobile", a.phone);
        d.addProperty("nickname", a.nickname);
        d.addProperty("realname", a.realname);
        d.addProperty("sex", a.sex);
        d.addProperty("birth", a.birth);
        d.addProperty("height", a.height);
        d.addProperty("weight", a.weight);
        d.addProperty("headimgurl", a.headimgurl);
        return d;
    }

    private Object myData(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        return a == null ? StubServer.relogin() : StubServer.ok("获取成功", myData(a));
    }

    /** Fields left out of the form (null in the app) keep their value. */
    private Object updateMyData(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        if (r.params.containsKey("realname") && r.p("realname").trim().equals("")) {
            return StubServer.refuse("姓名不能为空");
        }
        a.headimgurl = r.params.getOrDefault("headimgurl", a.headimgurl);
        a.realname = r.params.getOrDefault("realname", a.realname);
        a.sex = r.params.getOrDefault("sex", a.sex);
        a.birth = r.params.getOrDefault("birth", a.birth);
        a.height = r.params.getOrDefault("height", a.height);
        a.weight = r.params.getOrDefault("weight", a.weight);
        return StubServer.ok("修改成功", myData(a));
    }

    /** Keeps the uploaded file and answers its address (path on this server) in "url". */
    private Object upload(StubServer.Req r) {
        if (r.files.isEmpty()) {
            return StubServer.refuse("没有文件");
        }
        String field = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
        String name = r.fileNames.getOrDefault(field, "file");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "uploads/" + s.nextId() + ext;
        s.uploads.put(path, r.files.get(field));
        JsonObject o = StubServer.ok("上传成功", null);
        o.addProperty("url", "/" + path);
        if (r.params.containsKey("audiotime")) {
            o.addProperty("audiotime", r.p("audiotime"));
        }
        return o;
    }

    private Object feedback(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        if (r.p("content").trim().equals("")) {
            return StubServer.refuse("反馈内容不能为空");
        }
        s.feedback.add(new String[]{a.phone, r.p("content")});
        return StubServer.ok("反馈成功", null);
    }

    /** The regions under parent_code at level lv (level 1: provinces, parent_code ignored). */
    private Object areas(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("regions")) {
            JsonObject region = e.getAsJsonObject();
            boolean level = region.get("lv").getAsString().equals(r.p("lv"));
            boolean parent = r.p("lv").equals("1") || region.get("parent_code").getAsString().equals(r.p("parent_code"));
            if (level && parent) {
                out.add(region);
            }
        }
        return StubServer.ok("获取成功", out);
    }
}
