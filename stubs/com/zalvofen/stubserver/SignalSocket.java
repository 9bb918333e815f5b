/*
 * Part of the stand-in for the app's server (see StubServer): the signalling WebSocket the app's
 * AlarmService connects to. It logs a connection in by token (an account's, or a seed doctor's so
 * that a test can play the doctor), stores and delivers chat messages ("say"), passes read marks
 * ("read_message" -> "already_read") and relays call messages addressed by uid. A call accepted
 * ("feedback" with isagree 1) forms the call's group of its two members; "byebye" from one of them
 * goes to the other and ends the group.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SignalSocket extends WebSocketServer {
    private final StubServer s;
    /** connection -> {id, realname, client_id} of who logged in on it. */
    private final Map<WebSocket, String[]> users = new ConcurrentHashMap<>();
    /** The groups of the calls in progress: each member's id -> the other member's id. */
    private final Map<String, String> calls = new ConcurrentHashMap<>();

    SignalSocket(StubServer s, InetSocketAddress address) {
        super(address);
        this.s = s;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.send("{\"type\":\"on_connect\",\"msg\":\"连接成功\",\"msg_code\":\"6602\"}");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    /** Counted down once the socket is bound. */
    final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

    @Override
    public void onStart() {
        started.countDown();
    }

    private void sendTo(String id, JsonObject message) {
        for (Map.Entry<WebSocket, String[]> e : users.entrySet()) {
            if (e.getValue()[0].equals(id) && e.getKey().isOpen()) {
                e.getKey().send(message.toString());
            }
        }
    }

    boolean online(String id) {
        for (String[] u : users.values()) {
            if (u[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        String type = in.has("type") ? in.get("type").getAsString() : "";
        String[] me = users.get(conn);
        JsonObject out = new JsonObject();
        synchronized (s) {
            switch (type) {
                case "app_login": {
                    String token = in.has("token") ? in.get("token").getAsString() : "";
                    StubServer.Account a = s.byToken(token);
                    JsonObject doctor = s.chat.doctorByToken(token);
                    if (a == null && doctor == null) {
                        conn.close(1008, "token invalid");
                        return;
                    }
                    me = a != null ? new String[]{a.id, a.realname, "c" + s.nextId()}
                            : new String[]{doctor.get("id").getAsString(), doctor.get("realname").getAsString(), doctor.get("client_id").getAsString()};
                    users.put(conn, me);
                    out.addProperty("type", "login");
                    out.addProperty("realname", me[1]);
                    out.addProperty("id", me[0]);
                    out.addProperty("client_id", me[2]);
                    conn.send(out.toString());
                    return;
                }
                case "pong":
                    conn.send("{\"type\":\"pong\"}");
                    return;
                case "say": {
                    out.addProperty("type", "say_message");
                    if (me == null) {
                        out.addProperty("code", "4001");
                        conn.send(out.toString());
                        return;
                    }
                    JsonObject m = s.chat.store(me[0], in);
                    out.addProperty("code", "1001");
                    conn.send(out.toString());
                    JsonObject say = m.deepCopy();
                    say.addProperty("type", "say");
                    say.addProperty("realname", me[1]);
                    say.addProperty("from", me[2]);
                    sendTo(m.get("to_id").getAsString(), say);
                    return;
                }
                case "read_message": {
                    if (me == null || !in.has("message_id_list")) {
                        return;
                    }
                    for (Map.Entry<String, JsonArray> read : s.chat.markRead(me[0], in.getAsJsonArray("message_id_list")).entrySet()) {
                        out.addProperty("type", "already_read");
                        out.addProperty("id", me[0]);
                        out.add("message_id_list", read.getValue());
                        sendTo(read.getKey(), out);
                    }
                    return;
                }
                case "byebye": {
                    String other = me == null ? null : calls.remove(me[0]);
                    if (other == null) {
                        return;
                    }
                    calls.remove(other);
                    JsonObject relay = in.deepCopy();
                    relay.addProperty("from", me[2]);
                    relay.addProperty("from_id", me[0]);
                    sendTo(other, relay);
                    return;
                }
                default: {
                    // call signalling (app_inquiry, feedback, sendurl, byebye_client_id, monitor): relay to uid
                    if (me == null || !in.has("uid")) {
                        return;
                    }
                    String uid = in.get("uid").getAsString();
                    boolean there = online(uid);
                    if (there) {
                        JsonObject relay = in.deepCopy();
                        relay.addProperty("from", me[2]);
                        relay.addProperty("from_id", me[0]);
                        sendTo(uid, relay);
                    }
                    if (there && type.equals("feedback") && in.has("isagree") && in.get("isagree").getAsString().equals("1")) {
                        calls.put(me[0], uid);
                        calls.put(uid, me[0]);
                    }
                    if (type.equals("app_inquiry")) {
                        out.addProperty("type", "app_inquiry_server_reply");
                        out.addProperty("code", there ? "1001" : "1002");
                        out.addProperty("uid", uid);
                        out.addProperty("msg", there ? "呼叫中" : "暂时无人接听");
                        conn.send(out.toString());
                    }
                }
            }
        }
    }
}
