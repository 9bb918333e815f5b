/*
 * Part of the stand-in for the app's server (see StubServer): the web pages the app opens in its web
 * views on its own hosts. result/<id>: a measurement's result, made from the stored record and its
 * analysis, with the uploaded wave; lorentz/<id>/<token>: its heart rate variability report with the
 * Lorentz plot of the RR intervals, for the record's own account; areport/<id>: the doctor's report,
 * once its order is paid; and the documents (the agreements by name, buy, intro, guide, common_problem)
 * as plain pages from the seed's "documents".
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class WebPages {
    private final StubServer s;

    WebPages(StubServer s) {
        this.s = s;
        s.route("result/", this::result);
        s.route("lorentz/", this::lorentz);
        s.route("areport/", this::doctorReport);
        for (JsonElement e : s.seed.getAsJsonArray("documents")) {
            String path = e.getAsJsonObject().get("path").getAsString();
            s.route(path, r -> document(path, r));
        }
    }

    static StubServer.Body page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new StubServer.Body(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String row(String name, Object value) {
        return "<tr><th>" + esc(name) + "</th><td>" + esc(String.valueOf(value)) + "</td></tr>";
    }

    /** The path's segments after its folder: result/42 gives [42]. */
    private static String[] args(StubServer.Req r) {
        String rest = r.path.substring(r.path.indexOf('/') + 1);
        return rest.isEmpty() ? new String[0] : rest.split("/");
    }

    private static List<Double> values(String csv) {
        List<Double> out = new ArrayList<>();
        for (String v : csv.split(",")) {
            try {
                out.add(Double.parseDouble(v.trim()));
            } catch (NumberFormatException ignored) {
                // not a value
            }
        }
        return out;
    }

    /** The first ten seconds of the wave (250 samples a second) as a line, scaled to its range. */
    private static String wave(String csv) {
        List<Double> v = values(csv);
        if (v.size() < 2) {
            return "<p>无波形数据</p>";
        }
        v = v.subList(0, Math.min(v.size(), 2500));
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (double d : v) {
            lo = Math.min(lo, d);
            hi = Math.max(hi, d);
        }
        StringBuilder points = new StringBuilder();
        for (int n = 0; n < v.size(); n++) {
            double y = hi == lo ? 100 : 190 - (v.get(n) - lo) / (hi - lo) * 180;
            points.append(n).append(',').append(Math.round(y)).append(' ');
        }
        return "<svg viewBox=\"0 0 " + v.size() + " 200\" width=\"100%\" height=\"200\" preserveAspectRatio=\"none\">"
                + "<polyline fill=\"none\" stroke=\"#E0463C\" stroke-width=\"2\" points=\"" + points.toString().trim() + "\"/></svg>";
    }

    /** Each RR interval against the next one (ms), on 300-1500 ms axes. */
    private static String lorentzPlot(String csv) {
        List<Double> rr = values(csv);
        StringBuilder dots = new StringBuilder();
        for (int n = 0; n + 1 < rr.size(); n++) {
            dots.append("<circle r=\"6\" fill=\"#428E83\" cx=\"").append(Math.round(rr.get(n) - 300))
                    .append("\" cy=\"").append(Math.round(1200 - (rr.get(n + 1) - 300))).append("\"/>");
        }
        return "<svg viewBox=\"0 0 1200 1200\" width=\"300\" height=\"300\"><rect width=\"1200\" height=\"1200\" "
                + "fill=\"none\" stroke=\"#999999\"/>" + dots + "</svg>";
    }

    private Object result(StubServer.Req r) {
        String[] a = args(r);
        JsonObject record = a.length == 1 ? s.ecg.recordById(a[0]) : null;
        if (record == null) {
            return page(404, "心率监测报告", "<p>没有这条记录</p>");
        }
        JsonObject an = record.getAsJsonObject("analysis");
        return page(200, "心率监测报告", "<table>"
                + row("测量时间", record.get("created_at").getAsString())
                + row("设备", record.get("e_code").getAsString())
                + row("测量时长", record.get("detection_time").getAsString() + "秒")
                + row("平均心率", an.get("aveHR").getAsInt() + "次/分")
                + row("最高心率", an.get("maxHR").getAsInt() + "次/分")
                + row("最低心率", an.get("minHR").getAsInt() + "次/分")
                + row("心搏数", an.get("peakSum").getAsInt())
                + row("结论", EcgApi.pace(an.get("heartPace").getAsInt()))
                + "</table>" + wave(record.get("chart_data").getAsString()));
    }

    private Object lorentz(StubServer.Req r) {
        String[] a = args(r);
        JsonObject record = a.length == 2 ? s.ecg.recordById(a[0]) : null;
        StubServer.Account owner = a.length == 2 ? s.byToken(a[1]) : null;
        if (record == null || owner == null || !owner.id.equals(record.get("account").getAsString())) {
            return page(404, "心率变异性评估报告", "<p>没有这份报告</p>");
        }
        JsonObject an = record.getAsJsonObject("analysis");
        return page(200, "心率变异性评估报告", "<table>"
                + row("测量时间", record.get("created_at").getAsString())
                + row("心率变异性评分", an.get("hrvScore").getAsInt())
                + row("饮酒风险评分", an.get("alcoholRiskScore").getAsInt())
                + row("精神压力评分", an.get("mentalStressScore").getAsInt())
                + row("SDNN", Math.round(an.get("sdnn").getAsDouble()) + "ms")
                + row("RMSSD", Math.round(an.get("rmssd").getAsDouble()) + "ms")
                + "</table><h2>洛伦兹散点图</h2>" + lorentzPlot(record.get("rrdata").getAsString()));
    }

    private Object doctorReport(StubServer.Req r) {
        String[] a = args(r);
        JsonObject report = a.length == 1 ? s.ecg.reportById(a[0]) : null;
        if (report == null) {
            return page(404, "心电健康评估", "<p>没有这份报告</p>");
        }
        if (!s.pay.paid(a[0])) {
            return page(402, "心电健康评估", "<p>报告未支付</p>");
        }
        JsonObject doctor = report.getAsJsonObject("doctor");
        return page(200, "心电健康评估", "<table>"
                + row("报告", report.get("title").getAsString())
                + row("时间", report.get("write_at").getAsString())
                + row("医生", doctor.get("realname").getAsString() + " " + doctor.get("title").getAsString())
                + row("医院", doctor.get("hospital").getAsString() + " " + doctor.get("department").getAsString())
                + row("结论", report.get("conclusion").getAsString())
                + "</table>");
    }

    /** The document at this path; an agreement is the one whose name the asked name ends with. */
    private Object document(String path, StubServer.Req r) {
        for (JsonElement e : s.seed.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("path").getAsString().equals(path) && (!d.has("name") || r.p("name").endsWith(d.get("name").getAsString()))) {
                StringBuilder body = new StringBuilder();
                for (JsonElement p : d.getAsJsonArray("text")) {
                    body.append("<p>").append(esc(p.getAsString())).append("</p>");
                }
                return page(200, d.get("title").getAsString(), body.toString());
            }
        }
        return page(404, "文档", "<p>没有这份文档</p>");
    }
}
