/*
 * Part of the stand-in for the app's server (see StubServer): device types, the devices bound to
 * an account, binding and unbinding, factory activation and renaming.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class DeviceApi {
    private final StubServer s;
    /** e_code -> id of the account that holds it. */
    private final Map<String, String> owners = new HashMap<>();
    /** factory number (mac) -> sale number (name), from activation. */
    private final Map<String, String> activated = new HashMap<>();
    /** device name -> mac, from renaming. */
    private final Map<String, String> names = new HashMap<>();

    DeviceApi(StubServer s) {
        this.s = s;
        s.route("api/get_equipment_type_list", r -> StubServer.ok("获取成功", s.seed.getAsJsonArray("device_types")));
        s.route("api/get_equipment_list", this::list);
        s.route("api/binding_equipment", this::bind);
        s.route("api/unbundling_equipment", this::unbind);
        s.route("api/activation_equipment", this::activate);
        s.route("api/write_equipment_history", this::rename);
    }

    /** The device type whose prefix the e_code holds, or null. */
    private JsonObject typeOf(String eCode) {
        JsonObject found = null;
        for (JsonElement e : s.seed.getAsJsonArray("device_types")) {
            if (eCode.contains(e.getAsJsonObject().get("prefix").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private Object list(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : a.devices) {
            if (r.p("type").equals("") || r.p("type").equals(d.get("type").getAsString())) {
                out.add(d);
            }
        }
        return StubServer.ok("获取成功", out);
    }

    private Object bind(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        String eCode = r.p("e_code");
        JsonObject type = typeOf(eCode);
        if (eCode.equals("") || type == null) {
            return StubServer.refuse("未知设备");
        }
        String owner = owners.get(eCode);
        if (owner != null) {
            return StubServer.refuse(owner.equals(a.id) ? "设备已绑定" : "该设备已被其他账号绑定");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", s.nextId());
        d.addProperty("e_code", eCode);
        d.addProperty("e_mac", r.p("e_mac"));
        d.addProperty("type", r.p("type").equals("") ? type.get("type").getAsString() : r.p("type"));
        d.addProperty("name", type.get("name").getAsString());
        d.addProperty("prefix", type.get("prefix").getAsString());
        d.addProperty("img", type.get("img").getAsString());
        a.devices.add(d);
        owners.put(eCode, a.id);
        return StubServer.ok("绑定成功", d);
    }

    private Object unbind(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        String eCode = r.p("e_code");
        if (!a.id.equals(owners.get(eCode))) {
            return StubServer.refuse("未绑定该设备");
        }
        a.devices.removeIf(d -> d.get("e_code").getAsString().equals(eCode));
        owners.remove(eCode);
        return StubServer.ok("解绑成功", null);
    }

    private Object activate(StubServer.Req r) {
        String mac = r.p("factory_number");
        String name = r.p("sale_number");
        if (mac.equals("") || name.equals("")) {
            return StubServer.refuse("MAC地址和名称不能为空");
        }
        String before = activated.get(mac);
        if (before != null && !before.equals(name)) {
            return StubServer.refuse("该设备已激活为" + before);
        }
        activated.put(mac, name);
        return StubServer.ok("激活成功: " + name, null);
    }

    /** A new name is allowed when no other device (mac) holds it. */
    private Object rename(StubServer.Req r) {
        String newName = r.p("new_name");
        String holder = names.get(newName);
        if (newName.equals("") || (holder != null && !holder.equals(r.p("mac")))) {
            return StubServer.refuse("名称已被使用");
        }
        names.remove(r.p("old_name"));
        names.put(newName, r.p("mac"));
        return StubServer.ok("允许修改", null);
    }
}
