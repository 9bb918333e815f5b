/*
 * Part of the stand-in for the app's server (see StubServer): the latest Android version, from the
 * seed. state 1: the asking version is current; 2: a newer one is at url, which serves the package
 * file the seed names (the app package that the build makes).
 */
package com.zalvofen.stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

class VersionApi {
    VersionApi(StubServer s) {
        s.route("api/get_android_version_state", r -> {
            JsonObject latest = s.seed.getAsJsonObject("android_version");
            String version = latest.get("version").getAsString();
            if (r.p("version").equals("")) {
                return StubServer.refuse("缺少版本号");
            }
            JsonObject d = new JsonObject();
            d.addProperty("version", version);
            d.addProperty("state", compare(r.p("version"), version) >= 0 ? 1 : 2);
            d.addProperty("url", latest.get("url").getAsString());
            return StubServer.ok("获取成功", d);
        });
        JsonObject seedVersion = s.seed.getAsJsonObject("android_version");
        s.route(URI.create(seedVersion.get("url").getAsString()).getPath().substring(1), r -> {
            File file = new File(seedVersion.get("package").getAsString());
            return file.isFile()
                    ? new StubServer.Body(200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()))
                    : WebPages.page(404, "下载", "<p>没有安装包</p>");
        });
    }

    /** Compares dotted versions part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int n = 0; n < Math.max(x.length, y.length); n++) {
            int p = n < x.length ? Integer.parseInt(x[n].replaceAll("\\D", "0")) : 0;
            int q = n < y.length ? Integer.parseInt(y[n].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
