/*
 * Part of the stand-in for the app's server (see StubServer): ECG uploads (Kalle form posts), the
 * analysis made from them, and the result, doctor-report and HRV-report lists read back.
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class EcgApi {
    private final StubServer s;
    /**
     * Uploaded records, newest first: {id, account, e_code, created_at, ave_hr, heart_pace, ...,
     * the uploaded ecg_data, chart_data (the wave) and rrdata, analysis}.
     */
    final List<JsonObject> records = new ArrayList<>();
    /** Doctor reports, newest first, made from the records of accounts with a contract doctor. */
    final List<JsonObject> reports = new ArrayList<>();
    final List<String[]> electricity = new ArrayList<>();

    EcgApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("api/upload_ecg_data", this::upload);
        s.route("api/add_equipment_electricity_history", r -> {
            electricity.add(new String[]{r.p("mac"), r.p("e_code"), r.p("electricity")});
            return StubServer.ok("保存成功", null);
        });
        s.route("api/get_member_ecg_data_paginate", this::results);
        s.route("api/get_report_paginate", this::doctorReports);
        s.route("api/get_system_report", this::systemReports);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<Double> numbers(String csv) {
        List<Double> out = new ArrayList<>();
        for (String v : csv.split(",")) {
            try {
                double d = Double.parseDouble(v.trim());
                if (d > 0) {
                    out.add(d);
                }
            } catch (NumberFormatException ignored) {
                // not a value
            }
        }
        return out;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(100, Math.round(v)));
    }

    /**
     * Analysis: from the RR intervals (ms) when there are two or more, else from the heart rates.
     * heartPace: 0 normal (60-100 bpm), 1 slow, 2 fast. No usable data: every value -1.
     */
    static JsonObject analyse(String rrCsv, String hrCsv) {
        List<Double> rr = numbers(rrCsv);
        List<Double> hr = numbers(hrCsv);
        JsonObject d = new JsonObject();
        int ave, max, min, hrv, stress, risk;
        double sdnn = 0, rmssd = 0;
        if (rr.size() >= 2) {
            double sum = 0, lo = Double.MAX_VALUE, hi = 0, sq = 0;
            for (double v : rr) {
                sum += v;
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
            }
            double mean = sum / rr.size();
            for (int n = 0; n < rr.size(); n++) {
                sdnn += (rr.get(n) - mean) * (rr.get(n) - mean);
                if (n > 0) {
                    sq += (rr.get(n) - rr.get(n - 1)) * (rr.get(n) - rr.get(n - 1));
                }
            }
            sdnn = Math.sqrt(sdnn / rr.size());
            rmssd = Math.sqrt(sq / (rr.size() - 1));
            ave = (int) Math.round(60000 / mean);
            max = (int) Math.round(60000 / lo);
            min = (int) Math.round(60000 / hi);
            hrv = clamp(sdnn);
            risk = clamp(rmssd / mean * 100);
        } else if (!hr.isEmpty()) {
            double sum = 0, lo = Double.MAX_VALUE, hi = 0;
            for (double v : hr) {
                sum += v;
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
            }
            ave = (int) Math.round(sum / hr.size());
            max = (int) Math.round(hi);
            min = (int) Math.round(lo);
            hrv = clamp(100 - (hi - lo));
            risk = clamp((hi - lo) / Math.max(1, ave) * 100);
        } else {
            ave = max = min = hrv = risk = -1;
        }
        stress = hrv < 0 ? -1 : 100 - hrv;
        d.addProperty("aveHR", ave);
        d.addProperty("maxHR", max);
        d.addProperty("minHR", min);
        d.addProperty("peakSum", rr.size() >= 2 ? rr.size() + 1 : hr.size());
        d.addProperty("heartPace", ave < 0 ? -1 : ave < 60 ? 1 : ave > 100 ? 2 : 0);
        d.addProperty("hrvScore", hrv);
        d.addProperty("alcoholRiskScore", risk);
        d.addProperty("mentalStressScore", stress);
        d.addProperty("sdnn", sdnn);
        d.addProperty("rmssd", rmssd);
        return d;
    }

    private Object upload(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (!r.p("token").equals("") && a == null) {
            return StubServer.relogin();
        }
        JsonObject data = analyse(r.p("rrdata"), r.p("heart_rate_list"));
        int ave = data.get("aveHR").getAsInt();
        if (ave < 0) {
            // the app reads -1 as a failed measurement
            return StubServer.ok("数据不足，无法分析", data);
        }
        String id = s.nextId();
        data.addProperty("report_id", id);
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("created_at", now());
        record.addProperty("ave_hr", ave);
        record.addProperty("heart_pace", data.get("heartPace").getAsInt());
        record.addProperty("e_code", r.p("e_code"));
        record.addProperty("detection_time", r.p("detection_time"));
        record.addProperty("equipment", r.p("equipment"));
        record.addProperty("account", a == null ? "" : a.id);
        for (String k : new String[]{"ecg_data", "chart_data", "rrdata"}) {
            record.addProperty(k, r.p(k));
        }
        record.add("analysis", data.deepCopy());
        records.add(0, record);
        if (a != null && a.doctorId != null) {
            reports.add(0, doctorReport(record, s.chat.doctor(a.doctorId)));
        }
        return StubServer.ok("上传成功", data);
    }

    private JsonObject doctorReport(JsonObject record, JsonObject doctor) {
        int pace = record.get("heart_pace").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", record.get("id").getAsString());
        o.addProperty("account", record.get("account").getAsString());
        o.addProperty("write_at", record.get("created_at").getAsString());
        o.addProperty("title", "心电报告");
        o.addProperty("conclusion", "平均心率" + record.get("ave_hr").getAsInt() + "次/分，" + pace(pace));
        o.addProperty("price", s.seed.get("report_price").getAsString());
        o.addProperty("doctor_id", doctor.get("id").getAsString());
        o.add("doctor", doctor.get("doctor"));
        o.add("doctor_details", doctor.get("doctor_details"));
        return o;
    }

    static String pace(int pace) {
        return pace == 0 ? "心率正常" : pace == 1 ? "心动过缓" : "心动过速";
    }

    JsonObject recordById(String id) {
        for (JsonObject o : records) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject reportById(String id) {
        for (JsonObject o : reports) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> mine(List<JsonObject> from, StubServer.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : from) {
            if (o.get("account").getAsString().equals(a.id)) {
                out.add(o);
            }
        }
        return out;
    }

    /** heart_pace: a comma list of the paces wanted ("0,1,2" all, "1,2" abnormal). */
    private Object results(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        List<String> paces = java.util.Arrays.asList(r.p("heart_pace").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(records, a)) {
            if (r.p("heart_pace").equals("") || paces.contains(o.get("heart_pace").getAsString())) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "created_at", "ave_hr", "heart_pace", "e_code"}) {
                    row.add(k, o.get(k));
                }
                rows.add(row);
            }
        }
        return StubServer.ok("获取成功", StubServer.page(rows, r.i("page", 1), 10));
    }

    private Object doctorReports(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(reports, a)) {
            JsonObject row = o.deepCopy();
            row.addProperty("pay_state", s.pay.paid(o.get("id").getAsString()) ? 2 : 1);
            rows.add(row);
        }
        return StubServer.ok("获取成功", StubServer.page(rows, r.i("page", 1), 10));
    }

    /** HRV assessment reports, one per record; state 1 marks a report not yet opened. */
    private Object systemReports(StubServer.Req r) {
        StubServer.Account a = s.byToken(r.p("token"));
        if (a == null) {
            return StubServer.relogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(records, a)) {
            JsonObject an = o.getAsJsonObject("analysis");
            JsonObject row = new JsonObject();
            row.addProperty("id", o.get("id").getAsString());
            row.addProperty("state", 1);
            row.addProperty("title", "心率变异性评估报告 " + o.get("created_at").getAsString());
            row.addProperty("abnormal_message", o.get("heart_pace").getAsInt() == 0 ? "" :
                    "平均心率" + an.get("aveHR").getAsInt() + "次/分，心率异常");
            rows.add(row);
        }
        return StubServer.ok("获取成功", StubServer.page(rows, r.i("page", 1), r.i("page_size", 11)).get("data"));
    }
}
